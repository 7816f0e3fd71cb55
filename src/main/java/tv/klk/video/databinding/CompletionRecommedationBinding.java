/*
 * Public binding type for the completion_recommedation layout. It holds three parallel groups of
 * views, suffixed F, S and T. Each group has a RelativeLayout container, a default ImageView, a
 * poster ImageView and a ScrollForeverTextView, and there is one more TextView, tvCountdown. The
 * static inflate overloads pass that layout id to inflateInternal, and bind wraps an existing
 * view. The overloads without a component use DataBindingUtil's default one.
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

import com.lorvirel.edu.tvplayer.widget.ScrollForeverTextView;

import tv.klk.video.R;

public abstract class CompletionRecommedationBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDefaultF;

  @NonNull
  public final ImageView ivDefaultS;

  @NonNull
  public final ImageView ivDefaultT;

  @NonNull
  public final ImageView ivPosterF;

  @NonNull
  public final ImageView ivPosterS;

  @NonNull
  public final ImageView ivPosterT;

  @NonNull
  public final RelativeLayout rlImageF;

  @NonNull
  public final RelativeLayout rlImageS;

  @NonNull
  public final RelativeLayout rlImageT;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final ScrollForeverTextView tvDescF;

  @NonNull
  public final ScrollForeverTextView tvDescS;

  @NonNull
  public final ScrollForeverTextView tvDescT;

  protected CompletionRecommedationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivDefaultF, ImageView ivDefaultS, ImageView ivDefaultT,
      ImageView ivPosterF, ImageView ivPosterS, ImageView ivPosterT, RelativeLayout rlImageF,
      RelativeLayout rlImageS, RelativeLayout rlImageT, TextView tvCountdown,
      ScrollForeverTextView tvDescF, ScrollForeverTextView tvDescS, ScrollForeverTextView tvDescT) {
    // Parameters arrive grouped by kind, not by group: defaults, then posters, containers,
    // countdown and descriptions. A caller must keep exactly this order, because the six ImageView
    // and three RelativeLayout arguments share types and a swap would still compile while binding
    // the wrong views.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDefaultF = ivDefaultF;
    this.ivDefaultS = ivDefaultS;
    this.ivDefaultT = ivDefaultT;
    this.ivPosterF = ivPosterF;
    this.ivPosterS = ivPosterS;
    this.ivPosterT = ivPosterT;
    this.rlImageF = rlImageF;
    this.rlImageS = rlImageS;
    this.rlImageT = rlImageT;
    this.tvCountdown = tvCountdown;
    this.tvDescF = tvDescF;
    this.tvDescS = tvDescS;
    this.tvDescT = tvDescT;
  }

  @NonNull
  public static CompletionRecommedationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CompletionRecommedationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root. With false, root is only used
    // for layout parameters.
    return ViewDataBinding.<CompletionRecommedationBinding>inflateInternal(inflater, R.layout.completion_recommedation, root, attachToRoot, component);
  }

  @NonNull
  public static CompletionRecommedationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CompletionRecommedationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view comes back detached and without a parent's layout
    // parameters.
    return ViewDataBinding.<CompletionRecommedationBinding>inflateInternal(inflater, R.layout.completion_recommedation, null, false, component);
  }

  public static CompletionRecommedationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CompletionRecommedationBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns the binding tied to this layout id, and the cast narrows it to this
    // type.
    return (CompletionRecommedationBinding)bind(component, view, R.layout.completion_recommedation);
  }
}
