/*
 * Provides typed references to the poster container and image of the history "more" tile, plus
 * static helpers that inflate or bind R.layout.mine_history_item_more. It declares no bindable
 * variables, so it carries only these two view references.
 */
package tv.klk.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tv.klk.video.R;

public abstract class MineHistoryItemMoreBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clPoster;

  @NonNull
  public final ImageView ivPic;

  /**
   * Stores the two views handed over by the subclass; they are final and never reassigned.
   */
  protected MineHistoryItemMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clPoster, ImageView ivPic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clPoster = clPoster;
    this.ivPic = ivPic;
  }

  @NonNull
  public static MineHistoryItemMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MineHistoryItemMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here or in the two-argument variant, and both use the same
    // layout id.
    return ViewDataBinding.<MineHistoryItemMoreBinding>inflateInternal(inflater, R.layout.mine_history_item_more, root, attachToRoot, component);
  }

  @NonNull
  public static MineHistoryItemMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MineHistoryItemMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<MineHistoryItemMoreBinding>inflateInternal(inflater, R.layout.mine_history_item_more, null, false, component);
  }

  public static MineHistoryItemMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineHistoryItemMoreBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from this layout.
    return (MineHistoryItemMoreBinding)bind(component, view, R.layout.mine_history_item_more);
  }
}
