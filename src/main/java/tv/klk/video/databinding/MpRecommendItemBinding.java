/*
 * Typed handle over the mp_recommend_item layout: it exposes the poster, title, intro, rating,
 * update and label views and two bindable inputs, a placeholder value and a LongVideoMetaData
 * record. Callers get an instance from inflate or bind, which pass the layout id to
 * ViewDataBinding and cast what comes back. They then supply data through setPlaceHolder and
 * setAssetMetaData. The implementation records which input changed and refreshes only the views
 * that depend on it on the next binding pass.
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

public abstract class MpRecommendItemBinding extends ViewDataBinding {

    /**
     * Last value given to setPlaceHolder, and null until then. The implementation unboxes it for
     * image loading, so null ends up as 0.
     */
    @Nullable
    @Bindable
    protected Integer mPlaceHolder;

    /**
     * Last metadata record set. While it is null, the cover and every text value are bound as
     * null.
     */
    @Nullable
    @Bindable
    protected LongVideoMetaData mAssetMetaData;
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
     * Receives the views that the implementation's constructor already located. The local field
     * count goes straight to ViewDataBinding.
     */
    protected MpRecommendItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clOuter,
                                     ConstraintLayout clPoster, ConstraintLayout clTitle, ImageView ivPoster,
                                     TextView tvIntro, LabelTextView tvLabel, TextView tvRating, TextView tvTitle,
                                     TextView tvUpdate) {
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
     * Stores the value and marks the poster for reloading on the next pass.
     */
    public abstract void setPlaceHolder(@Nullable Integer placeHolder);

    /**
     * Stores the record and marks both the poster and the text views for refresh.
     */
    public abstract void setAssetMetaData(@Nullable LongVideoMetaData assetMetaData);

    @Nullable
    public Integer getPlaceHolder() {
        return mPlaceHolder;
    }

    @Nullable
    public LongVideoMetaData getAssetMetaData() {
        return mAssetMetaData;
    }

    /**
     * Uses the default binding component. Root and attachToRoot behave as they do in
     * LayoutInflater.inflate.
     */
    @NonNull
    public static MpRecommendItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MpRecommendItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (MpRecommendItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.mp_recommend_item, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and does not attach, so the caller must add the root view itself.
     */
    @NonNull
    public static MpRecommendItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MpRecommendItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (MpRecommendItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.mp_recommend_item, null, false, component);
    }

    /**
     * Wraps a view that was already inflated from this layout instead of inflating a new one.
     */
    public static MpRecommendItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MpRecommendItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (MpRecommendItemBinding) bind(component, view, R.layout.mp_recommend_item);
    }
}
