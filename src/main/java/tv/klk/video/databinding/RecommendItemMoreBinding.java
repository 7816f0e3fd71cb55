/*
 * Declares the binding for recommend_item_more: two view references, a LongVideoMetaData and an
 * Integer placeholder as bindable variables, and static factories. Getters read the protected
 * fields, while the setters are abstract so that a subclass stores the value and schedules a
 * rebind. Factory overloads without a component pass DataBindingUtil's default component, and the
 * deprecated overloads pass the given one on.
 */
package tv.klk.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tv.huan.apilibrary.asset.LongVideoMetaData;
import tv.klk.video.R;

public abstract class RecommendItemMoreBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clOuter;

  @NonNull
  public final ImageView ivPic;

  /**
   * May be null, and it is written only through the subclass's setter.
   */
  @Bindable
  protected LongVideoMetaData mAssetMetaData;

  /**
   * Kept as an Integer so that it can be null.
   */
  @Bindable
  protected Integer mPlaceHolder;

  /**
   * Views are passed in field order, outer layout first and image second, and stored once in final
   * fields.
   */
  protected RecommendItemMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clOuter, ImageView ivPic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clOuter = clOuter;
    this.ivPic = ivPic;
  }

  /**
   * The subclass decides how a new value reaches the views; the base class only returns the stored
   * field.
   */
  public abstract void setAssetMetaData(@Nullable LongVideoMetaData assetMetaData);

  @Nullable
  public LongVideoMetaData getAssetMetaData() {
    return mAssetMetaData;
  }

  /**
   * Abstract like setAssetMetaData, so a value reaches the views only through the subclass.
   */
  public abstract void setPlaceHolder(@Nullable Integer placeHolder);

  @Nullable
  public Integer getPlaceHolder() {
    return mPlaceHolder;
  }

  @NonNull
  public static RecommendItemMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecommendItemMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<RecommendItemMoreBinding>inflateInternal(inflater, R.layout.recommend_item_more, root, attachToRoot, component);
  }

  @NonNull
  public static RecommendItemMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecommendItemMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the view gets no parent layout parameters.
    return ViewDataBinding.<RecommendItemMoreBinding>inflateInternal(inflater, R.layout.recommend_item_more, null, false, component);
  }

  public static RecommendItemMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecommendItemMoreBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from recommend_item_more.
    return (RecommendItemMoreBinding)bind(component, view, R.layout.recommend_item_more);
  }
}
