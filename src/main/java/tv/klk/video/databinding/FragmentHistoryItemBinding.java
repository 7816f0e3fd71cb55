/*
 * Declares the views of the history row layout as public final fields, and holds the placeholder
 * and history values that a subclass setter fills in. The static inflate and bind factories all
 * route to ViewDataBinding with R.layout.fragment_history_item. The overloads without a component
 * pass DataBindingUtil's default one. Callers use the fields for direct view access and the
 * getters to read back what was last set.
 */
package tv.klk.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tv.huan.apilibrary.asset.UserHistory;
import tv.klk.video.R;

/**
 * Base binding for R.layout.fragment_history_item: six views plus a placeholder and a history
 * variable. The setters are left to a subclass.
 */
public abstract class FragmentHistoryItemBinding extends ViewDataBinding {
  /**
   * The six view fields are assigned once in the constructor and never reassigned, so they stay
   * valid for this binding's whole life.
   */
  @NonNull
  public final ConstraintLayout clOuter;

  @NonNull
  public final ConstraintLayout clPoster;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ImageView ivPoster;

  /**
   * Exposed for direct access; callers set its text themselves.
   */
  @NonNull
  public final TextView tvPlayed;

  @NonNull
  public final TextView tvTitle;

  /**
   * Holds the last value passed to setPlaceHolder, or null until it is called.
   */
  @Bindable
  protected Integer mPlaceHolder;

  /**
   * Holds the last value passed to setHistory, or null until it is called.
   */
  @Bindable
  protected UserHistory mHistory;

  /**
   * _localFieldCount goes straight to ViewDataBinding as the number of observable fields the
   * subclass tracks.
   */
  protected FragmentHistoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clOuter, ConstraintLayout clPoster, ConstraintLayout clTitle,
      ImageView ivPoster, TextView tvPlayed, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clOuter = clOuter;
    this.clPoster = clPoster;
    this.clTitle = clTitle;
    this.ivPoster = ivPoster;
    this.tvPlayed = tvPlayed;
    this.tvTitle = tvTitle;
  }

  /**
   * Abstract: storing the value and refreshing the views is left to the subclass.
   */
  public abstract void setPlaceHolder(@Nullable Integer placeHolder);

  @Nullable
  public Integer getPlaceHolder() {
    return mPlaceHolder;
  }

  /**
   * Abstract like setPlaceHolder; getHistory returns whatever the implementation stored.
   */
  public abstract void setHistory(@Nullable UserHistory history);

  @Nullable
  public UserHistory getHistory() {
    return mHistory;
  }

  @NonNull
  public static FragmentHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the inflated layout is added to root.
    return ViewDataBinding.<FragmentHistoryItemBinding>inflateInternal(inflater, R.layout.fragment_history_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, using the default component.
   */
  @NonNull
  public static FragmentHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the layout is not attached, and any layout params from a parent are not
    // applied.
    return ViewDataBinding.<FragmentHistoryItemBinding>inflateInternal(inflater, R.layout.fragment_history_item, null, false, component);
  }

  /**
   * Binds a view that is already inflated, using the default component.
   */
  public static FragmentHistoryItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHistoryItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_history_item layout.
    return (FragmentHistoryItemBinding)bind(component, view, R.layout.fragment_history_item);
  }
}
