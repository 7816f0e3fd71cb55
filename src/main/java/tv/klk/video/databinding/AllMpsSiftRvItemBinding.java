/*
 * Declares the public shape of the binding for the all_mps_sift_rv_item layout: one TvRecyclerView
 * field, rvGenre, plus static factories. Every inflate overload ends in inflateInternal with that
 * layout id. bind casts the base bind result for an existing view. The shorter overloads fill in
 * DataBindingUtil's default component.
 */
package tv.klk.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

import tv.klk.video.R;

public abstract class AllMpsSiftRvItemBinding extends ViewDataBinding {
  @NonNull
  public final TvRecyclerView rvGenre;

  protected AllMpsSiftRvItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TvRecyclerView rvGenre) {
    super(_bindingComponent, _root, _localFieldCount);
    // The subclass constructor assigns this once, and because the field is final the binding holds
    // the same recycler view for its whole life.
    this.rvGenre = rvGenre;
  }

  @NonNull
  public static AllMpsSiftRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AllMpsSiftRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AllMpsSiftRvItemBinding>inflateInternal(inflater, R.layout.all_mps_sift_rv_item, root, attachToRoot, component);
  }

  @NonNull
  public static AllMpsSiftRvItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AllMpsSiftRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This overload passes a null parent with attachToRoot false, so the inflated view comes back
    // unattached.
    return ViewDataBinding.<AllMpsSiftRvItemBinding>inflateInternal(inflater, R.layout.all_mps_sift_rv_item, null, false, component);
  }

  public static AllMpsSiftRvItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AllMpsSiftRvItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding for this layout id, and the cast narrows the result to
    // this type.
    return (AllMpsSiftRvItemBinding)bind(component, view, R.layout.all_mps_sift_rv_item);
  }
}
