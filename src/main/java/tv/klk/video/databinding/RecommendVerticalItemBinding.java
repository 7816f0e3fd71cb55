/*
 * Declares the binding for the recommend_vertical_item layout. It keeps final references to nine
 * of the layout's views and holds two bindable values, a LongVideoMetaData asset and an Integer
 * placeholder, which a subclass writes in its setters. Static factories inflate the layout or bind
 * an existing view. Every factory ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.recommend_vertical_item, and casts the result to this type.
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

public abstract class RecommendVerticalItemBinding extends ViewDataBinding {

    /**
     * Asset whose fields fill the item. It is null until setAssetMetaData runs, and
     * getAssetMetaData returns it as stored.
     */
    @Bindable
    protected LongVideoMetaData mAssetMetaData;

    /**
     * Boxed placeholder value for the poster, so it can stay null until setPlaceHolder runs.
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
     * Stores the views the subclass hands in, in this fixed parameter order. _localFieldCount
     * passes through to ViewDataBinding as the number of observable fields it tracks.
     */
    protected RecommendVerticalItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
     * Implementations store the value and schedule a rebind. getPlaceHolder only reads the stored
     * field.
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
    public static RecommendVerticalItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default DataBindingComponent from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RecommendVerticalItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<RecommendVerticalItemBinding>inflateInternal(inflater, R.layout.recommend_vertical_item, root, attachToRoot, component);
    }

    @NonNull
    public static RecommendVerticalItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so no parent layout params are applied to
        // the root.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RecommendVerticalItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<RecommendVerticalItemBinding>inflateInternal(inflater, R.layout.recommend_vertical_item, null, false, component);
    }

    public static RecommendVerticalItemBinding bind(@NonNull View view) {
        // Binds an already inflated view, using this layout's id and the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RecommendVerticalItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (RecommendVerticalItemBinding)bind(component, view, R.layout.recommend_vertical_item);
    }
}
