/*
 * Signal ID constants; AlarmReceiver relaunches the game on RESTART.
 */
package com.velvoza.lance;

public class HBDefine {
	public class SignalID {
		public static final int RESTART = 9000;
		public static final int MAX = 9999;
	}
}
