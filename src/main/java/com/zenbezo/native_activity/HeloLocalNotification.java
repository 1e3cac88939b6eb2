package com.zenbezo.native_activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

/**
 * Shows a scheduled notification as a long toast and hands it to the running activity, if any.
 */
public class HeloLocalNotification extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) 
		{
			Log.e("EA_DOWNLOADER", "HeloLocalNotification onReceive");
			
			Bundle bundle = intent.getExtras();
			
			String message = bundle.getString("message");
			if( message == null )
				message = "Message Not Set!";

			// A missing dataParam becomes NOTIFICATION_DATA_PARAM_NONE. A missing requiresApp
			// reads as false, so the toast still shows with no running activity.
			int dataParam = bundle.getInt("dataParam",HeloActivity.NOTIFICATION_DATA_PARAM_NONE);
			boolean requiresApp = bundle.getBoolean("requiresApp");
				
			/* Grab a reference to current running activity.
			 * If it exists, show the toast and pass the notification on to it.
			 * Otherwise show the toast only when the notification does not require the app.
			 */
			if(HeloActivity.getReference() != null)
			{
				Toast.makeText(context, message, Toast.LENGTH_LONG).show();
				HeloActivity.getReference().handleNotification(message,dataParam);
			}
			else if(!requiresApp)
			{
				Toast.makeText(context, message, Toast.LENGTH_LONG).show();
			}
		}
}
