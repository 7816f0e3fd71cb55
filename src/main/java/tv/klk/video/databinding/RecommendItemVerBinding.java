/*
 * Declares the views of recommend_item_ver, the rvVertical list and a title TextView, plus one
 * HomeArrangePlate input whose setter is left to a subclass. The static inflate and bind overloads
 * without a component argument fill in DataBindingUtil.getDefaultComponent() and call the overload
 * that takes one.
 */
package tv.klk.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

import tv.huan.apilibrary.asset.HomeArrangePlate;
import tv.klk.video.R;

public abstract class RecommendItemVerBinding extends ViewDataBinding {
  @NonNull
  public final TvRecyclerView rvVertical;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected HomeArrangePlate mHomeArrangePlate;

  /**
   * The views are stored exactly as given, so the subclass must pass the list first and the title
   * second.
   */
  protected RecommendItemVerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TvRecyclerView rvVertical, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvVertical = rvVertical;
    this.tvTitle = tvTitle;
  }

  public abstract void setHomeArrangePlate(@Nullable HomeArrangePlate homeArrangePlate);

  @Nullable
  public HomeArrangePlate getHomeArrangePlate() {
    // Returns the last plate given to the setter, or null before any has been set.
    return mHomeArrangePlate;
  }

  @NonNull
  public static RecommendItemVerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecommendItemVerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RecommendItemVerBinding>inflateInternal(inflater, R.layout.recommend_item_ver, root, attachToRoot, component);
  }

  @NonNull
  public static RecommendItemVerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecommendItemVerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller adds the returned root to a
    // parent itself.
    return ViewDataBinding.<RecommendItemVerBinding>inflateInternal(inflater, R.layout.recommend_item_ver, null, false, component);
  }

  public static RecommendItemVerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecommendItemVerBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated recommend_item_ver layout. The inherited bind's result
    // is cast to this type.
    return (RecommendItemVerBinding)bind(component, view, R.layout.recommend_item_ver);
  }
}
