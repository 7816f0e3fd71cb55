/*
 * Collects image-load settings through chained setters, then runs one Glide request into an
 * ImageView, a Drawable callback or a Bitmap callback. Setters either change the shared
 * RequestOptions at once or store a field that sourceModel and the build methods read later, so
 * they must all be called before build, buildDrawable or buildBitmap. setPreferSize must come
 * before setUri: setUri(String) rewrites the address through ImgResolutionUtil only when both
 * preferred sizes are non-zero, and setUri(String, boolean) throws without them unless nodomain is
 * true.
 */
package com.mineza.fui.support.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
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
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.InputStream;
import java.lang.ref.WeakReference;

public class LoadImageBuilder {

    /**
     * build loads only while the referenced view still exists.
     */
    WeakReference<ImageView> img;
    Context context;
    public RequestOptions options;
    int width, height;
    GlideUrl uri;
    InputStream stream;
    /**
     * Applied together as one pair of transforms. setImgType and setShape each fill in a default
     * for the other when it is still null, so either call leaves both set.
     */
    BitmapTransformation imgType, shapeType;
    String nocache = "cache";
    String url;
    GlideExceptionCallback exceptionCallback;

    private LoadImageBuilder() {
    }

    public LoadImageBuilder(@Nullable Context ctx) {
        context = ctx;
        nocache = System.getProperty("no-cache");
        options = new RequestOptions();
        // Only the exact value no-cache turns off memory caching and disk caching; any other
        // value, or no property, keeps memory caching and automatic disk caching.
        options = options.skipMemoryCache("no-cache".equals(nocache));
        options = options.diskCacheStrategy("no-cache".equals(nocache) ? DiskCacheStrategy.NONE : DiskCacheStrategy.AUTOMATIC);
    }

    public LoadImageBuilder(@Nullable ImageView imageView) {
        this(imageView.getContext());
        // The view's context is used for the options; the view itself is kept for build.
        img = new WeakReference<>(imageView);
    }


    /**
     * 设置uri
     * nodomain 为 true 时直接使用原地址，不会判断是否是又拍图片；
     * 否则必须先 setPreferSize，并直接拼接宽高
     */
    public LoadImageBuilder setUri(@Nullable String uri, boolean nodomain) {
        // Without nodomain, the preferred size is appended directly: setPreferSize(264, 388) then
        // setUri(u, false) gives u!264x388. This sets url only, so a GlideUrl from an earlier
        // setUri(String) still takes precedence in sourceModel.
        if (nodomain) {
            url = uri;
        } else {
            if (width == 0 || height == 0) {
                throw new RuntimeException("width or height 必须添加");
            } else {
                url = uri + "!" + width + "x" + height;
            }
        }

        return this;
    }

    /**
     * Only the memory cache is affected; disk caching keeps the strategy chosen in the
     * constructor.
     */
    public LoadImageBuilder skipCache(boolean skip) {
        options = options.skipMemoryCache(skip);
        return this;
    }

    /**
     * 设置uri
     * 同setPreferSize 配合使用
     * 其他方式必须同时setPreferSize 参数
     */
    public LoadImageBuilder setUri(@Nullable String uri) {
        // With a missing size the address is used unchanged, and only a debug log records it.
        if (width == 0 || height == 0) {
            if (BFImageConfig.DEBUG) {
                Log.e("XLoadImageBuilder", "width or height 必须添加");
            }
        } else {
            uri = ImgResolutionUtil.getImgUrlWithResolution(uri, width, height);
            if (BFImageConfig.DEBUG) {
                Log.e("XLoadImageBuilder", "==uri=" + uri);
            }
        }
        LazyHeaders header = new LazyHeaders.Builder()
                .addHeader("accept", "image/webp,image/apng,image/*,*/*;q=0.8").build();
        // Network addresses are wrapped in a GlideUrl that carries the accept header, with webp
        // listed first; empty and file: addresses are stored in url as plain strings.
        if (!TextUtils.isEmpty(uri) && !uri.startsWith("file:")) {
            this.uri = new GlideUrl(uri, header);
        } else {
            url = uri;
        }
        return this;
    }


    public LoadImageBuilder setStream(@Nullable InputStream stream) {
        this.stream = stream;
        return this;
    }

    /**
     * Priority: the GlideUrl, then the decoded stream but only when no plain url is set, then url,
     * which may be null. The stream is decoded on the calling thread before the request starts.
     */
    private Object sourceModel() {
        if (uri != null) {
            return uri;
        }
        if (url == null && stream != null) {
            return BitmapFactory.decodeStream(stream);
        }
        return url;
    }

