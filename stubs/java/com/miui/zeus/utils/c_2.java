/*
 * Stand-in for the ad SDK's array utility, which can't be had here.
 */
package com.miui.zeus.utils;

public class c_2 {

	/** True when the array is null or empty. */
	public static boolean b(Object[] array) {
		return array == null || array.length == 0;
	}
}
