/*
 * Binding handle for the plaza_all_uploader_item layout: it holds an avatar CircleImageView, three
 * ConstraintLayout containers and the signature text view. It declares no bindable variables.
 * inflate creates an instance, bind wraps an existing view, and callers then work with the public
 * view fields directly.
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

/**
 * 发布者基础资料
 */
public abstract class PlazaAllUploaderItemBinding extends ViewDataBinding {

    @NonNull
    public final CircleImageView civAvatar;
    @NonNull
    public final ConstraintLayout clMain;
    @NonNull
    public final ConstraintLayout clOuter;
    @NonNull
    public final ConstraintLayout clSignature;
    @NonNull
    public final TextView tvUploaderSignature;

    /**
     * Assigns the views passed in by the concrete binding. Each field is final and marked
     * non-null.
     */
    protected PlazaAllUploaderItemBinding(Object _bindingComponent, View _root, int _localFieldCount, CircleImageView civAvatar,
                                          ConstraintLayout clMain, ConstraintLayout clOuter,
                                          ConstraintLayout clSignature, TextView tvUploaderSignature) {
        super(_bindingComponent, _root, _localFieldCount);
        this.civAvatar = civAvatar;
        this.clMain = clMain;
        this.clOuter = clOuter;
        this.clSignature = clSignature;
        this.tvUploaderSignature = tvUploaderSignature;
    }

    /**
     * Inflates with the default binding component and honors root and attachToRoot as
     * LayoutInflater does.
     */
    @NonNull
    public static PlazaAllUploaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PlazaAllUploaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (PlazaAllUploaderItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.plaza_all_uploader_item, root, attachToRoot, component);
    }

    /**
     * Inflates detached, with a null parent and no attachment.
     */
    @NonNull
    public static PlazaAllUploaderItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as the one-argument form but with an explicit component. It is marked deprecated.
     */
    @Deprecated
    @NonNull
    public static PlazaAllUploaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (PlazaAllUploaderItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.plaza_all_uploader_item, null, false, component);
    }

    /**
     * Binds a view that was already inflated from plaza_all_uploader_item.
     */
    public static PlazaAllUploaderItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Casts the binding that the base class returns for this layout id.
     */
    @Deprecated
    public static PlazaAllUploaderItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (PlazaAllUploaderItemBinding) bind(component, view, R.layout.plaza_all_uploader_item);
    }
}
