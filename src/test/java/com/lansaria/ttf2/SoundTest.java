/*
 * Loads one effect as id 1 and one music track as id 2 after each launch, then checks playing,
 * volume, stopping and release through j against Robolectric's shadows. Every MediaPlayer created
 * is collected through a create listener, so the music player can be inspected. effectsPlayed()
 * reads the static soundPool and the shadow's private playedSounds list by reflection, which ties
 * the test to those field names.
 */
package com.lansaria.ttf2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/** src/test/assets holds sfx.ogg and music.ogg, placeholders: Robolectric decodes no audio. */
public class SoundTest extends GameTestBase {
	private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();

	@Before
	public void knowEveryTrack() {
		// Without media info for a source the shadow player cannot prepare; 1000 is the duration
		// in ms and 0 the preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		launch();
		// Mixer 1 is not MIXER_MUSIC, so this load goes to the SoundPool.
		j.loadSound("sfx.ogg", 1, 1, false);
		j.loadSound("music.ogg", 2, TapTheFrog2Sound.MIXER_MUSIC, false);
	}

	private static List<ShadowSoundPool.Playback> effectsPlayed() {
		SoundPool pool = ReflectionHelpers.getStaticField(TapTheFrog2Sound.class, "soundPool");
		return ReflectionHelpers.getField(shadowOf(pool), "playedSounds");
	}

	@Test
	public void effectsAndMusicPlayStopAndRelease() {
		// Only the music load creates a player.
		assertEquals(1, players.size());
		ShadowMediaPlayer music = shadowOf(players.get(0));
		assertEquals(State.PREPARED, music.getState());
		assertTrue(players.get(0).isLooping());

		j.setSfxVolume(1, 0.5f);
		j.playSfx(1);
		// playedSounds counts plays, not running streams, so the stopped play still counts.
		j.stopSfx(1);
		assertEquals(1, effectsPlayed().size());
		// The volume set before playing is used, because it is stored per id.
		assertEquals(0.5f, effectsPlayed().get(0).leftVolume, 0f);

		j.playMusic(2);
		assertEquals(State.STARTED, music.getState());
		j.setMusicVolume(2, 0.25f);
		assertEquals(0.25f, music.getLeftVolume(), 0f);
		j.stopMusic(2);
		// stopMusic pauses and rewinds, so the shadow reports PAUSED.
		assertEquals(State.PAUSED, music.getState());

		j.releaseSound(1);
		j.releaseSound(2);
		// Release ends the player; a later playSfx finds no sound and adds no play.
		assertEquals(State.END, music.getState());
		j.playSfx(1);
		assertEquals(1, effectsPlayed().size());
	}

	@Test
	public void nothingPlaysWhileTheGameIsPaused() {
		// Losing focus marks the game paused, and the test expects j's play calls to start nothing
		// while it is.
		controller.windowFocusChanged(false);
		assertTrue(TapTheFrog2Activity.isPaused());
		j.playMusic(2);
		j.playSfx(1);
		assertEquals(State.PREPARED, shadowOf(players.get(0)).getState());
		assertTrue(effectsPlayed().isEmpty());
	}

	@Test
	public void idsNeverLoadedAreIgnored() {
		// Id 9 was never loaded; each call on it must return quietly and leave the loaded sounds
		// alone.
		j.playSfx(9);
		j.playMusic(9);
		j.setSfxVolume(9, 1f);
		j.setMusicVolume(9, 1f);
		j.stopSfx(9);
		j.stopMusic(9);
		j.releaseSound(9);
		assertNotNull(players.get(0));
		assertTrue(effectsPlayed().isEmpty());
	}
}
