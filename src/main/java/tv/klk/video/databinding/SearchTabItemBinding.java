/*
 * Declares the typed holder for the search_tab_item layout: the tvName text view plus the bindable
 * tab value, with static factories that either inflate the layout or wrap an existing root. Every
 * factory ends in ViewDataBinding.inflateInternal or bind with that layout id. The overloads
 * without a component pass DataBindingUtil's default one.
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
 * Binding for search_tab_item: one result-type tab.
 */
public abstract class SearchTabItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvName;

  /**
   * Null until setTab runs; getTab returns it unchanged and never triggers a bind.
   */
  @Bindable
  protected AssetLongVideoType mTab;

  protected SearchTabItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
  }

  /**
   * The subclass stores the value, marks it dirty and requests a rebind of tvName.
   */
  public abstract void setTab(@Nullable AssetLongVideoType tab);

  @Nullable
  public AssetLongVideoType getTab() {
    return mTab;
  }

  @NonNull
  public static SearchTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends layout params and the caller adds the returned
    // view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SearchTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SearchTabItemBinding>inflateInternal(inflater, R.layout.search_tab_item, root, attachToRoot, component);
  }

  @NonNull
  public static SearchTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout params on the layout's root element are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SearchTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SearchTabItemBinding>inflateInternal(inflater, R.layout.search_tab_item, null, false, component);
  }

  public static SearchTabItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchTabItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated search_tab_item layout.
    return (SearchTabItemBinding)bind(component, view, R.layout.search_tab_item);
  }
}
