/*
 * Partial Glide Target. It reports SIZE_ORIGINAL for both sides at once, so Glide loads the
 * resource unscaled without waiting for a view size. It also stores the Request Glide sets on it,
 * so Glide can read it back through getRequest.
 */
package tv.huan.userlibrary.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;

/**
 * Base of GlideUtil's load targets: asks for the resource at its original size and keeps the
 * request Glide hands it; each load implements the callbacks.
 */
public abstract class CustomTarget<T> implements Target<T> {
    private Request request;

    @Override
    public void getSize(@NonNull SizeReadyCallback cb) {
        cb.onSizeReady(SIZE_ORIGINAL, SIZE_ORIGINAL);
    }

    @Override
    public void setRequest(@Nullable Request request) {
        // Glide passes null here when it clears the target.
        this.request = request;
    }

    @Override
    @Nullable
    public Request getRequest() {
        return request;
    }
}
