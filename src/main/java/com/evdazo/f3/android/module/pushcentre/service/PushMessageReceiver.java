/*
 * Receives broadcasts from the push SDK and from the app itself. A pushed payload is
 * Base64-decoded, parsed as JSON and handed to TTMsgManager. When the app opens or a user sync
 * finishes, regBaiduApi fetches an encrypted API key from the module server, decrypts it and calls
 * PushManager.startWork. The bind result comes back later as a RECEIVE broadcast with method_bind,
 * and its ids go to SyncPushNotification, which reports them to the server and stores them once
 * the server confirms. Every onReceive call first refreshes the context, preference and App fields
 * that the helper methods read.
 */
package com.evdazo.f3.android.module.pushcentre.service;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;

import com.baidu.android.pushservice.PushManager;
import com.evdazo.f3.android.corea.manager.App;
import com.evdazo.f3.android.corea.manager.Constants;
import com.evdazo.f3.android.corea.manager.Engine;
import com.evdazo.f3.android.corea.manager.PushbPreferences;
import com.evdazo.f3.android.module.pushcentre.GetMsgNotifyThread;
import com.evdazo.f3.android.module.pushcentre.InboxIconUI;
import com.evdazo.f3.android.module.pushcentre.TTMessageNotify;
import com.evdazo.f3.android.module.pushcentre.TTMsgManager;
import com.evdazo.f3.android.util.LogManager;
import com.evdazo.f3.android.util.PreferencesManager;
import com.evdazo.f3.android.util.Response;
import com.evdazo.f3.android.util.ResponseJsonClient;
import com.evdazo.f3.android.util.SecurityUtil;
import com.evdazo.f3.android.util.async_http.JsonHttpResponseHandler;
import com.evdazo.f3.android.util.base.Base64Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;

public class PushMessageReceiver extends BroadcastReceiver {

	public static final String TAG = PushMessageReceiver.class.getSimpleName();


	AlertDialog.Builder builder;

	private Context context;
	private PreferencesManager appPreferenceManager;
	private PushbPreferences manager;

	App mApp = null;
	
