/*
 * Checks the text layout of Cocos2dxBitmap through j's byte-array entry points and directly
 * through drawText, plus asset reading through j.loadFromAsset. The engine line for a drawn text
 * carries width, height, byte count and a fourth number, which the first test pulls apart with a
 * regex. assertInk scans each column for any pixel that is not transparent, so the alignment
 * checks do not depend on exact font metrics.
 */
package com.lansaria.ttf2.font;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.lansaria.ttf2.GameTestBase;
import com.lansaria.ttf2.j;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class TextTest extends GameTestBase {

	@Test
	public void aTwoLineTextReachesTheEngineAtItsBlockWidth() {
		launch();
		engine();
		byte[] text = "Frog\nJump".getBytes();
		j.createFontBitmap(text, 40, 0, 200, 0);
		Matcher m = Pattern.compile("ttf2: nativeInitBitmapDC\\((\\d+), (\\d+), (\\d+), (\\d+)\\)\n").matcher(engine());
		assertTrue(m.matches());
		int height = Integer.parseInt(m.group(2));
		assertEquals(200, Integer.parseInt(m.group(1)));
		// Two lines at the same width must give exactly twice the one-line height, since line
		// steps are whole pixels.
		assertEquals(j.getTextHeight(text, 40, 200), height, 0f);
		assertEquals(2 * j.getTextHeight("Frog".getBytes(), 40, 200), height, 0f);
		// Four bytes per ARGB_8888 pixel: at 200 wide and, say, 96 high that is 76800.
		assertEquals(200 * height * 4, Integer.parseInt(m.group(3)));
		assertTrue(Integer.parseInt(m.group(4)) > 0);
	}

	@Test
	public void aShortLineIsAlignedLeftCentreOrRight() {
		// At width 300 the short text must lie in the left fifth, the middle fifth from 120 to
		// 180, or the right fifth from 240 to 300.
		assertInk(Cocos2dxBitmap.drawText("ab", "Arial", 24, 0, 300, 0, Color.WHITE), 0, 60);
		assertInk(Cocos2dxBitmap.drawText("ab", "Arial", 24, 0, 300, Cocos2dxBitmap.ALIGN_CENTER, Color.WHITE), 120, 180);
		assertInk(Cocos2dxBitmap.drawText("ab", "Arial", 24, 0, 300, Cocos2dxBitmap.ALIGN_RIGHT, Color.WHITE), 240, 300);
	}

	/** Ink stands only within [from, to), and there is some. */
	private static void assertInk(Bitmap bitmap, int from, int to) {
		int inkColumns = 0;
		for (int x = 0; x < bitmap.getWidth(); x++) {
			boolean ink = false;
			for (int y = 0; y < bitmap.getHeight(); y++) {
				// A column has ink if any pixel in it has non-zero alpha; the background stays
				// fully transparent.
				ink |= Color.alpha(bitmap.getPixel(x, y)) != 0;
			}
			assertTrue("ink at " + x, !ink || (x >= from && x < to));
			inkColumns += ink ? 1 : 0;
		}
		// More than 10 inked columns rules out a blank bitmap.
		assertTrue(inkColumns > 10);
	}

	@Test
	public void measuresGrowWithTextSizeAndWrapping() {
		float width = j.mesureSimpleStringWidth("Frog".getBytes(), 40);
		assertTrue(j.mesureSimpleStringWidth("Frogs".getBytes(), 40) > width);
		assertTrue(j.mesureSimpleStringWidth("Frog".getBytes(), 60) > width);
		float line = j.getTextHeight("Frog".getBytes(), 40, 0);
		// At twice the width of "Frog" the longer sentence must wrap onto more than one line.
		assertTrue(j.getTextHeight("Frog jumps over the pond".getBytes(), 40, 2 * width) > line);
	}

	@Test
	public void assetsAreReadWholeOrNotAtAll() {
		launch();
		// The hint 22 is the file's exact length here, and the whole content must come back.
		assertArrayEquals("level data 0123456789\n".getBytes(), j.loadFromAsset("level.dat", 22));
		// The test expects null, not an exception, for a missing asset.
		assertNull(j.loadFromAsset("missing.dat", 0));
	}
}
