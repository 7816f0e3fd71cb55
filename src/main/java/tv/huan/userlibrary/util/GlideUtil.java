/*
 * Wraps Glide image loading into views or callbacks and adds lifecycle and memory helpers. Every
 * loader except the three-argument loadImageToTarget first calls canLoad, which rejects a null
 * view and a finishing or destroyed Activity. Most loaders then build RequestOptions whose disk
 * cache mode comes from diskCache(). Each load ends in a plain ImageView, in an ImageViewTarget,
 * or in a CustomTarget subclass that forwards the result to a MyTarget-style callback. The pause,
 * resume and clear helpers drive a page's RequestManager and swallow any exception. onTrimMemory
 * and onLowMemory pass system memory signals on to the Glide singleton.
 */
package tv.huan.userlibrary.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.transition.Transition;
import java.util.Objects;

import tv.huan.userlibrary.R;

public class GlideUtil {
    private static final String TAG = "GlideUtil";

    /**
     * Success-only callback for the drawable loaders; every caller here null-checks it, so passing
     * null just discards the result.
     */
    public interface MyTarget {
        void onResourceReady(Drawable drawable);
    }

    /**
     * Bitmap counterpart of MyTarget, used by the asBitmap loaders.
     */
    public interface MyBitmapTarget {
        void onResourceReady(Bitmap bitmap);
    }

    /**
     * Used only by onlyLoadImageWithFailure, the one loader here that reports failure; the error
     * drawable passed to onLoadFailed may be null.
     */
    public interface MyTargetWithFailure {
        void onResourceReady(Drawable drawable);

        void onLoadFailed(Drawable drawable);
    }

