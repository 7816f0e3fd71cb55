/*
 * Binding handle for the plaza_all_uploader_features_item layout: it exposes the container clMain
 * and the tvFeature text view. It declares no bindable variables, so any text in tvFeature has to
 * be set on the view itself after inflate or bind returns an instance.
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

/**
 * 作者特色
 */
public abstract class PlazaAllUploaderFeaturesItemBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout clMain;
    @NonNull
    public final TextView tvFeature;

    /**
     * Stores the views that the implementation located by id. Both fields are final and marked
     * non-null.
     */
    protected PlazaAllUploaderFeaturesItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clMain,
                                                  TextView tvFeature) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clMain = clMain;
        this.tvFeature = tvFeature;
    }

    /**
     * Uses the default binding component. When attachToRoot is true, the inflated view is added to
     * root.
     */
    @NonNull
    public static PlazaAllUploaderFeaturesItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PlazaAllUploaderFeaturesItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (PlazaAllUploaderFeaturesItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.plaza_all_uploader_features_item, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent and leaves attachment to the caller.
     */
    @NonNull
    public static PlazaAllUploaderFeaturesItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PlazaAllUploaderFeaturesItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (PlazaAllUploaderFeaturesItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.plaza_all_uploader_features_item, null, false, component);
    }

    /**
     * Binds an existing view of this layout instead of inflating a new one.
     */
    public static PlazaAllUploaderFeaturesItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The base bind call resolves the binding for this layout id, and the result is cast to this
     * type.
     */
    @Deprecated
    public static PlazaAllUploaderFeaturesItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (PlazaAllUploaderFeaturesItemBinding) bind(component, view, R.layout.plaza_all_uploader_features_item);
    }
}
