/*
 * A Glide bitmap transformation that paints the source through a clamped shader into a pooled
 * ARGB_8888 bitmap of the source's own size. Only the area inside margin is drawn, with the top
 * two corners rounded by radius. The same parameter string feeds the disk cache key, equals and
 * hashCode. So two transformations with equal radius, margin and corner type share cached results.
 */
package com.mineza.fui.support.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Rounds the corners of the given side of an image with radius, inset by margin.
 */
public class RoundedCornersTransformation extends BitmapTransformation {
    public enum CornerType {
        TOP
    }

    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    public RoundedCornersTransformation(int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The result keeps the source's size; outWidth and outHeight do not change it.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Canvas canvas = new Canvas(result);
        // Everything outside the margin inset stays transparent because the result has alpha.
        float right = width - margin;
        float bottom = height - margin;
        // TOP: a rounded band along the top edge, square below it
        canvas.drawRoundRect(new RectF(margin, margin, right, Math.min(bottom, margin + 2f * radius)), radius, radius, paint);
        // The square rect starts halfway down the rounded band, so it covers the band's bottom
        // corners and only the top ones stay round. For example, with a 100x80 source, margin 2
        // and radius 10, the rounded rect spans y 2 to 22 and this rect spans y 12 to 78.
        canvas.drawRect(new RectF(margin, Math.min(bottom, margin + (float) radius), right, bottom), paint);
        // This detaches the canvas from the result before the bitmap is handed back to Glide.
        canvas.setBitmap(null);
        return result;
    }

    /**
     * The string covers all three fields, so the cache key, equals and hashCode change together
     * whenever any one of them differs.
     */
    private String id() {
        return "RoundedCornersTransformation(radius=" + radius + ", margin=" + margin + ", cornerType=" + cornerType + ")";
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(id().getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation && id().equals(((RoundedCornersTransformation) o).id());
    }

    @Override
    public int hashCode() {
        return id().hashCode();
    }
}
