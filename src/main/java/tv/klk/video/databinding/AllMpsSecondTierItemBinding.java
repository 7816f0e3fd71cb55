/*
 * Declares the binding for the all_mps_second_tier_item layout: one TextView and one bindable
 * AssetLongVideoCollection. Static factories either inflate that layout or wrap an existing view
 * through ViewDataBinding, and the overloads without a component pass DataBindingUtil's default
 * one. A subclass implements the setter and the rebind.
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

import tv.huan.apilibrary.asset.AssetLongVideoCollection;
import tv.klk.video.R;

public abstract class AllMpsSecondTierItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvSecondTierItem;

  /**
   * Written by the subclass's setter and returned unchanged by getSecondTierCategory.
   */
  @Bindable
  protected AssetLongVideoCollection mSecondTierCategory;

  protected AllMpsSecondTierItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvSecondTierItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvSecondTierItem = tvSecondTierItem;
  }

  /**
   * The implementation stores the value, marks it dirty and requests a rebind so the text view
   * follows.
   */
  public abstract void setSecondTierCategory(
      @Nullable AssetLongVideoCollection secondTierCategory);

  @Nullable
  public AssetLongVideoCollection getSecondTierCategory() {
    return mSecondTierCategory;
  }

  @NonNull
  public static AllMpsSecondTierItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AllMpsSecondTierItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the view is not added to
    // it.
    return ViewDataBinding.<AllMpsSecondTierItemBinding>inflateInternal(inflater, R.layout.all_mps_second_tier_item, root, attachToRoot, component);
  }

  @NonNull
  public static AllMpsSecondTierItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AllMpsSecondTierItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is inflated detached and without parent layout parameters.
    return ViewDataBinding.<AllMpsSecondTierItemBinding>inflateInternal(inflater, R.layout.all_mps_second_tier_item, null, false, component);
  }

  public static AllMpsSecondTierItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AllMpsSecondTierItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout, looked up by the same layout id, and casts
    // the result.
    return (AllMpsSecondTierItemBinding)bind(component, view, R.layout.all_mps_second_tier_item);
  }
}
