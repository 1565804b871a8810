/*
 * Stand-in for the ad SDK's thread check, which can't be had here.
 */
package com.miui.zeus.utils.a;

import android.os.Looper;
import android.util.Log;

public class a {

	/** Warns when called on the main thread: its callers block or touch files. */
	public static void ai() {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Log.w("zeus", "called on the main thread");
		}
	}
}
