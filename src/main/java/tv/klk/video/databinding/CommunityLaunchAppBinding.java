/*
 * Public binding type for the community_launch_app layout, exposing two TextViews, tvLaunch and
 * tvPreorder. Every static inflate overload funnels into inflateInternal with that layout id, and
 * the short forms supply DataBindingUtil's default component. bind wraps a view already inflated
 * from this layout.
 */
package tv.klk.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tv.klk.video.R;

public abstract class CommunityLaunchAppBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvLaunch;

  @NonNull
  public final TextView tvPreorder;

  protected CommunityLaunchAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvLaunch, TextView tvPreorder) {
    // Both views are final and are set once from the subclass constructor in the order tvLaunch,
    // then tvPreorder. The subclass must pass its arguments in that same order, because both share
    // the TextView type and a swap would still compile.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvLaunch = tvLaunch;
    this.tvPreorder = tvPreorder;
  }

  @NonNull
  public static CommunityLaunchAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommunityLaunchAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the new view is added to root. With false, root only supplies layout
    // parameters.
    return ViewDataBinding.<CommunityLaunchAppBinding>inflateInternal(inflater, R.layout.community_launch_app, root, attachToRoot, component);
  }

  @NonNull
  public static CommunityLaunchAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommunityLaunchAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the inflated view is returned detached.
    return ViewDataBinding.<CommunityLaunchAppBinding>inflateInternal(inflater, R.layout.community_launch_app, null, false, component);
  }

  public static CommunityLaunchAppBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommunityLaunchAppBinding bind(@NonNull View view, @Nullable Object component) {
    return (CommunityLaunchAppBinding)bind(component, view, R.layout.community_launch_app);
  }
}
