/*
 * Launches the activity under Robolectric and checks how it reaches the engine: the channel read
 * from the raw config, the start and resume lines printed at launch, hand-off of uncaught
 * exceptions, translation of touch events, pause and focus, the GL renderer's calls, back, exit
 * and share. Static fields on j and TapTheFrog2Activity carry state from test to test, so each
 * check sets or reads them right around its own launch. touch() builds multi-pointer MotionEvents
 * from coordinate pairs.
 */
package com.lansaria.ttf2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

public class LaunchTest extends GameTestBase {

	@Test
	public void launchStartsTheEngineOnThisBuildsChannel() {
		launch();
		String printed = engine();
		assertEquals("yingyonghui", j.currentChannelStr);
		assertEquals(100, j.currentChannel);
		assertEquals(1, j.isSubVersion());
		assertTrue(j.useFlurry);
		assertEquals(com.flurry.android.FlurryAgent.class, TapTheFrog2Activity.cFlurry);
		// native_start gets the APK path, the AssetManager's toString, the files directory, the
		// default locale and 0, in that order.
		assertTrue(printed, printed.contains("ttf2: native_start("
			+ activity.getApplicationInfo().sourceDir + ", android.content.res.AssetManager, "
			+ activity.getFilesDir() + ", " + Locale.getDefault() + ", 0)\n"));
		// The resume line is the last one printed, after the start, once launch() grants focus.
		assertTrue(printed.endsWith("ttf2: native_resume()\n"));
		// One launch is expected to leave two log lines under the tag "LittleDog".
		assertEquals(2, ShadowLog.getLogsForTag("LittleDog").size());
	}

	@Test
	public void uncaughtExceptionsGoOnToTheHandlerThatWasThereBefore() {
		// Saved and restored in finally, because the default handler is shared by the whole
		// process.
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		List<Throwable> handed = new ArrayList<Throwable>();
		Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handed.add(ex));
		try {
			launch();
			RuntimeException crash = new RuntimeException("crash");
			// launch() installed its own handler; calling it must pass the same throwable on to
			// the handler set beforehand.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
			assertEquals(List.of(crash), handed);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}

	/** src/test/res/raw-fr holds a config without a publishChannelName line. */
	@Test
	@Config(qualifiers = "fr")
	public void configWithoutAChannelLineLeavesTheChannelAsItWas() {
		// Pre-set values show that a config with no channel line changes none of the three.
		j.currentChannelStr = "before";
		j.currentChannel = j.TELECOM;
		j.useFlurry = false;
		launch();
		assertEquals("before", j.currentChannelStr);
		assertEquals(j.TELECOM, j.currentChannel);
		assertFalse(j.useFlurry);
	}

	@Test
	public void twoPointersReachTheEngineAndAThirdIsDropped() {
		launch();
		GlTTF2View gl = view(GlTTF2View.class);
		// Pointer index 1 goes in the action's index bits, so the POINTER_DOWN and POINTER_UP
		// below refer to the second pointer.
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		engine();
		gl.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 20));
		gl.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 11, 21));
		gl.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | second, 11, 21, 30, 40));
		gl.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 12, 22, 32, 42.5f, 50, 60));
		gl.onTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | second, 12, 22, 33, 43));
		gl.onTouchEvent(touch(MotionEvent.ACTION_UP, 14, 24));
		// In the expected output the first pointer's down, move and up carry 3, 5 and 4, the
		// second's down, move and up 6, 8 and 7; the third pointer's 50, 60 appears nowhere.
		assertEquals("ttf2: native_on_touch(3, 10.0, 20.0)\n"
			+ "ttf2: native_on_touch(5, 11.0, 21.0)\n"
			+ "ttf2: native_on_touch(6, 30.0, 40.0)\n"
			+ "ttf2: native_on_touch(5, 12.0, 22.0)\n"
			+ "ttf2: native_on_touch(8, 32.0, 42.5)\n"
			+ "ttf2: native_on_touch(7, 33.0, 43.0)\n"
			+ "ttf2: native_on_touch(4, 14.0, 24.0)\n", engine());
	}

	private static MotionEvent touch(int action, float... xy) {
		// Each pair of floats becomes one pointer, with ids 0, 1 and so on in order; an odd
		// trailing value is ignored.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Both times, meta and button state are 0, x and y precision 1, and device, edge flags,
		// source and flags 0.
		return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void pauseAndFocusDriveTheEngine() {
		launch();
		engine();
		// Losing focus alone pauses the engine.
		controller.windowFocusChanged(false);
		assertEquals("ttf2: native_pause()\n", engine());
		// focus lost did not mark the activity paused, so focus alone resumes
		controller.windowFocusChanged(true);
		assertEquals("ttf2: native_resume()\n", engine());
		// A real pause also stops GL rendering and marks the activity paused; resume turns
		// rendering back on.
		controller.pause();
		assertEquals("ttf2: native_pause()\n", engine());
		assertFalse(TapTheFrog2Activity.enableGLRender);
		assertTrue(TapTheFrog2Activity.isPaused());
		controller.resume();
		assertEquals("ttf2: native_resume()\n", engine());
		assertTrue(TapTheFrog2Activity.enableGLRender);
	}

	@Test
	public void theRendererDrivesTheEngine() {
		launch();
		// The renderer is read from the view's private field.
		GLSurfaceView.Renderer renderer = ReflectionHelpers.getField(view(GlTTF2View.class), "renderer");
		engine();
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 800, 480);
		// An 800 by 480 surface leaves low-resolution video off; 480 by 320 below turns it on.
		assertFalse(TapTheFrog2Activity.useLowResolutionVideo);
		renderer.onDrawFrame(null);
		TapTheFrog2Activity.enableGLRender = false;
		// With enableGLRender false this frame prints nothing, so only one native_gl_render line
		// appears.
		renderer.onDrawFrame(null);
		assertEquals("ttf2: native_gl_resume()\nttf2: native_gl_resize(800, 480)\nttf2: native_gl_render()\n", engine());
		renderer.onSurfaceChanged(null, 480, 320);
		assertTrue(TapTheFrog2Activity.useLowResolutionVideo);
	}

	@Test
	public void backReachesTheEngine() {
		launch();
		engine();
		// With no intro playing, back goes straight to the engine.
		activity.onBackPressed();
		assertEquals("ttf2: native_back_pressed()\n", engine());
	}

	@Test
	public void exitOnThisChannelSignalsTheNextFrame() {
		launch();
		// On this build's channel exit sets the flag at once with no dialog, unlike CMCC in
		// BillingTest.
		j.exitGame();
		assertEquals(TapTheFrog2Activity.ExitFlag.ExitSignal, TapTheFrog2Activity.exitFlag);
	}

	@Test
	public void shareOpensTheMoreGamesPageOrTheEncodedUrl() {
		launch();
		// Through j the call opens a fixed page instead of the given URL; calling the activity
		// directly puts the encoded text in place of '*', the space becoming %20.
		j.openShareUrl("share?t=*", "text");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://wapgame.189.cn/c/index.html?CAF=20110041", intent.getDataString());
		TapTheFrog2Activity.openShareUrl("share?t=*", "a b");
		assertEquals("share?t=a%20b", shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