    /**
     * Common and any other unlisted shape keep the CenterCrop default; Round and TopRound use the
     * first radius value, or 8 when none is given. With no image type yet, setImgType(CenterCrop)
     * runs and applies both transforms because shapeType is already set, so the two setters
     * recurse at most one level.
     */
    public LoadImageBuilder setShape(ImageShape shape, int... round) {
        shapeType = new CenterCrop();
        if (shape == ImageShape.Circle) {
            shapeType = new CircleCrop();
        } else if (shape == ImageShape.Round) {
            round = round.length < 1 ? new int[]{8} : round;
            shapeType = new RoundedCorners(round[0]);
        } else if (shape == ImageShape.TopRound) {
            round = round.length < 1 ? new int[]{8} : round;
            shapeType = new RoundedCornersTransformation(round[0], 0, RoundedCornersTransformation.CornerType.TOP);
        }
        if (imgType == null) {
            setImgType(ImageType.CenterCrop);
        } else {
            options = options.transforms(imgType, shapeType);
        }

        return this;
    }

    /**
     * Without an earlier setShape, this also applies Round corners with radius 8.
     */
    public LoadImageBuilder setImgType(@Nullable ImageType type) {
        if (type == ImageType.FitCenter) {
            imgType = new FitCenter();
        } else if (type == ImageType.CenterInside) {
            imgType = new CenterInside();
        } else if (type == ImageType.CircleCrop) {
            imgType = new CircleCrop();
        } else {
            imgType = new CenterCrop();
        }
        if (shapeType == null) {
            setShape(ImageShape.Round);
        } else {
            options = options.transforms(imgType, shapeType);
        }
        return this;
    }

    public LoadImageBuilder setPlaceholder(@DrawableRes int res) {
        options = options.placeholder(res);
        return this;
    }

    public LoadImageBuilder setExceptionCallback(GlideExceptionCallback callback) {
        exceptionCallback = callback;
        return this;
    }

    /**
     * Changes the decoded size through Glide's override; unlike setPreferSize it does not change
     * the address.
     */
    public LoadImageBuilder setResize(int width, int height) {
        options = options.override(width, height);
        return this;
    }

    /**
     * Only stored; for the address to use it, this must come before setUri.
     */
    public LoadImageBuilder setPreferSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /**
     * Both listener methods return false, so Glide still delivers the result or the error
     * placeholder to the view after the failure callback runs.
     */
    void build() {

        if (img.get() != null) {
            RequestManager requestManager = null;
            requestManager = BFConfigHelper.with(img.get().getContext());
            // The GlideUrl is used when present; otherwise the plain string, or the decoded stream
            // when no string is set.
            Object imgUrl = sourceModel();
            requestManager.load(imgUrl)
                    .apply(options)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (exceptionCallback != null) {
                                exceptionCallback.loadFailed(e);
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(img.get());
        }
    }

    /**
     * Uses the Context passed to the constructor. The drawable reaches the callback from the
     * listener; the empty SimpleTarget gives Glide a destination that needs no view.
     */
    void buildDrawable(final GlideDrawableCallback drawableCallback) {
        RequestManager requestManager = null;
        requestManager = BFConfigHelper.with(context);

        Object imgUrl = sourceModel();
        requestManager.load(imgUrl)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (exceptionCallback != null) {
                            exceptionCallback.loadFailed(e);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target1, DataSource dataSource, boolean isFirstResource) {
                        drawableCallback.getDrawable(resource);
                        return false;
                    }
        }).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

            }
        });
    }

    /**
     * Unlike buildDrawable, the decoded Bitmap reaches the callback through the target rather than
     * the listener.
     */
    void buildBitmap(final GlideBitmapCallback bitmapCallback) {
        RequestBuilder<Bitmap> requestBuilder = BFConfigHelper.with(context).asBitmap();
        Object imgUrl = sourceModel();
        requestBuilder.load(imgUrl)
                .apply(options)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        if (exceptionCallback != null) {
                            exceptionCallback.loadFailed(e);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }

                }).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                bitmapCallback.getBitmap(resource);
            }
        });
    }


    /**
     * CircleCrop here sets the image type; ImageShape.Circle also produces a CircleCrop, as the
     * shape transform.
     */
    public enum ImageType {
        CenterCrop,
        CenterInside,
        FitCenter,
        CircleCrop;
    }

    public enum ImageShape {
        Round,
        Circle,
        Common,
        TopRound;
    }

    public interface GlideBitmapCallback {
        void getBitmap(Bitmap bmp);
    }

    public interface GlideDrawableCallback {
        void getDrawable(Drawable drawable);
    }

    /**
     * Called by every build method on a failed load, with the GlideException that Glide passes,
     * which may be null.
     */
    public interface GlideExceptionCallback {
        void loadFailed(GlideException ex);
    }

}