    /**
     * Loads url with no placeholder, error or disk cache options and forwards both success and
     * failure to myTarget; nothing is put into a view.
     */
    public static void onlyLoadImageWithFailure(final Context context, final String url, final MyTargetWithFailure myTarget) {
        if (canLoad(context)) {
            Glide.with(context).load(url).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    if (myTarget != null) {
                        myTarget.onResourceReady(resource);
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }

                // getSize, setRequest and getRequest simply defer to the CustomTarget base, while
                // onDestroy, onStart and onStop are left empty.
                @Override
                public void getSize(@NonNull SizeReadyCallback cb) {
                    super.getSize(cb);
                }

                @Override
                public void setRequest(@Nullable Request request) {
                    super.setRequest(request);
                }

                @Override
                public @Nullable
                Request getRequest() {
                    return super.getRequest();
                }

                @Override
                public void onDestroy() {
                }

                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    if (myTarget != null) {
                        myTarget.onLoadFailed(errorDrawable);
                    }
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onStop() {
                }

                @Override
                public void removeCallback(@NonNull SizeReadyCallback cb) {
                }
            });
        }
    }

    /**
     * The defaultRes placeholder and error are configured, but onLoadStarted and onLoadFailed
     * below only call LogUtil.v, so myTarget hears only of success and never receives either
     * drawable.
     */
    public static void onlyLoadImage(final Context context, final String url, int defaultRes, final MyTarget myTarget) {
        if (canLoad(context)) {
            LogUtil.v(TAG, url + "------onlyLoadImage------");
            // diskCache() picks DATA on API 19 and up, which keeps the fetched source data on
            // disk; on API 18, for example, NONE is used and nothing is written to disk.
            RequestOptions options = new RequestOptions().placeholder(defaultRes).error(defaultRes).diskCacheStrategy(GlideUtil.diskCache() ? DiskCacheStrategy.DATA : DiskCacheStrategy.NONE);
            Glide.with(context).applyDefaultRequestOptions(options).load(url).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    LogUtil.v(TAG, url + "------onlyLoadImage------" + "onResourceReady");
                    if (myTarget != null) {
                        myTarget.onResourceReady(resource);
                    }
                }

                // Each hook from here on only traces the request's progress together with the url;
                // none of them changes a view or a resource.
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    LogUtil.v(TAG, url + "------onlyLoadImage------" + "onLoadCleared");
                }

                @Override
                public void getSize(@NonNull SizeReadyCallback cb) {
                    LogUtil.v(TAG, url + "------onlyLoadImage------" + "getSize");
                    super.getSize(cb);
                }

                @Override
                public void setRequest(@Nullable Request request) {
                    LogUtil.v(TAG, url + "------onlyLoadImage------" + "setRequest");
                    super.setRequest(request);
                }

                @Override
                public @Nullable
                Request getRequest() {
                    return super.getRequest();
                }

                @Override
                public void onDestroy() {
                    LogUtil.v(TAG, url + "------onlyLoadImage------" + "onDestroy");
                }

                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    LogUtil.v(TAG, url + "------onlyLoadImage------" + "onLoadStarted");
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    LogUtil.v(TAG, url + "------onlyLoadImage------" + "onLoadFailed");
                }

                @Override
                public void onStart() {
                    LogUtil.v(TAG, url + "------onlyLoadImage------" + "onStart");
                }

                @Override
                public void onStop() {
                    LogUtil.v(TAG, url + "------onlyLoadImage------" + "onStop");
                }

                @Override
                public void removeCallback(@NonNull SizeReadyCallback cb) {
                    LogUtil.v(TAG, url + "------onlyLoadImage------" + "removeCallback");
                }
            });
        }
    }

    /**
     * Same as the overload above but without any RequestOptions, so Glide's own defaults decide
     * placeholders and caching.
     */
    public static void onlyLoadImage(final Context context, final String url, final MyTarget myTarget) {
        if (canLoad(context)) {
            LogUtil.v(TAG, url + "------onlyLoadImage------");
            Glide.with(context).load(url).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    LogUtil.v(TAG, url + "------onlyLoadImage------" + "onResourceReady");
                    if (myTarget != null) {
                        myTarget.onResourceReady(resource);
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    LogUtil.v(TAG, url + "------onlyLoadImage------" + "onLoadCleared");
                }

                @Override
                public void getSize(@NonNull SizeReadyCallback cb) {
                    LogUtil.v(TAG, url + "------onlyLoadImage------" + "getSize");
                    super.getSize(cb);
                }

                @Override
                public void setRequest(@Nullable Request request) {
                    LogUtil.v(TAG, url + "------onlyLoadImage------" + "setRequest");
                    super.setRequest(request);
                }

                @Override
                public @Nullable
                Request getRequest() {
                    return super.getRequest();
                }

                @Override
                public void onDestroy() {
                    LogUtil.v(TAG, url + "------onlyLoadImage------" + "onDestroy");
                }

                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    LogUtil.v(TAG, url + "------onlyLoadImage------" + "onLoadStarted");
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    LogUtil.v(TAG, url + "------onlyLoadImage------" + "onLoadFailed");
                }

                @Override
                public void onStart() {
                    LogUtil.v(TAG, url + "------onlyLoadImage------" + "onStart");
                }

                @Override
                public void onStop() {
                    LogUtil.v(TAG, url + "------onlyLoadImage------" + "onStop");
                }

                @Override
                public void removeCallback(@NonNull SizeReadyCallback cb) {
                    LogUtil.v(TAG, url + "------onlyLoadImage------" + "removeCallback");
                }
            });
        }
    }

    /**
     * Decodes url to a Bitmap with asBitmap; success goes to myTarget, and failure is dropped
     * silently because onLoadFailed is empty.
     */
    public static void onlyLoadBitmapImage(final Context context, final String url, final MyBitmapTarget myTarget) {
        if (canLoad(context)) {
            Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (myTarget != null) {
                        myTarget.onResourceReady(resource);
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }

                @Override
                public void getSize(@NonNull SizeReadyCallback cb) {
                    super.getSize(cb);
                }

                @Override
                public void setRequest(@Nullable Request request) {
                    super.setRequest(request);
                }

                @Override
                public @Nullable
                Request getRequest() {
                    return super.getRequest();
                }

                @Override
                public void onDestroy() {
                }

                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onStop() {
                }

                @Override
                public void removeCallback(@NonNull SizeReadyCallback cb) {
                }
            });
        }
    }

    /**
     * The view supplies the context and is the target; this overload skips canLoad, so it needs a
     * non-null view.
     */
    public static void loadImageToTarget(ImageView imageView, String url, final MyTarget myTarget) {
        Glide.with(imageView.getContext()).load(url).into(new ImageViewTarget<Drawable>(imageView) {
            // setResource hands the drawable to myTarget instead of to the view, so the caller
            // decides what to display; resource may be null, as its annotation allows.
            @Override
            protected void setResource(@Nullable Drawable resource) {
                if (myTarget != null) {
                    myTarget.onResourceReady(resource);
                }
            }
        });
    }

    /**
     * With defaultRes set, ImageViewTarget still shows the placeholder and error drawable on the
     * view itself, while the loaded drawable goes only to myTarget.
     */
    public static void loadImageToTarget(ImageView imageView, String url, int defaultRes, final MyTarget myTarget) {
        if (canLoad(imageView)) {
            RequestOptions options = new RequestOptions().placeholder(defaultRes).error(defaultRes).diskCacheStrategy(GlideUtil.diskCache() ? DiskCacheStrategy.DATA : DiskCacheStrategy.NONE);
            Glide.with(imageView.getContext()).applyDefaultRequestOptions(options).load(url).into(new ImageViewTarget<Drawable>(imageView) {
                @Override
                protected void setResource(@Nullable Drawable resource) {
                    if (myTarget != null) {
                        myTarget.onResourceReady(resource);
                    }
                }
            });
        }
    }

    /**
     * Loads url as an animated GIF, fit-centred, and hands the GifDrawable to myTarget rather than
     * to the view.
     */
    public static void loadGifToTarget(int width, int height, ImageView imageView, String url, final MyTarget myTarget) {
        if (canLoad(imageView)) {
            RequestOptions options = new RequestOptions().fitCenter().diskCacheStrategy(GlideUtil.diskCache() ? DiskCacheStrategy.DATA : DiskCacheStrategy.NONE);
            // A decode size is forced only when both sizes are positive; for example, 300x200
            // decodes at that size, while 0x200 leaves sizing to the view.
            if (width > 0 && height > 0) {
                options.override(width, height);
            }
            // asGif accepts only GIF data, so a source in another format fails instead of being
            // shown as a still image.
            Glide.with(imageView.getContext()).asGif().apply(options).load(url).into(new ImageViewTarget<GifDrawable>(imageView) {
                @Override
                protected void setResource(@Nullable GifDrawable resource) {
                    if (myTarget != null) {
                        myTarget.onResourceReady(resource);
                    }
                }
            });
        }
    }

    /**
     * The ImageView i only supplies the context and the canLoad check; the bitmap is never set on
     * it.
     */
    public static void loadImageToBitmapTarget(ImageView i, String url, int defaultRes, final MyBitmapTarget myTarget) {
        if (canLoad(i)) {
            // A placeholder and error are configured, but this CustomTarget's onLoadStarted and
            // onLoadFailed are empty, so neither drawable is shown anywhere and a failure stays
            // silent.
            RequestOptions options = new RequestOptions().placeholder(defaultRes).error(defaultRes).diskCacheStrategy(GlideUtil.diskCache() ? DiskCacheStrategy.DATA : DiskCacheStrategy.NONE);
            Glide.with(i.getContext()).applyDefaultRequestOptions(options).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (myTarget != null) {
                        myTarget.onResourceReady(resource);
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }

                @Override
                public void getSize(@NonNull SizeReadyCallback cb) {
                    super.getSize(cb);
                }

                @Override
                public void setRequest(@Nullable Request request) {
                    super.setRequest(request);
                }

                @Override
                public @Nullable
                Request getRequest() {
                    return super.getRequest();
                }

                @Override
                public void onDestroy() {
                }

                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onStop() {
                }

                @Override
                public void removeCallback(@NonNull SizeReadyCallback cb) {
                }
            });
        }

    }

    /**
     * Returns false for a null view or for a view whose context is a finishing or destroyed
     * Activity.
     */
    @SuppressWarnings("all")
    private static boolean canLoad(View v) {
        return (null != v) && (!isActivityDestroyed(v.getContext()));
    }

    /**
     * Rejects only a finishing or destroyed Activity; a null context or a non-Activity context,
     * such as the Application, passes.
     */
    @SuppressWarnings("all")
    private static boolean canLoad(Context c) {
        return (!isActivityDestroyed(c));
    }

    /**
     * Returns true once an Activity is finishing, or, on API 17 and up, when isDestroyed reports
     * it; any other context, null, or a thrown error gives false. Glide.with refuses a destroyed
     * Activity, which is why the loaders ask this first.
     */
    @SuppressWarnings("all")
    private static boolean isActivityDestroyed(Context context) {
        if (null != context && context instanceof Activity) {
            try {
                if (!((Activity) context).isFinishing()) {
                    // isDestroyed exists only from API 17, so older devices rely on isFinishing
                    // alone.
                    if (Build.VERSION.SDK_INT >= 17) {
                        if (((Activity) context).isDestroyed()) {
                            return true;
                        }
                        return false;
                    }
                    return false;
                }
                return true;
            } catch (Throwable e) {
            }
        }
        return false;
    }

    /**
     * Unlike the other loaders, disk caching is always off here whatever the API level, and a
     * transparent colour stands in for both the placeholder and a failure.
     */
    public static void loadImage(Context context, String url, ImageView i) {
        if (canLoad(context)) {
            RequestOptions options = new RequestOptions().placeholder(R.color.userlibrary_transparent).error(R.color.userlibrary_transparent).diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(context).applyDefaultRequestOptions(options).load(url).into(i);
        }
    }

    /**
     * Uses the same transparent placeholder and error, but the context comes from the view and
     * disk caching follows diskCache().
     */
    public static void loadImage(String url, ImageView i) {
        if (canLoad(i)) {
            RequestOptions options = new RequestOptions().placeholder(R.color.userlibrary_transparent).error(R.color.userlibrary_transparent).diskCacheStrategy(diskCache() ? DiskCacheStrategy.DATA : DiskCacheStrategy.NONE);
            Glide.with(i.getContext()).applyDefaultRequestOptions(options).load(url).into(i);
        }
    }

    /**
     * Loads an in-memory Bitmap through Glide with the same transparent placeholder and error.
     */
    public static void loadImage(Bitmap bitmap, ImageView i) {
        if (canLoad(i)) {
            RequestOptions options = new RequestOptions().placeholder(R.color.userlibrary_transparent).error(R.color.userlibrary_transparent).diskCacheStrategy(diskCache() ? DiskCacheStrategy.DATA : DiskCacheStrategy.NONE);
            Glide.with(i.getContext()).applyDefaultRequestOptions(options).load(bitmap).into(i);
        }
    }

    /**
     * Like loadImage(String, ImageView), but the caller chooses the resource used for both
     * placeholder and error.
     */
    public static void loadImage(String url, ImageView i, int defaultRes) {
        if (canLoad(i)) {
            RequestOptions options = new RequestOptions().placeholder(defaultRes).error(defaultRes).diskCacheStrategy(diskCache() ? DiskCacheStrategy.DATA : DiskCacheStrategy.NONE);
            Glide.with(i.getContext()).applyDefaultRequestOptions(options).load(url).into(i);
        }
    }

    /**
     * Shows defaultRes in a separate placeHolder view while i loads url, then hides placeHolder
     * once the drawable for the current url arrives.
     */
    public static void loadImageWithPlaceHolderView(String url, final ImageView i, final ImageView placeHolder, int defaultRes) {
        if (canLoad(i)) {
            if (placeHolder != null) {
                placeHolder.setImageResource(defaultRes);
                placeHolder.setVisibility(View.VISIBLE);
            }
            // The view keeps the url it last asked for, so an earlier load that ends later is not
            // shown over the newer one.
            i.setTag(R.id.place_holder_view_url, url);
            // No placeholder or error options are set, because the separate placeHolder view
            // stands in for them.
            RequestOptions options = new RequestOptions().diskCacheStrategy(diskCache() ? DiskCacheStrategy.DATA : DiskCacheStrategy.NONE);
            Glide.with(i.getContext()).applyDefaultRequestOptions(options).load(url).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    LogUtil.v(TAG, url + "------loadImageWithPlaceHolderView------" + "onResourceReady");
                    // For example, the view requests A and then B, so the tag holds B; if A
                    // finishes last, its drawable is dropped here and B's drawable is the one that
                    // stays shown.
                    if (!Objects.equals(url, i.getTag(R.id.place_holder_view_url))) {
                        return;
                    }
                    if (placeHolder != null) {
                        placeHolder.setVisibility(View.GONE);
                    }
                    if (resource != null) {
                        i.setImageDrawable(resource);
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    LogUtil.v(TAG, url + "------loadImageWithPlaceHolderView------" + "onLoadCleared");
                }

                @Override
                public void getSize(@NonNull SizeReadyCallback cb) {
                    LogUtil.v(TAG, url + "------loadImageWithPlaceHolderView------" + "getSize");
                    super.getSize(cb);
                }

                @Override
                public void setRequest(@Nullable Request request) {
                    LogUtil.v(TAG, url + "------loadImageWithPlaceHolderView------" + "setRequest");
                    super.setRequest(request);
                }

                @Override
                public @Nullable
                Request getRequest() {
                    return super.getRequest();
                }

                @Override
                public void onDestroy() {
                    LogUtil.v(TAG, url + "------loadImageWithPlaceHolderView------" + "onDestroy");
                }

                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    LogUtil.v(TAG, url + "------loadImageWithPlaceHolderView------" + "onLoadStarted");
                }

                // On failure only the trace runs, so placeHolder stays visible with defaultRes and
                // i keeps whatever image it had.
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    LogUtil.v(TAG, url + "------loadImageWithPlaceHolderView------" + "onLoadFailed");
                }

                @Override
                public void onStart() {
                    LogUtil.v(TAG, url + "------loadImageWithPlaceHolderView------" + "onStart");
                }

                @Override
                public void onStop() {
                    LogUtil.v(TAG, url + "------loadImageWithPlaceHolderView------" + "onStop");
                }

                @Override
                public void removeCallback(@NonNull SizeReadyCallback cb) {
                    LogUtil.v(TAG, url + "------loadImageWithPlaceHolderView------" + "removeCallback");
                }
            });
        }
    }

    /**
     * Centre-crops into the view, and these options are applied to this request alone through
     * apply().
     */
    public static void loadCenterCropImage(String url, ImageView i, int defaultRes) {
        if (canLoad(i)) {
            RequestOptions options = new RequestOptions().placeholder(defaultRes).error(defaultRes).centerCrop().diskCacheStrategy(diskCache() ? DiskCacheStrategy.DATA : DiskCacheStrategy.NONE);
            Glide.with(i.getContext()).load(url).apply(options).into(i);
        }
    }

    /**
     * True from API 19 up; callers use it to choose DiskCacheStrategy.DATA over NONE.
     */
    public static boolean diskCache() {
        return Build.VERSION.SDK_INT >= 19;
    }

    /**
     * Pauses the Activity's Glide requests; any exception, such as Glide.with refusing a destroyed
     * Activity, is swallowed, so this never throws.
     */
    public static void pauseRequests(Activity activity) {
        try {
            Glide.with(activity).pauseRequests();
        } catch (Exception e) {
        }
    }

    /**
     * Fragment form of the same pause, which also swallows any exception.
     */
    public static void pauseRequests(Fragment fragment) {
        try {
            Glide.with(fragment).pauseRequests();
        } catch (Exception e) {
        }
    }

    /**
     * 通知该页面的RequestManager销毁，清除其图片请求
     */
    public static void clearRequest(Activity activity) {
        try {
            Glide.with(activity).onDestroy();
        } catch (Exception e) {
        }
    }

    /**
     * Fragment form: Glide.with(fragment) resolves that fragment's RequestManager, and onDestroy
     * then tears it down; failures are swallowed.
     */
    public static void clearRequest(Fragment fragment) {
        try {
            Glide.with(fragment).onDestroy();
        } catch (Exception e) {
        }
    }

    /**
     * Restarts requests stopped by pauseRequests, so pass the same Activity to reach the same
     * RequestManager.
     */
    public static void resumeRequests(Activity activity) {
        try {
            Glide.with(activity).resumeRequests();
        } catch (Exception e) {
        }
    }

    /**
     * Fragment counterpart of resumeRequests, paired with pauseRequests(Fragment).
     */
    public static void resumeRequests(Fragment fragment) {
        try {
            Glide.with(fragment).resumeRequests();
        } catch (Exception e) {
        }
    }

    public enum CornerType {
        ALL,
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT,
        TOP,
        BOTTOM,
        LEFT,
        RIGHT,
        OTHER_TOP_LEFT,
        OTHER_TOP_RIGHT,
        OTHER_BOTTOM_LEFT,
        OTHER_BOTTOM_RIGHT,
        DIAGONAL_FROM_TOP_LEFT,
        DIAGONAL_FROM_TOP_RIGHT
    }

    /**
     * 按内存等级裁剪Glide内存缓存，等级为20时先清空内存缓存
     */
    public static void onTrimMemory(Context context, int level) {
        if (context != null) {
            int TRIM_MEMORY_4_MARKETCLEANER = 20;
            // At level 20, trimMemory(20) still runs after the memory cache has been emptied; any
            // other level only trims.
            if (level == TRIM_MEMORY_4_MARKETCLEANER) {
                Glide.get(context).clearMemory();
            }
            Glide.get(context).trimMemory(level);
        }
    }

    /**
     * Drops the whole Glide memory cache at once; a null context does nothing.
     */
    public static void onLowMemory(Context context) {
        if (context != null) {
            Glide.get(context).clearMemory();
        }
    }
}
