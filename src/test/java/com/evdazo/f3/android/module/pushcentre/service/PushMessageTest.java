package com.evdazo.f3.android.module.pushcentre.service;

import static com.evdazo.f3.android.TestSupport.settle;
import static com.evdazo.f3.android.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.util.Base64;

import com.baidu.android.pushservice.PushManager;
import com.evdazo.f3.android.corea.manager.Constants;
import com.evdazo.f3.android.util.DataBaseHelper;
import com.evdazo.f3.android.util.PreferencesManager;
import com.squareup.okhttp.mockwebserver.Dispatcher;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private static final String API_KEY = "apiKey606163";
    private static final String OPEN_CLIENT = "com.evdazo.tt.ec606163.android.braodcast_action_open_client";

    @Rule
    public MockWebServer server = new MockWebServer();

    /** Path and form body of every request the module server got. */
    private final List<String> requests = new CopyOnWriteArrayList<String>();
    private final Application app = RuntimeEnvironment.getApplication();
    private final PreferencesManager prefs = new PreferencesManager(app);

    @Before
    public void moduleServer() {
        prefs.savePreference("http_main_server", "127.0.0.1:" + server.getPort());
        Constants.MODULE_INTERFACE_SERVER = "";
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request.getPath() + "?" + request.getBody().readUtf8());
                switch (request.getPath()) {
                    case "/PushB/GetECParams":
                        return new MockResponse().setBody("{\"baiduapikey\":\"" + desEncrypt(API_KEY) + "\"}");
                    case "/PushB/SyncPushNotification":
                        return new MockResponse().setBody("<Response><Result>1</Result></Response>");
                    case "/PushB/SearchNMSPushs":
                        return new MockResponse().setBody("{\"msgids\":[\"m1\",\"m2\"]}");
                    default:
                        return new MockResponse().setBody("{\"fromuser\":\"客服\",\"message\":\"内容\"}");
                }
            }
        });
    }

    private static String desEncrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec("<des-key>".getBytes("UTF-8"))));
            return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent.setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private long count(String path) {
        return requests.stream().filter(r -> r.startsWith(path)).count();
    }

    private int storedMessages() {
        DataBaseHelper db = new DataBaseHelper(app);
        try (Cursor cs = db.selectByConditions("t_msg", "is_received = ? and status = ?",
                new String[] {"1", String.valueOf(Constants.MSG_STATUS_DOWNLOAD_DONE)})) {
            return cs.getCount();
        } finally {
            db.close();
        }
    }

    private static Intent bind(int errorCode, String content) {
        return new Intent("com.baidu.android.pushservice.action.RECEIVE").putExtra("method", "method_bind")
                .putExtra("error_msg", errorCode).putExtra("content", content.getBytes());
    }

    @Test
    public void openClientWithUserRegistersPushAndStoresBinding() {
        prefs.savePreference("user_id", "13800000001");
        broadcast(new Intent(OPEN_CLIENT));
        until(() -> !prefs.getString("baidu_push_appid").isEmpty());
        assertTrue(requests.get(0).contains("msisdn=13800000001"));
        SharedPreferences baidu = app.getSharedPreferences(PushManager.PREFERENCES, Context.MODE_PRIVATE);
        assertEquals(API_KEY, baidu.getString("api_key", null));
        assertEquals("606163", baidu.getString("tags", null));
        String channel = baidu.getString("channel_id", null);
        assertTrue(requests.get(1).startsWith("/PushB/SyncPushNotification"));
        assertTrue(requests.get(1).contains("LoginMsisdn=13800000001"));
        assertTrue(requests.get(1).contains("baidu_channelid=" + channel));
        assertEquals(channel, prefs.getString("baidu_push_channelid"));
        assertEquals(baidu.getString("user_id", null), prefs.getString("baidu_push_userid"));
        assertEquals(baidu.getString("appid", null), prefs.getString("baidu_push_appid"));
    }

    @Test
    public void openClientWithoutUserSendsNothing() {
        broadcast(new Intent(OPEN_CLIENT));
        settle();
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void badBindContentOr30607RegistersAgain() {
        broadcast(bind(0, "not json"));
        until(() -> count("/PushB/GetECParams") == 1);
        broadcast(bind(30607, "{}"));
        until(() -> count("/PushB/GetECParams") == 2);
    }

    @Test
    public void pushedMessageIsStoredAndAnnounced() {
        String json = "{\"fromuser\":\"客服\",\"message\":\"您好\"}";
        broadcast(new Intent("com.baidu.android.pushservice.action.MESSAGE").putExtra("message_string",
                Base64.encodeToString(json.getBytes(), Base64.DEFAULT)));
        assertEquals(1, storedMessages());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(Constants.BROADCAST_PUSHB_RECEIVED_NEW_MESSAGE, sent.get(sent.size() - 1).getAction());

        broadcast(new Intent("com.baidu.android.pushservice.action.MESSAGE").putExtra("message_string",
                Base64.encodeToString("not json".getBytes(), Base64.DEFAULT)));
        assertEquals(1, storedMessages());
    }

    @Test
    public void openPushbFetchesAndStoresEveryQueuedMessage() {
        prefs.savePreference("user_id", "13800000001");
        broadcast(new Intent(Constants.BROADCAST_OPEN_PUSHB));
        until(() -> storedMessages() == 2);
        List<String> fetched = new CopyOnWriteArrayList<String>();
        for (String r : requests) {
            if (r.startsWith("/PushB/ReceiveNMSContent")) {
                fetched.add(r.replaceAll(".*msgid=(\\w+).*", "$1"));
            }
        }
        Collections.sort(fetched);
        assertEquals(List.of("m1", "m2"), fetched);
        assertTrue(requests.get(0).contains("msisdn=13800000001"));
    }

    @Test
    public void sendFailedAndSendDoneToast() {
        broadcast(new Intent(Constants.TT_BROADCAST_ACTION_SEND_MSG_FAIL).putExtra("errercode", "E42"));
        assertEquals("E42", ShadowToast.getTextOfLatestToast());
        broadcast(new Intent(Constants.TT_BROADCAST_ACTION_SEND_MSG_DONE));
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
    }
}
