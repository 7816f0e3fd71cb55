/*
 * Typed handle for the mp_detail_variety_episode_group_item layout, exposing its container, icon
 * and label views and two bindable values: a group label string and a focus flag. Instances come
 * from inflate, which builds the layout, or from bind, which wraps an existing root view. The
 * overloads without a component supply DataBindingUtil.getDefaultComponent(). Both values are set
 * only through the abstract setters, which MpDetailVarietyEpisodeGroupItemBindingImpl implements
 * with one dirty bit per value, so changing one value leaves the other value's views untouched.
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

import tv.klk.video.R;

public abstract class MpDetailVarietyEpisodeGroupItemBinding extends ViewDataBinding {
  /**
   * Found by id rather than by binding tag; no value is bound to it.
   */
  @NonNull
  public final ConstraintLayout clEpisodeGroup;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvEpisodeGroup;

  /**
   * Text shown in tvEpisodeGroup; null until setEpisodeGroup is called.
   */
  @Bindable
  protected String mEpisodeGroup;

  /**
   * Boxed so it can be null; the rebind treats null as false.
   */
  @Bindable
  protected Boolean mFocus;

  protected MpDetailVarietyEpisodeGroupItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clEpisodeGroup, ImageView ivIcon,
      TextView tvEpisodeGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clEpisodeGroup = clEpisodeGroup;
    this.ivIcon = ivIcon;
    this.tvEpisodeGroup = tvEpisodeGroup;
  }

  public abstract void setEpisodeGroup(@Nullable String episodeGroup);

  @Nullable
  public String getEpisodeGroup() {
    return mEpisodeGroup;
  }

  public abstract void setFocus(@Nullable Boolean focus);

  @Nullable
  public Boolean getFocus() {
    return mFocus;
  }

  @NonNull
  public static MpDetailVarietyEpisodeGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MpDetailVarietyEpisodeGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot pass straight to the inflater.
    return ViewDataBinding.<MpDetailVarietyEpisodeGroupItemBinding>inflateInternal(inflater, R.layout.mp_detail_variety_episode_group_item, root, attachToRoot, component);
  }

  @NonNull
  public static MpDetailVarietyEpisodeGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MpDetailVarietyEpisodeGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent: the returned root stays detached until the caller adds it.
    return ViewDataBinding.<MpDetailVarietyEpisodeGroupItemBinding>inflateInternal(inflater, R.layout.mp_detail_variety_episode_group_item, null, false, component);
  }

  public static MpDetailVarietyEpisodeGroupItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MpDetailVarietyEpisodeGroupItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must be the root of this layout for the cast to hold.
    return (MpDetailVarietyEpisodeGroupItemBinding)bind(component, view, R.layout.mp_detail_variety_episode_group_item);
  }
}
