/*
 * Tests the membership card screens and McNetController against a local HTTPS MockWebServer.
 * Screens are launched with an extra, and the request they post is checked by URL and JSON body.
 * The reply's data must then show in info_tv and its message in a toast. For direct controller
 * calls, a recorder callback collects responses or errors, covering RSA-encrypted bodies and
 * cancellation by tag.
 */
package com.evdazo.f3.android.corea.personalcentre.mc;

import static com.evdazo.f3.android.TestSupport.requestedUrl;
import static com.evdazo.f3.android.TestSupport.settle;
import static com.evdazo.f3.android.TestSupport.until;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.evdazo.f3.android.TestSupport;
import com.evdazo.f3.android.corea.entity.Response4Java;
import com.evdazo.f3.android.corea.manager.HttpManager;
import com.evdazo.f3.android.util.RSAUtils;
import com.evdazo.f3.ec606163.android.R;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;
import com.squareup.okhttp.mockwebserver.SocketPolicy;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;

@RunWith(RobolectricTestRunner.class)
public class MembershipCardTest {

    @Rule
    public MockWebServer server = new MockWebServer();

    /**
     * Filled by the callback on the main looper; tests wait on its size with until.
     */
    private final List<Object> answers = new ArrayList<Object>();

    /**
     * Records whatever reaches the callback, in arrival order: the Exception from onError or the
     * Response4Java from onResponse.
     */
    private final HttpManager.ResultCallback<Response4Java<String>> recorder =
            new HttpManager.ResultCallback<Response4Java<String>>() {
                @Override
                public void onError(Request request, Exception e) {
                    answers.add(e);
                }

                @Override
                public void onResponse(Response4Java<String> response) {
                    answers.add(response);
                }
            };

    @Before
    public void route() {
        server.useHttps(TestSupport.shopTls().getSocketFactory(), false);
        TestSupport.routeShopApi(server.getPort());
    }

    @After
    public void noRoute() {
        TestSupport.clearRoute();
    }

    private Activity open(Class<? extends Activity> screen, String extra, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(extra, value);
        Activity ui = Robolectric.buildActivity(screen, intent).setup().get();
        // Every screen here sends its request on creation and toasts the outcome, so the first
        // toast means the reply has been handled.
        until(() -> ShadowToast.shownToastCount() > 0);
        return ui;
    }

    private static String info(Activity ui) {
        return ((TextView) ui.findViewById(R.id.info_tv)).getText().toString();
    }

    private void reply(String body) {
        server.enqueue(new MockResponse().setBody(body));
    }

