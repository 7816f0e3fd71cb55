/*
 * Exposes the six views of activity_loading as public final fields with no bindable variables, so
 * callers read and set the views directly. Every static factory ends in ViewDataBinding's
 * inflateInternal or bind with the activity_loading layout id. The non-deprecated overloads only
 * add DataBindingUtil's default component.
 */
package tv.klk.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tv.klk.video.R;
import tv.klk.video.ui.view.GeneralAdView;

/**
 * Binding for activity_loading: the splash ad view and the server-address input row, no variables.
 */
public abstract class ActivityLoadingBinding extends ViewDataBinding {
  @NonNull
  public final Button btnServer;

  @NonNull
  public final Button btnShutdown;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final GeneralAdView generalAdView;

  @NonNull
  public final LinearLayout llServer;

  @NonNull
  public final TextView tvVersion;

  /**
   * Called only by a subclass after it has found the views. ActivityLoadingBindingImpl passes 0
   * for _localFieldCount because it watches no observable fields.
   */
  protected ActivityLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnServer, Button btnShutdown, EditText etInput, GeneralAdView generalAdView,
      LinearLayout llServer, TextView tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnServer = btnServer;
    this.btnShutdown = btnShutdown;
    this.etInput = etInput;
    this.generalAdView = generalAdView;
    this.llServer = llServer;
    this.tvVersion = tvVersion;
  }

  @NonNull
  public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the parent with attachToRoot false gives the root the parent's layout params without
    // adding it to the parent, as LayoutInflater does.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLoadingBinding>inflateInternal(inflater, R.layout.activity_loading, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // The inflated root has no parent, so it is not attached and gets no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLoadingBinding>inflateInternal(inflater, R.layout.activity_loading, null, false, component);
  }

  public static ActivityLoadingBinding bind(@NonNull View view) {
    // Delegates with DataBindingUtil's default component, the same one the inflate overloads use.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoadingBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_loading layout.
    return (ActivityLoadingBinding)bind(component, view, R.layout.activity_loading);
  }
}
