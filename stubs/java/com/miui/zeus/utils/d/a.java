/*
 * Stand-in for the ad SDK's task base, which can't be had here: a failure of the task is logged.
 */
package com.miui.zeus.utils.d;

public abstract class a implements Runnable {

	private final String tag;
	private final String failureMessage;

	public a(String tag, String failureMessage) {
		this.tag = tag;
		this.failureMessage = failureMessage;
	}

	public final void run() {
		try {
			execute();
		} catch (Exception e) {
			com.miui.zeus.logger.d.b(tag, failureMessage, e);
		}
	}

	protected abstract void execute() throws Exception;
}
