/*
 * Thin wrappers over android.util.Log, each gated by a constant flag, that skip null or empty tags
 * and messages. With the flags as set, only warning and error calls reach the log.
 */
package com.velvoza.log;

import android.util.Log;

public class LogOut {
	/**
	 * The flags are compile-time constants, so a disabled level costs only the call; change them
	 * here to turn output on.
	 */
	private static final boolean DEBUG_FLAG		= false;
	private static final boolean ERROR_FLAG		= true;
	private static final boolean INFO_FLAG		= false;
	private static final boolean WARNING_FLAG	= true;
	
	public static void debug( String strClass, String strMessage ) {
		if( DEBUG_FLAG && strClass != null && strClass.length() > 0 &&
			strMessage != null && strMessage.length() > 0 ) {
			Log.d( strClass, strMessage );
		}
	}
	
	public static void info( String strClass, String strMessage ) {
		if( INFO_FLAG && strClass != null && strClass.length() > 0 &&
			strMessage != null && strMessage.length() > 0 ) {
			Log.i( strClass, strMessage );
		}
	}
	
	public static void warning( String strClass, String strMessage ) {
		if( WARNING_FLAG && strClass != null && strClass.length() > 0 &&
			strMessage != null && strMessage.length() > 0 ) {
			Log.w( strClass, strMessage );
		}
	}
	
	public static void error( String strClass, String strMessage ) {
		if( ERROR_FLAG && strClass != null && strClass.length() > 0 &&
			strMessage != null && strMessage.length() > 0 ) {
			Log.e( strClass, strMessage );
		}
	}
}
