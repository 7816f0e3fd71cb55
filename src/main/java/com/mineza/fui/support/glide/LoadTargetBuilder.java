/*
 * Configures and starts one Glide image load into a target held through a weak reference, using
 * chainable setters that fill in a shared RequestOptions and a load source. A load source can be a
 * sized URL string, a GlideUrl that carries an accept header, or an InputStream decoded to a
 * bitmap. setShape and setImgType each rebuild the transform pair from the current imgType and
 * shapeType, and each fills in the other's default when it is unset. setPreferSize must come
 * before either setUri overload, because both read width and height. build() then picks one
 * source, attaches a forwarding listener and loads into the target if it still exists.
 */
package com.mineza.fui.support.glide;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.InputStream;
import java.lang.ref.WeakReference;

public class LoadTargetBuilder {
    public enum ImageShape {
        Round, Circle, Common, TopRound
    }

    public enum ImageType {
        CenterCrop, CenterInside, FitCenter, CircleCrop
    }

    String nocache = "cache";
    public RequestOptions options;


    Context context;

    String url;

    int width;
    int height;

    BitmapTransformation imgType, shapeType;
    /**
     * Held weakly, so a target that has already been collected makes build() do nothing rather
     * than keep it alive.
     */
    WeakReference<? extends Target> target;

    InputStream stream;


    public LoadTargetBuilder(@Nullable Context context, Target target) {
        this.context = context;
        // Both caches are disabled only when the system property "no-cache" equals "no-cache". If
        // the property is absent, nocache becomes null and both caches stay on.
        nocache = System.getProperty("no-cache");
        options = new RequestOptions();
        options = options.skipMemoryCache("no-cache".equals(nocache));
        options = options.diskCacheStrategy("no-cache".equals(nocache) ? DiskCacheStrategy.NONE : DiskCacheStrategy.AUTOMATIC);
        this.target = new WeakReference<>(target);
    }

    public LoadTargetBuilder setUri(@Nullable String url, boolean supportGif) {
        if (supportGif) {
            this.url = url;
        } else {
            // The size suffix needs both dimensions, so setPreferSize must be called first;
            // otherwise this overload throws.
            if (width == 0 || height == 0)
                throw new RuntimeException("width or height 必须添加");
            // For example, "a.jpg" with width 100 and height 50 becomes "a.jpg!100x50".
            this.url = url + "!" + width + "x" + height;
        }
        return this;
    }

    public LoadTargetBuilder skipCache(boolean skip) {
        // Only the memory cache is affected; the disk strategy chosen in the constructor stays.
        options = options.skipMemoryCache(skip);
        return this;
    }

    public LoadTargetBuilder setUri(@Nullable String url) {
        // With a missing dimension the URL is used unchanged and, in debug builds, only an error
        // is logged.
        if (width == 0 || height == 0) {
            if (BFImageConfig.DEBUG) Log.e("XLoadTargetBuilder", "width or height 必须添加");
        } else {
            url = ImgResolutionUtil.getImgUrlWithResolution(url, width, height);
            if (BFImageConfig.DEBUG) Log.e("XLoadTargetBuilder", "==uri=" + url);
        }
        LazyHeaders headers = new LazyHeaders.Builder()
                .addHeader("accept", "image/webp,image/apng,image/*,*/*;q=0.8")
                .build();

        // A non-empty, non-"file:" URL goes into uri with the accept header; empty, null and file
        // URLs go into url, and build() then prefers uri.
        if (!TextUtils.isEmpty(url) && !url.startsWith("file:"))
            uri = new GlideUrl(url, headers);// file: urls are loaded as plain strings
        else
            this.url = url;

        return this;
    }

    public LoadTargetBuilder setStream(@Nullable InputStream stream) {
        this.stream = stream;
        return this;
    }

    public LoadTargetBuilder setShape(ImageShape shape, int... radius) {
        // CenterCrop is the fallback for Common and for any shape without its own case.
        shapeType = new CenterCrop();
        switch (shape) {
            case Circle:
                shapeType = new CircleCrop();
                break;
            case Round:
                // If no radius is given, a radius of 8 is used; only the first value counts.
                radius = radius.length < 1 ? new int[]{8} : radius;
                shapeType = new RoundedCorners(radius[0]);
                break;
            case TopRound:
                radius = radius.length < 1 ? new int[]{8} : radius;
                shapeType = new RoundedCornersTransformation(radius[0], 0, RoundedCornersTransformation.CornerType.TOP);
                break;
        }

        // setImgType sets imgType before it can call back here, and this method sets shapeType
        // before calling it, so the mutual defaulting stops after one round.
        if (imgType == null)
            setImgType(ImageType.CenterCrop);
        else
            options = options.transforms(imgType, shapeType);

        return this;
    }

    public <R> LoadTargetBuilder setRequestListener(RequestListener<R> requestListener) {
        this.requestListener = requestListener;
        return this;
    }


    public LoadTargetBuilder setImgType(@Nullable ImageType imgType) {


        // A null or CenterCrop type maps to CenterCrop.
        if (imgType == ImageType.FitCenter)
            this.imgType = new FitCenter();
        else if (imgType == ImageType.CenterInside)
            this.imgType = new CenterInside();
        else if (imgType == ImageType.CircleCrop)
            this.imgType = new CircleCrop();
        else
            this.imgType = new CenterCrop();

        // If no shape is set, Round with the default radius of 8 is applied, which makes a rounded
        // CenterCrop the result of setting only a type.
        if (shapeType == null)
            setShape(ImageShape.Round);
        else
            options = options.transforms(this.imgType, shapeType);

        return this;
    }


    public LoadTargetBuilder setPlaceholder(@DrawableRes int holder) {
        options = options.placeholder(holder);
        return this;
    }

    public LoadTargetBuilder setResize(int width, int height) {
        // Fixes Glide's decode size; unlike setPreferSize, it does not change the URL.
        options = options.override(width, height);
        return this;
    }

    /**
     * 设置适应图片尺寸
     */
    public LoadTargetBuilder setPreferSize(int width, int height) {
        // These values are read only by the setUri overloads, so they must be set before them.
        this.width = width;
        this.height = height;
        return this;
    }

    RequestListener requestListener;

    GlideUrl uri;

    void build() {
        if (target.get() != null) {
            // The source is chosen in this order: uri, then url if it is non-null or no stream is
            // set, otherwise a bitmap decoded from the stream. With no url and no stream, null is
            // loaded.
            BFConfigHelper.with(context)
                    .load(uri != null ? uri : (url != null || stream == null ? url : BitmapFactory.decodeStream(stream)))
                    .apply(options)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model
                                , Target<Drawable> target, boolean isFirstResource) {

                            // Forwards to the caller's listener if one is set; returning false
                            // leaves Glide's default handling of the target in place.
                            if (requestListener != null)
                                return requestListener.onLoadFailed(e, model, target, isFirstResource);

                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model
                                , Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (requestListener != null)
                                return requestListener.onResourceReady(resource, model, target, dataSource, isFirstResource);
                            return false;
                        }
                    })
                    .into(target.get());
        }
    }

    /**
     * 适配 方法 方便签名
     */
    public static abstract class RequestListenerAdapter<R> implements RequestListener<R> {

        /**
         * Both methods return false, so a subclass overrides only the callback it needs and keeps
         * Glide's default handling for the other.
         */
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<R> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource) {
            return false;
        }
    }


}
