/*
 * Stand-in for the carrier billing SDK's basic services, which can't be had here: the exit
 * question is a plain dialog, and music is always available.
 */
package com.drateno.sdk.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class Drateno4GameBasic {

	public interface Drateno4GameExitListener {
		void onGameExit(boolean isSuccess);
	}

	private static Drateno4GameBasic instance;

	public static synchronized Drateno4GameBasic getInstance() {
		if (instance == null) {
			instance = new Drateno4GameBasic();
		}
		return instance;
	}

	public void destroyInstance() {
		synchronized (Drateno4GameBasic.class) {
			instance = null;
		}
	}

	public void onPause(Activity activity) {
	}

	public void onResume(Activity activity) {
	}

	/** Asks the player whether to exit: exit reports true, cancel false. */
	public void exitGame(Activity activity, final Drateno4GameExitListener listener) {
		new AlertDialog.Builder(activity)
			.setMessage("Exit the game?")
			.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					listener.onGameExit(true);
				}
			})
			.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					listener.onGameExit(false);
				}
			})
			.show();
	}

	/** Music on: this stand-in keeps no setting. */
	public boolean isMusicAvailable(Activity activity) {
		return true;
	}
}
