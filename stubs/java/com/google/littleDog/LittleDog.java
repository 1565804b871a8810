/*
 * Stand-in for an outside SDK's lifecycle hooks, which can't be had here: it only logs each call.
 */
package com.google.littleDog;

import android.content.Context;
import android.util.Log;

public class LittleDog {

	private static final String TAG = "LittleDog";

	public static void onCreate(Context context) {
		Log.i(TAG, "onCreate");
	}

	public static void onResume(Context context) {
		Log.i(TAG, "onResume");
	}
}