    @Test
    public void manualScreenShowsExplainTextOfItsCardSetAndToastsMessage() throws Exception {
        // Code 1 with string data: the data goes into info_tv and the message into the toast.
        reply("{\"code\":1,\"message\":\"获取成功\",\"data\":\"金卡九折\"}");
        Activity ui = open(MemberShipCartManualInfoUI.class, "card_set_id", "1001");
        RecordedRequest request = server.takeRequest(5, SECONDS);
        assertEquals("https://api.shop.example/app/mc_card_set!getExplain.action", requestedUrl(request));
        // The card_set_id extra is posted as cardSetId.
        assertEquals("1001", new JSONObject(request.getBody().readUtf8()).getString("cardSetId"));
        assertEquals("金卡九折", info(ui));
        assertEquals("获取成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shopsScreenShowsStoreCount() throws Exception {
        // With object data, the shops screen shows the totalCount value, here 3.
        reply("{\"code\":1,\"message\":\"获取成功\",\"data\":{\"totalCount\":3}}");
        Activity ui = open(MemberShipCartShopsUI.class, "member_id", "1001");
        assertEquals("https://api.shop.example/app/mc_store!page.action", requestedUrl(server.takeRequest(5, SECONDS)));
        assertEquals("店铺数量为:3", info(ui));
    }

    @Test
    public void codeZeroLeavesTextEmptyAndToastsServerMessage() {
        reply("{\"code\":0,\"message\":\"会员卡不存在\",\"data\":null}");
        Activity ui = open(MemberShipCartManualInfoUI.class, "card_set_id", "9");
        assertEquals("", info(ui));
        assertEquals("会员卡不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedConnectionToastsServerError() throws Exception {
        // With the server shut down the connection is refused, so the screen's error path toasts
        // msg_error_server.
        server.shutdown();
        Activity ui = open(MemberShipCartShopsUI.class, "member_id", "1001");
        assertEquals("", info(ui));
        assertEquals(ui.getString(R.string.msg_error_server), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void httpErrorAndUnreadableBodyReachOnError() {
        // A 500 with a JSON body and a 200 with a non-JSON body must each end in onError with an
        // Exception.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{}"));
        reply("not json");
        McNetController.getGradeRights(recorder, this);
        // The first answer is awaited before the second call, so each reply is matched to one
        // call.
        until(() -> answers.size() == 1);
        McNetController.getGradeRights(recorder, this);
        until(() -> answers.size() == 2);
        assertTrue(answers.get(0) instanceof Exception);
        assertTrue(answers.get(1) instanceof Exception);
    }

    @Test
    public void getCardPostsItsFieldsToItsPath() throws Exception {
        reply("{\"code\":1}");
        McNetController.getCard("1001", "m7", "13800000001", "4321", recorder, this);
        RecordedRequest request = server.takeRequest(5, SECONDS);
        assertEquals("https://api.shop.example/app/mc_member!getCard.action", requestedUrl(request));
        JSONObject json = new JSONObject(request.getBody().readUtf8());
        // The body must hold exactly these eight fields. client, ecid and operType are fixed; the
        // rest come from the arguments, and membername repeats the phone.
        String[][] fields = {{"client", "android"}, {"ecid", "606163"}, {"cardSetId", "1001"},
                {"phone", "13800000001"}, {"captchaCode", "4321"}, {"operType", "4"},
                {"membername", "13800000001"}, {"memberId", "m7"}};
        // Comparing sizes catches extra fields that the loop would not see.
        assertEquals(fields.length, json.length());
        for (String[] field : fields) {
            assertEquals(field[1], json.getString(field[0]));
        }
        until(() -> answers.size() == 1);
        assertTrue(((Response4Java<?>) answers.get(0)).success());
    }

    @Test
    public void rsaEncryptsLongTextInBlocksThatDecryptWhole() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        byte[] plain = new byte[300];
        for (int i = 0; i < plain.length; i++) {
            // The letters a to z repeat, so the plain text is ASCII and converting it to a String
            // loses nothing.
            plain[i] = (byte) ('a' + i % 26);
        }
        byte[] sealed = RSAUtils.encryptByPublicKey(plain,
                Base64.getEncoder().encodeToString(pair.getPublic().getEncoded()));
        // A 1024-bit key gives 128-byte blocks, and PKCS#1 padding leaves at most 117 plain bytes
        // per block. So 300 bytes split into 117 + 117 + 66 and seal to 3 * 128 = 384 bytes.
        assertEquals(3 * 128, sealed.length);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        StringBuilder opened = new StringBuilder();
        // Each 128-byte block is decrypted on its own and the pieces are joined, which shows the
        // blocks stay in order.
        for (int offset = 0; offset < sealed.length; offset += 128) {
            opened.append(new String(cipher.doFinal(sealed, offset, 128)));
        }
        assertEquals(new String(plain), opened.toString());
    }

    @Test
    public void savePayPwdPostsEncryptedBody() throws Exception {
        reply("{\"code\":1,\"message\":\"ok\",\"data\":null}");
        McNetController.savePayPwd("m7", "123456", "123456", "4321", recorder, this);
        RecordedRequest request = server.takeRequest(5, SECONDS);
        assertEquals("https://api.shop.example/app/mc_member!savePayPassword", requestedUrl(request));
        byte[] body = request.getBody().readByteArray();
        // Two blocks means the plain body was between 118 and 234 bytes, since 2 * 117 = 234.
        assertEquals(2 * 128, body.length);
        // ISO-8859-1 maps each byte to one char, so a field name sent unencrypted would show up in
        // this string.
        assertFalse(new String(body, "ISO-8859-1").contains("payPassword"));
        until(() -> answers.size() == 1);
    }

    @Test
    public void destroyAllTaskCancelsPendingCall() throws Exception {
        // NO_RESPONSE takes the request but never answers, so the call stays pending.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        Object tag = new Object();
        McNetController.getShops("1001", recorder, tag);
        // Waiting for the server to receive the request means the call is in flight when it is
        // cancelled.
        server.takeRequest(5, SECONDS);
        McNetController.destroyAllTask(tag);
        // settle gives any late callback time to post and then runs it; none may arrive.
        settle();
        assertTrue(answers.isEmpty());
    }

    @Test
    public void aliPayUrlAndCardDetailPage() {
        // The Alipay URL puts client, ecid and orderId in the query string on the https shop host.
        assertEquals("https://api.shop.example/app/mc_recharge!alipayOrder?client=android&ecid=606163&orderId=o9",
                McNetController.createAliPayUrl("o9"));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // viewCardDetail must open an ACTION_VIEW intent on the wap host carrying cardSetId, ecid
        // and type, with membership_card_explain as the title extra.
        McNetController.viewCardDetail(caller, "1001", 2);
        Intent view = shadowOf(caller).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://wap.shop.example/wx/mc_weixin!memberExplain.action?cardSetId=1001&ecid=606163&type=2",
                view.getDataString());
        assertEquals(caller.getString(R.string.membership_card_explain), view.getStringExtra("title"));
    }
}
