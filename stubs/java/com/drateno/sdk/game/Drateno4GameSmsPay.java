/*
 * Stand-in for the carrier SMS billing SDK, which can't be had here. It answers unpaid: no purchase
 * goes through, and only a test's own call to setPaidForTest marks a product paid.
 */
package com.drateno.sdk.game;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public class Drateno4GameSmsPay {

	private static Drateno4GameSmsPay instance;
	private final Set<String> paid = new HashSet<String>();

	public static synchronized Drateno4GameSmsPay getInstance() {
		if (instance == null) {
			instance = new Drateno4GameSmsPay();
		}
		return instance;
	}

	public boolean isPaid(Activity activity, String product) {
		return paid.contains(product);
	}

	/** Ends in onSuccess for a product marked paid, else in onFailed. */
	public void startPay(Activity activity, String product, Drateno4GameSmsPayListener listener) {
		if (isPaid(activity, product)) {
			listener.onSuccess();
		} else {
			listener.onFailed();
		}
	}

	/** For tests only. */
	public void setPaidForTest(String product, boolean isPaid) {
		if (isPaid) {
			paid.add(product);
		} else {
			paid.remove(product);
		}
	}
}
