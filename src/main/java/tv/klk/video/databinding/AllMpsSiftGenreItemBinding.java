/*
 * Declares the binding for the all_mps_sift_genre_item layout: one TextView, a bindable
 * AssetLongVideoFilter genre and a bindable Boolean focus. Both setters are abstract, so a
 * subclass decides how each value reaches the view, while the getters return the stored fields.
 * The static factories inflate or bind this layout through ViewDataBinding, defaulting to
 * DataBindingUtil's component.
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

import tv.huan.apilibrary.asset.AssetLongVideoFilter;
import tv.klk.video.R;

public abstract class AllMpsSiftGenreItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvGenre;

  @Bindable
  protected AssetLongVideoFilter mGenre;

  /**
   * A Boolean object, so null is a possible value distinct from false.
   */
  @Bindable
  protected Boolean mFocus;

  protected AllMpsSiftGenreItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvGenre) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvGenre = tvGenre;
  }

  /**
   * The getter below returns only what the implementation stores in mGenre.
   */
  public abstract void setGenre(@Nullable AssetLongVideoFilter genre);

  @Nullable
  public AssetLongVideoFilter getGenre() {
    return mGenre;
  }

  /**
   * The getter below returns only what the implementation stores in mFocus, which may be null.
   */
  public abstract void setFocus(@Nullable Boolean focus);

  @Nullable
  public Boolean getFocus() {
    return mFocus;
  }

  @NonNull
  public static AllMpsSiftGenreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AllMpsSiftGenreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the inflated view gets root's layout parameters but is not added to
    // it.
    return ViewDataBinding.<AllMpsSiftGenreItemBinding>inflateInternal(inflater, R.layout.all_mps_sift_genre_item, root, attachToRoot, component);
  }

  @NonNull
  public static AllMpsSiftGenreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AllMpsSiftGenreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is created detached.
    return ViewDataBinding.<AllMpsSiftGenreItemBinding>inflateInternal(inflater, R.layout.all_mps_sift_genre_item, null, false, component);
  }

  public static AllMpsSiftGenreItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AllMpsSiftGenreItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout and casts the result.
    return (AllMpsSiftGenreItemBinding)bind(component, view, R.layout.all_mps_sift_genre_item);
  }
}
