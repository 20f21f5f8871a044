/*
 * Runs the app's three screens under Robolectric the way the app starts them, against the
 * stand-in server, and prints what each shows. It does the host's part only; start.sh runs it.
 */

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdazo.f3.android.TestSupport;
import com.evdazo.f3.android.corea.personalcentre.ShareUI;
import com.evdazo.f3.android.corea.personalcentre.mc.MemberShipCartManualInfoUI;
import com.evdazo.f3.android.corea.personalcentre.mc.MemberShipCartShopsUI;
import com.evdazo.f3.android.util.PreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs three screens in one Robolectric test. It first sends the shop API to a local port and
 * stores the server address and user fields in preferences. Then it starts ShareUI through its own
 * static starter, and the two membership-card screens from intents built here. For each screen,
 * show sets up the activity and pumps the main looper until a toast appears or ten seconds pass.
 * It then prints the title, every visible non-empty text and the latest toast. All launch.* system
 * properties must be set before the run; a missing port fails at parseInt.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() throws Exception {
        String port = System.getProperty("launch.port");
        String cardSet = System.getProperty("launch.cardSet");
        TestSupport.routeShopApi(Integer.parseInt(port));
        // A blank activity supplies a Context for preferences and something for ShareUI to start
        // from; the intent it starts is read back below.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PreferencesManager pre = new PreferencesManager(host);
        // These are written before any screen is built, so a screen that reads them while it is
        // created sees these values.
        pre.savePreference("http_main_server", "https://127.0.0.1:" + port);
        pre.savePreference("user_new_id", System.getProperty("launch.userId"));
        pre.savePreference("user_new_phone", System.getProperty("launch.phone"));

        ShareUI.goShareUI(host, System.getProperty("launch.points"));
        // Under Robolectric the started intent is only recorded, so getNextStartedActivity hands
        // it to show, which builds ShareUI with the same extras.
        show(ShareUI.class, shadowOf(host).getNextStartedActivity(), false);
        show(MemberShipCartManualInfoUI.class,
                new Intent(host, MemberShipCartManualInfoUI.class).putExtra("card_set_id", cardSet), true);
        show(MemberShipCartShopsUI.class,
                new Intent(host, MemberShipCartShopsUI.class).putExtra("member_id", cardSet), true);
    }

    private static void show(Class<? extends Activity> screen, Intent intent, boolean awaitReply)
            throws InterruptedException {
        // Clearing here makes the toast count below reflect only this screen.
        ShadowToast.reset();
        Activity ui = Robolectric.buildActivity(screen, intent).setup().get();
        long deadline = System.currentTimeMillis() + 10000;
        // The do-while idles at least once even when awaitReply is false, so work posted during
        // setup runs before printing. The 20 ms sleeps let HTTP callbacks reach the main looper,
        // and a reply that never shows a toast costs the full 10 s.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (awaitReply && ShadowToast.shownToastCount() == 0
                && System.currentTimeMillis() < deadline);
        System.out.println("== " + screen.getSimpleName() + ": " + ui.getTitle());
        printTexts(ui.findViewById(android.R.id.content));
        if (ShadowToast.shownToastCount() > 0) {
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void printTexts(View view) {
        // isShown is false for every child of a hidden view, so a hidden view's whole subtree is
        // skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
