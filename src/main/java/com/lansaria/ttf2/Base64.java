/*
 * Delegates to Android's own Base64 encoder, where the NO_WRAP flag keeps line breaks out of the
 * output.
 */
package com.lansaria.ttf2;

/**
 * Standard Base64 of a byte array, on one line.
 */
public class Base64 {

	public static String encodeBytes(byte[] source) {
		return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
	}
}
