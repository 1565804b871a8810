/*
 * Keeps static maps keyed by the engine's assetId: for each effect, its SoundPool sound id, the
 * stream id of its last play and an optional volume; for each music track, a MediaPlayer. init
 * must run before any load, because loadSound hands effects to the SoundPool that init creates,
 * and init also frees everything from an earlier session. Loading an id first releases whatever
 * held it, so a reload replaces the old player or pool entry. Every method is synchronized on the
 * class, so calls from different threads see the maps in one consistent state.
 */
package com.lansaria.ttf2;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;

/**
 * The engine's sounds, each named by its assetId. Effects play through one SoundPool, music
 * through a looping MediaPlayer per track. An id that was never loaded is ignored.
 */
public class TapTheFrog2Sound {

	/** The mixer of music; any other mixer is an effect. */
	public static final int MIXER_MUSIC = 0;

	/**
	 * Passed to SoundPool as the cap on how many streams play at once.
	 */
	private static final int MAX_STREAMS = 8;

	/**
	 * Created by init and replaced on each later init.
	 */
	private static SoundPool soundPool;
	/** assetId to the SoundPool's sound id */
	private static final SparseIntArray sfx = new SparseIntArray();
	/** assetId to the stream id of its last play */
	private static final SparseIntArray sfxStreams = new SparseIntArray();
	/**
	 * Volume last set for each loaded effect; playSfx falls back to full volume 1 when none is
	 * stored.
	 */
	private static final SparseArray<Float> sfxVolumes = new SparseArray<Float>();
	/**
	 * One prepared, looping player per music assetId, freed by releaseSound or init.
	 */
	private static final SparseArray<MediaPlayer> music = new SparseArray<MediaPlayer>();

	public static synchronized void init() {
		for (int i = 0; i < music.size(); i++) {
			music.valueAt(i).release();
		}
		music.clear();
		sfx.clear();
		sfxStreams.clear();
		sfxVolumes.clear();
		if (soundPool != null) {
			soundPool.release();
		}
		// Built anew rather than reused, so sounds loaded before this init are gone and must be
		// loaded again.
		soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
	}

	/**
	 * Loads the asset that os names. called is the engine's flag and is not used here.
	 */
	public static synchronized void loadSound(String os, int assetId, int mixer, boolean called) {
		// Frees any earlier sound under this assetId, so the old one is gone even when the new
		// load fails.
		releaseSound(assetId);
		try {
			AssetFileDescriptor afd = TapTheFrog2Activity.getActivity().getAssets().openFd(os);
			if (mixer == MIXER_MUSIC) {
				MediaPlayer player = new MediaPlayer();
				player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				player.setLooping(true);
				// prepare is synchronous, so the track can start as soon as loadSound returns.
				player.prepare();
				music.put(assetId, player);
			} else {
				// SoundPool loads in the background, so the returned id is recorded at once even
				// though decoding may still be under way.
				sfx.put(assetId, soundPool.load(afd, 1));
			}
			afd.close();
		} catch (Exception e) {
			// Any failure, a missing asset included, is only logged and leaves the id unloaded, so
			// later calls on it do nothing.
			Log.e("TTF", "loadSound failed: " + os, e);
		}
	}

	public static synchronized void playMusic(int assetId) {
		MediaPlayer player = music.get(assetId);
		if (player != null) {
			player.start();
		}
	}

	public static synchronized void playSfx(int assetId) {
		// -1 marks an id with no effect loaded.
		int soundId = sfx.get(assetId, -1);
		if (soundId != -1) {
			float volume = sfxVolumes.get(assetId, 1f);
			// Same volume left and right, priority 1, loop 0 for a single play and rate 1; the
			// stream id replaces any earlier one, so stopSfx and setSfxVolume reach only the
			// latest play.
			sfxStreams.put(assetId, soundPool.play(soundId, volume, volume, 1, 0, 1f));
		}
	}

	public static synchronized void stopMusic(int assetId) {
		MediaPlayer player = music.get(assetId);
		// The track is paused and rewound rather than released, so playMusic can later start it
		// again from the beginning.
		if (player != null && player.isPlaying()) {
			player.pause();
			player.seekTo(0);
		}
	}

	public static synchronized void stopSfx(int assetId) {
		int streamId = sfxStreams.get(assetId, -1);
		if (streamId != -1) {
			soundPool.stop(streamId);
			// Dropping the stream id keeps a later setSfxVolume from addressing a stream that was
			// already stopped.
			sfxStreams.delete(assetId);
		}
	}

	public static synchronized void setMusicVolume(int assetId, float volume) {
		MediaPlayer player = music.get(assetId);
		if (player != null) {
			player.setVolume(volume, volume);
		}
	}

	public static synchronized void setSfxVolume(int assetId, float volume) {
		// A volume is stored only for a loaded effect, so one set before loadSound is lost.
		if (sfx.get(assetId, -1) == -1) {
			return;
		}
		sfxVolumes.put(assetId, volume);
		int streamId = sfxStreams.get(assetId, -1);
		if (streamId != -1) {
			// Also changes the play still running, not only the next ones.
			soundPool.setVolume(streamId, volume, volume);
		}
	}

	public static synchronized void releaseSound(int assetId) {
		MediaPlayer player = music.get(assetId);
		if (player != null) {
			player.release();
			music.delete(assetId);
		}
		int soundId = sfx.get(assetId, -1);
		if (soundId != -1) {
			// Stops the last stream before unloading; stopSfx also clears the id's entry in
			// sfxStreams.
			stopSfx(assetId);
			soundPool.unload(soundId);
			sfx.delete(assetId);
			sfxVolumes.delete(assetId);
		}
	}
}
