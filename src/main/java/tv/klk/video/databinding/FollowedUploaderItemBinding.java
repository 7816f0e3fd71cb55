/*
 * Public binding type for the followed_uploader_item layout. It exposes an avatar CircleImageView,
 * three ConstraintLayouts (clMain, clOuter and clUpdate), a poster ImageView, a LinearLayout
 * llTitle and two TextViews. The inflate overloads route to inflateInternal with this layout id
 * and use DataBindingUtil's default component when none is given. bind wraps a view that was
 * already inflated.
 */
package tv.klk.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tv.klk.video.R;
import tv.klk.video.ui.view.CircleImageView;

public abstract class FollowedUploaderItemBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView civAvatar;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ConstraintLayout clOuter;

  @NonNull
  public final ConstraintLayout clUpdate;

  @NonNull
  public final ImageView ivPoster;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView tvMoniker;

  @NonNull
  public final TextView tvTitle;

  protected FollowedUploaderItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView civAvatar, ConstraintLayout clMain, ConstraintLayout clOuter,
      ConstraintLayout clUpdate, ImageView ivPoster, LinearLayout llTitle, TextView tvMoniker,
      TextView tvTitle) {
    // The fields are final and set in parameter order. The three ConstraintLayout arguments share
    // a type, so they must be passed in clMain, clOuter, clUpdate order to land on the right
    // fields, and the two TextViews likewise as tvMoniker, then tvTitle.
    super(_bindingComponent, _root, _localFieldCount);
    this.civAvatar = civAvatar;
    this.clMain = clMain;
    this.clOuter = clOuter;
    this.clUpdate = clUpdate;
    this.ivPoster = ivPoster;
    this.llTitle = llTitle;
    this.tvMoniker = tvMoniker;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FollowedUploaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FollowedUploaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the new tree is added to root. Otherwise root only lends layout
    // parameters.
    return ViewDataBinding.<FollowedUploaderItemBinding>inflateInternal(inflater, R.layout.followed_uploader_item, root, attachToRoot, component);
  }

  @NonNull
  public static FollowedUploaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FollowedUploaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This overload inflates with no parent, so the returned view is detached.
    return ViewDataBinding.<FollowedUploaderItemBinding>inflateInternal(inflater, R.layout.followed_uploader_item, null, false, component);
  }

  public static FollowedUploaderItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FollowedUploaderItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the binding for this layout id, and the cast narrows it to this type.
    return (FollowedUploaderItemBinding)bind(component, view, R.layout.followed_uploader_item);
  }
}
