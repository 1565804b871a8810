/*
 * Stand-in for the Flurry analytics agent, which can't be had here: each call is only logged under
 * the tag "Flurry". The game reaches it through reflection, by these signatures.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class FlurryAgent {

	private static final String TAG = "Flurry";

	public static void onStartSession(Context context, String apiKey) {
		// Only logs; the real FlurryAgent opens a session and sends analytics to Flurry's servers.
		Log.i(TAG, "onStartSession " + apiKey);
	}

	public static void onEndSession(Context context) {
		Log.i(TAG, "onEndSession");
	}

	public static void logEvent(String event) {
		Log.i(TAG, "logEvent " + event);
	}

	public static void logEvent(String event, Boolean timed) {
		Log.i(TAG, "logEvent " + event + " timed=" + timed);
	}

	public static void logEvent(String event, Map<String, String> params) {
		Log.i(TAG, "logEvent " + event + " " + params);
	}

	public static void endTimedEvent(String event) {
		Log.i(TAG, "endTimedEvent " + event);
	}
}
