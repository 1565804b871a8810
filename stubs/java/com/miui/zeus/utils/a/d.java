/*
 * Stand-in for the ad SDK's image utility, which can't be had here.
 */
package com.miui.zeus.utils.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class d {

	/** Decodes the image file at path, or null. */
	public static Bitmap getBitmap(String path) {
		return BitmapFactory.decodeFile(path);
	}
}
