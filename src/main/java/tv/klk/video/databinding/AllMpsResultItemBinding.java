/*
 * Holds the result item's nine views and two bindable values: a LongVideoMetaData and a
 * placeholder Integer. In a subclass, the abstract setters store each value and schedule its
 * bindings; the getters only return what was stored. Every static factory ends in ViewDataBinding
 * with the all_mps_result_item layout id, and the shorter overloads add DataBindingUtil's default
 * component.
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

/**
 * Binding for all_mps_result_item: poster, title, intro, update and label views in the same shape
 * as home_category_item.
 */
public abstract class AllMpsResultItemBinding extends ViewDataBinding {
  /**
   * These fields are public, final and non-null, so callers can use the views right after inflate
   * or bind.
   */
  @NonNull
  public final ConstraintLayout clSomething4;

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
  public final TextView llCountScore;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpdate;

  /**
   * Supplies the cover, name, intro and update text shown in the layout.
   */
  @Bindable
  protected LongVideoMetaData mAssetMetaData;

  /**
   * Placeholder passed with the cover when loading the poster. Null is bound as 0.
   */
  @Bindable
  protected Integer mPlaceHolder;

  /**
   * Receives views a subclass has already found and cast. _localFieldCount is the number of
   * observable fields that subclass watches.
   */
  protected AllMpsResultItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clSomething4, ConstraintLayout clPoster, ConstraintLayout clTitle, ImageView
      ivPoster, TextView tvIntro, LabelTextView tvLabel, TextView llCountScore, TextView tvTitle,
      TextView tvUpdate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clSomething4 = clSomething4;
    this.clPoster = clPoster;
    this.clTitle = clTitle;
    this.ivPoster = ivPoster;
    this.tvIntro = tvIntro;
    this.tvLabel = tvLabel;
    this.llCountScore = llCountScore;
    this.tvTitle = tvTitle;
    this.tvUpdate = tvUpdate;
  }

  /**
   * Implementations must store the value into mAssetMetaData, because getAssetMetaData reads it
   * back.
   */
  public abstract void setAssetMetaData(@Nullable LongVideoMetaData assetMetaData);

  /**
   * Null until setAssetMetaData is called, or after it is called with null.
   */
  @Nullable
  public LongVideoMetaData getAssetMetaData() {
    return mAssetMetaData;
  }

  /**
   * Takes a boxed Integer, so null can be passed; implementations must store it into mPlaceHolder.
   */
  public abstract void setPlaceHolder(@Nullable Integer placeHolder);

  /**
   * Returns the stored Integer itself, so a stored null comes back as null.
   */
  @Nullable
  public Integer getPlaceHolder() {
    return mPlaceHolder;
  }

  @NonNull
  public static AllMpsResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent only supplies layout params and the item is not added to
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AllMpsResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AllMpsResultItemBinding>inflateInternal(inflater, R.layout.all_mps_result_item, root, attachToRoot, component);
  }

  @NonNull
  public static AllMpsResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AllMpsResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root is not attached and gets no parent layout params.
    return ViewDataBinding.<AllMpsResultItemBinding>inflateInternal(inflater, R.layout.all_mps_result_item, null, false, component);
  }

  public static AllMpsResultItemBinding bind(@NonNull View view) {
    // Uses the same default component as the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AllMpsResultItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated all_mps_result_item layout.
    return (AllMpsResultItemBinding)bind(component, view, R.layout.all_mps_result_item);
  }
}
