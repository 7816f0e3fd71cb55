/*
 * Keeps a GIF drawable animating inside text. A main-thread handler runs a task that moves to the
 * next frame and then posts itself again after that frame's delay. The loop starts in the
 * constructor and runs until clearTask removes the pending post.
 */
package com.mineza.fui.support.glide;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.style.DynamicDrawableSpan;

/**
 * Shows an AnimatedGifDrawable in text and moves it on frame by frame on the main thread until
 * clearTask().
 */
public class AnimatedImageSpan extends DynamicDrawableSpan {
    private final AnimatedGifDrawable drawable;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            drawable.nextFrame();
            // Re-posting with the delay of the frame just shown gives each frame its own display
            // time.
            handler.postDelayed(this, drawable.getFrameDuration());
        }
    };

    public AnimatedImageSpan(AnimatedGifDrawable drawable) {
        this.drawable = drawable;
        // A GIF with one frame or none never schedules the task, so it stays still.
        if (drawable.getFrameCount() > 1) {
            handler.postDelayed(task, drawable.getFrameDuration());
        }
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    public void clearTask() {
        // This only removes a pending post. A task that is already running posts itself again.
        handler.removeCallbacks(task);
    }
}
