/*
 * Plays a looping video from a URL after probing its size with an HTTP HEAD request on a new
 * thread. setUrl stores the URL, ad type and listener and starts the probe; message 0 from the
 * probe makes the handler call startPlay. The first info event or failure after that reports
 * loadFinish once, guarded by isLoad. The view is its own MediaPlayer listener: completion
 * restarts playback with looping on, prepare mutes audio except for two ad types, and errors are
 * consumed so no system dialog appears.
 */
package tv.huan.adsdk.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.lorvirel.cross.tv.util.LogUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

import tv.huan.adsdk.config.BasicConfig;
import tv.huan.adsdk.widget.dialog.listener.ImgLoadBack;

public class ContentVideoView extends VideoView implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener {

    //资源路径
    private String url;
    /**
     * Content-Length from the HEAD probe, -1 if the server omits it, 0 until a probe reads it.
     */
    private long fileSize = 0;
    @SuppressLint("HandlerLeak")
    private Handler handler = new MyHandler(this);
    private ImgLoadBack imgLoadBack;
    /**
     * Set once loadFinish has fired for the current URL; setUrl resets it so each URL reports
     * once.
     */
    private boolean isLoad = false;
    //广告类型
    private int adType;

    public ContentVideoView(Context context) {
        super(context);
        init(context);
    }

    public ContentVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ContentVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @SuppressLint("NewApi")
    private void init(Context context) {
        // 循环播放 ,播放结束调用 OnCompletionListener
        setOnCompletionListener(this);
        // 监听播放的错误信息
        setOnErrorListener(this);
        // 准备工作完成后调用 OnPrepareListener
        setOnPreparedListener(this);
        //监听视频渲染的缓冲状况
        setOnInfoListener(this);
    }

    /**
     * 设置资源及播放类型
     *
     * @param path      资源
     * @param adType    广告类型
     */
    public void setUrl(String path, int adType, ImgLoadBack listener) {
        this.url = path;
        this.imgLoadBack = listener;
        this.adType = adType;
        isLoad = false;

        // Playback does not start here; it starts when the probe posts message 0.
        getFileLength(path);
    }

    public boolean startPlay() {
        // A null or empty URL returns false without touching the player.
        if (TextUtils.isEmpty(url)) return false;
        setVideoURI(Uri.parse(url));
        start();
        return true;
    }

    private void getFileLength(final String downUrl) {
        new Thread() {
            public void run() {
                // Message codes: 0 means the probe finished and play should start, 1 means an info
                // event arrived, and 2 means the probe failed, the URL is empty or playback failed.
                if (downUrl == null || "".equals(downUrl)) {
                    // No request is made for an empty URL; code 2 reports loadFinish with fileSize
                    // unchanged.
                    handler.sendEmptyMessage(2);
                } else {
                    URL url = null;
                    HttpURLConnection conn = null;
                    try {
                        url = new URL(downUrl);
                        conn = (HttpURLConnection) url.openConnection();
                        // HEAD fetches only headers, so the size is known without downloading the
                        // video.
                        conn.setRequestMethod("HEAD");
                        conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows 7; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/47.0.2526.73 Safari/537.36 YNoteCef/5.8.0.1 (Windows)");
                        // getContentLength sends the request; a failure throws IOException and
                        // posts 2 instead of 0.
                        fileSize = conn.getContentLength();
                        // Any completed HEAD, whatever its status code, leads to playback.
                        handler.sendEmptyMessage(0);
                    } catch (IOException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(2);
                    } finally {
                        if (conn != null) {
                            // Disconnecting in finally releases the connection on both success and
                            // failure.
                            conn.disconnect();
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * 释放视频并销毁监听事件
     */
    public void stopPlay() {
        // Only a playing view is stopped and suspended; listeners are cleared either way.
        if (isPlaying()) {
            stopPlayback();
            this.suspend();
        }
        //清空监听事件
        setOnCompletionListener(null);
        setOnPreparedListener(null);
        // The error listener is set back to this view, so errors are still consumed and still post
        // code 2.
        setOnErrorListener(this);
    }

    /**
     * 播放结束时调用, 循环播放
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Restarts the finished player and turns looping on, so later ends loop inside the player.
        mediaPlayer.start();
        mediaPlayer.setLooping(true);// 视频播放完后,继续播放,循环播放
    }

    /**
     * 错误已自行处理，不弹出系统提示框
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        // Returning true marks the error handled, so VideoView shows no dialog and does not call
        // the completion listener.
        handler.sendEmptyMessage(2);
        return true;
    }

    /**
     * 此方法在视频prepare完成后被调用
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        //过滤出，无需静音的几个栏目
        if (adType != BasicConfig.DISTTYPE.DISTTYPE_OPRNSCREEN && adType != BasicConfig.DISTTYPE.DISTTYPE_PATCH) {
            // Every ad type except DISTTYPE_OPRNSCREEN and DISTTYPE_PATCH plays muted; those two
            // keep the default volume.
            mediaPlayer.setVolume(0, 0);
        }
    }

    /**
     * 记录播放信息，非缓冲开始时通知加载完成
     */
    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
        // Both switches only log; the reporting decision comes after them.
        switch (i) {
            case MediaPlayer.MEDIA_INFO_UNKNOWN:
                LogUtils.e("text", "发生未知错误");
                break;
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                LogUtils.e("text", "媒体服务器死机");
                break;
            default:
                LogUtils.e("text", "onError+" + i);
                break;
        }

        switch (i1) {
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED: //-1010
                LogUtils.e("text", "比特流编码标准或文件符合相关规范,但媒体框架不支持该功能");
                break;

            case MediaPlayer.MEDIA_ERROR_MALFORMED: //-1007
                LogUtils.e("text", "比特流编码标准或文件不符合相关规范");
                break;

            case MediaPlayer.MEDIA_ERROR_IO: //-1004
                LogUtils.e("text", "文件或网络相关的IO操作错误");
                break;

            case MediaPlayer.MEDIA_ERROR_TIMED_OUT: //-110
                LogUtils.e("text", "操作超时");
                break;

            default:
                LogUtils.e("text", "onError+" + i1);
                break;
        }

        // 701 is MediaPlayer.MEDIA_INFO_BUFFERING_START; any other info event counts as loaded and
        // posts code 1.
        if (i != 701) {
            if (handler != null) {
                handler.sendEmptyMessage(1);
            }
        }

        // True marks the info event as handled.
        return true;
    }

    /**
     * description：消息处理
     */
    private static class MyHandler extends Handler {

        /**
         * Weak reference so queued messages do not keep the view alive.
         */
        private WeakReference<ContentVideoView> weakReference;

        public MyHandler(ContentVideoView contentVideoView) {
            weakReference = new WeakReference<>(contentVideoView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ContentVideoView videoView = weakReference.get();
            if (videoView != null) {
                switch (msg.what) {
                    // Code 0 from the probe starts playback on the handler's thread.
                    case 0:
                        videoView.startPlay();
                        break;
                    case 1:
                    case 2:
                        // isLoad lets only the first code 1 or 2 after setUrl report; later info
                        // events and errors are ignored. With no listener the flag stays false.
                        if (!videoView.isLoad) {
                            if (videoView.imgLoadBack != null) {
                                videoView.imgLoadBack.loadFinish(videoView.fileSize);
                                videoView.isLoad = true;
                            }
                        }
                        break;
                }
            }
        }
    }
}
