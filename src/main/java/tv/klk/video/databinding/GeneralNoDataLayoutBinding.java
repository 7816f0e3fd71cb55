/*
 * Exposes the one identified view of the empty and error layout, a TextView, as a public final
 * field, and adds static factories that inflate or bind the layout. Every factory ends in
 * ViewDataBinding's inflateInternal or bind with R.layout.general_no_data_layout. The shorter
 * overloads pass DataBindingUtil's default component.
 */
package tv.klk.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tv.klk.video.R;

/**
 * Binding for general_no_data_layout: the empty and error state with its retry text, no variables.
 */
public abstract class GeneralNoDataLayoutBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor and never reassigned.
   */
  @NonNull
  public final TextView btStatusErrorClick;

  /**
   * The local field count is passed straight to ViewDataBinding.
   */
  protected GeneralNoDataLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btStatusErrorClick) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btStatusErrorClick = btStatusErrorClick;
  }

  /**
   * Delegates with the default component; when attachToRoot is true the layout is added to root.
   */
  @NonNull
  public static GeneralNoDataLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GeneralNoDataLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GeneralNoDataLayoutBinding>inflateInternal(inflater, R.layout.general_no_data_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment.
   */
  @NonNull
  public static GeneralNoDataLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GeneralNoDataLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GeneralNoDataLayoutBinding>inflateInternal(inflater, R.layout.general_no_data_layout, null, false, component);
  }

  /**
   * Binds an already inflated view using the default component.
   */
  public static GeneralNoDataLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GeneralNoDataLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated general_no_data_layout layout.
    return (GeneralNoDataLayoutBinding)bind(component, view, R.layout.general_no_data_layout);
  }
}
