/*
 * Declares the binding for the recommended_uploader_item layout. It exposes five views: a
 * CircleImageView for the uploader, a content container and three text views. It has no bindable
 * variables, so callers fill those views directly. The static factories inflate that layout or
 * bind an existing view through ViewDataBinding with R.layout.recommended_uploader_item, and use
 * the default DataBindingComponent when none is given.
 */
package tv.klk.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tv.klk.video.R;
import tv.klk.video.ui.view.CircleImageView;

public abstract class RecommendedUploaderItemBinding extends ViewDataBinding {

    @NonNull
    public final CircleImageView civUploader;

    @NonNull
    public final ConstraintLayout clContent;

    @NonNull
    public final TextView tvFollowedCount;

    @NonNull
    public final TextView tvTags;

    @NonNull
    public final TextView tvUploaderTitle;

    /**
     * The subclass supplies the views in this parameter order. _localFieldCount passes through to
     * ViewDataBinding unchanged.
     */
    protected RecommendedUploaderItemBinding(Object _bindingComponent, View _root,
        int _localFieldCount, CircleImageView civUploader, ConstraintLayout clContent,
        TextView tvFollowedCount, TextView tvTags, TextView tvUploaderTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.civUploader = civUploader;
        this.clContent = clContent;
        this.tvFollowedCount = tvFollowedCount;
        this.tvTags = tvTags;
        this.tvUploaderTitle = tvUploaderTitle;
    }

    @NonNull
    public static RecommendedUploaderItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default DataBindingComponent before delegating.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RecommendedUploaderItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<RecommendedUploaderItemBinding>inflateInternal(inflater, R.layout.recommended_uploader_item, root, attachToRoot, component);
    }

    @NonNull
    public static RecommendedUploaderItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the returned root gets no parent
        // layout params.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RecommendedUploaderItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<RecommendedUploaderItemBinding>inflateInternal(inflater, R.layout.recommended_uploader_item, null, false, component);
    }

    public static RecommendedUploaderItemBinding bind(@NonNull View view) {
        // Looks up the binding for an existing view, using this layout's id and the default
        // component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RecommendedUploaderItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (RecommendedUploaderItemBinding)bind(component, view, R.layout.recommended_uploader_item);
    }
}
