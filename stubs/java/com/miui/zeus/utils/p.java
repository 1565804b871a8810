/*
 * Stand-in for the ad SDK's main-thread utility, which can't be had here.
 */
package com.miui.zeus.utils;

import android.os.Handler;
import android.os.Looper;

public class p {

	/** Runs the task on the main thread. */
	public static void a(Runnable task) {
		new Handler(Looper.getMainLooper()).post(task);
	}
}
