/*
 * Typed handle for the mp_detail_variety_episode_item layout, exposing its container, two image
 * views and the title view, plus two bindable values: an AssetLongVideoEpisode and a focus flag.
 * inflate builds the layout and bind wraps an existing root. The overloads without a component
 * pass DataBindingUtil.getDefaultComponent() to the deprecated ones. The values change only
 * through the abstract setters, which MpDetailVarietyEpisodeItemBindingImpl implements with one
 * dirty bit each, so the title colour and the title text update independently.
 */
package tv.klk.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tv.huan.apilibrary.asset.AssetLongVideoEpisode;
import tv.klk.video.R;

public abstract class MpDetailVarietyEpisodeItemBinding extends ViewDataBinding {
  /**
   * The container, placeholder and poster are found by id and have no value bound to them; only
   * tvTitle is written by the binding pass.
   */
  @NonNull
  public final ConstraintLayout clEpisode;

  @NonNull
  public final ImageView ivPlaceholder;

  @NonNull
  public final ImageView ivPoster;

  @NonNull
  public final TextView tvTitle;

  /**
   * Its title, HTML-decoded, becomes tvTitle's text; null until setEpisode is called.
   */
  @Bindable
  protected AssetLongVideoEpisode mEpisode;

  /**
   * Boxed; a null value is treated as false when rebinding.
   */
  @Bindable
  protected Boolean mFocus;

  protected MpDetailVarietyEpisodeItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clEpisode, ImageView ivPlaceholder, ImageView ivPoster,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clEpisode = clEpisode;
    this.ivPlaceholder = ivPlaceholder;
    this.ivPoster = ivPoster;
    this.tvTitle = tvTitle;
  }

  public abstract void setEpisode(@Nullable AssetLongVideoEpisode episode);

  @Nullable
  public AssetLongVideoEpisode getEpisode() {
    return mEpisode;
  }

  public abstract void setFocus(@Nullable Boolean focus);

  @Nullable
  public Boolean getFocus() {
    return mFocus;
  }

  @NonNull
  public static MpDetailVarietyEpisodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MpDetailVarietyEpisodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are handed to the inflater unchanged.
    return ViewDataBinding.<MpDetailVarietyEpisodeItemBinding>inflateInternal(inflater, R.layout.mp_detail_variety_episode_item, root, attachToRoot, component);
  }

  @NonNull
  public static MpDetailVarietyEpisodeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MpDetailVarietyEpisodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the caller must attach the returned root.
    return ViewDataBinding.<MpDetailVarietyEpisodeItemBinding>inflateInternal(inflater, R.layout.mp_detail_variety_episode_item, null, false, component);
  }

  public static MpDetailVarietyEpisodeItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MpDetailVarietyEpisodeItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of this layout.
    return (MpDetailVarietyEpisodeItemBinding)bind(component, view, R.layout.mp_detail_variety_episode_item);
  }
}
