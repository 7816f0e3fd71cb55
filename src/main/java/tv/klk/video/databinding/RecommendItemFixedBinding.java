/*
 * Declares the binding for recommend_item_fixed. It exposes sixteen final view references and no
 * bindable variables. The protected constructor receives each view already cast, and a subclass
 * supplies them from its mapped array. Static inflate overloads create the layout with or without
 * a parent, and bind wraps a view that is already inflated. Overloads without a component pass
 * DataBindingUtil's default component to the deprecated ones, which call the framework with the
 * layout id.
 */
package tv.klk.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tv.klk.video.R;
import tv.klk.video.ui.view.PreviewView;
import tv.klk.video.ui.view.ScaleAnimationLinearLayout;

public abstract class RecommendItemFixedBinding extends ViewDataBinding {
  @NonNull
  public final ImageView banner1Holder;

  @NonNull
  public final ImageView banner2Holder;

  @NonNull
  public final RelativeLayout bannerFirst;

  /**
   * Has the same custom type as rlOuter, so code that casts or animates one can treat the other
   * the same way.
   */
  @NonNull
  public final ScaleAnimationLinearLayout bannerLL;

  @NonNull
  public final RelativeLayout bannerSecond;

  @NonNull
  public final TextView bannerTV1;

  @NonNull
  public final TextView bannerTV2;

  /**
   * Marked non-null like every view field here, because the layout is expected to contain each of
   * these views.
   */
  @NonNull
  public final TextView errorTV;

  @NonNull
  public final ImageView ivBanner1;

  @NonNull
  public final ImageView ivBanner2;

  @NonNull
  public final ImageView ivLeftPlaceholder;

  @NonNull
  public final ImageView ivLeftPoster;

  @NonNull
  public final RelativeLayout preViewRL;

  @NonNull
  public final RelativeLayout rlLeft;

  /**
   * In the implementation this is slot 0, the root of the layout.
   */
  @NonNull
  public final ScaleAnimationLinearLayout rlOuter;

  /**
   * Typed as PreviewView, so the mapped view must be that class or the constructor's cast fails.
   */
  @NonNull
  public final PreviewView videoView;

  /**
   * Parameters follow the field order, which is alphabetical; a subclass must pass the views in
   * exactly this order because many share a type and a swap would not fail at compile time.
   */
  protected RecommendItemFixedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView banner1Holder, ImageView banner2Holder, RelativeLayout bannerFirst,
      ScaleAnimationLinearLayout bannerLL, RelativeLayout bannerSecond, TextView bannerTV1,
      TextView bannerTV2, TextView errorTV, ImageView ivBanner1, ImageView ivBanner2,
      ImageView ivLeftPlaceholder, ImageView ivLeftPoster, RelativeLayout preViewRL,
      RelativeLayout rlLeft, ScaleAnimationLinearLayout rlOuter, PreviewView videoView) {
    // The base constructor runs before the fields are assigned, so they must not be read during
    // it.
    super(_bindingComponent, _root, _localFieldCount);
    this.banner1Holder = banner1Holder;
    this.banner2Holder = banner2Holder;
    this.bannerFirst = bannerFirst;
    this.bannerLL = bannerLL;
    this.bannerSecond = bannerSecond;
    this.bannerTV1 = bannerTV1;
    this.bannerTV2 = bannerTV2;
    this.errorTV = errorTV;
    this.ivBanner1 = ivBanner1;
    this.ivBanner2 = ivBanner2;
    this.ivLeftPlaceholder = ivLeftPlaceholder;
    this.ivLeftPoster = ivLeftPoster;
    this.preViewRL = preViewRL;
    this.rlLeft = rlLeft;
    this.rlOuter = rlOuter;
    this.videoView = videoView;
  }

  @NonNull
  public static RecommendItemFixedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecommendItemFixedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<RecommendItemFixedBinding>inflateInternal(inflater, R.layout.recommend_item_fixed, root, attachToRoot, component);
  }

  @NonNull
  public static RecommendItemFixedBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the deprecated overload below with a null parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecommendItemFixedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the view gets no parent layout parameters.
    return ViewDataBinding.<RecommendItemFixedBinding>inflateInternal(inflater, R.layout.recommend_item_fixed, null, false, component);
  }

  public static RecommendItemFixedBinding bind(@NonNull View view) {
    // Wraps an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecommendItemFixedBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from recommend_item_fixed.
    return (RecommendItemFixedBinding)bind(component, view, R.layout.recommend_item_fixed);
  }
}
