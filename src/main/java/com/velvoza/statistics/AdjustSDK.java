/*
 * Wraps the Adjust tracking SDK behind one lazily created shared instance. Callers first call init
 * with a context and app token to start Adjust in sandbox or production mode, then forward their
 * screen's resume and pause events through onResume and onPause. Purchase and level events build
 * an AdjustEvent from a caller-supplied token and hand it to Adjust. Each public method that
 * returns a boolean returns false on rejected input or on any exception, after printing the stack
 * trace.
 */
package com.velvoza.statistics;

import android.content.Context;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.velvoza.log.LogOut;

public class AdjustSDK {

	private static AdjustSDK mInstance = null;
	private static final String TAG = AdjustSDK.class.getName();

	public static AdjustSDK getInstance(){
		
		LogOut.debug(TAG, "getInstance() start");
		
		if (mInstance == null){
			LogOut.debug(TAG, "getInstance() create instance");
			mInstance = new AdjustSDK();
		}
		
		LogOut.debug(TAG, "getInstance() end");
		
		return mInstance;
	}
	
	private AdjustSDK(){
		
		LogOut.debug(TAG, "AdjustSDK() start");
		
		LogOut.debug(TAG, "AdjustSDK() end");
	}
	
	public boolean init(Context c, String appToken, boolean isSandbox){
		
		LogOut.debug(TAG, "init() start");

		boolean bret = false;

		if(c != null && appToken != null){

			try{  
				//determine the environment
				String environment = isSandbox ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION;
				AdjustConfig config = new AdjustConfig(c, appToken, environment);

				Adjust.onCreate(config);
				
				bret = true;

			}catch(Exception e){
				e.printStackTrace();  
				bret = false;
			}
		}

		LogOut.debug(TAG, "init() end");

		return bret;
	}
	
	/**
	 * Forwards the resume event straight to Adjust, with no check that init ran first.
	 */
	public void onResume(){

		LogOut.debug(TAG, "onResume() start");

		Adjust.onResume();

		LogOut.debug(TAG, "onResume() end");
	}
	
	public void onPause(){

		LogOut.debug(TAG, "onPause() start");

		Adjust.onPause();

		LogOut.debug(TAG, "onPause() end");
	}
	
	public boolean sendPurchaseEvent(String eventToken, double revenue, String currency){

		LogOut.debug(TAG, "sendPurchaseEvent() start");

		boolean bret = false;

		// Only a positive revenue with a currency is sent. For example, revenue 0 or a null
		// currency logs the error and returns false without tracking. The event token itself is
		// not checked here.
		if(revenue > 0 && currency != null){
			
			try{  

				AdjustEvent event = new AdjustEvent(eventToken);
				
				// add revenue (value and currency parameters are required)
				event.setRevenue(revenue, currency);

				Adjust.trackEvent(event);

				bret = true;

			}catch(Exception e){
				e.printStackTrace();  
				bret = false;
			}
		}else{
			LogOut.debug(TAG, "sendPurchaseEvent(): params error!");
		}

		LogOut.debug(TAG, "sendPurchaseEvent() end");

		return bret;
	}
	
	public boolean sendLevelEvent(String eventToken, int level){

		LogOut.debug(TAG, "sendLevelEvent() start");

		boolean bret = false;

		// A level of zero or below is rejected and nothing is tracked.
		if(level > 0){

			try{  

				AdjustEvent event = new AdjustEvent(eventToken);
				
				// The key embeds the level number, so level 3 sends the partner parameter "level3"
				// with value "3".
				String key = "level" + level;
				String value = String.valueOf(level);
				event.addPartnerParameter(key, value);
				
				Adjust.trackEvent(event);

				bret = true;

			}catch(Exception e){
				e.printStackTrace();  
				bret = false;
			}
		}else{
			LogOut.debug(TAG, "sendLevelEvent(): params error!");
		}

		LogOut.debug(TAG, "sendLevelEvent() end");

		return bret;

	}
	
	
}
