package com.evdazo.f3.android.corea.personalcentre;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.evdazo.f3.ec606163.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ShareUITest {

    private final Application app = RuntimeEnvironment.getApplication();

    private ShareUI open(String points) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ShareUI.goShareUI(caller, points);
        Intent started = shadowOf(caller).getNextStartedActivity();
        ActivityController<ShareUI> controller = Robolectric.buildActivity(ShareUI.class, started);
        return controller.setup().get();
    }

    @Test
    public void opensWithTitleAndPointValueInEveryTip() {
        ShareUI ui = open("5");
        assertEquals(app.getString(R.string.usercenre_main_account_share), ui.getTitle().toString());
        String tip = "分享成功可获得5积分";
        for (int id : new int[] {R.id.shareMsg, R.id.shareSina, R.id.shareWeixin, R.id.shareWeixinCircle}) {
            assertEquals(tip, ((TextView) ui.findViewById(id)).getText().toString());
        }
    }
}
