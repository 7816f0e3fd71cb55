/*
 * Shows an animated GIF, or a still bitmap, fetched over HTTP on a new thread per request and
 * decoded on that thread. The worker thread stores the decoded Movie or Bitmap in a field and
 * posts a result code through a Handler created on the constructing thread. The handler asks for a
 * new layout for a GIF or sets the bitmap, then reports fileSize to the ImgLoadBack for every
 * outcome. onMeasure derives scale ratios from the GIF's own size and the measured size, and
 * onDraw uses them to draw the frame for the current time, then invalidates to keep animating.
 */
package tv.huan.adsdk.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

import tv.huan.adsdk.widget.dialog.listener.ImgLoadBack;

public class ContentGifView extends ImageView {
    private final String TAG = "ContentGifView";
    /**
     * Decoded GIF, written by the download thread; while non-null, onMeasure sizes the view to it
     * and onDraw draws its frames.
     */
    private Movie mMovie;
    /**
     * Uptime in ms of the first onDraw, from which frame time is counted; zero means not started
     * yet.
     */
    private long mMovieStart;
    private ImgLoadBack imgLoadBack;
    /**
     * Content-Length of the last request, -1 when the server sends none; passed to loadFinish.
     */
    private long fileSize = 0;
    /**
     * Measured size divided by padded GIF size, per axis, set in onMeasure; onDraw scales by the
     * smaller of the two.
     */
    private float ratioWidth;
    private float ratioHeight;
    /**
     * Message codes shared by the worker threads and MyHandler.
     */
    public static final int GET_DATA_SUCCESS = 1;
    public static final int NETWORK_ERROR = 2;
    public static final int SERVER_ERROR = 3;
    public static final int GET_GIF_SUCCESS = 4;
    /**
     * Bound to the constructing thread's Looper, so results are handled there; set to null by
     * release().
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new MyHandler(this);
    /**
     * Still image from setImageURL, kept so release() can recycle it.
     */
    private Bitmap bitmap;

