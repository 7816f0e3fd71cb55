/*
 * Declares the binding for the search_result_item layout, with the same shape as the vertical
 * recommendation item. It has nine view references, plus a bindable LongVideoMetaData asset and an
 * Integer placeholder whose setters are left to a subclass. Every static factory passes
 * R.layout.search_result_item to ViewDataBinding and casts the result to this type, using the
 * default DataBindingComponent when none is supplied.
 */
package tv.klk.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tv.huan.apilibrary.asset.LongVideoMetaData;
import tv.klk.video.R;
import tv.klk.video.ui.view.LabelTextView;

public abstract class SearchResultItemBinding extends ViewDataBinding {

    /**
     * Asset data for the item. It is null until setAssetMetaData is called.
     */
    @Bindable
    protected LongVideoMetaData mAssetMetaData;

    /**
     * Boxed placeholder value, so it can be null until set.
     */
    @Bindable
    protected Integer mPlaceHolder;

    @NonNull
    public final ConstraintLayout clOuter;

    @NonNull
    public final ConstraintLayout clPoster;

    @NonNull
    public final ConstraintLayout clTitle;

    @NonNull
    public final ImageView ivPoster;

    @NonNull
    public final TextView tvIntro;

    @NonNull
    public final LabelTextView tvLabel;

    @NonNull
    public final TextView tvRating;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvUpdate;

    /**
     * Holds the views passed in by the subclass, in this fixed parameter order. _localFieldCount
     * goes to ViewDataBinding unchanged.
     */
    protected SearchResultItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout clOuter, ConstraintLayout clPoster, ConstraintLayout clTitle,
        ImageView ivPoster, TextView tvIntro, LabelTextView tvLabel, TextView tvRating,
        TextView tvTitle, TextView tvUpdate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clOuter = clOuter;
        this.clPoster = clPoster;
        this.clTitle = clTitle;
        this.ivPoster = ivPoster;
        this.tvIntro = tvIntro;
        this.tvLabel = tvLabel;
        this.tvRating = tvRating;
        this.tvTitle = tvTitle;
        this.tvUpdate = tvUpdate;
    }

    /**
     * Subclasses store the value and schedule a rebind. getPlaceHolder only reads the field.
     */
    public abstract void setPlaceHolder(@Nullable Integer placeHolder);

    @Nullable
    public Integer getPlaceHolder() {
        return mPlaceHolder;
    }

    public abstract void setAssetMetaData(@Nullable LongVideoMetaData assetMetaData);

    @Nullable
    public LongVideoMetaData getAssetMetaData() {
        return mAssetMetaData;
    }

    @NonNull
    public static SearchResultItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SearchResultItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SearchResultItemBinding>inflateInternal(inflater, R.layout.search_result_item, root, attachToRoot, component);
    }

    @NonNull
    public static SearchResultItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SearchResultItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<SearchResultItemBinding>inflateInternal(inflater, R.layout.search_result_item, null, false, component);
    }

    public static SearchResultItemBinding bind(@NonNull View view) {
        // Binds an already inflated view, using this layout's id and the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SearchResultItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (SearchResultItemBinding)bind(component, view, R.layout.search_result_item);
    }
}
