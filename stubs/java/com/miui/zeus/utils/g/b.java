/*
 * Stand-in for the ad SDK's stream utility, which can't be had here.
 */
package com.miui.zeus.utils.g;

import java.io.Closeable;
import java.io.IOException;

public class b {

	/** Closes it, ignoring null and IOException. */
	public static void a(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				// nothing to do
			}
		}
	}
}
