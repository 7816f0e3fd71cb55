/*
 * A play list item with public fields that Android can pass through a Parcel, as
 * PlayerSettings.restoreState reads a list of them from a Bundle. writeToParcel and the Parcel
 * constructor must use the same order: eleven strings, then the three ints, then the string array.
 * A field added in one place but not at the same spot in the other shifts every later field when
 * it is read back.
 */
package com.lorvirel.edu.tvplayer.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One playable item of a play list. videoId is the asset (or live channel code) the play URL is
 * fetched for; with no videoId, playUrl is played as it is.
 */
public class MediaBean implements Parcelable {
    public String id;
    public String videoId;
    public String name;
    public String subTitle;
    public String playUrl;
    public String url;
    public String nativeSig;
    public String imageUrl;
    public String poster;
    public String episodeIdx;
    public String isBuy;
    public int duration;
    // 1: live
    public int isLive;
    public int showRelationContent;
    public String[] clickMonitorCodes;

    public MediaBean() {
    }

    protected MediaBean(Parcel in) {
        id = in.readString();
        videoId = in.readString();
        name = in.readString();
        subTitle = in.readString();
        playUrl = in.readString();
        url = in.readString();
        nativeSig = in.readString();
        imageUrl = in.readString();
        poster = in.readString();
        episodeIdx = in.readString();
        isBuy = in.readString();
        duration = in.readInt();
        isLive = in.readInt();
        showRelationContent = in.readInt();
        // createStringArray returns null when writeStringArray wrote null, so a null
        // clickMonitorCodes comes back null.
        clickMonitorCodes = in.createStringArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(videoId);
        dest.writeString(name);
        dest.writeString(subTitle);
        dest.writeString(playUrl);
        dest.writeString(url);
        dest.writeString(nativeSig);
        dest.writeString(imageUrl);
        dest.writeString(poster);
        dest.writeString(episodeIdx);
        dest.writeString(isBuy);
        dest.writeInt(duration);
        dest.writeInt(isLive);
        dest.writeInt(showRelationContent);
        dest.writeStringArray(clickMonitorCodes);
    }

    @Override
    public int describeContents() {
        // 0: none of the fields holds a file descriptor.
        return 0;
    }

    /**
     * Parcelable looks up this static CREATOR field by name. createFromParcel goes through the
     * protected constructor, and newArray serves typed arrays.
     */
    public static final Creator<MediaBean> CREATOR = new Creator<MediaBean>() {
        @Override
        public MediaBean createFromParcel(Parcel in) {
            return new MediaBean(in);
        }

        @Override
        public MediaBean[] newArray(int size) {
            return new MediaBean[size];
        }
    };
}
