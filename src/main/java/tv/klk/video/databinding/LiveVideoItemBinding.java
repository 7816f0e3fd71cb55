/*
 * Declares the binding for live_video_item. It keeps the clMain container, the tvChno and tvName
 * text views, and the focus and LiveChannel variables. Both setters are abstract, so how focus and
 * channel reach the views is left to the implementing class, and the getters only return the last
 * stored values. The static inflate and bind methods tie each instance to the live_video_item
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

import tv.huan.apilibrary.asset.LiveChannel;
import tv.klk.video.R;

/**
 * Binding for live_video_item: a channel row with its number and name.
 */
public abstract class LiveVideoItemBinding extends ViewDataBinding {
  /**
   * This is exposed so callers can reach the row container without a view lookup.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final TextView tvChno;

  @NonNull
  public final TextView tvName;

  @Bindable
  protected Boolean mFocus;

  /**
   * setChannel stores this value, and getChannel returns it as it was set, including null.
   */
  @Bindable
  protected LiveChannel mChannel;

  protected LiveVideoItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clMain, TextView tvChno, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clMain = clMain;
    this.tvChno = tvChno;
    this.tvName = tvName;
  }

  public abstract void setFocus(@Nullable Boolean focus);

  @Nullable
  public Boolean getFocus() {
    return mFocus;
  }

  public abstract void setChannel(@Nullable LiveChannel channel);

  @Nullable
  public LiveChannel getChannel() {
    return mChannel;
  }

  @NonNull
  public static LiveVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This forwards to the four-argument overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LiveVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the row is not added to
    // it.
    return ViewDataBinding.<LiveVideoItemBinding>inflateInternal(inflater, R.layout.live_video_item, root, attachToRoot, component);
  }

  @NonNull
  public static LiveVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LiveVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and no attachment, so the caller must add the returned root itself.
    return ViewDataBinding.<LiveVideoItemBinding>inflateInternal(inflater, R.layout.live_video_item, null, false, component);
  }

  public static LiveVideoItemBinding bind(@NonNull View view) {
    // This binds an already inflated live_video_item view instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiveVideoItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated live_video_item layout.
    return (LiveVideoItemBinding)bind(component, view, R.layout.live_video_item);
  }
}
