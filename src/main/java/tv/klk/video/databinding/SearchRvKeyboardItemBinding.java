/*
 * Declares the binding for search_rv_keyboard_item. It keeps the clKey container, the tvKey text
 * view and the key variable, and leaves setKey abstract so the implementation can mark the key
 * dirty and schedule a rebind. The static inflate and bind methods return an instance tied to that
 * layout.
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

/**
 * Binding for search_rv_keyboard_item: one key of the search keyboard.
 */
public abstract class SearchRvKeyboardItemBinding extends ViewDataBinding {
  /**
   * clKey is also the layout root, since the implementing class maps it from slot 0.
   */
  @NonNull
  public final ConstraintLayout clKey;

  @NonNull
  public final TextView tvKey;

  /**
   * This holds the last key given to setKey. getKey returns it even before tvKey shows it.
   */
  @Bindable
  protected String mKey;

  protected SearchRvKeyboardItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clKey, TextView tvKey) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clKey = clKey;
    this.tvKey = tvKey;
  }

  public abstract void setKey(@Nullable String key);

  @Nullable
  public String getKey() {
    return mKey;
  }

  @NonNull
  public static SearchRvKeyboardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This forwards to the four-argument overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SearchRvKeyboardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the key view is added to root. With false, root only supplies layout
    // parameters.
    return ViewDataBinding.<SearchRvKeyboardItemBinding>inflateInternal(inflater, R.layout.search_rv_keyboard_item, root, attachToRoot, component);
  }

  @NonNull
  public static SearchRvKeyboardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SearchRvKeyboardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and no attachment, so the caller adds the returned root to its container.
    return ViewDataBinding.<SearchRvKeyboardItemBinding>inflateInternal(inflater, R.layout.search_rv_keyboard_item, null, false, component);
  }

  public static SearchRvKeyboardItemBinding bind(@NonNull View view) {
    // This binds an already inflated key view instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchRvKeyboardItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated search_rv_keyboard_item layout.
    return (SearchRvKeyboardItemBinding)bind(component, view, R.layout.search_rv_keyboard_item);
  }
}