	/**
	 * Counts re-registrations after a failed bind. Retries happen while the value is at most 5, so
	 * it runs 0→1 … 5→6 and stops after six attempts on this instance.
	 */
	private int reRegCount =0;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any exception from any branch, such as a null action or missing extras, ends up in the
		// catch below and is only logged.
		try {
			// These fields must be set before any branch runs, because regBaiduApi,
			// SyncPushNotification and showNotification read them instead of taking parameters.
			this.context = context;
			appPreferenceManager = new PreferencesManager(context);
			manager = new PushbPreferences(context);
			mApp = (App) context.getApplicationContext();
			if (intent.getAction().equals("com.baidu.android.pushservice.action.MESSAGE"))// 收到服务器推送过来的消息
			{
				// The decoded text must be JSON with both "fromuser" and "message" keys; getString
				// throws JSONException when either key is missing.
				String message = intent.getExtras().getString("message_string");
				LogManager.logSysInfo("message--" + message);
				TTMessageNotify msg = new TTMessageNotify();
				try {

					// new String(byte[]) decodes with the platform default charset.
					String jsonMessage = new String(Base64Utils.decode(message));
					JSONObject contentJson = new JSONObject(jsonMessage);
					String fromUser = contentJson.getString("fromuser");
					String msgContent = contentJson.getString("message");
					msg.setFromUserId(fromUser);
					msg.setMsgContent(msgContent);
					LogManager.logSysInfo("msg--" + msg);
					TTMsgManager.receiveMessage(context, msg);

				} catch (JSONException e) {
					// Malformed or incomplete JSON drops the message; it is only logged and
					// nothing reaches TTMsgManager.
					Log.d(TAG, "PushB 收到内容非法" + message);
					LogManager.logSysInfo("JSONException" + message);
				}

			} else if (intent.getAction().equals("com.baidu.android.pushservice.action.RECEIVE"))// 处理绑定等方法的返回数据
			{
				String method = intent.getStringExtra("method");
				LogManager.logSysInfo("处理绑定等方法的返回数据" + method);
				if ("method_bind".equals(method)) {
					// When the "error_msg" extra is absent it defaults to 0, which the code below
					// treats as success.
					int errorCode = intent.getIntExtra("error_msg", 0);
					String content = new String(intent.getByteArrayExtra("content"));
					LogManager.logSysInfo("绑定成功-返回内容" + content);
					if (errorCode == 0) {
						try {
							// A successful bind must carry response_params with appid, channel_id
							// and user_id. A missing key counts as a failed bind and leads to a
							// bounded retry.
							JSONObject jsonContent = new JSONObject(content);
							JSONObject params = jsonContent.getJSONObject("response_params");
							String appid = params.getString("appid");
							String channelid = params.getString("channel_id");
							String userid = params.getString("user_id");
							SyncPushNotification(appid, channelid, userid);
						} catch (JSONException e) {
							LogManager.logSysInfo("JSONException 绑定失败，重新绑定");
							if(reRegCount <= 5){									
								reRegCount ++;
								regBaiduApi();
							}
						}

					} else if(errorCode == 30607){
						LogManager.logSysInfo("pushb 绑定失败，重新绑定");
						if(reRegCount <= 5){									
							reRegCount ++;
							regBaiduApi();
						}
					}
					
						// Runs for every bind result, whether it succeeded or failed.
						LogManager.logSysInfo("baidu Bind  errorCode=" + errorCode + " " + content);	
				}

			} else if (intent.getAction().equals(Constants.BROADCAST_OPEN_CLIENT) 
					|| Constants.BROADCAST_ASYNC_USER_SUCCESS.equalsIgnoreCase(intent.getAction())) {
				LogManager.logSysInfo("收到广播------：" + intent.getAction());
				// Registration is skipped only when both the stored user id and the password are
				// empty; if either one is set, it goes ahead.
				if ("".equals(appPreferenceManager.getUserId("")) && "".equals(appPreferenceManager.getUserPassword(""))) {
					LogManager.logSysInfo("收到广播--用户信息为空，无法注册PushB----");
				} else {
					// This check only logs. regBaiduApi runs whether or not channel and user ids
					// are already stored.
					if ("".equals(appPreferenceManager.getString("baidu_push_channelid"))
							&& "".equals(appPreferenceManager.getString("baidu_push_userid"))) {
						LogManager.logSysInfo("需要注册PushB信息-------");
					}

					regBaiduApi();
				}

			} else if (intent.getAction().equals("com.baidu.android.pushservice.action.notification.CLICK")) {
				// Notification clicks are only logged; no activity is opened here.
				Log.d(TAG, "intent=" + intent.toUri(0));
				LogManager.logSysInfo("通知用户点击事件处理=" + intent.toUri(0));
			}
			else if(intent.getAction().equals(Constants.BROADCAST_OPEN_PUSHB)){
				GetMsgNotifyThread	getNotify = new GetMsgNotifyThread(context,"0",false,false);
				getNotify.start();
			}
		} catch (Exception e) {		
			LogManager.logSysInfo("pushb"+e.toString());	
		}
	}

	/**
	 * Posts the user's msisdn and the device imei to the module server and expects a "baiduapikey"
	 * field in the JSON reply. The success callback then starts the push SDK, and its bind result
	 * comes back asynchronously to onReceive.
	 */
	private void regBaiduApi() {
		ContentValues cv = new ContentValues();
		cv.put("ecid","606163");
		cv.put("msisdn", appPreferenceManager.getUserId(""));
		cv.put("imei",Constants.imei);

		String interfaceUrl = Constants.getModuleInterfaceServer(context) + Constants.PUSHB_INTERFACE_GetECParams;

		ResponseJsonClient.post(interfaceUrl, cv, false, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(JSONObject response) {
				try {
					LogManager.d("onSuccess:" + response.toString());
					String baiduapikey = response.getString("baiduapikey");
					// The preference keeps the key exactly as received, still encrypted;
					// decryption happens only in memory for startWork.
					appPreferenceManager.savePreference("baidu_push_apikey", baiduapikey);
					LogManager.logSysInfo(interfaceUrl + " baiduapikey=========606163");
					// An empty key skips startWork and setTags, so the push service is not
					// started. A missing key throws JSONException and is only logged.
					if(!"".equals(baiduapikey)){
						baiduapikey = SecurityUtil.desDecrypt(baiduapikey,"<des-key>");
						PushManager.startWork(context, 0, baiduapikey);
						List<String> tags = new ArrayList<String>();
						tags.add("606163");
						// Sets a single tag, the same fixed value that is sent as ecid in the
						// request.
						PushManager.setTags(context, tags);
					}
				} catch (Exception e) {
					LogManager.logEx(e);
					LogManager.logSysInfo("Exception==" + e.toString());
				}

				// Runs after the key handling even when that handling threw, because the exception
				// is caught above.
				super.onSuccess(response);
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onCache(String content) {
				super.onCache(content);
			}
		});
	}

	/**
	 * Posts a notification that opens InboxIconUI on the inbox tab. Sound and vibration are used
	 * only while App's notify state is 0. The state is then set to 1, so later calls stay silent
	 * until something sets it back to 0.
	 */
	private void showNotification(int iconId, String text) {
		NotificationManager notiManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent notifyIntent = new Intent(context, InboxIconUI.class);
		Bundle bundle=new Bundle();
		bundle.putString("showtab", "inbox");
		notifyIntent.putExtras(bundle);
		// CLEAR_TOP brings an existing InboxIconUI to the front and removes the activities above
		// it.
		notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent appIntent = PendingIntent.getActivity(context, 0, notifyIntent, 0);

		Notification myNoti = new Notification();

		myNoti.icon = iconId;
		myNoti.tickerText = text;

		if(mApp.getNotify_State() == 0){
			if(manager.getSettingSoundAlert()){
				myNoti.defaults = Notification.DEFAULT_SOUND;

				// Vibration is nested under the sound setting, so it happens only when sound is
				// also enabled.
				boolean vibrateVariable = manager.getSettingVibrateAlert();
			    if (vibrateVariable) {
					Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);  
		            // Android reads the pattern as wait 10 ms, vibrate 100 ms, pause 20 ms,
		            // vibrate 200 ms; -1 plays it once without repeating.
		            long[] pattern = {10, 100, 20, 200};   
		            vibrator.vibrate(pattern, -1); 
				}  
			}
		}
		myNoti.setLatestEventInfo(context, "新消息", text, appIntent);
		// The fixed id 0 makes each call replace the previous notification instead of adding
		// another.
		notiManager.notify(0, myNoti);
		mApp.setNotify_State(1);
	}

	/**
	 * Sends the bind ids to the module server along with the IMSI and login number. Only a
	 * positive reply stores the ids in preferences.
	 */
	private void SyncPushNotification(String appid, String channelId, String userId) {
		if (!channelId.equals(appPreferenceManager.getString("baidu_push_channelid"))) {

		}else{
		}

		String interfaceUrl = Constants.getModuleInterfaceServer(context) +Constants.PUSHB_INTERFACE_SyncPushNotification;
		ContentValues values = new ContentValues();

			values.put("platform", "a");
			values.put("Imsi", Engine.getMe(context).getImsi());
			values.put("ECECCID","606163");
			values.put("LoginMsisdn", appPreferenceManager.getUserId(""));
			values.put("baidu_channelid", channelId);
			values.put("baidu_userid", userId);

			Response response = new Response() {
				@Override
				public Response parseXML(Document document) {
					Response response = new Response();
					try {
						getDefaultNode(document, response);
						// The tag holds "channel,user,app". For example, "c1,u2,a3" splits into
						// the three values saved at index 0, 1 and 2. Saving requires both a
						// positive result and a non-empty tag.
						if (response.isResult() && getTag() != null && !"".equals(getTag().toString())) {
							String[] arr = getTag().toString().split(",");
							appPreferenceManager.savePreference("baidu_push_channelid", arr[0]);
							appPreferenceManager.savePreference("baidu_push_userid", arr[1]);
							appPreferenceManager.savePreference("baidu_push_appid", arr[2]);
						}
					} catch (Exception e) {
						LogManager.logEx(e);
						LogManager.logSysInfo("Exception===" + e.toString());
						LogManager.e(this.getClass(), e.toString());
					}
					return response;
				}
			};
		
		try {
			// The tag must be set before execute, because parseXML reads it back to get the ids it
			// stores.
			response.setTag(channelId + "," + userId + "," + appid);
			response.execute(interfaceUrl, values);
		} catch (Exception e) {
			LogManager.logEx(e);
			LogManager.logSysInfo("Exception===" + e.toString());
			LogManager.e(this.getClass(), e.toString());
		}
	}
	

}
