/*
 * Stand-in for the ad SDK's logger, which can't be had here: it logs through android.util.Log.
 */
package com.miui.zeus.logger;

import android.util.Log;

public class d {

	public static void a(String tag, String message) {
		Log.d(tag, message);
	}

	public static void b(String tag, String message, Throwable throwable) {
		Log.e(tag, message, throwable);
	}
}
