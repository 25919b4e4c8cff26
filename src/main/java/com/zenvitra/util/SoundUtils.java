package com.zenvitra.util;

import android.app.Activity;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;

/**
 * Plays the app's short prompts. playSound loads a raw resource into a fresh SoundPool and plays
 * it once when loaded; playSoundByMedia plays a raw resource once through one MediaPlayer, which stays
 * set (so callers can tell it has played) until releasePlayer is called. Callers read and release the two static players directly.
 */
public class SoundUtils {

    public static SoundPool soundPool;
    public static MediaPlayer mediaPlayer;

    /** Plays the raw resource once; a previous pool is released first. */
    public static void playSound(int rawId, Context context) {
        if (soundPool != null) {
            soundPool.release();
        }
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        soundPool = new SoundPool.Builder().setMaxStreams(1).setAudioAttributes(attributes).build();
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                if (status == 0) {
                    pool.play(sampleId, 1f, 1f, 1, 0, 1f);
                }
            }
        });
        soundPool.load(context.getApplicationContext(), rawId, 1);
    }

    /** Plays the raw resource once through mediaPlayer (the new-order prompt). */
    public static void playSoundByMedia(int rawId, Activity activity) {
        releasePlayer();
        if (activity == null) {
            return;
        }
        mediaPlayer = MediaPlayer.create(activity.getApplicationContext(), rawId);
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(false);
            mediaPlayer.start();
        }
    }

    /** Stops and frees mediaPlayer and sets it back to null. */
    public static void releasePlayer() {
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            } catch (IllegalStateException ignored) {
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
