/*
 * Stand-in for the ad SDK's time utility, which can't be had here.
 */
package com.miui.zeus.utils;

public class q {

	/** One second, in milliseconds. */
	public static final long bB = 1000L;
	/** One day, in milliseconds. */
	public static final long bF = 24L * 60 * 60 * bB;

	/** True when time lies more than span before now. */
	public static boolean b(long time, long span) {
		return System.currentTimeMillis() - time > span;
	}
}
