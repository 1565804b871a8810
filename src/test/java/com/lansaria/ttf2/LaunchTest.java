package com.lansaria.ttf2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LaunchTest extends GameTestBase {

	@Test
	public void launchStartsTheEngineOnThisBuildsChannel() {
		launch();
		String printed = engine();
		assertEquals("yingyonghui", j.currentChannelStr);
		assertEquals(100, j.currentChannel);
		assertEquals(1, j.isSubVersion());
		assertTrue(j.useFlurry);
		assertTrue(printed, printed.contains("ttf2: native_start("
			+ activity.getApplicationInfo().sourceDir + ", android.content.res.AssetManager, "
			+ activity.getFilesDir() + ", " + java.util.Locale.getDefault() + ", 0)"));
		assertTrue(printed.endsWith("ttf2: native_resume()\n"));
	}
}
