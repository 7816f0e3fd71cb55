/*
 * Immutable event that carries a list name, the start offset and a page of loaded VideoAssets. All
 * three are set once in the constructor. The list is stored as given, so later changes to it show
 * through getVideoAssets.
 */
package com.lorvirel.edu.tvplayer.bean;

import java.util.List;

import tv.huan.apilibrary.asset.VideoAsset;

/**
 * EventBus message "loadmore": more videos of a list, loaded from offset start.
 */
public class LoadMoreMessage {
    private String name;
    private int start;
    private List<VideoAsset> videoAssets;

    public LoadMoreMessage(String name, int start, List<VideoAsset> videoAssets) {
        this.name = name;
        this.start = start;
        this.videoAssets = videoAssets;
    }

    public String getName() {
        return name;
    }

    public int getStart() {
        return start;
    }

    public List<VideoAsset> getVideoAssets() {
        return videoAssets;
    }
}
