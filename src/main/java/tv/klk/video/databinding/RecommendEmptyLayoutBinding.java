/*
 * Declares the binding for recommend_empty_layout, which has no view fields and no variables. The
 * class offers only static factories: inflate creates the layout with or without a parent, and
 * bind wraps a view that is already inflated. Overloads without a component pass DataBindingUtil's
 * default component to the deprecated ones, which call the framework with the layout id.
 */
package tv.klk.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tv.klk.video.R;

public abstract class RecommendEmptyLayoutBinding extends ViewDataBinding {
  /**
   * _localFieldCount is the number of observable fields tracked; the implementation passes 0.
   */
  protected RecommendEmptyLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static RecommendEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecommendEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<RecommendEmptyLayoutBinding>inflateInternal(inflater, R.layout.recommend_empty_layout, root, attachToRoot, component);
  }

  @NonNull
  public static RecommendEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecommendEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the view gets no parent layout parameters.
    return ViewDataBinding.<RecommendEmptyLayoutBinding>inflateInternal(inflater, R.layout.recommend_empty_layout, null, false, component);
  }

  public static RecommendEmptyLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecommendEmptyLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from recommend_empty_layout.
    return (RecommendEmptyLayoutBinding)bind(component, view, R.layout.recommend_empty_layout);
  }
}
