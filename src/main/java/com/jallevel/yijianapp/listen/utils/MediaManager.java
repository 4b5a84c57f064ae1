/*
 * Plays one audio file at a time through a single shared MediaPlayer, and reports playback events
 * to whichever listener was passed to the most recent playSound call. playSound creates the player
 * on first use and otherwise resets it, then prepares and starts the file synchronously. pause,
 * resume and release act on that same player and do nothing before the first playSound or after
 * release. The static fields make all of this process-wide state.
 */
package com.jallevel.yijianapp.listen.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 播放音频管理类
 */
public class MediaManager {
    /**
     * Null until the first playSound and again after release, so the next playSound builds a new
     * player.
     */
    private static MediaPlayer mMediaPlayer;
    private static boolean isPause;

    /**
     * Holds only the latest caller's listener. A new playSound replaces it without notifying the
     * previous one.
     */
    private static MediaManagerListener mediaManagerListener;

    public static void playSound(final String filePath, MediaManagerListener mediaManagerListener) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            // The error listener is attached once, when the player is created. It resets the
            // player, and returning false leaves the error unhandled, which makes the platform
            // call the completion listener.
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mMediaPlayer.reset();
                    return false;
                }
            });
        } else {
            // reset returns a reused player to the idle state so that setDataSource is accepted
            // again.
            mMediaPlayer.reset();
        }
        try {
            MediaManager.mediaManagerListener = mediaManagerListener;
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Reads the static field when playback ends, not when it starts, so completion
                    // goes to whoever called playSound last. After release it is null and nothing
                    // is notified.
                    if (MediaManager.mediaManagerListener != null) {
                        MediaManager.mediaManagerListener.OnComplet();
                    }
                }
            });
            mMediaPlayer.setDataSource(filePath);
            // prepare blocks the calling thread until the file is ready to play.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
            // Failing to load the file is reported as a completion, so the caller can restore its
            // idle state the same way it does after normal playback.
            if (mediaManagerListener != null) {
                mediaManagerListener.OnComplet();
            }
        }
    }

    /**
     * 暂停
     */
    public static void pause() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
            isPause = true;
            if (mediaManagerListener != null) {
                mediaManagerListener.OnPause();
            }
        }
    }

    /**
     * 恢复
     */
    public static void resume() {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
            isPause = false;
            if (mediaManagerListener != null) {
                mediaManagerListener.OnResume();
            }
        }
    }

    /**
     * 释放
     */
    public static void release() {
        if (mMediaPlayer != null) {
            // After release the player cannot be reused, so the field is cleared and the next
            // playSound builds a new one.
            mMediaPlayer.release();
            mMediaPlayer = null;
            mediaManagerListener = null;
        }
    }


    /**
     * 监听器
     */
    public interface MediaManagerListener {
        void OnComplet();
        void OnResume();
        void OnPause();
    }
}
