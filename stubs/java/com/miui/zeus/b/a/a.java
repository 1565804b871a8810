/*
 * Stand-in for the ad SDK's GIF decoder, which can't be had here. It decodes through the served
 * com.github.bumptech.glide:gifdecoder and writes each frame as a PNG into the file's folder of the
 * frame cache.
 */
package com.miui.zeus.b.a;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.miui.zeus.utils.e_2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class a {

	/** The root folder of the frame cache, in the app's cache dir. */
	public static final String eK = new File(e_2.getApplicationContext().getCacheDir(), "gif_frames").getAbsolutePath();

	private static final Map<String, a> decoders = new HashMap<String, a>();

	private final File folder;
	private volatile boolean ready;
	private int frameCount;
	private int[] delays;

	private a(String path) {
		folder = new File(eK, Integer.toHexString(String.valueOf(path).hashCode()));
	}

	/** The decoder of the file at path. */
	public static synchronized a ap(String path) {
		a decoder = decoders.get(path);
		if (decoder == null) {
			decoder = new a(path);
			decoders.put(path, decoder);
		}
		return decoder;
	}

	/** Reads the GIF and writes its frames into this file's folder. */
	public void c(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, n);
		}
		byte[] data = bytes.toByteArray();
		GifHeader header = new GifHeaderParser().setData(data).parseHeader();
		if (header.getStatus() != GifDecoder.STATUS_OK || header.getNumFrames() == 0) {
			throw new IOException("not a GIF, status " + header.getStatus());
		}
		StandardGifDecoder decoder = new StandardGifDecoder(new PlainBitmapProvider());
		decoder.setData(header, data);
		int count = decoder.getFrameCount();
		int[] frameDelays = new int[count];
		folder.mkdirs();
		for (int i = 0; i < count; i++) {
			decoder.advance();
			Bitmap frame = decoder.getNextFrame();
			if (frame == null) {
				throw new IOException("frame " + i + " could not be decoded");
			}
			frameDelays[i] = decoder.getDelay(i);
			FileOutputStream out = new FileOutputStream(p(i));
			try {
				frame.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
		}
		frameCount = count;
		delays = frameDelays;
		ready = true;
	}

	public boolean isReady() {
		return ready;
	}

	public int bg() {
		return frameCount;
	}

	public int[] bh() {
		return delays;
	}

	/** The file of frame i. */
	public File p(int i) {
		return new File(folder, i + ".png");
	}

	private static class PlainBitmapProvider implements GifDecoder.BitmapProvider {
		public Bitmap obtain(int width, int height, Bitmap.Config config) {
			return Bitmap.createBitmap(width, height, config);
		}

		public void release(Bitmap bitmap) {
			bitmap.recycle();
		}

		public byte[] obtainByteArray(int size) {
			return new byte[size];
		}

		public void release(byte[] bytes) {
		}

		public int[] obtainIntArray(int size) {
			return new int[size];
		}

		public void release(int[] array) {
		}
	}
}
