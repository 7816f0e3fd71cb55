/*
 * Exposes the picture tab's ImageView as a public final field and offers static inflate and bind
 * factories for R.layout.home_tab_pic_item. All factories end in ViewDataBinding's inflateInternal
 * or bind. Those without a component pass DataBindingUtil's default one.
 */
package tv.klk.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tv.klk.video.R;

/**
 * Binding for home_tab_pic_item: a picture tab; the adapter loads its image, no variables.
 */
public abstract class HomeTabPicItemBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor and never reassigned.
   */
  @NonNull
  public final ImageView ivMenu;

  /**
   * The local field count is passed straight to ViewDataBinding.
   */
  protected HomeTabPicItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivMenu) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMenu = ivMenu;
  }

  /**
   * Delegates with the default component; when attachToRoot is true the layout is added to root.
   */
  @NonNull
  public static HomeTabPicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeTabPicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HomeTabPicItemBinding>inflateInternal(inflater, R.layout.home_tab_pic_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment.
   */
  @NonNull
  public static HomeTabPicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeTabPicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HomeTabPicItemBinding>inflateInternal(inflater, R.layout.home_tab_pic_item, null, false, component);
  }

  /**
   * Binds an already inflated view using the default component.
   */
  public static HomeTabPicItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeTabPicItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated home_tab_pic_item layout.
    return (HomeTabPicItemBinding)bind(component, view, R.layout.home_tab_pic_item);
  }
}
