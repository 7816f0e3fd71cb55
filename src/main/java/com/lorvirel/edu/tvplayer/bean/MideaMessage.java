/*
 * Immutable event about one play list item. The name gives its meaning and position gives the
 * item's index. values, videoAsset and monitorCodes travel with it. All are set only in the
 * constructor, which keeps the objects and the array as given.
 */
package com.lorvirel.edu.tvplayer.bean;

import tv.huan.apilibrary.asset.VideoAsset;

/**
 * EventBus message about an item of a play list: name "popList" (the item at position was chosen)
 * or "lastItem" (the last item ended).
 */
public class MideaMessage {
    private String name;
    private int position;
    private MediaBean values;
    private VideoAsset videoAsset;
    private String[] monitorCodes;

    public MideaMessage(String name, int position, MediaBean values, VideoAsset videoAsset, String[] monitorCodes) {
        this.name = name;
        this.position = position;
        this.values = values;
        this.videoAsset = videoAsset;
        this.monitorCodes = monitorCodes;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    public MediaBean getValues() {
        return values;
    }

    public VideoAsset getVideoAsset() {
        return videoAsset;
    }

    public String[] getMonitorCodes() {
        return monitorCodes;
    }
}
