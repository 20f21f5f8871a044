/*
 * Drives ShareUI under Robolectric. A local HTTPS MockWebServer answers the points API, and a
 * shadowed WeChat SDK factory records every send. Each test launches ShareUI the way a caller
 * would, with a points value, then clicks a share row. Weibo outcomes are fed back through
 * onNewIntent, while WeChat outcomes are picked up on the next resume. Checks cover the intents or
 * SDK requests sent, the JSON points request, toasts, dialogs and the share flags kept in
 * preferences.
 */
package com.evdazo.f3.android.corea.personalcentre;

import static com.evdazo.f3.android.TestSupport.requestedUrl;
import static com.evdazo.f3.android.TestSupport.settle;
import static com.evdazo.f3.android.TestSupport.until;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.evdazo.f3.android.TestSupport;
import com.evdazo.f3.android.corea.manager.ClientConfig;
import com.evdazo.f3.android.util.PreferencesManager;
import com.evdazo.f3.ec606163.android.R;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The config installs the WeChatApp shadow and instruments WXAPIFactory so its static createWXAPI
 * can be replaced. The factory is not part of the Android SDK, so it needs that instrumentation to
 * be shadowed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShareUITest.WeChatApp.class, instrumentedPackages = "com.tencent.mm.opensdk.openapi.WXAPIFactory")
public class ShareUITest {

    /** WeChat, which this machine lacks: the SDK's factory hands out an API that takes every request. */
    @Implements(className = "com.tencent.mm.opensdk.openapi.WXAPIFactory", isInAndroidSdk = false)
    public static class WeChatApp {
        /**
         * Static, so every proxy in a test adds to the same list; setUp clears it so each test
         * sees only its own sends.
         */
        static final List<SendMessageToWX.Req> requests = new ArrayList<SendMessageToWX.Req>();

