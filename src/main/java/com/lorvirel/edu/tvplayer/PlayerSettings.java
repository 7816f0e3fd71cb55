/*
 * One lazily created, process-wide object holds the player options and the current play list.
 * Callers set the decoder and player type, hand over a list, then step through it: getNextMedia
 * moves forward, getReverseMedia jumps back to the start, and getCurrMedia reads the item at
 * playIndex. EduIjkVideoView reads the decoder flags each time it opens a source.
 * EduIjkMediaController records the seek direction here before each seek. restoreState refills the
 * list and index from a Bundle keyed by KEY_MEDIA_LIST and KEY_PLAY_INDEX.
 */
package com.lorvirel.edu.tvplayer;

import android.content.Context;
import android.os.Bundle;

import com.lorvirel.edu.tvplayer.bean.MediaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide player settings (decoder, player type) and the current play list with its index.
 * The setters return this, so they can be chained.
 */
public class PlayerSettings {
    public static final int PLAYER_TYPE_ANDROID = 1;
    public static final int PLAYER_TYPE_IJK = 2;

    private static final String KEY_PLAY_INDEX = "player_settings_play_index";
    private static final String KEY_MEDIA_LIST = "player_settings_media_list";

    private static PlayerSettings instance;

    private boolean usingHardwareDecoder;
    private boolean mediaCodecHandleResolutionChange;
    /**
     * Defaults to IJK, so isAndroidPlayer is true only after setPlayerType(PLAYER_TYPE_ANDROID).
     */
    private int playerType = PLAYER_TYPE_IJK;
    private List<MediaBean> mediaList = new ArrayList<>();
    /**
     * Its setter does not check it against the list size; getCurrMedia returns null when it falls
     * outside the list.
     */
    private int playIndex;
    // set while the user seeks forward
    private boolean forward;

    private PlayerSettings() {
    }

    /**
     * context is not read. The first call creates the instance and later calls return it;
     * synchronized keeps two threads from creating two.
     */
    public static synchronized PlayerSettings getInstance(Context context) {
        if (instance == null) {
            instance = new PlayerSettings();
        }
        return instance;
    }

    public PlayerSettings setUsingHardwareDecoder(boolean usingHardwareDecoder) {
        this.usingHardwareDecoder = usingHardwareDecoder;
        return this;
    }

    public boolean isUsingHardwareDecoder() {
        return usingHardwareDecoder;
    }

    public PlayerSettings setMediaCodecHandleResolutionChange(boolean handle) {
        this.mediaCodecHandleResolutionChange = handle;
        return this;
    }

    public boolean isMediaCodecHandleResolutionChange() {
        return mediaCodecHandleResolutionChange;
    }

    public PlayerSettings setPlayerType(int playerType) {
        this.playerType = playerType;
        return this;
    }

    public boolean isAndroidPlayer() {
        return playerType == PLAYER_TYPE_ANDROID;
    }

    public PlayerSettings setPlayIndex(int playIndex) {
        this.playIndex = playIndex;
        return this;
    }

    public int getPlayIndex() {
        return playIndex;
    }

    public PlayerSettings setMediaList(List<MediaBean> mediaList) {
        // The list is kept by reference, so the caller's later changes show here. Null becomes an
        // empty list so that size() and isEmpty() never fail.
        this.mediaList = mediaList != null ? mediaList : new ArrayList<MediaBean>();
        return this;
    }

    public List<MediaBean> getMediaList() {
        return mediaList;
    }

    /**
     * Replaces the item at index; an index outside the list is ignored.
     */
    public void setMediaBean(int index, MediaBean mediaBean) {
        if (index >= 0 && index < mediaList.size()) {
            mediaList.set(index, mediaBean);
        }
    }

    public MediaBean getCurrMedia() {
        // Out-of-range indexes give null; e.g. with three items, playIndex 3 or -1 returns null.
        return playIndex >= 0 && playIndex < mediaList.size() ? mediaList.get(playIndex) : null;
    }

    /**
     * Moves to the next item and returns it, or returns null at the end of the list.
     */
    public MediaBean getNextMedia() {
        // E.g. with three items at playIndex 2, 3 >= 3 returns null and the index stays 2; from
        // index 1 it moves to 2 and returns that item.
        if (playIndex + 1 >= mediaList.size()) {
            return null;
        }
        playIndex++;
        return mediaList.get(playIndex);
    }

    /**
     * Turns back to the first item and returns it, or null for an empty list.
     */
    public MediaBean getReverseMedia() {
        if (mediaList.isEmpty()) {
            return null;
        }
        playIndex = 0;
        return mediaList.get(0);
    }

    public boolean isForward() {
        return forward;
    }

    public void setForwardsate(boolean forward) {
        this.forward = forward;
    }

    /**
     * Takes back the play list and index from a saved state, where it holds them.
     */
    public void restoreState(Bundle savedInstanceState) {
        // savedInstanceState must not be null. A Bundle without the list leaves the current list
        // as it is, and getInt falls back to the current index when its key is absent.
        ArrayList<MediaBean> list = savedInstanceState.getParcelableArrayList(KEY_MEDIA_LIST);
        if (list != null) {
            mediaList = list;
        }
        playIndex = savedInstanceState.getInt(KEY_PLAY_INDEX, playIndex);
    }
}
