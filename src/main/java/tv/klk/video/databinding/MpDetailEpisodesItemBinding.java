/*
 * Gives typed access to the views of the mp_detail_episodes_item layout and holds the values that
 * layout shows: one AssetLongVideoEpisode and a focus flag. The inflate overloads build a new view
 * tree from that layout, and the bind overloads wrap an existing one. Each overload without a
 * component argument delegates with the library's default component. The setters are abstract, so
 * the subclass stores each value and applies it to the icon and text on its next rebind pass.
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

public abstract class MpDetailEpisodesItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clEpisode;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvEpisode;

  /**
   * Episode last given to setEpisode, null until set; the subclass reads its episodeIdx when it
   * rebinds.
   */
  @Bindable
  protected AssetLongVideoEpisode mEpisode;

  /**
   * Focus value last given to setFocus, null until set.
   */
  @Bindable
  protected Boolean mFocus;

  protected MpDetailEpisodesItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clEpisode, ImageView ivIcon, TextView tvEpisode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clEpisode = clEpisode;
    this.ivIcon = ivIcon;
    this.tvEpisode = tvEpisode;
  }

  /**
   * Implementations store the episode and schedule a rebind instead of writing to the views at
   * once.
   */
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
  public static MpDetailEpisodesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MpDetailEpisodesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Uses this layout's resource id, so the returned binding always matches
    // mp_detail_episodes_item.
    return ViewDataBinding.<MpDetailEpisodesItemBinding>inflateInternal(inflater, R.layout.mp_detail_episodes_item, root, attachToRoot, component);
  }

  @NonNull
  public static MpDetailEpisodesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MpDetailEpisodesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach getRoot() to a container.
    return ViewDataBinding.<MpDetailEpisodesItemBinding>inflateInternal(inflater, R.layout.mp_detail_episodes_item, null, false, component);
  }

  public static MpDetailEpisodesItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MpDetailEpisodesItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated mp_detail_episodes_item layout; the cast relies on
    // the library returning this type for that id.
    return (MpDetailEpisodesItemBinding)bind(component, view, R.layout.mp_detail_episodes_item);
  }
}
