package com.belvelor.phonedetectlib.tools;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.SoundPool;

import java.io.IOException;

/** 
 * 主要实现音乐播放功能
 */
public class AudioUtils {

	/*
	 * method method-MediaPlayer 实现播放功能
	 */
	public static MediaPlayer playFromRaw(Context context, int resId,
			boolean isLooping,
			OnCompletionListener completionListener) {
		// Returns null if start fails with IllegalStateException. A player that is returned must
		// be released through stop().
		MediaPlayer player = null;
		try {
			player = MediaPlayer.create(context, resId);
			player.setLooping(isLooping);
			player.start();
			if (completionListener != null) {
				player.setOnCompletionListener(completionListener);
			}
		} catch (IllegalStateException ex) {
			ex.printStackTrace();
			player = null;
		}
		return player;
	}

	/*
	 * 循环播放，播放完成后停止并释放
	 */
	public static MediaPlayer playFromRaw(Context context, int resId) {
		// While looping is on, MediaPlayer reports no completion, so this listener runs only after
		// looping is turned off.
		return playFromRaw(context, resId, true, new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				stop(mp);
			}
		});
	}

	/*
	 * 实现停止播放功能
	 */
	public static void stop(MediaPlayer mp) {
		if (mp != null) {
			// After release the player cannot be reused, so callers should drop their reference.
			mp.stop();
			mp.release();
		}
	}
	/*--------------------------------------------------------------------------------------------------*/

	private static final int MAX_STREAMS = 4;
	private static final int QUALITY = 100;
	private static final int PRIORITY = 1;
	private static final int NO_LOOP = 0;
	private static final int INFINITE_LOOP = -1;

	/*
	 * 创建播放管理器
	 */
	public static SoundPool createSoundPool() {
		// At most MAX_STREAMS (4) sounds play at once, on the system stream.
		return new SoundPool(MAX_STREAMS, AudioManager.STREAM_SYSTEM,
				QUALITY);
	}

	/*
	 * 创建播放管理器
	 */
	public static SoundPool createSoundPool(int streamType) {
		return new SoundPool(MAX_STREAMS, streamType, QUALITY);
	}

	/*
	 * 销毁播放管理器
	 */
	public static void destroySoundPool(SoundPool soundPool) {
		// The pool must not be null. Its loaded sounds and streams are gone afterwards.
		soundPool.release();
	}

	/**
	 * loads a resource from the APK and prepares it for playback it the
	 * {@link SoundPool}
	 * 
	 * @param context
	 * @param soundPool
	 * @param resId
	 *            the raw ID of the sound effect
	 * @return returns the ID of the sound within the
	 *         {@link SoundPool}
	 */
	public static int prepareSound(Context context, SoundPool soundPool,
			int resId) {
		int id;
		// Loading is asynchronous, so playing the returned ID before loading finishes may give no
		// sound.
		id = soundPool.load(context, resId, 100);

		return id;
	}

	/**
	 * non looping
	 * 
	 * @param soundPool
	 * @param soundID
	 * @return returns the sound streamID
	 */
	public static int playSound(SoundPool soundPool, int soundID) {
		return playSound(soundPool, soundID, false);
	}

	/**
	 * plays a sound effect that was prepared with prepareSound()
	 * 
	 * @param soundPool
	 * @param soundID
	 *            the sound ID within the {@link SoundPool}
	 * @param loop
	 *            true - looping; false - no looping
	 * @return returns the sound streamID
	 */
	public static int playSound(SoundPool soundPool, int soundID, boolean loop) {
		int streamID = 0;
		// 0 is the "no sound" value throughout. A zero sound ID is skipped and 0 is returned,
		// matching what SoundPool.play returns on failure.
		if ((soundPool != null) && (soundID != 0)) {
			int loopInt = loop ? INFINITE_LOOP : NO_LOOP;
			// Plays at full volume on both channels and at normal rate. A loop of -1 repeats until
			// stopSound, and 0 plays once.
			streamID = soundPool.play(soundID, 1, 1, PRIORITY, loopInt, 1.0f);
		}
		return streamID;
	}

	/**
	 * stops a sound that is already playing
	 * 
	 * @param soundPool
	 * @param streamID
	 *            the stream ID of the sound that already runs
	 */
	public static void stopSound(SoundPool soundPool, int streamID) {
		if ((soundPool != null) && (streamID != 0)) {
			soundPool.stop(streamID);
		}
	}

	/**
	 * destroy a sound within the SoundPool
	 * 
	 * @param soundPool
	 * @param soundID
	 *            the id within the {@link SoundPool}
	 */
	public static void destroySound(SoundPool soundPool, int soundID) {
		if ((soundPool != null) && (soundID != 0)) {
			soundPool.unload(soundID);
		}
	}

	/**
	 * loads a sound from the assets folder
	 * 
	 * @param soundPool
	 * @param assetMgr
	 * @param fileName
	 * @return the sound ID, or 0 if the asset could not be opened
	 */
	public static int loadSound(SoundPool soundPool, AssetManager assetMgr,
			String fileName) {
		AssetFileDescriptor afd = null;
		try {
			afd = assetMgr.openFd(fileName);
		} catch (IOException e) {
			e.printStackTrace();
			// Returning 0 lets playSound and destroySound skip this sound quietly.
			return 0;
		}
		try {
			return soundPool.load(afd, PRIORITY);
		} finally {
			try {
				afd.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
