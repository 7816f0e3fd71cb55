/*
 * Declares the binding for live_settings_item. It keeps the icon and name views and the name and
 * focus variables, and leaves both setters abstract so the implementation can mark dirty bits and
 * schedule view updates. The static inflate and bind methods resolve the layout and return an
 * instance tied to it.
 */
package tv.klk.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tv.klk.video.R;

/**
 * Binding for live_settings_item: one setting name, blue while it is the chosen one.
 */
public abstract class LiveSettingsItemBinding extends ViewDataBinding {
  /**
   * The icon has no expression in the implementation, but the field is public so callers can reach
   * it directly.
   */
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvName;

  /**
   * This holds the last name passed to setName. getName returns it even while the view update is
   * still pending.
   */
  @Bindable
  protected String mName;

  @Bindable
  protected Boolean mFocus;

  protected LiveSettingsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvName = tvName;
  }

  /**
   * In LiveSettingsItemBindingImpl this stores the name, sets its dirty bit and schedules a rebind
   * of the name text.
   */
  public abstract void setName(@Nullable String name);

  @Nullable
  public String getName() {
    return mName;
  }

  public abstract void setFocus(@Nullable Boolean focus);

  @Nullable
  public Boolean getFocus() {
    return mFocus;
  }

  @NonNull
  public static LiveSettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This forwards to the four-argument overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LiveSettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated row is added to root. With false, root only supplies
    // layout parameters.
    return ViewDataBinding.<LiveSettingsItemBinding>inflateInternal(inflater, R.layout.live_settings_item, root, attachToRoot, component);
  }

  @NonNull
  public static LiveSettingsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LiveSettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This inflates with no parent and no attachment, so the caller must add the returned root to
    // a parent itself.
    return ViewDataBinding.<LiveSettingsItemBinding>inflateInternal(inflater, R.layout.live_settings_item, null, false, component);
  }

  public static LiveSettingsItemBinding bind(@NonNull View view) {
    // This binds a view that is already inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiveSettingsItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated live_settings_item layout.
    return (LiveSettingsItemBinding)bind(component, view, R.layout.live_settings_item);
  }
}
