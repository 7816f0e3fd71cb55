// Stand-in for ijkplayer's native IjkMediaPlayer: decodes and shows nothing; it opens the source and plays it on the clock.
package tv.danmaku.ijk.media.player;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * prepareAsync opens the source on a worker thread: an http(s) URL must answer below 400, any
 * other source must be a readable file; otherwise onError(MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO).
 * The duration is the one an MP4's movie header gives; a source without one is a live stream
 * (duration 0), which never completes. Once started the position moves with
 * SystemClock.uptimeMillis, and onCompletion comes when it reaches the duration. Callbacks run
 * on the looper of the thread that created the player (the main looper if it has none).
 */
public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_PLAYER = 4;

    private static final int TIMEOUT_MS = 10 * 1000;
    /** how far into the source the movie header is looked for */
    private static final long SCAN_LIMIT = 1024 * 1024;
    private static final int BOX_MOOV = 0x6d6f6f76;
    private static final int BOX_MVHD = 0x6d766864;

    private final Handler mHandler;
    private final Map<String, Long> mOptions = new HashMap<>();
    private String mDataSource;
    /** bumped by reset, so that an open still running for an older source is dropped */
    private int mGeneration;
    private boolean mPrepared;
    private boolean mPlaying;
    private boolean mRenderingStarted;
    private long mDuration;
    /** position when the clock last started or stopped */
    private long mPosition;
    private long mStartedAt;

    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;

    private final Runnable mCompletion = new Runnable() {
        @Override
        public void run() {
            mPosition = mDuration;
            mPlaying = false;
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(IjkMediaPlayer.this);
            }
        }
    };

    /**
     * Unlike ijkplayer, whose constructor loads the native libraries and sets up a native player,
     * this one only picks the looper that callbacks run on.
     */
    public IjkMediaPlayer() {
        Looper looper = Looper.myLooper();
        mHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    /**
     * There are no native libraries here, so the loader is not asked for any.
     */
    public static void loadLibrariesOnce(IjkLibLoader libLoader) {
    }

    /**
     * Empty here, so no profiling runs; in ijkplayer this method is native and is carried out by
     * the player's native library.
     */
    public static void native_profileBegin(String libName) {
    }

    /**
     * Options are kept; of the player's own, only "start-on-prepared" (default 1) has an effect.
     */
    public void setOption(int category, String name, long value) {
        mOptions.put(category + ":" + name, value);
    }

    @Override
    public void setDataSource(String path) {
        mDataSource = path;
    }

    @Override
    public void prepareAsync() {
        final int generation = mGeneration;
        final String source = mDataSource;
        new Thread(new Runnable() {
            @Override
            public void run() {
                long duration;
                try {
                    duration = open(source);
                } catch (Exception e) {
                    duration = -1;
                }
                final long result = duration;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (generation == mGeneration) {
                            onOpened(result);
                        }
                    }
                });
            }
        }, "IjkMediaPlayer-open").start();
    }

    private void onOpened(long duration) {
        if (duration < 0) {
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
            }
            return;
        }
        mDuration = duration;
        mPrepared = true;
        Long startOnPrepared = mOptions.get(OPT_CATEGORY_PLAYER + ":start-on-prepared");
        if (startOnPrepared == null || startOnPrepared != 0) {
            runClock();
        }
        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared(this);
        }
        if (mPlaying) {
            notifyRenderingStart();
        }
    }

    @Override
    public void start() {
        if (!mPrepared || mPlaying) {
            return;
        }
        if (mDuration > 0 && mPosition >= mDuration) {
            mPosition = 0;
        }
        runClock();
        notifyRenderingStart();
    }

    private void runClock() {
        mPlaying = true;
        mStartedAt = SystemClock.uptimeMillis();
        mHandler.removeCallbacks(mCompletion);
        if (mDuration > 0) {
            mHandler.postDelayed(mCompletion, Math.max(0, mDuration - mPosition));
        }
    }

    /**
     * ijkplayer reports MEDIA_INFO_VIDEO_RENDERING_START when the first video frame has been
     * drawn, but this stub sends it as soon as playback first starts after prepare, with no frame
     * drawn, and sends it only once until reset.
     */
    private void notifyRenderingStart() {
        if (mRenderingStarted) {
            return;
        }
        mRenderingStarted = true;
        if (mOnInfoListener != null) {
            mOnInfoListener.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
        }
    }

    @Override
    public void pause() {
        if (!mPlaying) {
            return;
        }
        mPosition = getCurrentPosition();
        mPlaying = false;
        mHandler.removeCallbacks(mCompletion);
    }

    @Override
    public void stop() {
        pause();
        mPrepared = false;
    }

    @Override
    public void seekTo(long msec) {
        if (!mPrepared) {
            return;
        }
        mPosition = Math.max(0, mDuration > 0 ? Math.min(msec, mDuration) : msec);
        if (mPlaying) {
            runClock();
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnSeekCompleteListener != null) {
                    mOnSeekCompleteListener.onSeekComplete(IjkMediaPlayer.this);
                }
            }
        });
    }

    @Override
    public boolean isPlaying() {
        return mPlaying;
    }

    @Override
    public long getCurrentPosition() {
        if (!mPrepared) {
            return 0;
        }
        long position = mPosition + (mPlaying ? SystemClock.uptimeMillis() - mStartedAt : 0);
        return mDuration > 0 ? Math.min(position, mDuration) : position;
    }

    @Override
    public long getDuration() {
        return mDuration;
    }

    @Override
    public void reset() {
        mGeneration++;
        mHandler.removeCallbacksAndMessages(null);
        mPrepared = false;
        mPlaying = false;
        mRenderingStarted = false;
        mDuration = 0;
        mPosition = 0;
    }

    @Override
    public void release() {
        reset();
        mOnPreparedListener = null;
        mOnCompletionListener = null;
        mOnSeekCompleteListener = null;
        mOnErrorListener = null;
        mOnInfoListener = null;
    }

    /**
     * Opens the source and returns its duration in ms (0 if it has none); throws if it can't be
     * opened.
     */
    private static long open(String source) throws IOException {
        Uri uri = Uri.parse(source);
        String scheme = uri.getScheme();
        InputStream in;
        if ("http".equals(scheme) || "https".equals(scheme)) {
            HttpURLConnection connection = (HttpURLConnection) new URL(source).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (connection.getResponseCode() >= 400) {
                connection.disconnect();
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + source);
            }
            in = connection.getInputStream();
        } else if (scheme == null || "file".equals(scheme)) {
            in = new FileInputStream(scheme == null ? source : uri.getPath());
        } else {
            throw new IOException("unsupported source " + source);
        }
        try {
            return movieDuration(new DataInputStream(new BufferedInputStream(in)));
        } finally {
            in.close();
        }
    }

    /**
     * Walks the MP4 boxes (into moov) to the movie header and returns its duration in ms; 0 when
     * the data is no MP4 or the header is not near the start.
     */
    private static long movieDuration(DataInputStream in) throws IOException {
        long read = 0;
        try {
            while (read < SCAN_LIMIT) {
                long size = in.readInt() & 0xffffffffL;
                int type = in.readInt();
                long header = 8;
                if (size == 1) {
                    size = in.readLong();
                    header = 16;
                }
                read += header;
                if (type == BOX_MOOV) {
                    continue;
                }
                if (type == BOX_MVHD) {
                    int version = in.readUnsignedByte();
                    in.skipBytes(3 + (version == 1 ? 16 : 8));
                    long timescale = in.readInt() & 0xffffffffL;
                    long duration = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                    return timescale > 0 ? duration * 1000 / timescale : 0;
                }
                if (size < header || read + size - header > SCAN_LIMIT) {
                    return 0;
                }
                long left = size - header;
                while (left > 0) {
                    long skipped = in.skip(left);
                    if (skipped <= 0) {
                        return 0;
                    }
                    left -= skipped;
                }
                read += size - header;
            }
        } catch (EOFException e) {
            return 0;
        }
        return 0;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }
}
