/*
 * Static holder for two MediaPlayers loaded from assets through the application context: a looping
 * background track and a short cue. Starting the background releases both players first, which
 * also stops any cue that is playing; a new cue releases only the previous cue. Pause and resume
 * act on the background alone. releaseAllVoice frees both players.
 */
package com.talnoria.interest.utils;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.talnoria.interest.MyApplication;

/**
 * The idiom game's sounds from assets: the looping background music and the right / wrong cue.
 * A sound that can't be played is skipped; the game goes on without it.
 */
public class VoiceAddShock {

    private static final String[] GAME_VOICES = {"game_right.wav", "game_wrong.wav"};
    private static MediaPlayer backgroud = null;
    private static MediaPlayer voice = null;

    public static void playGameBackgroudVoice() {
        releaseAllVoice();
        backgroud = play("game_background.wav", true);
    }

    /**
     * @param index 0 right answer, 1 wrong answer
     */
    public static void playGameVoiceForAsset(int index) {
        if (voice != null) {
            // The old cue is released even while it is playing, so quick answers cut each other
            // off.
            voice.release();
        }
        voice = play(GAME_VOICES[index], false);
    }

    public static void pauseVoice() {
        try {
            if (backgroud != null && backgroud.isPlaying()) {
                backgroud.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void resumeVoice() {
        try {
            if (backgroud != null && !backgroud.isPlaying()) {
                backgroud.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void releaseAllVoice() {
        if (backgroud != null) {
            backgroud.release();
            backgroud = null;
        }
        if (voice != null) {
            voice.release();
            voice = null;
        }
    }

    private static MediaPlayer play(String asset, boolean looping) {
        MediaPlayer player = new MediaPlayer();
        try {
            AssetFileDescriptor fd = MyApplication.getContext().getAssets().openFd(asset);
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            // Closing the descriptor right after setDataSource is allowed, because the player has
            // already taken what it needs.
            fd.close();
            player.setLooping(looping);
            player.prepare();
            player.start();
            return player;
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the half-built player is released and null is returned, which the
            // other methods treat as no sound.
            player.release();
            return null;
        }
    }
}
