/*
 * Gives typed access to the two views of the video_included_loading_layout layout, an image and a
 * text label, through one binding object. Each public inflate or bind overload without a component
 * argument fetches DataBindingUtil's default component. It then hands off to the matching
 * deprecated overload, which calls into ViewDataBinding with
 * R.layout.video_included_loading_layout. The view fields are final and are set once, by a
 * subclass, through the protected constructor.
 */
package tv.klk.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tv.klk.video.R;

public abstract class VideoIncludedLoadingLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivContentLoading;

  @NonNull
  public final TextView tvLoadingContent;

  /**
   * Subclasses pass views already located in the inflated tree; _localFieldCount is forwarded to
   * ViewDataBinding unchanged.
   */
  protected VideoIncludedLoadingLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivContentLoading, TextView tvLoadingContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivContentLoading = ivContentLoading;
    this.tvLoadingContent = tvLoadingContent;
  }

  @NonNull
  public static VideoIncludedLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * 
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} )}
   */
  @Deprecated
  @NonNull
  public static VideoIncludedLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater.inflate, root supplies layout parameters and attachToRoot decides
    // whether the new view is added to it.
    return ViewDataBinding.<VideoIncludedLoadingLayoutBinding>inflateInternal(inflater, R.layout.video_included_loading_layout, root, attachToRoot, component);
  }

  @NonNull
  public static VideoIncludedLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * 
   * @deprecated use {@link #inflate(LayoutInflater)} )}
   */
  @Deprecated
  @NonNull
  public static VideoIncludedLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the caller must add the returned root view to a
    // container itself.
    return ViewDataBinding.<VideoIncludedLoadingLayoutBinding>inflateInternal(inflater, R.layout.video_included_loading_layout, null, false, component);
  }

  public static VideoIncludedLoadingLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * 
   * @deprecated use {@link #bind(View)} )}
   */
  @Deprecated
  public static VideoIncludedLoadingLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an inflated video_included_loading_layout, and the layout id
    // lets ViewDataBinding pick the matching binding class.
    return ViewDataBinding.<VideoIncludedLoadingLayoutBinding>bind(component, view, R.layout.video_included_loading_layout);
  }
}
