/*
 * Gives typed access to the views of the mp_detail_episode_group_item layout and holds the values
 * that layout shows: an episode-group label string and a focus flag. The inflate overloads create
 * a new view tree from that layout, and the bind overloads wrap an existing one. Each overload
 * without a component argument delegates with the library's default component. The setters are
 * abstract, so the subclass stores the value and updates the views on its next rebind pass.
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

public abstract class MpDetailEpisodeGroupItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clEpisodeGroup;

  @NonNull
  public final TextView tvEpisodeGroup;

  /**
   * Label last given to setEpisodeGroup, null until set; getEpisodeGroup returns it as stored.
   */
  @Bindable
  protected String mEpisodeGroup;

  /**
   * Focus value last given to setFocus, null until set.
   */
  @Bindable
  protected Boolean mFocus;

  protected MpDetailEpisodeGroupItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clEpisodeGroup, TextView tvEpisodeGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clEpisodeGroup = clEpisodeGroup;
    this.tvEpisodeGroup = tvEpisodeGroup;
  }

  /**
   * Implementations store the label and schedule a rebind, so the TextView changes only after that
   * pass runs.
   */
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
  public static MpDetailEpisodeGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MpDetailEpisodeGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Uses this layout's resource id, so the binding returned always matches
    // mp_detail_episode_group_item.
    return ViewDataBinding.<MpDetailEpisodeGroupItemBinding>inflateInternal(inflater, R.layout.mp_detail_episode_group_item, root, attachToRoot, component);
  }

  @NonNull
  public static MpDetailEpisodeGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MpDetailEpisodeGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Creates a detached tree with no parent, which the caller has to attach through getRoot().
    return ViewDataBinding.<MpDetailEpisodeGroupItemBinding>inflateInternal(inflater, R.layout.mp_detail_episode_group_item, null, false, component);
  }

  public static MpDetailEpisodeGroupItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MpDetailEpisodeGroupItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of this layout, because the cast relies on the library producing
    // this type for its layout id.
    return (MpDetailEpisodeGroupItemBinding)bind(component, view, R.layout.mp_detail_episode_group_item);
  }
}
