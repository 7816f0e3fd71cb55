/*
 * Builds a full-screen dialog entirely in code: a VideoView fills a FrameLayout, and a white text
 * label sits in its top-right corner. Playback starts inside the constructor, but the constructor
 * never calls show(), so showing the dialog is up to the caller. When the video reaches its end,
 * the optional listener is told first and the dialog then dismisses itself.
 */
package tv.huan.ad.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import tv.huan.ad.net.HuanAdsManager;

/**
 * Landing page of type "M": plays the video at url full screen, with an "广告" label of the given
 * text size, and closes when it ends.
 */
public class VideoDialog extends Dialog {

    public VideoDialog(Context context, String url, final HuanAdsManager.OnVideoCompletionListener listener, int textSize) {
        // The framework fullscreen theme gives the window no title bar, so the video can fill the
        // whole screen.
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);
        VideoView video = new VideoView(context);
        root.addView(video, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        TextView label = new TextView(context);
        label.setText("广告");
        label.setTextSize(textSize);
        label.setTextColor(Color.WHITE);
        // The label is added after the video so it draws on top of it.
        root.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        setContentView(root);
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The listener may be null, and the dialog still closes.
                if (listener != null) {
                    listener.onCompletion();
                }
                dismiss();
            }
        });
        // The path is set before start(), so playback has a source when it begins.
        video.setVideoPath(url);
        video.start();
    }
}
