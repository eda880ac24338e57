/*
 * Sets up the Parse push SDK through one shared instance that is created lazily on the first
 * getInstance call. Callers get that instance and call init once with a context, app ID and client
 * key; init starts Parse and then asks it to save the current installation.
 */
package com.velvoza.push;

import android.content.Context;

import com.velvoza.log.LogOut;
import com.parse.Parse;
import com.parse.ParseInstallation;

public class ParseSDK {

	private static ParseSDK mInstance = null;
	private static final String TAG = ParseSDK.class.getName();

	public static ParseSDK getInstance(){
		
		LogOut.debug(TAG, "getInstance() start");
		
		if (mInstance == null){
			LogOut.debug(TAG, "getInstance() create instance");
			mInstance = new ParseSDK();
		}
		
		LogOut.debug(TAG, "getInstance() end");
		
		return mInstance;
	}
	
	private ParseSDK(){
		
		LogOut.debug(TAG, "ParseSDK() start");
		
		LogOut.debug(TAG, "ParseSDK() end");
	}
	
	public boolean init(Context c, String appID, String clientKey){
		
		LogOut.debug(TAG, "init() start");

		boolean bret = false;

		// Any null argument skips setup entirely and init returns false without touching Parse.
		if(c != null && appID != null && clientKey != null){

			try {  
				
				// initialize parse SDK
				Parse.initialize(c, appID, clientKey);
				
				// save installation in backgroud
				ParseInstallation.getCurrentInstallation().saveInBackground();

				// True means the calls did not throw; the installation save runs in the
				// background, so it may still fail later.
				bret = true;
			} catch (Exception e) {  
				e.printStackTrace();  
				bret = false;
			}  
		}
		
		LogOut.debug(TAG, "init() end");

		return bret;
	}
}
