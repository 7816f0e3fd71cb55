/*
 * Immutable event holding one int type, set in the constructor; receivers compare the type to tell
 * what happened.
 */
package com.lorvirel.edu.tvplayer.bean;

/**
 * Posted on the EventBus by the web overlay service; type 1: the overlay closed, playback may go on.
 */
public class WebViewServiceMessage {
    private int type;

    public WebViewServiceMessage(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
