/*
 * Stand-in for the Google Play games helper activity. Play services and sign-in can't be had here:
 * sign-in succeeds at once, offline.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.util.Log;

public abstract class BaseGameActivity extends Activity {

	private boolean signedIn = false;
	private boolean debugLog = false;
	private String debugTag = "BaseGameActivity";

	protected boolean isSignedIn() {
		return signedIn;
	}

	/** Signs the player in at once and reports it through onSignInSucceeded. */
	protected void beginUserInitiatedSignIn() {
		// Unlike the real helper, this makes no Play services connection and never fails.
		signedIn = true;
		if (debugLog) Log.d(debugTag, "signed in (offline stand-in)");
		onSignInSucceeded();
	}

	protected void enableDebugLog(boolean enabled, String tag) {
		debugLog = enabled;
		debugTag = tag;
	}

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();
}
