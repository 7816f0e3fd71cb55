/*
 * Typed handle for the mp_detail_source_dialog_rv_item layout: it exposes the icon view and holds
 * one bindable AssetMetaDataItem. Callers get an instance from inflate, which builds the view tree
 * from the layout, or from bind, which wraps an existing root view. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent() to the deprecated ones. The stored item
 * changes only through setSourceItem, which MpDetailSourceDialogRvItemBindingImpl implements by
 * marking the binding dirty and requesting a rebind.
 */
package tv.klk.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.shehuan.niv.NiceImageView;

import tv.huan.apilibrary.asset.AssetMetaDataItem;
import tv.klk.video.R;

public abstract class MpDetailSourceDialogRvItemBinding extends ViewDataBinding {
  @NonNull
  public final NiceImageView ivIcon;

  /**
   * Read by getSourceItem and null until set; subclasses assign it in setSourceItem before the
   * rebind reads it.
   */
  @Bindable
  protected AssetMetaDataItem mSourceItem;

  protected MpDetailSourceDialogRvItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NiceImageView ivIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
  }

  public abstract void setSourceItem(@Nullable AssetMetaDataItem sourceItem);

  @Nullable
  public AssetMetaDataItem getSourceItem() {
    return mSourceItem;
  }

  @NonNull
  public static MpDetailSourceDialogRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MpDetailSourceDialogRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go to the inflater unchanged; with a null root the new view is
    // detached.
    return ViewDataBinding.<MpDetailSourceDialogRvItemBinding>inflateInternal(inflater, R.layout.mp_detail_source_dialog_rv_item, root, attachToRoot, component);
  }

  @NonNull
  public static MpDetailSourceDialogRvItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MpDetailSourceDialogRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent here, so the caller must attach the returned root view.
    return ViewDataBinding.<MpDetailSourceDialogRvItemBinding>inflateInternal(inflater, R.layout.mp_detail_source_dialog_rv_item, null, false, component);
  }

  public static MpDetailSourceDialogRvItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MpDetailSourceDialogRvItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of this layout, since bind resolves the binding
    // from the layout id.
    return (MpDetailSourceDialogRvItemBinding)bind(component, view, R.layout.mp_detail_source_dialog_rv_item);
  }
}
