/*
 * Before each test System.out is teed into an in-memory buffer while still printing to the real
 * output, and after the test the real stream is put back. launch() gives the package a signature,
 * builds the activity through setup() and grants window focus. engine() returns only lines
 * starting with "ttf2: " and empties the buffer, so successive calls see disjoint output. view()
 * finds a direct child of the content view by its type.
 */
package com.lansaria.ttf2;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;
import android.view.View;
import android.view.ViewGroup;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Launches the game as a device does and records what the engine stand-in prints.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	private static final String PACKAGE = "com.drateno.TapTheFrog.YINGYONGHUI_01";

	/**
	 * Holds the bytes written to System.out since the last engine() call.
	 */
	private final ByteArrayOutputStream engine = new ByteArrayOutputStream();
	private PrintStream originalOut;
	protected ActivityController<TapTheFrog2Activity> controller;
	protected TapTheFrog2Activity activity;

	@Before
	public void recordEngine() {
		originalOut = System.out;
		// Each byte goes to both streams, so console output stays visible while it is captured;
		// autoflush is on.
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				engine.write(b);
				originalOut.write(b);
			}
		}, true));
		// Static, and a renderer resize to a small surface in an earlier test can leave it true.
		TapTheFrog2Activity.useLowResolutionVideo = false;
	}

	@After
	public void restoreOut() {
		System.setOut(originalOut);
	}

	/** The host's part comes first: Robolectric installs the app unsigned. */
	protected void launch() {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
			.getInternalMutablePackageInfo(PACKAGE).signatures = new Signature[] { new Signature("0a0b0c") };
		controller = Robolectric.buildActivity(TapTheFrog2Activity.class).setup();
		// Focus is granted after setup, as on a device; focus changes also pause and resume the
		// engine, as LaunchTest checks.
		controller.windowFocusChanged(true);
		activity = controller.get();
	}

	/** The lines that the engine stand-in printed since the last call. */
	protected String engine() {
		StringBuilder lines = new StringBuilder();
		// Splitting on '\n' drops the separator, so one is appended to each kept line; a final
		// line with no newline still counts.
		for (String line : engine.toString().split("\n")) {
			if (line.startsWith("ttf2: ")) {
				lines.append(line).append('\n');
			}
		}
		// Reset after reading so the next call sees only new output.
		engine.reset();
		return lines.toString();
	}

	protected <T extends View> T view(Class<T> type) {
		// Only direct children of the content view are searched, and the first match wins.
		ViewGroup content = activity.findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++) {
			if (type.isInstance(content.getChildAt(i))) {
				return type.cast(content.getChildAt(i));
			}
		}
		// Fails the test when no child has the type.
		throw new AssertionError("no " + type.getSimpleName());
	}
}
