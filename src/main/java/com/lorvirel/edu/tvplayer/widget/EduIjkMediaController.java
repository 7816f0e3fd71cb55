/*
 * Draws and drives the playback overlay for one EduIVideoView. The view pushes position and
 * duration in through updateProgress, and the page routes remote keys into onKeyDown. While the
 * settings pop-up is open, onKeyDown hands up and down to it; otherwise it maps keys to pause,
 * seek, and show or hide. The progress panel hides itself after DEFAULT_TIMEOUT through
 * mHideRunnable, which every show and hide cancels first, so at most one hide is pending. mIsFull
 * and isEnabled gate both showing and keys. release drops the player and clears the window's
 * keep-screen-on flag.
 */
package com.lorvirel.edu.tvplayer.widget;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvirel.edu.tvplayer.PlayerSettings;
import com.lorvirel.edu.tvplayer.R;
import com.lorvirel.edu.tvplayer.bean.MediaBean;
import com.lorvirel.edu.tvplayer.utils.EPUtils;

import java.util.List;

/**
 * The controller of a full-screen EduIjkVideoView: a progress bar with times at the bottom, and
 * the VOD settings pop-up (definitions, episodes, ratios). Keys, from onKeyDown: OK pauses or
 * plays on, left and right seek, up shows the progress, down opens the episodes and menu the
 * settings, back closes what is open.
 */
public class EduIjkMediaController extends FrameLayout implements EduIMediaController {
    /**
     * 3 s before the progress hides after a seek, a resume or the up key.
     */
    private static final int DEFAULT_TIMEOUT = 3000;
    /**
     * Each left or right press moves 10 s; e.g. at 25 s, left goes to 15 s, and at 5 s it is
     * clamped to 0.
     */
    private static final int SEEK_STEP = 10 * 1000;

    private EduIVideoView mPlayer;
    private View mProgressPanel;
    private ProgressBar mProgressBar;
    private TextView mCurrentTime;
    private TextView mTotalTime;
    private TextView mPrompt;
    private VodSettingsPopUp mSettingsPopUp;
    private ProgressListener mProgressListener;
    private Window mWindow;
    private boolean mIsFull;
    private boolean mIsLive;
    /**
     * True by default, so down and menu open the pop-up unless the page turns this off; when off,
     * they only show the progress.
     */
    private boolean mIsShowPlayList = true;
    // a preview ends here: no seeking beyond it (0: no limit)
    private int mPeekDuration;
    private int mContentType;
    private String mContentId;

    /**
     * Posted by show(timeout) and removed by show, hide and release, so an old timer cannot hide a
     * panel that was shown again later.
     */
    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public EduIjkMediaController(Context context) {
        super(context);
        init(context);
    }

