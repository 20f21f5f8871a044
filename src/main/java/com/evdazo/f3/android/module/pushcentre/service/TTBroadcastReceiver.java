/*
 * Handles the app's own push-centre broadcasts. A received-message notice passes the serialized
 * TTMessage to GetMsgTask for download. Send failure and send success show toasts. A new-message
 * notice queries t_msg for received messages whose download has ended. Each call refreshes the
 * context, the PushbPreferences instance and the App reference.
 */
package com.evdazo.f3.android.module.pushcentre.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.Toast;

import com.evdazo.f3.android.corea.manager.App;
import com.evdazo.f3.android.corea.manager.Constants;
import com.evdazo.f3.android.corea.manager.PushbPreferences;
import com.evdazo.f3.android.module.pushcentre.GetMsgTask;
import com.evdazo.f3.android.module.pushcentre.InboxIconUI;
import com.evdazo.f3.android.module.pushcentre.TTMessage;
import com.evdazo.f3.android.util.DataBaseHelper;
import com.evdazo.f3.android.util.LogManager;

public class TTBroadcastReceiver extends BroadcastReceiver {
	  private Context context;  
	  
	  private PushbPreferences appPreferenceManager;
	  
	  App mApp = null;
	  
		@Override
		public void onReceive(Context context, Intent intent) {
			this.context = context;  
			String action = intent.getAction();
			LogManager.d("action:"+action);
			
			LogManager.logPushForGeiTui("receiver download message command");  
			
			appPreferenceManager = new PushbPreferences(context); 
			mApp = (App)context.getApplicationContext();
			if(Constants.BROADCAST_PUSHB_ACTION_RECEIVENMS.equalsIgnoreCase(action)){
				Bundle b = intent.getExtras();
				
				// Without extras nothing is downloaded. If the "TTMessage" extra itself is absent,
				// the null is passed on to GetMsgTask unchanged.
				if(b != null){
					TTMessage ttMessage = (TTMessage)b.getSerializable("TTMessage");
					GetMsgTask msgTask = new GetMsgTask(context);
					msgTask.execute(ttMessage);
				}
			}
			else if(Constants.TT_BROADCAST_ACTION_SEND_MSG_FAIL.equalsIgnoreCase(action)){
				Bundle b = intent.getExtras();
				try {
					// The toast text is the "errercode" extra cast to String. A missing bundle or
					// a value that is not a String throws, and the exception is only logged.
					Toast.makeText(context, (String)b.get("errercode"),Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					LogManager.logEx(e);
				}
			}else if(Constants.TT_BROADCAST_ACTION_SEND_MSG_DONE.equalsIgnoreCase(action)){
				try {
					Toast.makeText(context, "发送成功",Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					LogManager.logEx(e);
				}
			}
			else if(Constants.BROADCAST_PUSHB_RECEIVED_NEW_MESSAGE.equalsIgnoreCase(action)){
				
				DataBaseHelper db = null;
				Cursor cs = null;
				try{
					db = new DataBaseHelper(context);
					// Matches rows with is_received = 1 whose status is download done, done with
					// error, or download failed, that is every received message whose download has
					// finished either way.
					String where = "is_received= ? and (status = ?  or status = ?  or status= ? )";
					
					String selectionArgs[]={String.valueOf(1)
							                ,String.valueOf(Constants.MSG_STATUS_DOWNLOAD_DONE)
							                ,String.valueOf(Constants.MSG_STATUS_DOWNLOAD_DONE_ERROR)
							                ,String.valueOf(Constants.MSG_STATUS_DOWNLOAD_FAIL)	};
		            cs  = db.selectByConditions("t_msg", where, selectionArgs);
		            cs.getCount();
				}catch(Exception e){
					LogManager.logEx(e);
				}finally{
					// The closes are wrapped because cs or db is still null when construction or
					// the query threw; that exception is logged instead of escaping.
					try{
						cs.close();
						db.close();
					}catch(Exception e){
						LogManager.logEx(e);
					}
				}
			}
		}
		
		/**
		 * Maps the two settings directly: both on gives DEFAULT_SOUND|DEFAULT_VIBRATE, one on
		 * gives that default alone, and both off leaves defaults unset.
		 */
		private void showNotification(int iconId,String text)   
	    {   
	       NotificationManager notiManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);    
	       Intent notifyIntent = new Intent(context, InboxIconUI.class);   
	       Bundle bundle=new Bundle();
		   bundle.putString("showtab", "inbox");
		   notifyIntent.putExtras(bundle);
	       notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	       PendingIntent appIntent = PendingIntent.getActivity(context, 0, notifyIntent, 0);  
	  
	       Notification myNoti = new Notification();
	       
	       myNoti.icon = iconId;
	       myNoti.tickerText= text;
	       
	       boolean vibrateVariable = appPreferenceManager.getSettingVibrateAlert();	
	        
	       if(appPreferenceManager.getSettingSoundAlert() && vibrateVariable){
	    	   myNoti.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
	       }else {
	           if (appPreferenceManager.getSettingSoundAlert()) {
	        	   myNoti.defaults = Notification.DEFAULT_SOUND;
	           } else if(vibrateVariable){
	        	   myNoti.defaults = Notification.DEFAULT_VIBRATE;
	           } 
	       } 
	       // With ONLY_ALERT_ONCE, reposting under the same id 0 updates the notification without
	       // sounding or vibrating again.
	       myNoti.flags = Notification.FLAG_ONLY_ALERT_ONCE; 
	       myNoti.setLatestEventInfo(context, "新消息", text, appIntent); 
	       notiManager.notify(0, myNoti);  
	    }  
}
