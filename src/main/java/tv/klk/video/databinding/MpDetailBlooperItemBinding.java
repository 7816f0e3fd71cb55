/*
 * Gives typed access to the views of the mp_detail_blooper_item layout and holds the two values
 * that layout shows: a VideoAsset and a focus flag. The inflate overloads build a new view tree
 * from that layout, and the bind overloads wrap a tree that already exists. Each overload without
 * a component argument passes the library's default component to the matching overload that takes
 * one. The setters are abstract, so the subclass decides how a stored value reaches the views; the
 * getters return whatever was last stored.
 */
package tv.klk.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tv.huan.apilibrary.asset.VideoAsset;
import tv.klk.video.R;

public abstract class MpDetailBlooperItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ImageView ivPlaceholder;

  @NonNull
  public final ImageView ivPoster;

  @NonNull
  public final RelativeLayout rlPoster;

  /**
   * Last value given to setFocus, null until then; getFocus returns it unchanged.
   */
  @Bindable
  protected Boolean mFocus;

  /**
   * Last asset given to setVideoAsset, null until set; the subclass reads it when it rebinds.
   */
  @Bindable
  protected VideoAsset mVideoAsset;

  protected MpDetailBlooperItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clMain, ImageView ivPlaceholder, ImageView ivPoster,
      RelativeLayout rlPoster) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clMain = clMain;
    this.ivPlaceholder = ivPlaceholder;
    this.ivPoster = ivPoster;
    this.rlPoster = rlPoster;
  }

  /**
   * Implementations store the value and schedule a rebind instead of writing to the views at once.
   */
  public abstract void setFocus(@Nullable Boolean focus);

  @Nullable
  public Boolean getFocus() {
    return mFocus;
  }

  public abstract void setVideoAsset(@Nullable VideoAsset videoAsset);

  @Nullable
  public VideoAsset getVideoAsset() {
    return mVideoAsset;
  }

  @NonNull
  public static MpDetailBlooperItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MpDetailBlooperItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing this layout's resource id ensures the returned binding belongs to
    // mp_detail_blooper_item, whatever parent is given.
    return ViewDataBinding.<MpDetailBlooperItemBinding>inflateInternal(inflater, R.layout.mp_detail_blooper_item, root, attachToRoot, component);
  }

  @NonNull
  public static MpDetailBlooperItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MpDetailBlooperItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the new tree is detached, and the caller must add
    // getRoot() to a container.
    return ViewDataBinding.<MpDetailBlooperItemBinding>inflateInternal(inflater, R.layout.mp_detail_blooper_item, null, false, component);
  }

  public static MpDetailBlooperItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MpDetailBlooperItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated mp_detail_blooper_item layout, because the cast
    // assumes the library returns this type for that id.
    return (MpDetailBlooperItemBinding)bind(component, view, R.layout.mp_detail_blooper_item);
  }
}