        @Implementation
        protected static IWXAPI createWXAPI(Context context, String appId, boolean check) {
            // A dynamic proxy implements IWXAPI. sendReq is recorded, any method returning boolean
            // answers true, and every other method returns null.
            return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(),
                    new Class<?>[] {IWXAPI.class}, (proxy, method, args) -> {
                        if (method.getName().equals("sendReq")) {
                            requests.add((SendMessageToWX.Req) args[0]);
                        }
                        return method.getReturnType() == boolean.class ? true : null;
                    });
        }
    }

    /**
     * The JUnit rule starts the server before each test and shuts it down afterwards.
     */
    @Rule
    public MockWebServer server = new MockWebServer();

    private Activity caller;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // The server uses the same TLS context that routeShopApi trusts, so the real https URL of
        // the shop API reaches it. false turns off proxy tunneling.
        server.useHttps(TestSupport.shopTls().getSocketFactory(), false);
        // getPort is read after the rule has started the server, so the interceptor rewrites to
        // the live port.
        TestSupport.routeShopApi(server.getPort());
        WeChatApp.requests.clear();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        prefs = caller.getSharedPreferences(PreferencesManager.NAME, Context.MODE_PRIVATE);
        // ShareUI reads these from the app's preferences file; they come back as userId and msisdn
        // in the points request.
        prefs.edit().putString("user_new_id", "u1").putString("user_new_phone", "13800000001").commit();
    }

    @After
    public void tearDown() {
        TestSupport.clearRoute();
    }

    /**
     * goShareUI only starts an activity. The started intent is taken from the caller's shadow and
     * built into a fully set-up ShareUI, so the points extra arrives as it would in a real launch.
     */
    private ShareUI open(String points) {
        ShareUI.goShareUI(caller, points);
        Intent started = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(ShareUI.class, started).setup().get();
    }

    private static void click(Activity ui, int id) {
        ui.findViewById(id).performClick();
    }

    private static String shareText(Activity ui) {
        // The text every share is expected to carry: share_url_new formatted with the app name and
        // ECID "606163".
        return ui.getString(R.string.share_url_new, ui.getString(R.string.Global_AppName), "606163");
    }

    private static Intent weiboAnswer(int errCode) {
        // The reply the Weibo SDK would deliver through onNewIntent. These tests treat errCode 0
        // as success and 1 as failure.
        return new Intent().putExtra(WeiboShareSDK.EXTRA_ERR_CODE, errCode);
    }

    @Test
    public void opensWithTitleAndPointValueInEveryTip() {
        ShareUI ui = open("5");
        assertEquals(ui.getString(R.string.usercenre_main_account_share), ui.getTitle().toString());
        for (int id : new int[] {R.id.shareMsg, R.id.shareSina, R.id.shareWeixin, R.id.shareWeixinCircle}) {
            // Each of the four tips formats the points value, so open("5") must put 5 in all of
            // them.
            assertEquals("分享成功可获得5积分", ((TextView) ui.findViewById(id)).getText().toString());
        }
        assertEquals(View.VISIBLE, ui.findViewById(R.id.weinShareToFriendLayout).getVisibility());
    }

    @Test
    public void emptyWeChatKeyHidesBothWeChatRows() {
        String appId = ClientConfig.WEIXIN_APP_ID;
        // An empty app id must hide both WeChat rows and their divider lines while the Weibo row
        // stays. The finally block restores the shared static for later tests.
        ClientConfig.WEIXIN_APP_ID = "";
        try {
            ShareUI ui = open("5");
            for (int id : new int[] {R.id.weinShareToFriendLayout, R.id.weinShareToFriendLayout_line,
                    R.id.weinShareToCircleLayout, R.id.weinShareToCircleLayout_line}) {
                assertEquals(View.GONE, ui.findViewById(id).getVisibility());
            }
            assertEquals(View.VISIBLE, ui.findViewById(R.id.sinaShareLayout).getVisibility());
        } finally {
            ClientConfig.WEIXIN_APP_ID = appId;
        }
    }

    @Test
    public void smsRowOpensEditorWithShareText() {
        // A reply is queued so that any points request the click sends gets an answer; only the
        // SMS intent is checked.
        server.enqueue(new MockResponse().setBody("{\"code\":1}"));
        ShareUI ui = open("5");
        click(ui, R.id.shareByMsgLayout);
        Intent sms = shadowOf(ui).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        assertEquals(shareText(ui), sms.getStringExtra("sms_body"));
    }

    @Test
    public void weiboShareThenSuccessRequestsPointsAndKeepsToken() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":1}"));
        ShareUI ui = open("5");
        click(ui, R.id.sinaShareLayout);
        Intent share = shadowOf(ui).getNextStartedActivity();
        // The first Weibo share carries the text and a non-empty image, but no token, because none
        // is kept yet.
        assertEquals(shareText(ui), share.getStringExtra(WeiboShareSDK.EXTRA_TEXT));
        assertTrue(share.getByteArrayExtra(WeiboShareSDK.EXTRA_IMAGE).length > 0);
        assertFalse(share.hasExtra(WeiboShareSDK.EXTRA_TOKEN));

        // A success answer that carries a token. ShareUI then shows a progress dialog and posts
        // the points request.
        ui.onNewIntent(weiboAnswer(0).putExtra("access_token", "tok9").putExtra("expires_in", "3600"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        RecordedRequest request = server.takeRequest(5, SECONDS);
        // requestedUrl strips the mock server's port, leaving the URL ShareUI built.
        assertEquals("https://api.shop.example/app/point!updatePoint.action", requestedUrl(request));
        JSONObject point = new JSONObject(request.getBody().readUtf8());
        // pointType 5 here comes from the Weibo share. The WeChat moments test below expects 6,
        // although both tests open with "5".
        assertEquals(5, point.getInt("pointType"));
        assertEquals("u1", point.getString("userId"));
        assertEquals("13800000001", point.getString("msisdn"));
        assertEquals("606163", point.getString("ECID"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // The reply is handled on the main looper, which until drains. The dialog closes once it
        // is handled, and code 1 has set the Weibo share flag.
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(new PreferencesManager(ui).getSinaShareStatue());

        click(ui, R.id.sinaShareLayout);
        // The next share carries the token from the earlier answer.
        assertEquals("tok9", shadowOf(ui).getNextStartedActivity().getStringExtra(WeiboShareSDK.EXTRA_TOKEN));
    }

    @Test
    public void weiboFailureCodeDoesNothing() throws Exception {
        ShareUI ui = open("5");
        click(ui, R.id.sinaShareLayout);
        // A non-zero errCode must send nothing: no request within 1 second, no toast after settle,
        // and no flag.
        ui.onNewIntent(weiboAnswer(1));
        assertNull(server.takeRequest(1, SECONDS));
        settle();
        assertNull(ShadowToast.getLatestToast());
        assertFalse(new PreferencesManager(ui).getSinaShareStatue());
    }

    @Test
    public void pointReplyCode1Or2KeepsWeiboFlagAndFailureToasts() {
        // The replies go out in order: code 2 and code 0 for the two loop rounds, then an HTTP 500
        // for the last answer.
        server.enqueue(new MockResponse().setBody("{\"code\":2}"));
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        server.enqueue(new MockResponse().setResponseCode(500));
        ShareUI ui = open("5");
        click(ui, R.id.sinaShareLayout);
        // Round one gets code 2 and must set the flag again. Round two gets code 0 and must leave
        // it unset.
        for (boolean kept : new boolean[] {true, false}) {
            ui.onNewIntent(weiboAnswer(0));
            // Removing the flag here works because the reply's handler cannot run until until
            // idles the looper, so the flag seen afterwards comes only from this round's reply.
            prefs.edit().remove("sina_share_statue").commit();
            until(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals(kept, new PreferencesManager(ui).getSinaShareStatue());
        }
        ui.onNewIntent(weiboAnswer(0));
        // The 500 reply must end in the loading_server_failure toast.
        until(() -> ui.getString(R.string.loading_server_failure).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void weChatRowsKeepTypeAndSendLinkWithScene() {
        ShareUI ui = open("5");
        click(ui, R.id.weinShareToFriendLayout);
        // The friend row stores -1 in cur_wechat_type and the moments row stores 0. The default 9
        // only tells an unset key apart.
        assertEquals(-1, prefs.getInt("cur_wechat_type", 9));
        click(ui, R.id.weinShareToCircleLayout);
        assertEquals(0, prefs.getInt("cur_wechat_type", 9));
        assertEquals(2, WeChatApp.requests.size());
        // Scene 0 goes with the friend row and 1 with the moments row, in click order.
        assertEquals(0, WeChatApp.requests.get(0).scene);
        assertEquals(1, WeChatApp.requests.get(1).scene);
        SendMessageToWX.Req req = WeChatApp.requests.get(0);
        // The link is share_url with the ECID, and the description is the same text the SMS and
        // Weibo shares use.
        assertEquals(ui.getString(R.string.share_url, "606163"),
                ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals(shareText(ui), req.message.description);
        assertNotNull(req.message.thumbData);
    }

    @Test
    public void weChatShareRequestsPointsOnceOnTheResumeAfterIt() throws Exception {
        // Presetting both WeChat share flags to true must hide the tips on both WeChat rows.
        prefs.edit().putBoolean("weixin_share_statue", true).putBoolean("weixin_circle_share_statue", true).commit();
        server.enqueue(new MockResponse().setBody("{\"code\":1}"));
        ShareUI.goShareUI(caller, "5");
        ActivityController<ShareUI> controller =
                Robolectric.buildActivity(ShareUI.class, shadowOf(caller).getNextStartedActivity()).setup();
        ShareUI ui = controller.get();
        assertEquals(View.GONE, ui.findViewById(R.id.shareWeixinCircle).getVisibility());
        assertEquals(View.GONE, ui.findViewById(R.id.shareWeixin).getVisibility());
        click(ui, R.id.weinShareToCircleLayout);
        // The first resume after the click must send the points request, and the second must not.
        // Only one reply is queued, and the second takeRequest must time out.
        controller.pause().resume();
        controller.pause().resume();
        // pointType 6 comes from the moments share.
        assertEquals(6, new JSONObject(server.takeRequest(5, SECONDS).getBody().readUtf8()).getInt("pointType"));
        assertNull(server.takeRequest(1, SECONDS));
    }

    @Test
    public void exitButtonAndBackFinishWithResultOk() {
        ShareUI exit = open("5");
        click(exit, R.id.btn_exit);
        ShareUI back = open("5");
        // Back is delivered straight to onKeyDown. Like the exit button, it must finish the screen
        // with RESULT_OK.
        back.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        for (ShareUI ui : new ShareUI[] {exit, back}) {
            assertTrue(ui.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(ui).getResultCode());
        }
    }
}
