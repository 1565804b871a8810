/*
 * Checks, through the log lines under the "Flurry" tag, that Google Play sign-in happens on the
 * first leaderboard request and that Flurry events go through only while j.useFlurry is true.
 * flurry() reads and then clears the captured logs, so each call returns only what came after the
 * previous one.
 */
package com.lansaria.ttf2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class GooglePlayFlurryTest extends GameTestBase {

	@Before
	public void launchTheGame() {
		launch();
		engine();
	}

	/** What FlurryAgent was given since the last call. */
	private static List<String> flurry() {
		List<String> calls = new ArrayList<String>();
		// Only the "Flurry" tag is read, but ShadowLog.clear drops every tag.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Flurry")) {
			calls.add(item.msg);
		}
		ShadowLog.clear();
		return calls;
	}

	@Test
	public void leaderboardsAndAchievementsSignInFirst() {
		// The launch itself started one session with j.flurryKey, before any event.
		assertEquals(List.of("onStartSession " + j.flurryKey), flurry());
		// Before sign-in, achievement and score calls log nothing and do not sign in.
		j.unlockAchievement("achievement");
		j.updateScore("board", 10);
		assertFalse(j.isGameCenterSignIn());

		// The first request signs in, reports true to the engine, and logs the sign-in before the
		// leaderboard event.
		j.showLeaderboards();
		assertEquals("ttf2: onGameCenterSignIn(true)\n", engine());
		assertTrue(j.isGameCenterSignIn());
		assertEquals(List.of("logEvent Google Play SignIn", "logEvent Google Play Leaderboards"), flurry());
		j.showLeaderboards();
		j.showAchievements();
		assertEquals(List.of("logEvent Google Play Leaderboards", "logEvent Google Play Achievements"), flurry());
	}

	@Test
	public void eventsReachFlurryWhileItIsInUse() {
		// Drops the session start left by the launch.
		flurry();
		j.logFlurryEvent("LevelStart");
		j.logFlurryEvent("BuyRemoveAds");
		j.logFlurryTimedEvent("Level");
		j.endFlurryTimedEvent("Level");
		j.logFlurryEventParam("Buy", "item", "key");
		// "BuyRemoveAds" leaves no entry while the other event names do.
		assertEquals(List.of("logEvent LevelStart", "logEvent Level timed=true", "endTimedEvent Level",
			"logEvent Buy {item=key}"), flurry());
		// useFlurry is static; with it off, all four kinds of call log nothing.
		j.useFlurry = false;
		j.logFlurryEvent("LevelStart");
		j.logFlurryTimedEvent("Level");
		j.endFlurryTimedEvent("Level");
		j.logFlurryEventParam("Buy", "item", "key");
		assertTrue(flurry().isEmpty());
	}
}
