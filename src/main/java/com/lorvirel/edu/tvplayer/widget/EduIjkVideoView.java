/*
 * Plays one source at a time through an IjkMediaPlayer that each openVideo creates anew. Two
 * states are kept: mCurrentState is what the player is doing, and mTargetState is what callers
 * asked for, so a pause made before preparing still counts in onPrepared. A seek asked for too
 * early is held in mSeekWhenPrepared. While playing, mProgressTick reposts itself every 500 ms;
 * start and each finished seek set it going, and pause, completion, error and release remove it.
 * onMeasure sizes the picture area for the chosen ratio.
 */
package com.lorvirel.edu.tvplayer.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.lorvirel.edu.tvplayer.PlayerSettings;
import com.lorvirel.edu.tvplayer.bean.MediaBean;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * EduIVideoView on an IjkMediaPlayer, set up from PlayerSettings. Every source opened plays as
 * soon as it is prepared unless pause() came first. The player's events, the custom info codes
 * 11001/11002 on pause and resume, and the position (see seekTime) go to the OnEduMediaListener;
 * the position also goes to the EduIMediaController.
 */
public class EduIjkVideoView extends FrameLayout implements EduIVideoView {
    /**
     * Sent through notifyInfo by pause and by a start that resumes from a pause.
     */
    public static final int MEDIA_INFO_PAUSED = 11001;
    public static final int MEDIA_INFO_RESUMED = 11002;

    // 0: the video's own aspect, 1: 4:3, 2: 16:9, 3: fill the view
    public static final int RATIO_DEFAULT = 0;
    public static final int RATIO_4_3 = 1;
    public static final int RATIO_16_9 = 2;
    public static final int RATIO_FILL = 3;

    /**
     * Any value but RENDER_NONE adds the same black view; the kind is only remembered for
     * resetRender.
     */
    public static final int RENDER_NONE = 0;
    public static final int RENDER_SURFACE_VIEW = 1;
    public static final int RENDER_TEXTURE_VIEW = 2;

    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    private static final int PROGRESS_INTERVAL = 500;

    private IjkMediaPlayer mMediaPlayer;
    private int mCurrentState = STATE_IDLE;
    /**
     * onPrepared starts playback only while this is still STATE_PLAYING, so a pause() during
     * preparing leaves the source paused once it is ready.
     */
    private int mTargetState = STATE_IDLE;
    /**
     * 0 means no seek is pending, so a pending seek to 0 is the same as none.
     */
    private int mSeekWhenPrepared;
    /**
     * Fill is the default, so onMeasure leaves the render at full size.
     */
    private int mVideoRatio = RATIO_FILL;
    private int mRender = RENDER_SURFACE_VIEW;
    /**
     * The stand-in player draws no picture, so the render is a black view over the picture's area.
     */
    private View mRenderView;
    private EduIMediaController mMediaController;
    private OnEduMediaListener mOnEduMediaListener;