    public EduIjkMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EduIjkMediaController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // attachToRoot true puts the inflated views inside this FrameLayout, so the lookups below
        // find them. A missing id leaves its field null, and the first call that uses it throws.
        LayoutInflater.from(context).inflate(R.layout.edu_ijk_media_controller, this, true);
        mProgressPanel = findViewById(R.id.ll_progress);
        mProgressBar = findViewById(R.id.pb_progress);
        mCurrentTime = findViewById(R.id.tv_current_time);
        mTotalTime = findViewById(R.id.tv_total_time);
        mPrompt = findViewById(R.id.tv_prompt);
        mSettingsPopUp = findViewById(R.id.vod_settings);
    }

    @Override
    public void setMediaPlayer(EduIVideoView player) {
        mPlayer = player;
    }

    @Override
    public void updateProgress(int position, int duration) {
        // Progress is in thousandths of the duration. 1000L keeps the product in a long, since a
        // 2,200,000 ms (about 37 min) position times 1000 overflows an int. A duration of 0 or -1,
        // as before preparing, gives 0.
        mProgressBar.setProgress(duration > 0 ? (int) (1000L * position / duration) : 0);
        mCurrentTime.setText(EPUtils.stringForTime(position));
        mTotalTime.setText(EPUtils.stringForTime(duration));
    }

    @Override
    public void setWindow(Window window) {
        mWindow = window;
        // A null window throws here. The flag stays until release clears it.
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Focusable while full screen, so that a page that leaves the keys to the focused view reaches
     * the controller. Leaving full screen closes everything.
     */
    @Override
    public void setIsFull(boolean isFull) {
        mIsFull = isFull;
        setFocusable(isFull);
        if (!isFull) {
            hide(true);
        }
    }

    public void setIsShowPlayList(boolean isShowPlayList) {
        mIsShowPlayList = isShowPlayList;
    }

    @Override
    public void isVisiblePrompt(boolean visible) {
        mPrompt.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setContentType(int contentType) {
        mContentType = contentType;
    }

    @Override
    public void setContentId(String contentId) {
        mContentId = contentId;
    }

    @Override
    public void setLive(boolean isLive) {
        mIsLive = isLive;
        // INVISIBLE keeps the bar's space so the row does not shift, while GONE removes the total
        // time.
        mProgressBar.setVisibility(isLive ? INVISIBLE : VISIBLE);
        mTotalTime.setVisibility(isLive ? GONE : VISIBLE);
    }

    public void setPeekDuration(int peekDuration) {
        mPeekDuration = peekDuration;
    }

    public void setProgressListener(ProgressListener progressListener) {
        mProgressListener = progressListener;
    }

    public void setSettingRvItemListener(VodSettingsPopUp.SettingRvItemListener listener) {
        mSettingsPopUp.setSettingRvItemListener(listener);
    }

    /**
     * Call before setPlayList: variety episodes are listed by name, series by number.
     */
    public void setVariety(boolean isVariety) {
        mSettingsPopUp.setVariety(isVariety);
    }

    @Override
    public void setPlayList(List<MediaBean> playList) {
        mSettingsPopUp.setPlaylist(playList);
    }

    public void setPlayingIndex(int playingIndex) {
        mSettingsPopUp.setPlayingIndex(playingIndex);
    }

    public void setPlayingDefinition(int playingDefinition) {
        mSettingsPopUp.setPlayingDefinition(playingDefinition);
    }

    public void setDefinitionList(List<String> definitions, int playingDefinition) {
        mSettingsPopUp.setDefinitionList(definitions, playingDefinition);
    }

    public boolean isShowing() {
        // The panel's visibility is the only record of showing; there is no separate flag.
        return mProgressPanel.getVisibility() == VISIBLE;
    }

    @Override
    public void show() {
        show(0);
    }

    /**
     * Only while enabled and full screen; a timeout of 0 keeps it up until hide().
     */
    @Override
    public void show(int timeout) {
        // Cancelled even when nothing is shown, so a pending hide from an earlier show(timeout)
        // cannot close a show() that is meant to stay up.
        removeCallbacks(mHideRunnable);
        // When disabled or not full screen, it returns after cancelling, so a panel already up now
        // stays with no timer.
        if (!isEnabled() || !mIsFull) {
            return;
        }
        if (mPlayer != null) {
            // Refreshes the numbers at once rather than waiting for the view's next tick.
            updateProgress(mPlayer.getCurrentPosition(), mPlayer.getDuration());
        }
        // onProgressShowed fires only on the change from hidden to visible, not on every call.
        if (!isShowing()) {
            mProgressPanel.setVisibility(VISIBLE);
            if (mProgressListener != null) {
                mProgressListener.onProgressShowed();
            }
        }
        if (timeout > 0) {
            postDelayed(mHideRunnable, timeout);
        }
    }

    /**
     * Hides the progress; the settings pop-up stays (see hidePlayList).
     */
    @Override
    public void hide() {
        removeCallbacks(mHideRunnable);
        // onProgressHide likewise fires only when the panel was actually showing.
        if (isShowing()) {
            mProgressPanel.setVisibility(GONE);
            if (mProgressListener != null) {
                mProgressListener.onProgressHide();
            }
        }
    }

    public void hide(boolean withPlayList) {
        hide();
        if (withPlayList) {
            hidePlayList();
        }
    }

    @Override
    public void hidePlayList() {
        mSettingsPopUp.setVisibility(GONE);
    }

    /**
     * @param isSetting true: starting on the definitions, false: on the episodes
     */
    private void showPlayList(boolean isSetting) {
        // The progress hides first, so only the pop-up is on screen.
        hide();
        mSettingsPopUp.setVisibility(VISIBLE);
        mSettingsPopUp.show(isSetting);
    }

    @Override
    public void keyLeftAndRight(int keyCode) {
        // No seeking for live streams, before preparing, or while the duration is unknown (0 or
        // -1).
        if (mPlayer == null || mIsLive || !mPlayer.isInPlaybackState() || mPlayer.getDuration() <= 0) {
            return;
        }
        boolean forward = keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;
        // A preview caps the seek range; e.g. a peek of 360000 with a duration of 3600000 gives an
        // end of 360000.
        int end = mPeekDuration > 0 ? Math.min(mPeekDuration, mPlayer.getDuration()) : mPlayer.getDuration();
        int position = mPlayer.getCurrentPosition() + (forward ? SEEK_STEP : -SEEK_STEP);
        // E.g. at 355000, forward gives 365000, clamped to 360000; at 4000, back gives -6000,
        // clamped to 0.
        position = Math.max(0, Math.min(position, end));
        // The direction is recorded in the shared PlayerSettings before seeking, so listeners
        // called from seekTo can read isForward.
        PlayerSettings.getInstance(getContext()).setForwardsate(forward);
        mPlayer.seekTo(position);
        show(DEFAULT_TIMEOUT);
        // show read getCurrentPosition, which may still report the old position, so the target is
        // drawn again after it.
        updateProgress(position, mPlayer.getDuration());
    }

    @Override
    public void keyEnter() {
        if (mPlayer == null) {
            return;
        }
        // Pausing shows the progress with no timeout, so it stays up while paused; playing on lets
        // it hide after 3 s.
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
            show();
        } else {
            mPlayer.start();
            show(DEFAULT_TIMEOUT);
        }
    }

    /**
     * Play-control from a phone: plays on.
     */
    public void screenPlay() {
        // start is skipped when already playing, but the progress shows either way.
        if (mPlayer != null && !mPlayer.isPlaying()) {
            mPlayer.start();
        }
        show(DEFAULT_TIMEOUT);
    }

    /**
     * Play-control from a phone: pauses and keeps the progress up.
     */
    public void screenPause() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
        show();
    }

    /**
     * Play-control from a phone: 0 turns the volume up, 1 down.
     */
    public void screenVoice(int key) {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // FLAG_SHOW_UI brings up the system volume bar. Any key other than 0 lowers the
            // volume.
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    key == 0 ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
        }
    }

    /**
     * True when the key was used. While the settings pop-up is open, up and down move between
     * its rows, and left, right and OK are left to its focused list.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This check comes before the enabled and full-screen check, so back and menu close the
        // pop-up even while the controller is disabled.
        if (mSettingsPopUp.getVisibility() == VISIBLE) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_MENU:
                    hidePlayList();
                    return true;
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // Boolean.TRUE.equals counts anything but true, null included, as a key not
                    // used.
                    return Boolean.TRUE.equals(mSettingsPopUp.keyDown(keyCode, event));
                default:
                    return false;
            }
        }
        if (!isEnabled() || !mIsFull) {
            return false;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                keyEnter();
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                keyLeftAndRight(keyCode);
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_MENU:
                if (mIsShowPlayList) {
                    // Menu opens the pop-up on the definitions, down on the episodes.
                    showPlayList(keyCode == KeyEvent.KEYCODE_MENU);
                } else {
                    show(DEFAULT_TIMEOUT);
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
                show(DEFAULT_TIMEOUT);
                return true;
            case KeyEvent.KEYCODE_BACK:
                // Back is used only to hide a showing panel; otherwise false lets the page handle
                // it.
                if (isShowing()) {
                    hide();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public void release() {
        removeCallbacks(mHideRunnable);
        if (mWindow != null) {
            mWindow.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // From here on, keyEnter and the seeks do nothing until setMediaPlayer runs again; show
        // still works but skips the progress refresh.
        mPlayer = null;
    }

    /**
     * Told when the progress bar shows and hides.
     */
    public interface ProgressListener {
        void onProgressHide();

        void onProgressShowed();
    }
}
