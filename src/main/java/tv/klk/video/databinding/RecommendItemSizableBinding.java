/*
 * Declares the views of the recommend_item_sizable layout and four Advert inputs. The setters are
 * left abstract, so a subclass decides how each Advert reaches the views. The constructor only
 * stores the views it is handed, in parameter order, and the subclass chooses which inflated view
 * goes to each parameter. The static inflate and bind methods are the entry points. Each overload
 * without a component argument fills in DataBindingUtil.getDefaultComponent() and calls the
 * overload that takes one.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorvirel.edu.tvplayer.widget.ScrollForeverTextView;

import tv.huan.apilibrary.asset.Advert;
import tv.klk.video.R;
import tv.klk.video.ui.view.ScaleAnimationLinearLayout;

public abstract class RecommendItemSizableBinding extends ViewDataBinding {
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final ImageView ivPlaceholder;

  @NonNull
  public final ImageView ivPoster;

  @NonNull
  public final ImageView ivTaskPlaceholder;

  @NonNull
  public final ImageView ivTaskPoster;

  @NonNull
  public final ScaleAnimationLinearLayout llRight;

  @NonNull
  public final RelativeLayout rlFirst;

  @NonNull
  public final RelativeLayout rlFourth;

  @NonNull
  public final ScaleAnimationLinearLayout rlOuter;

  @NonNull
  public final RelativeLayout rlPoster;

  @NonNull
  public final RelativeLayout rlSecond;

  @NonNull
  public final RelativeLayout rlTask;

  @NonNull
  public final RelativeLayout rlThird;

  @NonNull
  public final TextView tvFirstF;

  @NonNull
  public final ScrollForeverTextView tvFirstS;

  @NonNull
  public final TextView tvFourthF;

  @NonNull
  public final ScrollForeverTextView tvFourthS;

  @NonNull
  public final TextView tvSecondF;

  @NonNull
  public final ScrollForeverTextView tvSecondS;

  @NonNull
  public final TextView tvThirdF;

  @NonNull
  public final ScrollForeverTextView tvThirdS;

  /**
   * The getters below read these four fields directly. Each returns the last Advert stored by its
   * setter, or null until that setter has run.
   */
  @Bindable
  protected Advert mAdvert3;

  @Bindable
  protected Advert mAdvert1;

  @Bindable
  protected Advert mAdvert2;

  @Bindable
  protected Advert mAdvert4;

  /**
   * _localFieldCount goes to ViewDataBinding. Every other argument is assigned unchanged to the
   * public final field of the same name, so the subclass has to pass the views in exactly this
   * order or a field will name the wrong view.
   */
  protected RecommendItemSizableBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider1, View divider2, View divider3, ImageView ivPlaceholder, ImageView ivPoster,
      ImageView ivTaskPlaceholder, ImageView ivTaskPoster, ScaleAnimationLinearLayout llRight,
      RelativeLayout rlFirst, RelativeLayout rlFourth, ScaleAnimationLinearLayout rlOuter,
      RelativeLayout rlPoster, RelativeLayout rlSecond, RelativeLayout rlTask,
      RelativeLayout rlThird, TextView tvFirstF, ScrollForeverTextView tvFirstS, TextView tvFourthF,
      ScrollForeverTextView tvFourthS, TextView tvSecondF, ScrollForeverTextView tvSecondS,
      TextView tvThirdF, ScrollForeverTextView tvThirdS) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.ivPlaceholder = ivPlaceholder;
    this.ivPoster = ivPoster;
    this.ivTaskPlaceholder = ivTaskPlaceholder;
    this.ivTaskPoster = ivTaskPoster;
    this.llRight = llRight;
    this.rlFirst = rlFirst;
    this.rlFourth = rlFourth;
    this.rlOuter = rlOuter;
    this.rlPoster = rlPoster;
    this.rlSecond = rlSecond;
    this.rlTask = rlTask;
    this.rlThird = rlThird;
    this.tvFirstF = tvFirstF;
    this.tvFirstS = tvFirstS;
    this.tvFourthF = tvFourthF;
    this.tvFourthS = tvFourthS;
    this.tvSecondF = tvSecondF;
    this.tvSecondS = tvSecondS;
    this.tvThirdF = tvThirdF;
    this.tvThirdS = tvThirdS;
  }

  /**
   * Each implementation has to store its Advert in the matching field so the getter returns it,
   * and it also schedules the text update for its row.
   */
  public abstract void setAdvert3(@Nullable Advert advert3);

  public abstract void setAdvert1(@Nullable Advert advert1);

  public abstract void setAdvert2(@Nullable Advert advert2);

  public abstract void setAdvert4(@Nullable Advert advert4);

  @Nullable
  public Advert getAdvert1() {
    return mAdvert1;
  }

  @Nullable
  public Advert getAdvert2() {
    return mAdvert2;
  }

  @Nullable
  public Advert getAdvert3() {
    return mAdvert3;
  }

  @Nullable
  public Advert getAdvert4() {
    return mAdvert4;
  }

  @NonNull
  public static RecommendItemSizableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot are passed on unchanged. With attachToRoot true, the inflated layout
    // is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecommendItemSizableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument makes the result a RecommendItemSizableBinding, which holds only if
    // recommend_item_sizable is bound by a subclass of this class.
    return ViewDataBinding.<RecommendItemSizableBinding>inflateInternal(inflater, R.layout.recommend_item_sizable, root, attachToRoot, component);
  }

  @NonNull
  public static RecommendItemSizableBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: null is passed as root and false as attachToRoot, so the caller
    // must add the returned root to a parent itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecommendItemSizableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RecommendItemSizableBinding>inflateInternal(inflater, R.layout.recommend_item_sizable, null, false, component);
  }

  public static RecommendItemSizableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecommendItemSizableBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated recommend_item_sizable layout. The inherited bind's
    // result is cast to this type.
    return (RecommendItemSizableBinding)bind(component, view, R.layout.recommend_item_sizable);
  }
}
