/*
 * Declares the binding for plaze_shared_content_item: three view references, two bindable
 * variables and static factories that inflate or bind the layout. The variables are a
 * LongVideoMetaData for the poster and title and an Integer placeholder. Getters read the
 * protected fields, while the setters are abstract so that a subclass stores the value and
 * schedules a rebind. Factory overloads without a component pass DataBindingUtil's default
 * component, and the deprecated overloads pass the given one on.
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

public abstract class PlazeSharedContentItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clPoster;

  @NonNull
  public final ImageView ivPoster;

  @NonNull
  public final TextView tvTitle;

  /**
   * Written only by the subclass setter and may be null; the getter returns it as stored.
   */
  @Bindable
  protected LongVideoMetaData mAssetMetaData;

  /**
   * Kept as an Integer so that it can be null; the implementation unboxes a null to 0 before use.
   */
  @Bindable
  protected Integer mPlaceHolder;

  /**
   * _localFieldCount is the number of observable fields the binding tracks, and each view is
   * stored once here in a final field.
   */
  protected PlazeSharedContentItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clPoster, ImageView ivPoster, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clPoster = clPoster;
    this.ivPoster = ivPoster;
    this.tvTitle = tvTitle;
  }

  /**
   * The implementation stores the value, sets a dirty bit and requests a rebind, so the views
   * change later and not inside this call.
   */
  public abstract void setAssetMetaData(@Nullable LongVideoMetaData assetMetaData);

  @Nullable
  public LongVideoMetaData getAssetMetaData() {
    return mAssetMetaData;
  }

  public abstract void setPlaceHolder(@Nullable Integer placeHolder);

  @Nullable
  public Integer getPlaceHolder() {
    return mPlaceHolder;
  }

  @NonNull
  public static PlazeSharedContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so that callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlazeSharedContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates plaze_shared_content_item under root; when attachToRoot is true the view is added
    // to root, and otherwise root only supplies layout parameters.
    return ViewDataBinding.<PlazeSharedContentItemBinding>inflateInternal(inflater, R.layout.plaze_shared_content_item, root, attachToRoot, component);
  }

  @NonNull
  public static PlazeSharedContentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlazeSharedContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the view is inflated without layout parameters from a parent.
    return ViewDataBinding.<PlazeSharedContentItemBinding>inflateInternal(inflater, R.layout.plaze_shared_content_item, null, false, component);
  }

  public static PlazeSharedContentItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlazeSharedContentItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from plaze_shared_content_item.
    return (PlazeSharedContentItemBinding)bind(component, view, R.layout.plaze_shared_content_item);
  }
}
