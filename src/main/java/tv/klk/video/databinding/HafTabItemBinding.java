/*
 * Gives typed access to the haf_tab_item layout's name TextView and holds one bindable tab name
 * string. Factories without a component pass DataBindingUtil's default one on, and the others call
 * inflateInternal or bind with R.layout.haf_tab_item. HafTabItemBindingImpl implements setTabName.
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

import tv.klk.video.R;

public abstract class HafTabItemBinding extends ViewDataBinding {
  /**
   * Slot 1 of the Impl's view array; shows the HTML-decoded tab name after each rebind.
   */
  @NonNull
  public final TextView tvName;

  /**
   * May be null; the Impl then passes null to the decoder.
   */
  @Bindable
  protected String mTabName;

  /**
   * _localFieldCount is the number of observed fields handed to ViewDataBinding; the Impl passes
   * 0.
   */
  protected HafTabItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
  }

  public abstract void setTabName(@Nullable String tabName);

  @Nullable
  public String getTabName() {
    return mTabName;
  }

  @NonNull
  public static HafTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HafTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HafTabItemBinding>inflateInternal(inflater, R.layout.haf_tab_item, root, attachToRoot, component);
  }

  @NonNull
  public static HafTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HafTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the root is returned detached.
    return ViewDataBinding.<HafTabItemBinding>inflateInternal(inflater, R.layout.haf_tab_item, null, false, component);
  }

  public static HafTabItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HafTabItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from haf_tab_item.
    return (HafTabItemBinding)bind(component, view, R.layout.haf_tab_item);
  }
}
