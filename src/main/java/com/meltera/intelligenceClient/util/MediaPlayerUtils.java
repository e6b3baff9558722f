/*
 * Keeps at most one MediaPlayer in a singleton and starts sounds either from a raw resource id or
 * from a URL. Both play methods are synchronized and call stop first, so the old player is
 * released before the field takes the new one. Each player releases itself when playback
 * completes, and the URL player also releases itself on error.
 */
package com.meltera.intelligenceClient.util;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.meltera.intelligenceClient.App;

import java.io.IOException;

/**
 * Plays one sound at a time: a new sound stops the one playing. A sound that cannot be played is
 * dropped.
 */
public class MediaPlayerUtils {
    private static final MediaPlayerUtils INSTANCE = new MediaPlayerUtils();
    private MediaPlayer mediaPlayer;

    public static MediaPlayerUtils getInstance() {
        return INSTANCE;
    }

    public synchronized void play(int rawId) {
        stop();
        // MediaPlayer.create returns null when the resource cannot be prepared; the field then
        // stays null and nothing plays.
        mediaPlayer = MediaPlayer.create(App.getInstance(), rawId);
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(MediaPlayer::release);
            mediaPlayer.start();
        }
    }

    /**
     * An empty or null address plays nothing.
     */
    public synchronized void play(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        stop();
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        // prepareAsync returns at once, so playback is started from the prepared callback rather
        // than here.
        player.setOnPreparedListener(MediaPlayer::start);
        player.setOnCompletionListener(MediaPlayer::release);
        // Returning true marks the error handled, so the completion listener is not also called
        // for this player.
        player.setOnErrorListener((mp, what, extra) -> {
            mp.release();
            return true;
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            LogUtils.e("MediaPlayerUtils", url + ": " + e.getMessage());
            player.release();
        }
    }

    private void stop() {
        if (mediaPlayer != null) {
            try {
                // Any RuntimeException from release is swallowed so the field is still cleared and
                // the next sound can start.
                mediaPlayer.release();
            } catch (RuntimeException ignored) {
            }
            mediaPlayer = null;
        }
    }
}
