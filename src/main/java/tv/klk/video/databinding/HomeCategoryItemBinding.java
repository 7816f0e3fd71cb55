/*
 * Gives typed access to the nine views of the home_category_item layout and holds two bindable
 * values: the LongVideoMetaData shown by the item and an Integer placeholder for the poster.
 * Static factories inflate R.layout.home_category_item or bind a view already inflated from it,
 * fetching DataBindingUtil's default component when none is given. HomeCategoryItemBindingImpl
 * implements both setters. In that class ivPoster, tvTitle, tvIntro and tvUpdate are bound from
 * the values, while clOuter, clPoster, clTitle, tvLabel and tvRating are only located by id.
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

public abstract class HomeCategoryItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clOuter;

  @NonNull
  public final ConstraintLayout clPoster;

  @NonNull
  public final ConstraintLayout clTitle;

  /**
   * Loaded from the metadata's cover with mPlaceHolder as placeholder whenever either value
   * changes or a full refresh is pending.
   */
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

  /**
   * Shows the decoded updateInfo and is hidden with GONE when StringUtil.isEmpty reports it empty.
   */
  @NonNull
  public final TextView tvUpdate;

  @Bindable
  protected LongVideoMetaData mAssetMetaData;

  /**
   * Nullable; the Impl unboxes null as 0 before handing it to the image loader.
   */
  @Bindable
  protected Integer mPlaceHolder;

  /**
   * The views arrive in a fixed order that the Impl's casts must match, e.g. tvTitle is slot 3 and
   * tvUpdate slot 2.
   */
  protected HomeCategoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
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

  public abstract void setAssetMetaData(@Nullable LongVideoMetaData assetMetaData);

  public abstract void setPlaceHolder(@Nullable Integer placeHolder);

  @Nullable
  public LongVideoMetaData getAssetMetaData() {
    return mAssetMetaData;
  }

  @Nullable
  public Integer getPlaceHolder() {
    return mPlaceHolder;
  }

  @NonNull
  public static HomeCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HomeCategoryItemBinding>inflateInternal(inflater, R.layout.home_category_item, root, attachToRoot, component);
  }

  @NonNull
  public static HomeCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the root comes back detached.
    return ViewDataBinding.<HomeCategoryItemBinding>inflateInternal(inflater, R.layout.home_category_item, null, false, component);
  }

  public static HomeCategoryItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeCategoryItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (HomeCategoryItemBinding)bind(component, view, R.layout.home_category_item);
  }
}
