/*
 * Starts the intro from a thread other than the main one and then runs the main looper, so the
 * view changes that playVideo posts take effect. Before the looper runs, rendering is already off
 * and the video still hidden; afterwards the video shows in place of the GL view. The tests then
 * check the file chosen for a small surface, and that back, completion, error and pause each bring
 * the GL view back.
 */
package com.lansaria.ttf2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

public class VideoTest extends GameTestBase {
	private TTF2VideoView video;
	private GlTTF2View gl;

	@Before
	public void playTheIntroFromTheGlThread() throws InterruptedException {
		launch();
		video = view(TTF2VideoView.class);
		gl = view(GlTTF2View.class);
		Thread glThread = new Thread(j::playVideo);
		glThread.start();
		// Joining makes playVideo's direct effects visible to the asserts below.
		glThread.join();
		assertFalse(TapTheFrog2Activity.enableGLRender);
		assertEquals(View.GONE, video.getVisibility());
		// Runs what playVideo posted to the main thread.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void assertGlShown() {
		assertEquals(View.GONE, video.getVisibility());
		assertEquals(View.VISIBLE, gl.getVisibility());
	}

	@Test
	public void theIntroShowsInsteadOfTheGlView() {
		assertEquals(View.VISIBLE, video.getVisibility());
		assertEquals(View.GONE, gl.getVisibility());
		// Rendering is back on once the posted work has run.
		assertTrue(TapTheFrog2Activity.enableGLRender);
		assertEquals("android.resource://com.lansaria.ttf/raw/intro", shadowOf(video).getVideoPath());
		assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());

		GLSurfaceView.Renderer renderer = ReflectionHelpers.getField(gl, "renderer");
		// A 480 by 320 surface switches the next playVideo to the low-resolution intro.
		renderer.onSurfaceChanged(null, 480, 320);
		j.playVideo();
		assertEquals("android.resource://com.lansaria.ttf/raw/intro_low", shadowOf(video).getVideoPath());
	}

	@Test
	public void backCompletionAndErrorEndTheIntro() {
		engine();
		activity.onBackPressed();
		assertGlShown();
		// Back during the intro is not passed on to the engine.
		assertEquals("", engine());
		j.playVideo();
		// Null players are passed; the handlers must not depend on them.
		activity.onCompletion(null);
		assertGlShown();
		j.playVideo();
		activity.onError(null, 1, 0);
		assertGlShown();
	}

	@Test
	public void pausingStopsTheIntro() {
		controller.pause();
		// Pausing stops the video instead of only pausing it.
		assertEquals(ShadowVideoView.STOP, shadowOf(video).getCurrentVideoState());
		assertGlShown();
	}
}
