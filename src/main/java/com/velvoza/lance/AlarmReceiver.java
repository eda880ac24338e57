/*
 * Reads the "MESSAGE" and "ID" extras from a broadcast. The RESTART ID starts GameWindow directly.
 * Any other positive ID that comes with a message is passed to Notify.notify, along with an intent
 * that opens GameWindow.
 */
package com.velvoza.lance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velvoza.log.LogOut;
import com.velvoza.utility.Notify;
import com.z14.darkdemon.R;

public class AlarmReceiver extends BroadcastReceiver {
    private final static String TAG = AlarmReceiver.class.getSimpleName();

	/* (non-Javadoc)
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
        LogOut.debug(TAG, "onReceive() start");
		if( context != null && intent != null ) {
			String strMsg 	= intent.getStringExtra("MESSAGE");
			// A missing ID reads as -1, which matches neither branch, so the broadcast is ignored.
			int nId 		= intent.getIntExtra("ID", -1);
			if( nId == HBDefine.SignalID.RESTART ) {
				Intent startIntent = new Intent( context, GameWindow.class );
				// This flag is required because the start comes from a receiver context, which has
				// no activity task to join.
				startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(startIntent);
			}
			else if( strMsg != null && nId > 0 ) {
				Intent clickIntent = new Intent( context, GameWindow.class );
				clickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Notify.notify( context, nId, R.drawable.notify, 
						context.getString(R.string.app_name), 
						context.getString(R.string.app_name), 
						strMsg, clickIntent );
			}
		}
        LogOut.debug(TAG, "onReceive() end");
	}

}