    public ContentGifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Forces software rendering for this view from API 11 on, where layer types exist;
            // onDraw draws Movie frames straight onto the canvas.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public ContentGifView(Context context) {
        this(context, null);
    }

    public ContentGifView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 加载gif
     *
     * @param picUrl
     * @param listener
     */
    public void setGifUrl(String picUrl, ImgLoadBack listener) {
        // Listener is stored before the request starts so the handler finds it when the result
        // arrives.
        imgLoadBack = listener;
        setGifImageURL(picUrl);
    }

    /**
     * Each call starts a new thread and does not cancel earlier ones; each thread posts its own
     * result, so loadFinish can fire once per call.
     */
    private void setGifImageURL(final String path) {
        new Thread() {
            public void run() {
                try {
                    URL url = new URL(path);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(10000);
                    // Read before the status check, so fileSize is also set for non-200 responses.
                    fileSize = conn.getContentLength(); //文件大小
                    if (conn.getResponseCode() == 200) {
                        InputStream is = conn.getInputStream();
                        // Movie.decodeStream returns null for data it cannot parse; success is
                        // still posted, and onMeasure and onDraw then fall back to plain ImageView
                        // behavior.
                        mMovie = Movie.decodeStream(is);
                        Message msg = Message.obtain();
                        msg.what = GET_GIF_SUCCESS;
                        // Posted before the stream is closed; the handler only requests layout,
                        // which reads mMovie already set.
                        postResult(msg);
                        is.close();
                    } else {
                        // Any status other than 200 is reported as SERVER_ERROR with no payload.
                        postResult(Message.obtain(null, SERVER_ERROR));
                    }

                } catch (Exception e) {
                    // Bad URLs, timeouts and I/O failures all map to NETWORK_ERROR with the
                    // exception in obj.
                    e.printStackTrace();
                    Message msg = Message.obtain();
                    msg.obj = e;
                    msg.what = NETWORK_ERROR;
                    postResult(msg);
                } catch (Error error) {
                    // Errors such as OutOfMemoryError while decoding are caught too and reported
                    // as NETWORK_ERROR, so the listener still gets loadFinish.
                    error.printStackTrace();
                    Message msg = Message.obtain();
                    msg.obj = error;
                    msg.what = NETWORK_ERROR;
                    postResult(msg);
                }
            }
        }.start();
    }

    /**
     * Same flow as setGifImageURL but decodes a still Bitmap, which the handler sets on the view;
     * it does not set imgLoadBack, so any listener from an earlier setGifUrl call is the one
     * notified.
     */
    public void setImageURL(final String path) {
        new Thread() {
            public void run() {
                try {
                    URL url = new URL(path);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(10000);
                    fileSize = conn.getContentLength(); //文件大小
                    if (conn.getResponseCode() == 200) {
                        InputStream is = conn.getInputStream();
                        // decodeStream returns null for undecodable data; that null is passed on
                        // and the handler sets a null image.
                        bitmap = BitmapFactory.decodeStream(is);
                        Message msg = Message.obtain();
                        msg.obj = bitmap;
                        msg.what = GET_DATA_SUCCESS;
                        postResult(msg);
                        is.close();
                    } else {
                        postResult(Message.obtain(null, SERVER_ERROR));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = Message.obtain();
                    msg.obj = e;
                    msg.what = NETWORK_ERROR;
                    postResult(msg);
                } catch (Error error) {
                    error.printStackTrace();
                    Message msg = Message.obtain();
                    msg.obj = error;
                    msg.what = NETWORK_ERROR;
                    postResult(msg);
                }
            }
        }.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With no movie, measuring is left entirely to ImageView.
        if (mMovie != null) {
            int movieWidth = mMovie.width();
            int movieHeight = mMovie.height();
            /**
             * 设置的资源大小与原始大小有差距，所以加以调整
             */
            if (movieWidth <= 0) {
                // Clamped to 1 so the padded sizes used as divisors below stay positive.
                movieWidth = 1;
            }
            if (movieHeight <= 0) {
                movieHeight = 1;
            }
            int pleft = getPaddingLeft();
            int pRight = getPaddingRight();
            int pTop = getPaddingTop();
            int pBottom = getPaddingBottom();

            int widthWithPadding = movieWidth + pleft + pRight;
            int heightWithPadding = movieHeight + pTop + pBottom;

            widthWithPadding = Math.max(widthWithPadding, getSuggestedMinimumWidth());
            heightWithPadding = Math.max(heightWithPadding, getSuggestedMinimumHeight());

            // resolveSizeAndState fits the padded size to the parent's spec: EXACTLY gives the
            // spec size, AT_MOST the smaller of the two, UNSPECIFIED the padded size.
            int widthSize = resolveSizeAndState(widthWithPadding, widthMeasureSpec, 0);
            int heightSize = resolveSizeAndState(heightWithPadding, heightMeasureSpec, 0);

            /**
             * 通过比例计算实际在屏幕上显示的大小
             */
            ratioWidth = (float) (widthSize & MEASURED_SIZE_MASK) / (float) widthWithPadding;
            // Both ratios mask off the state bits resolveSizeAndState can add. Example: a 200x100
            // GIF with no padding in an exact 400x300 spec gives ratioWidth 2.0 and ratioHeight
            // 3.0, and onDraw scales by 2.0.
            ratioHeight = (float) (heightSize & MEASURED_SIZE_MASK) / (float) heightWithPadding;
            setMeasuredDimension(widthSize, heightSize);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        long nowTime = SystemClock.uptimeMillis();
        // Timing starts on the first draw, which can come before the movie loads, so the first
        // frame shown may be partway through the animation.
        if (mMovieStart == 0) {
            mMovieStart = nowTime;
        }
        if (mMovie != null) {
            int relTime = 1000;
            int dur = mMovie.duration();
            // A movie with no duration gets a 1000 ms cycle so the modulo below never divides by
            // zero.
            if (dur == 0) {
                dur = 1000;
            }
            // Example: started at 5000, now 12500, duration 3000 gives 7500 % 3000 = 1500 ms into
            // the loop.
            relTime = (int) ((nowTime - mMovieStart) % dur);

            mMovie.setTime(relTime);
            // One uniform scale keeps the aspect ratio; the frame is drawn at the canvas origin,
            // over whatever super.onDraw drew.
            float scale = Math.min(ratioWidth, ratioHeight);

            canvas.scale(scale, scale);
            mMovie.draw(canvas, 0, 0);
            // Invalidating from onDraw schedules the next frame, so the view redraws continuously
            // while a movie is set.
            invalidate();
        }

    }

    /**
     * description:释放
     */
    public void release() {
        // The image is detached first so the view no longer draws the bitmap about to be recycled.
        setImageBitmap(null);
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }

        // With the handler nulled, postResult drops results from threads still running, and later
        // loads on this view never report.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private void postResult(Message msg) {
        // Reads the field once so a concurrent release() cannot null it between the check and the
        // send.
        Handler h = handler;
        if (h != null) {
            h.sendMessage(msg);
        }
    }

    /**
     * description：消息处理
     */
    private static class MyHandler extends Handler {

        /**
         * Weak reference so queued messages do not keep the view alive; messages for a collected
         * view are ignored.
         */
        private WeakReference<ContentGifView> weakReference;

        public MyHandler(ContentGifView contentGifView) {
            weakReference = new WeakReference<>(contentGifView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ContentGifView contentGifView = weakReference.get();
            if (contentGifView != null) {
                switch (msg.what) {
                    case ContentGifView.GET_GIF_SUCCESS:
                        // A decoded GIF changes the view's wanted size, so layout reruns onMeasure
                        // to compute the scale ratios.
                        contentGifView.requestLayout();
                        break;
                    case ContentGifView.GET_DATA_SUCCESS:
                        // Stored so release() can recycle it.
                        contentGifView.bitmap = (Bitmap) msg.obj;
                        contentGifView.setImageBitmap(contentGifView.bitmap);
                        break;
                    case ContentGifView.SERVER_ERROR:
                        break;
                    case ContentGifView.NETWORK_ERROR:
                        break;
                }
                // Success and both failure codes all end in loadFinish with the stored file size;
                // this call alone does not tell them apart.
                if (contentGifView.imgLoadBack != null) {
                    contentGifView.imgLoadBack.loadFinish(contentGifView.fileSize);
                }
            }
        }
    }
}
