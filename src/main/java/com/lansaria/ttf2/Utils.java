/*
 * Reads an asset of the running activity into a byte array in 8 KB chunks, letting the output grow
 * as needed, and closes the stream even when reading fails.
 */
package com.lansaria.ttf2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Utils {

	/**
	 * Reads the whole named asset of the running activity. fileSize is the engine's size hint and
	 * only sizes the first buffer.
	 */
	public static byte[] loadFromAsset(String fileName, float fileSize) throws IOException {
		InputStream in = TapTheFrog2Activity.getActivity().getAssets().open(fileName);
		try {
			// A hint of 0 or less falls back to 1024 bytes; a wrong hint only costs regrowth.
			ByteArrayOutputStream out = new ByteArrayOutputStream(fileSize > 0 ? (int) fileSize : 1024);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
