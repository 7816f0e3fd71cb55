/*
 * Declares the binding for the search_hot_item layout. It holds a container and a title view, plus
 * one bindable HotWord whose setter is left to a subclass. The static factories inflate the layout
 * or bind an existing view through ViewDataBinding with R.layout.search_hot_item, and use the
 * default DataBindingComponent unless one is passed.
 */
package tv.klk.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tv.huan.apilibrary.asset.HotWord;
import tv.klk.video.R;

public abstract class SearchHotItemBinding extends ViewDataBinding {

    /**
     * The hot word shown by the item. It is null until setHotword runs, and getHotword returns it
     * as stored.
     */
    @Bindable
    protected HotWord mHotword;

    @NonNull
    public final ConstraintLayout clOuter;

    @NonNull
    public final TextView tvTitle;

    /**
     * Keeps the two views supplied by the subclass.
     */
    protected SearchHotItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout clOuter, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clOuter = clOuter;
        this.tvTitle = tvTitle;
    }

    /**
     * Implementations store the value, mark it dirty and schedule a rebind.
     */
    public abstract void setHotword(@Nullable HotWord hotword);

    @Nullable
    public HotWord getHotword() {
        return mHotword;
    }

    @NonNull
    public static SearchHotItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SearchHotItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SearchHotItemBinding>inflateInternal(inflater, R.layout.search_hot_item, root, attachToRoot, component);
    }

    @NonNull
    public static SearchHotItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SearchHotItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<SearchHotItemBinding>inflateInternal(inflater, R.layout.search_hot_item, null, false, component);
    }

    public static SearchHotItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SearchHotItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (SearchHotItemBinding)bind(component, view, R.layout.search_hot_item);
    }
}
