/*
 * Stand-in for the ad SDK's environment, which can't be had here: the application context that
 * the SDK was started with, and the Handler of one worker thread.
 */
package com.miui.zeus.utils;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

public class e_2 {

	private static Context applicationContext;
	private static Handler handler;

	/** Starts the SDK once, with the caller's context. */
	public static void init(Context context) {
		applicationContext = context.getApplicationContext();
	}

	public static Context getApplicationContext() {
		return applicationContext;
	}

	/** The worker thread's Handler; the thread starts on first use. */
	public static synchronized Handler R() {
		if (handler == null) {
			HandlerThread thread = new HandlerThread("zeus-worker");
			thread.start();
			handler = new Handler(thread.getLooper());
		}
		return handler;
	}
}
