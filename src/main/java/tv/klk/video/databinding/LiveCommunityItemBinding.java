/*
 * Declares the icon and name views of a live community row, and holds the community and focus
 * values that a subclass setter fills in. The static factories inflate or bind
 * R.layout.live_community_item through ViewDataBinding, passing DataBindingUtil's default
 * component when none is given. The getters return whatever the last setter call stored, or null
 * before any call.
 */
package tv.klk.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tv.huan.apilibrary.asset.LiveCommunity;
import tv.klk.video.R;

/**
 * Binding for live_community_item: a community row whose name turns blue while it is the playing
 * one.
 */
public abstract class LiveCommunityItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvName;

  /**
   * Holds the last value given to setCommunity; null until then.
   */
  @Bindable
  protected LiveCommunity mCommunity;

  /**
   * Boxed, so it can be null as well as true or false; null until setFocus is called.
   */
  @Bindable
  protected Boolean mFocus;

  /**
   * The local field count is passed straight to ViewDataBinding.
   */
  protected LiveCommunityItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvName = tvName;
  }

  /**
   * Abstract: storing the value and refreshing the views is left to the subclass.
   */
  public abstract void setCommunity(@Nullable LiveCommunity community);

  @Nullable
  public LiveCommunity getCommunity() {
    return mCommunity;
  }

  /**
   * Abstract like setCommunity; getFocus returns whatever the implementation stored.
   */
  public abstract void setFocus(@Nullable Boolean focus);

  @Nullable
  public Boolean getFocus() {
    return mFocus;
  }

  /**
   * Delegates with the default component; when attachToRoot is true the layout is added to root.
   */
  @NonNull
  public static LiveCommunityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LiveCommunityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LiveCommunityItemBinding>inflateInternal(inflater, R.layout.live_community_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment.
   */
  @NonNull
  public static LiveCommunityItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LiveCommunityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LiveCommunityItemBinding>inflateInternal(inflater, R.layout.live_community_item, null, false, component);
  }

  /**
   * Binds an already inflated view using the default component.
   */
  public static LiveCommunityItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiveCommunityItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated live_community_item layout.
    return (LiveCommunityItemBinding)bind(component, view, R.layout.live_community_item);
  }
}
