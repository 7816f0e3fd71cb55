/*
 * Contract that controls and pages use to drive playback and to hear from it. Callers play a
 * MediaBean, control and query the position, and register one OnEduMediaListener for player events
 * and one controller. getDuration and getCurrentPosition only give real values while
 * isInPlaybackState is true.
 */
package com.lorvirel.edu.tvplayer.widget;

import com.lorvirel.edu.tvplayer.bean.MediaBean;

/**
 * A video view the player utilities play into. Times are in ms.
 */
public interface EduIVideoView {

    /**
     * Opens mediaBean.playUrl and plays it as soon as it is prepared.
     */
    void playVideoWithBean(MediaBean mediaBean);

    /**
     * True once the source is prepared, until it is stopped or fails.
     */
    boolean isInPlaybackState();

    void start();

    void pause();

    /**
     * Before the source is prepared, the position is kept and sought once it is.
     */
    void seekTo(int msec);

    boolean isPlaying();

    /**
     * Whether pause() paused playback and nothing has started it again.
     */
    boolean isPause();

    int getDuration();

    int getCurrentPosition();

    /**
     * Stops and frees the player; releaseBack also hides the controller.
     */
    void stopPlayback();

    /**
     * Stops and releases the player, as when the page goes away.
     */
    void releaseBack();

    void setOnEduMediaListener(OnEduMediaListener listener);

    void setEduMediaController(EduIMediaController controller);

    /**
     * Player events and the position ticks arrive here, along with the pause and resume codes sent
     * by the view itself.
     */
    interface OnEduMediaListener {
        void onPrepared(EduIVideoView mp);

        void onCompletion(EduIVideoView mp);

        void onSeekStart(EduIVideoView mp);

        void onSeekComplete(EduIVideoView mp);

        boolean onError(EduIVideoView mp, int what, int extra);

        /**
         * what is an IMediaPlayer info code, or 11001 (paused) / 11002 (playing again).
         */
        boolean onInfo(EduIVideoView mp, int what, int extra);

        void onBufferingUpdate(EduIVideoView mp, int percent);

        void onNoPermission(EduIVideoView mp, MediaBean mediaBean);

        /**
         * The position, about twice a second while playing and on each seek: seekPosition is
         * where playback goes on from, currTime the position now, totalTime the duration (0 for
         * a live stream).
         */
        void seekTime(int seekPosition, int currTime, int totalTime);
    }
}
