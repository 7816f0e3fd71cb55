/*
 * Gives typed access to the views of the general_staggered_item layout, a TvRecyclerView and a
 * title TextView, and holds one bindable HomeArrangePlate. Every static factory ends in
 * inflateInternal or bind with R.layout.general_staggered_item, and the overloads without a
 * component first fetch DataBindingUtil's default component. Storing a plate goes through the
 * abstract setHomeArrangePlate, which GeneralStaggeredItemBindingImpl implements by marking the
 * plate dirty and requesting a rebind.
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

public abstract class GeneralStaggeredItemBinding extends ViewDataBinding {
  /**
   * Comes from slot 2 of the Impl's view array, which is filled by looking up R.id.rv_staggered.
   */
  @NonNull
  public final TvRecyclerView rvStaggered;

  /**
   * Rewritten on each rebind with the HTML-decoded plateName of mHomeArrangePlate.
   */
  @NonNull
  public final TextView tvTitle;

  /**
   * Read back by getHomeArrangePlate; null is allowed, and then a null name is passed to the
   * decoder.
   */
  @Bindable
  protected HomeArrangePlate mHomeArrangePlate;

  protected GeneralStaggeredItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TvRecyclerView rvStaggered, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvStaggered = rvStaggered;
    this.tvTitle = tvTitle;
  }

  public abstract void setHomeArrangePlate(@Nullable HomeArrangePlate homeArrangePlate);

  @Nullable
  public HomeArrangePlate getHomeArrangePlate() {
    return mHomeArrangePlate;
  }

  @NonNull
  public static GeneralStaggeredItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated root is added to root or only takes its layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GeneralStaggeredItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GeneralStaggeredItemBinding>inflateInternal(inflater, R.layout.general_staggered_item, root, attachToRoot, component);
  }

  @NonNull
  public static GeneralStaggeredItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GeneralStaggeredItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the inflated root is returned detached.
    return ViewDataBinding.<GeneralStaggeredItemBinding>inflateInternal(inflater, R.layout.general_staggered_item, null, false, component);
  }

  public static GeneralStaggeredItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GeneralStaggeredItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view really was inflated from general_staggered_item.
    return (GeneralStaggeredItemBinding)bind(component, view, R.layout.general_staggered_item);
  }
}
