/*
 * Gives typed access to the home_tab_item layout's two ConstraintLayouts and name TextView, and
 * holds one bindable tab name. Each static factory hands R.layout.home_tab_item to inflateInternal
 * or bind, and the overloads without a component first fetch DataBindingUtil's default component.
 * setTabName is abstract, so storing the name and refreshing the views is up to a subclass.
 */
package tv.klk.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tv.klk.video.R;

public abstract class HomeTabItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clInner;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final TextView tvName;

  /**
   * Null is a valid value; getTabName returns whatever was last stored.
   */
  @Bindable
  protected String mTabName;

  /**
   * _localFieldCount is the number of observed fields handed to ViewDataBinding.
   */
  protected HomeTabItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clInner, ConstraintLayout clMain, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clInner = clInner;
    this.clMain = clMain;
    this.tvName = tvName;
  }

  public abstract void setTabName(@Nullable String tabName);

  @Nullable
  public String getTabName() {
    return mTabName;
  }

  @NonNull
  public static HomeTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated root is added to root or only takes its layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HomeTabItemBinding>inflateInternal(inflater, R.layout.home_tab_item, root, attachToRoot, component);
  }

  @NonNull
  public static HomeTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the root comes back detached.
    return ViewDataBinding.<HomeTabItemBinding>inflateInternal(inflater, R.layout.home_tab_item, null, false, component);
  }

  public static HomeTabItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeTabItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from home_tab_item.
    return (HomeTabItemBinding)bind(component, view, R.layout.home_tab_item);
  }
}
