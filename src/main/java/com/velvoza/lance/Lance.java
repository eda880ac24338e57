/*
 * Loads the native "game" library when the class is first used. On application start it then
 * registers GameWindow's JNI callback and passes the language and the device identifiers to the
 * native side, in that order.
 */
package com.velvoza.lance;

import android.app.Application;
import android.content.Context;

import com.velvoza.jni.JniInterface;
import com.velvoza.log.LogOut;
import com.velvoza.utility.Utility;

import java.util.Locale;

public class Lance extends Application {
    static {
        // The failure is rethrown so the process does not continue without its native code.
        try {
            System.loadLibrary("game");
        } catch( UnsatisfiedLinkError e ) {
            e.printStackTrace();
            throw e;
        }
    }

    private static Context mContext = null;
    private final static String TAG = Lance.class.getSimpleName();
	@Override
	public void onCreate() {
		super.onCreate();
        LogOut.debug(TAG, "onCreate() start");
		// Set before _initDeviceId, which reads this context.
		mContext = this;
        _initJni();
        _initLanguage();
        _initDeviceId();
        LogOut.debug(TAG, "onCreate() end");
	}

	private void _initJni() {
		JniInterface.getInstance().init(GameWindow.mJniInterfaceCallback);
	}
	
	private void _initLanguage() {
        LogOut.debug(TAG, "_initLanguage() start");
		String strLanguage 	= Locale.getDefault().getLanguage();
		String strLocale   	= Locale.getDefault().toString();
		LogOut.info( TAG, "_initLanguage(): Language=" + strLanguage + 
                          ", Locale=" + strLocale );
		// The locale values above are only logged; native code always receives "en_us".
		JniInterface.getInstance().setLanguage( "en_us" );
        LogOut.debug(TAG, "_initLanguage() end");
	}
	
	private void _initDeviceId() {
        LogOut.debug(TAG, "_initDeviceId() start");
		// Passes the device ID, MAC address and Android ID, with an empty fourth argument.
		JniInterface.getInstance().setDeviceInfo( 
				   Utility.getDeviceId(mContext), 
				   Utility.getMacAddr(mContext), 
				   Utility.getAndroidID(mContext), "" );
        LogOut.debug(TAG, "_initDeviceId() end");
	}
}
