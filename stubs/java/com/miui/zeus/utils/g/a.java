/*
 * Stand-in for the ad SDK's file utility, which can't be had here.
 */
package com.miui.zeus.utils.g;

import java.io.File;

public class a {

	/** Deletes the file, or the folder with all that it holds. */
	public static void a(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				a(child);
			}
		}
		file.delete();
	}
}