    private final Runnable mProgressTick = new Runnable() {
        @Override
        public void run() {
            // Removes any other queued tick first, so a start and a finished seek posting together
            // do not run two chains.
            removeCallbacks(this);
            if (!isInPlaybackState()) {
                return;
            }
            int position = getCurrentPosition();
            int duration = getDuration();
            if (mMediaController != null) {
                mMediaController.updateProgress(position, duration);
            }
            if (mOnEduMediaListener != null) {
                // Not a seek, so the seek position and the current time are the same value.
                mOnEduMediaListener.seekTime(position, position, duration);
            }
            // The chain stops by itself once paused or completed; start or a finished seek sets it
            // going again.
            if (isPlaying()) {
                postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public EduIjkVideoView(Context context) {
        super(context);
        // Every constructor adds the default render, so the black area exists before any other
        // call.
        setRender(mRender);
    }

    public EduIjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRender(mRender);
    }

    public EduIjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setRender(mRender);
    }

    @Override
    public void playVideoWithBean(MediaBean mediaBean) {
        // Only playUrl is read; a null mediaBean throws.
        openVideo(mediaBean.playUrl);
    }

    /**
     * nativeSig signs a source for its vendor; nothing in the app sets one, and the stand-in
     * player checks none.
     */
    public void setVideoURI(Uri uri, String nativeSig) {
        // A null uri throws at toString.
        openVideo(uri.toString());
    }

    private void openVideo(String path) {
        // Cleared so a seek pending for the old source is not applied to the new one.
        mSeekWhenPrepared = 0;
        // Frees any previous player and stops its tick. The target is set to PLAYING at the end of
        // this method anyway.
        release(false);
        PlayerSettings settings = PlayerSettings.getInstance(getContext());
        mMediaPlayer = new IjkMediaPlayer();
        // The decoder options come from PlayerSettings at each open, so a changed setting applies
        // from the next source on.
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", settings.isUsingHardwareDecoder() ? 1 : 0);
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", settings.isMediaCodecHandleResolutionChange() ? 1 : 0);
        // 0 leaves starting to onPrepared, which follows mTargetState.
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
        mMediaPlayer.setOnPreparedListener(mPreparedListener);
        mMediaPlayer.setOnCompletionListener(mCompletionListener);
        mMediaPlayer.setOnSeekCompleteListener(mSeekCompleteListener);
        mMediaPlayer.setOnErrorListener(mErrorListener);
        mMediaPlayer.setOnInfoListener(mInfoListener);
        mMediaPlayer.setDataSource(path);
        // prepareAsync returns at once; the prepared or error listener reports the outcome.
        mMediaPlayer.prepareAsync();
        // Until onPrepared, PREPARING keeps isInPlaybackState false, so seeks are held and the
        // getters give -1 and 0.
        mCurrentState = STATE_PREPARING;
        mTargetState = STATE_PLAYING;
    }

    private final IMediaPlayer.OnPreparedListener mPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            // Set before the listener runs, so the listener can already seek and read the
            // duration.
            mCurrentState = STATE_PREPARED;
            if (mOnEduMediaListener != null) {
                mOnEduMediaListener.onPrepared(EduIjkVideoView.this);
            }
            // The held seek is applied before start, so playback begins there.
            if (mSeekWhenPrepared != 0) {
                seekTo(mSeekWhenPrepared);
            }
            if (mTargetState == STATE_PLAYING) {
                start();
            }
        }
    };

    private final IMediaPlayer.OnCompletionListener mCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            // COMPLETED still counts as a playback state, so a later start() plays the source
            // again.
            mCurrentState = STATE_PLAYBACK_COMPLETED;
            mTargetState = STATE_PLAYBACK_COMPLETED;
            removeCallbacks(mProgressTick);
            if (mMediaController != null) {
                mMediaController.hide();
            }
            if (mOnEduMediaListener != null) {
                mOnEduMediaListener.onCompletion(EduIjkVideoView.this);
            }
        }
    };

    private final IMediaPlayer.OnSeekCompleteListener mSeekCompleteListener = new IMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IMediaPlayer mp) {
            if (mOnEduMediaListener != null) {
                mOnEduMediaListener.onSeekComplete(EduIjkVideoView.this);
            }
            // Restarts the tick so the progress shows the new position at once; the tick removes
            // any duplicate.
            post(mProgressTick);
        }
    };

    private final IMediaPlayer.OnErrorListener mErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            // ERROR makes isInPlaybackState false, so start, pause, seeks and the getters do
            // nothing until the next open.
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            removeCallbacks(mProgressTick);
            if (mMediaController != null) {
                mMediaController.hide();
            }
            // False when there is no listener or the listener declines.
            return mOnEduMediaListener != null && mOnEduMediaListener.onError(EduIjkVideoView.this, what, extra);
        }
    };

    private final IMediaPlayer.OnInfoListener mInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            return notifyInfo(what, extra);
        }
    };

    private boolean notifyInfo(int what, int extra) {
        return mOnEduMediaListener != null && mOnEduMediaListener.onInfo(this, what, extra);
    }

    @Override
    public boolean isInPlaybackState() {
        // PREPARED, PLAYING, PAUSED and COMPLETED count; a released (null) player never does.
        return mMediaPlayer != null && mCurrentState != STATE_ERROR && mCurrentState != STATE_IDLE
                && mCurrentState != STATE_PREPARING;
    }

    @Override
    public void start() {
        if (isInPlaybackState() && !mMediaPlayer.isPlaying()) {
            // Only a start from PAUSED counts as a resume; the first start after preparing sends
            // no info.
            boolean resumed = mCurrentState == STATE_PAUSED;
            mMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
            post(mProgressTick);
            if (resumed) {
                notifyInfo(MEDIA_INFO_RESUMED, 0);
            }
        }
        // Recorded even when it cannot start yet, so that onPrepared starts it.
        mTargetState = STATE_PLAYING;
    }

    @Override
    public void pause() {
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mCurrentState = STATE_PAUSED;
            removeCallbacks(mProgressTick);
            notifyInfo(MEDIA_INFO_PAUSED, 0);
        }
        // Recorded even before preparing, so onPrepared will not start playback.
        mTargetState = STATE_PAUSED;
    }

    public boolean isPause() {
        return mCurrentState == STATE_PAUSED;
    }

    @Override
    public void seekTo(int msec) {
        if (!isInPlaybackState()) {
            // Held for onPrepared; the listener hears nothing about this seek until then.
            mSeekWhenPrepared = msec;
            return;
        }
        mSeekWhenPrepared = 0;
        if (mOnEduMediaListener != null) {
            // The listener gets the target and the position before the move, then onSeekStart, all
            // before the player is asked to seek.
            mOnEduMediaListener.seekTime(msec, getCurrentPosition(), getDuration());
            mOnEduMediaListener.onSeekStart(this);
        }
        mMediaPlayer.seekTo(msec);
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    @Override
    public int getDuration() {
        // -1 before preparing; the controller treats 0 or less as an unknown duration.
        return isInPlaybackState() ? (int) mMediaPlayer.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return isInPlaybackState() ? (int) mMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void stopPlayback() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
        // true also resets the target, so the view is fully idle.
        release(true);
    }

    @Override
    public void releaseBack() {
        stopPlayback();
        if (mMediaController != null) {
            mMediaController.hide();
        }
    }

    /**
     * false is used when a new source follows at once and sets its own target.
     */
    private void release(boolean clearTargetState) {
        removeCallbacks(mProgressTick);
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mCurrentState = STATE_IDLE;
        if (clearTargetState) {
            mTargetState = STATE_IDLE;
        }
    }

    /**
     * Null before the first open and after stopPlayback.
     */
    public IjkMediaPlayer getIjkMediaPlayer() {
        return mMediaPlayer;
    }

    @Override
    public void setOnEduMediaListener(OnEduMediaListener listener) {
        mOnEduMediaListener = listener;
    }

    @Override
    public void setEduMediaController(EduIMediaController controller) {
        if (mMediaController != null) {
            // The outgoing controller is hidden before it is replaced.
            mMediaController.hide();
        }
        mMediaController = controller;
        if (mMediaController != null) {
            mMediaController.setMediaPlayer(this);
        }
    }

    /**
     * See RATIO_*. With no picture size from the player, the video's own aspect fills the view.
     */
    public void setVideoRatio(int ratio) {
        mVideoRatio = ratio;
        // requestLayout makes onMeasure size the render for the new ratio.
        requestLayout();
    }

    /**
     * RENDER_NONE removes the render, the other kinds put one in.
     */
    public void setRender(int render) {
        // The old render is removed first, so only one exists at a time.
        clearRender();
        mRender = render;
        if (render != RENDER_NONE) {
            mRenderView = new View(getContext());
            mRenderView.setBackgroundColor(Color.BLACK);
            // Index 0 keeps the render beneath any other children. CENTER centers it once
            // onMeasure shrinks it.
            addView(mRenderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
    }

    /**
     * Puts in a new render of the kind last set.
     */
    public void resetRender() {
        setRender(mRender);
    }

    public void clearRender() {
        if (mRenderView != null) {
            removeView(mRenderView);
            mRenderView = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mRenderView != null) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // 0 for DEFAULT and FILL, which both keep the render at full size.
            float aspect = mVideoRatio == RATIO_4_3 ? 4f / 3 : mVideoRatio == RATIO_16_9 ? 16f / 9 : 0;
            LayoutParams params = (LayoutParams) mRenderView.getLayoutParams();
            // Reset on every pass, so switching back to FILL undoes an earlier fit.
            params.width = LayoutParams.MATCH_PARENT;
            params.height = LayoutParams.MATCH_PARENT;
            // Zero sizes, as an UNSPECIFIED spec can give, skip the fitting.
            if (aspect > 0 && width > 0 && height > 0) {
                // Fits the ratio inside the view. E.g. 1920x1080 at 4:3: 1920 > 1440, so the width
                // becomes 1440. 1280x1080 at 16:9: 1280 < 1920, so the height becomes 720.
                if (width > height * aspect) {
                    params.width = (int) (height * aspect);
                } else {
                    params.height = (int) (width / aspect);
                }
            }
        }
        // The params are set before super measures, so the render is measured with them in this
        // same pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
