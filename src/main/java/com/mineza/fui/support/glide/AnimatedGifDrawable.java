/*
 * Decodes a whole GIF stream up front with Glide's standard decoder and holds one decoded frame as
 * a bitmap. Each call to nextFrame advances the decoder, swaps in the new frame and calls the
 * listener so the owner can invalidate. draw only paints the held frame into the bounds. The
 * caller sets the pace: getFrameDuration gives the delay to wait before the next call, which
 * AnimatedImageSpan uses for its timer.
 */
package com.mineza.fui.support.glide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;

import java.io.InputStream;

/**
 * A GIF read from a stream. nextFrame() moves to the next frame and tells the listener, so the
 * view showing it can redraw.
 */
public class AnimatedGifDrawable extends Drawable {
    private final GifDecoder decoder;
    private final UpdateListener listener;
    private Bitmap frame;

    public AnimatedGifDrawable(InputStream source, UpdateListener listener) {
        this.listener = listener;
        // The pool adapter keeps no bitmaps, so each decoded frame gets a new allocation instead
        // of a reused one.
        decoder = new StandardGifDecoder(new GifBitmapProvider(new BitmapPoolAdapter()));
        decoder.read(source, 0);
        // The decoder must advance before getNextFrame can return the first frame; nextFrame
        // repeats the same advance-then-read pair.
        decoder.advance();
        frame = decoder.getNextFrame();
        // The bounds start at the GIF's own pixel size. draw stretches the frame to whatever
        // bounds are set later.
        setBounds(0, 0, decoder.getWidth(), decoder.getHeight());
    }

    public void nextFrame() {
        decoder.advance();
        frame = decoder.getNextFrame();
        // The listener may be null. The frame still moves on, but nothing is told to redraw.
        if (listener != null) {
            listener.update();
        }
    }

    public int getFrameCount() {
        return decoder.getFrameCount();
    }

    /**
     * @return how long the current frame shows, in milliseconds
     */
    public int getFrameDuration() {
        // This is read after advance, so it is the delay of the frame now held.
        return decoder.getNextDelay();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Nothing is painted while no frame bitmap is held.
        if (frame != null) {
            canvas.drawBitmap(frame, null, getBounds(), null);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return decoder.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return decoder.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public interface UpdateListener {
        void update();
    }
}
