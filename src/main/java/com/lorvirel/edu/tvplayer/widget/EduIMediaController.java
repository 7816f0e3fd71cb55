/*
 * Contract between a video view and its on-screen controls. The view calls setMediaPlayer when the
 * controller is attached and updateProgress while it plays. The page gives the controller the
 * content details and the play list, and passes remote keys to keyLeftAndRight and keyEnter.
 * release ends the controller's use.
 */
package com.lorvirel.edu.tvplayer.widget;

import android.view.Window;

import com.lorvirel.edu.tvplayer.bean.MediaBean;

import java.util.List;

/**
 * The playback controls over an EduIVideoView: progress, seeking, pause and the play list.
 */
public interface EduIMediaController {

    /**
     * Called by the video view the controller is set on.
     */
    void setMediaPlayer(EduIVideoView player);

    /**
     * Called by the video view with the position and duration in ms while it plays.
     */
    void updateProgress(int position, int duration);

    void setEnabled(boolean enabled);

    /**
     * Keeps the window's screen on while the controller is in use, until release().
     */
    void setWindow(Window window);

    /**
     * The controls show and take keys only while full screen.
     */
    void setIsFull(boolean isFull);

    void isVisiblePrompt(boolean visible);

    void setContentType(int contentType);

    void setContentId(String contentId);

    void setPlayList(List<MediaBean> playList);

    /**
     * A live stream can't be sought and shows no duration.
     */
    void setLive(boolean isLive);

    /**
     * Shows the progress until hide().
     */
    void show();

    /**
     * Shows the progress for timeout ms.
     */
    void show(int timeout);

    void hide();

    /**
     * Closes the play list panel; hide() alone leaves that panel open.
     */
    void hidePlayList();

    /**
     * Seeks back (DPAD_LEFT) or forward (DPAD_RIGHT).
     */
    void keyLeftAndRight(int keyCode);

    /**
     * Pauses, or plays on.
     */
    void keyEnter();

    /**
     * Undoes setWindow's keep-screen-on and drops the player, so keys stop acting on it.
     */
    void release();
}
