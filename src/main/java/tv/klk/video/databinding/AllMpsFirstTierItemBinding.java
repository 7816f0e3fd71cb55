/*
 * Holds the ranking item's single TextView and one bindable AssetLongVideoType. In
 * AllMpsFirstTierItemBindingImpl, the abstract setCategory stores the category and schedules the
 * text update; getCategory only returns what was stored. Every static factory ends in
 * ViewDataBinding with the all_mps_first_tier_item layout id.
 */
package tv.klk.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tv.huan.apilibrary.asset.AssetLongVideoType;
import tv.klk.video.R;

/**
 * Binding for all_mps_first_tier_item: one ranking name.
 */
public abstract class AllMpsFirstTierItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvFirstTierItem;

  @Bindable
  protected AssetLongVideoType mCategory;

  /**
   * The subclass passes 0 for _localFieldCount, along with the TextView it found by its tag.
   */
  protected AllMpsFirstTierItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvFirstTierItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvFirstTierItem = tvFirstTierItem;
  }

  /**
   * Implementations must store the value into mCategory, because getCategory reads it back.
   */
  public abstract void setCategory(@Nullable AssetLongVideoType category);

  @Nullable
  public AssetLongVideoType getCategory() {
    return mCategory;
  }

  @NonNull
  public static AllMpsFirstTierItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent only supplies layout params and the item is not added to
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AllMpsFirstTierItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AllMpsFirstTierItemBinding>inflateInternal(inflater, R.layout.all_mps_first_tier_item, root, attachToRoot, component);
  }

  @NonNull
  public static AllMpsFirstTierItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AllMpsFirstTierItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so no parent layout params apply.
    return ViewDataBinding.<AllMpsFirstTierItemBinding>inflateInternal(inflater, R.layout.all_mps_first_tier_item, null, false, component);
  }

  public static AllMpsFirstTierItemBinding bind(@NonNull View view) {
    // Uses the same default component as the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AllMpsFirstTierItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated all_mps_first_tier_item layout.
    return (AllMpsFirstTierItemBinding)bind(component, view, R.layout.all_mps_first_tier_item);
  }
}
