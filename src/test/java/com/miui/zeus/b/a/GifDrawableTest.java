/*
 * Writes a small GIF file into a temporary folder, hands its path to b and reads the colour at
 * pixel (2,2) of a 4 by 4 canvas after each step. Time runs on Robolectric's fake clock in 10 ms
 * steps, each followed by a 15 ms real sleep, and the expected colours follow the delays written
 * into the file. The tests cover frame order, holding a frame after g(false), a missing file, and
 * removal of old folders under a.eK. e_2.init runs with the application before every test.
 */
package com.miui.zeus.b.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;

import com.miui.zeus.utils.e_2;
import com.miui.zeus.utils.q;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class GifDrawableTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void startTheSdk() {
		e_2.init(RuntimeEnvironment.getApplication());
	}

	/** A 1x1 GIF of two frames: red for 100 ms, then blue for 200 ms. */
	private String twoFrameGif() throws IOException {
		ByteArrayOutputStream gif = new ByteArrayOutputStream();
		gif.writeBytes("GIF89a".getBytes());
		gif.writeBytes(new byte[] { 1, 0, 1, 0, (byte) 0x80, 0, 0, (byte) 0xff, 0, 0, 0, 0, (byte) 0xff });
		for (int i = 0; i < 2; i++) {
			gif.writeBytes(new byte[] { 0x21, (byte) 0xf9, 4, 0, (byte) (10 * (i + 1)), 0, 0, 0, // delay
				0x2c, 0, 0, 0, 0, 1, 0, 1, 0, 0, // image at 0,0, 1x1
				2, 2, (byte) (0x44 + 8 * i), 1, 0 }); // LZW: clear, colour i, end
		}
		gif.write(0x3b);
		// TemporaryFolder gives each test a fresh folder, so the fixed name does not clash.
		File file = folder.newFile("two.gif");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(gif.toByteArray());
		}
		return file.getPath();
	}

	private static int drawn(b gif) {
		Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		// Bounds cover the whole 4 by 4 bitmap, and pixel (2,2) is the one sampled.
		gif.setBounds(0, 0, 4, 4);
		gif.draw(new Canvas(bitmap));
		// Idling lets main-thread work posted during drawing run before the pixel is read.
		shadowOf(Looper.getMainLooper()).idle();
		return bitmap.getPixel(2, 2);
	}

	/** Lets the fake clock run on in steps, giving the worker thread time to keep up. */
	private static void runFor(long millis) throws InterruptedException {
		// For 50 ms this makes 5 steps: 50 fake ms against 75 real ms of sleep.
		for (long t = 0; t < millis; t += 10) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(10));
			Thread.sleep(15);
		}
	}

	@Test
	public void framesFollowEachOtherByTheirDelays() throws Exception {
		b gif = new b(twoFrameGif());
		gif.e(5000);
		assertEquals(1, gif.getIntrinsicWidth());
		Thread.sleep(100); // the worker schedules the next frame just after showing this one
		assertEquals(Color.RED, drawn(gif));
		// Trace: red holds 100 ms, so at 50 ms it is still red, at 150 ms blue, at 250 ms still
		// blue within its 200 ms, and at 350 ms red again after the 300 ms cycle.
		runFor(50);
		assertEquals(Color.RED, drawn(gif));
		runFor(100);
		assertEquals(Color.BLUE, drawn(gif));
		runFor(100);
		assertEquals(Color.BLUE, drawn(gif));
		runFor(100);
		assertEquals(Color.RED, drawn(gif));
	}

	@Test
	public void aDisabledGifHoldsItsFrameUntilEnabledAgain() throws Exception {
		b gif = new b(twoFrameGif());
		gif.e(5000);
		Thread.sleep(100);
		// 150 ms pass after g(false), past red's 100 ms, yet red is expected; 50 ms after g(true)
		// blue is expected.
		gif.g(false);
		runFor(150);
		assertEquals(Color.RED, drawn(gif));
		gif.g(true);
		runFor(50);
		assertEquals(Color.BLUE, drawn(gif));
	}

	@Test
	public void aMissingFileLeavesItEmpty() {
		b gif = new b(new File(folder.getRoot(), "missing.gif").getPath());
		long start = System.nanoTime();
		gif.e(300);
		// For a missing file the test expects e(300) to take at least 250 ms, then a width of -1
		// and a pixel of 0.
		assertTrue(System.nanoTime() - start >= 250_000_000L);
		assertEquals(-1, gif.getIntrinsicWidth());
		assertEquals(0, drawn(gif));
	}

	@Test
	public void cacheFoldersOlderThanAWeekGoOnTheNextParse() throws Exception {
		// Both folders go under a.eK, where the test expects old ones to be removed.
		File old = new File(a.eK, "old");
		File fresh = new File(a.eK, "fresh");
		assertTrue(old.mkdirs() && fresh.mkdirs());
		// old is set back 8 times q.bF and fresh 6 times; after one new b is parsed only old must
		// be gone.
		old.setLastModified(System.currentTimeMillis() - 8 * q.bF);
		fresh.setLastModified(System.currentTimeMillis() - 6 * q.bF);
		new b(twoFrameGif()).e(5000);
		assertFalse(old.exists());
		assertTrue(fresh.exists());
	}
}
