/*
 * Stand-in for the carrier billing SDK's payment callback.
 */
package com.drateno.sdk.game;

public interface Drateno4GameSmsPayListener {
	void onSuccess();

	void onFailed();

	void onCanceled();
}
