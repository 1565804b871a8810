/*
 * createTextBitmap draws into an ARGB_8888 bitmap, copies its pixels into a heap ByteBuffer and
 * passes width, height and the backing array to j.nativeInitBitmapDC, then recycles the bitmap.
 * drawText and both measuring methods share newPaint, lineHeight and splitLines, so a measured
 * height follows the same wrapping and line step as a drawn text. The measuring methods take no
 * font name and use the Arial typeface.
 */
package com.lansaria.ttf2.font;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.lansaria.ttf2.j;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Lays out and draws the engine's texts, and hands their pixels to the engine through
 * j.nativeInitBitmapDC.
 */
public class Cocos2dxBitmap {

	public static final int ALIGN_RIGHT = 2;
	public static final int ALIGN_CENTER = 3;

	private static Context context;

	public static void setContext(Context context) {
		Cocos2dxBitmap.context = context;
	}

	/**
	 * Draws text on a transparent bitmap width wide (the widest line when width is 0) and height
	 * high (the laid-out text's height when height is 0).
	 */
	public static void createTextBitmap(String text, String fontName, float fontSize, int height,
			int width, int alignment, int color) {
		Bitmap bitmap = drawText(text, fontName, fontSize, height, width, alignment, color);
		// getByteCount is width times height times 4 for ARGB_8888, e.g. 200 by 96 gives 76800
		// bytes.
		ByteBuffer pixels = ByteBuffer.allocate(bitmap.getByteCount());
		bitmap.copyPixelsToBuffer(pixels);
		// array() exposes the heap buffer's backing bytes without another copy.
		j.nativeInitBitmapDC(bitmap.getWidth(), bitmap.getHeight(), pixels.array());
		// Recycled once the pixels are copied out; the bitmap must not be touched after this.
		bitmap.recycle();
	}

	static Bitmap drawText(String text, String fontName, float fontSize, int height, int width,
			int alignment, int color) {
		Paint paint = newPaint(fontName, fontSize, color);
		// Wrapping measures with the same paint that draws, so the wrap points match the drawn
		// widths.
		List<String> lines = splitLines(text, paint, width);
		int lineHeight = lineHeight(paint);

		int bitmapWidth = width;
		// Width 0 or less takes the widest line rounded up, e.g. lines of 57.3 and 80.1 pixels
		// give 81.
		if (bitmapWidth <= 0) {
			for (String line : lines) {
				bitmapWidth = Math.max(bitmapWidth, (int) Math.ceil(paint.measureText(line)));
			}
		}
		// With no height given each line takes one lineHeight, so three lines at 48 give 144.
		int bitmapHeight = height > 0 ? height : lines.size() * lineHeight;
		// Clamped to 1 because an empty text measures 0 wide and createBitmap rejects a zero size.
		bitmapWidth = Math.max(bitmapWidth, 1);
		bitmapHeight = Math.max(bitmapHeight, 1);

		Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// ascent is negative in FontMetrics, so the first baseline lies that far below the top and
		// glyph tops start at row 0.
		float y = -paint.getFontMetrics().ascent;
		for (String line : lines) {
			float lineWidth = paint.measureText(line);
			float x = 0;
			if (alignment == ALIGN_RIGHT) {
				// Alignment uses the bitmap width: at width 300 a 40-pixel line starts at 260
				// right-aligned or 130 centred; any other alignment value draws at 0.
				x = bitmapWidth - lineWidth;
			} else if (alignment == ALIGN_CENTER) {
				x = (bitmapWidth - lineWidth) / 2;
			}
			canvas.drawText(line, x, y, paint);
			// Baselines step by the rounded-up line height, the same step that measureStringHeight
			// multiplies by.
			y += lineHeight;
		}
		return bitmap;
	}

	public static float measureString(String text, float fontSize) {
		// Color 0 has no effect on measuring; only typeface and size count.
		return newPaint("Arial", fontSize, 0).measureText(text);
	}

	public static float measureStringHeight(String text, float fontSize, float width) {
		Paint paint = newPaint("Arial", fontSize, 0);
		// Width is truncated to int, and 0 or less means no wrapping, so the result is then the
		// count of '\n'-separated lines times lineHeight.
		return splitLines(text, paint, (int) width).size() * lineHeight(paint);
	}

	private static Paint newPaint(String fontName, float fontSize, int color) {
		Paint paint = new Paint();
		paint.setTypeface(Typeface.create(fontName, Typeface.NORMAL));
		paint.setTextSize(fontSize);
		paint.setColor(color);
		paint.setAntiAlias(true);
		return paint;
	}

	private static int lineHeight(Paint paint) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		// descent is positive and ascent negative, so the difference is the full line height,
		// rounded up to whole pixels.
		return (int) Math.ceil(fm.descent - fm.ascent);
	}

	/**
	 * Breaks at '\n' and, where width is above 0, before a word that would pass the width. A word
	 * wider than the width stands alone on its line.
	 */
	private static List<String> splitLines(String text, Paint paint, int width) {
		List<String> lines = new ArrayList<String>();
		// Limit -1 keeps trailing empty pieces, so "a\n" gives two lines and the empty one still
		// takes height.
		for (String paragraph : text.split("\n", -1)) {
			if (width <= 0) {
				lines.add(paragraph);
				continue;
			}
			String line = "";
			// Splitting on single spaces turns runs of spaces into empty words, which rejoin as
			// the same spaces within a line.
			for (String word : paragraph.split(" ")) {
				String candidate = line.length() == 0 ? word : line + " " + word;
				// Example at width 100: "Frog" is 60 and "Frog Jumps" measures above 100, so
				// "Frog" is emitted and "Jumps" starts the next line.
				if (line.length() > 0 && paint.measureText(candidate) > width) {
					lines.add(line);
					line = word;
				} else {
					line = candidate;
				}
			}
			// The last line of each paragraph is added here, even when it is empty.
			lines.add(line);
		}
		return lines;
	}
}
