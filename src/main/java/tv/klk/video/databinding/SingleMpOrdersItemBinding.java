/*
 * Declares the typed holder for the single_mp_orders_item layout: one final field per mapped view,
 * plus the order and placeHolder values that a subclass binds. Every inflate and bind overload
 * ends in ViewDataBinding.inflateInternal or bind with that layout id and returns the result as
 * this type. The overloads without a component pass DataBindingUtil's default one. The constructor
 * only stores the views it is handed.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tv.huan.apilibrary.asset.KlkTradeRecord;
import tv.klk.video.R;

/**
 * Binding for single_mp_orders_item: nine id views plus the order and placeHolder variables.
 */
public abstract class SingleMpOrdersItemBinding extends ViewDataBinding {
  /**
   * Located by id only, and no binding expression writes to it; the same holds for llOrderBottom,
   * llOrderNum, tvOrderStatus and tvPrice.
   */
  @NonNull
  public final ConstraintLayout clMain;

  /**
   * Bound view, reloaded from the order's main image on every order rebind.
   */
  @NonNull
  public final ImageView ivPoster;

  @NonNull
  public final RelativeLayout llOrderBottom;

  @NonNull
  public final RelativeLayout llOrderNum;

  /**
   * Bound view showing the order-number label followed by the order number.
   */
  @NonNull
  public final TextView tvOrderNum;

  @NonNull
  public final TextView tvOrderStatus;

  /**
   * Bound view showing the order-time label followed by the formatted pay time.
   */
  @NonNull
  public final TextView tvOrderTime;

  /**
   * Bound view showing the HTML-decoded order title.
   */
  @NonNull
  public final TextView tvOrderTitle;

  @NonNull
  public final TextView tvPrice;

  /**
   * Stays null until setOrder is called. The poster and the title, number and time texts are built
   * from it.
   */
  @Bindable
  protected KlkTradeRecord mOrder;

  /**
   * Stored by setPlaceHolder, but never read when views are bound.
   */
  @Bindable
  protected Integer mPlaceHolder;

  /**
   * Receives the views in the subclass's slot order. Swapping two arguments of the same type would
   * still compile but attach a field to the wrong view.
   */
  protected SingleMpOrdersItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clMain, ImageView ivPoster, RelativeLayout llOrderBottom,
      RelativeLayout llOrderNum, TextView tvOrderNum, TextView tvOrderStatus, TextView tvOrderTime,
      TextView tvOrderTitle, TextView tvPrice) {
    // The subclass passes 0 local fields, since it watches no observable object.
    super(_bindingComponent, _root, _localFieldCount);
    this.clMain = clMain;
    this.ivPoster = ivPoster;
    this.llOrderBottom = llOrderBottom;
    this.llOrderNum = llOrderNum;
    this.tvOrderNum = tvOrderNum;
    this.tvOrderStatus = tvOrderStatus;
    this.tvOrderTime = tvOrderTime;
    this.tvOrderTitle = tvOrderTitle;
    this.tvPrice = tvPrice;
  }

  /**
   * Implementations store the record and schedule a rebind of the poster and text views.
   */
  public abstract void setOrder(@Nullable KlkTradeRecord Order);

  @Nullable
  public KlkTradeRecord getOrder() {
    return mOrder;
  }

  /**
   * The subclass stores the value without requesting a rebind.
   */
  public abstract void setPlaceHolder(@Nullable Integer PlaceHolder);

  @Nullable
  public Integer getPlaceHolder() {
    return mPlaceHolder;
  }

  /**
   * The deprecated component overloads point callers to this one.
   */
  @NonNull
  public static SingleMpOrdersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * 
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} )}
   */
  @Deprecated
  @NonNull
  public static SingleMpOrdersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params, and the caller must add the
    // returned view.
    return ViewDataBinding.<SingleMpOrdersItemBinding>inflateInternal(inflater, R.layout.single_mp_orders_item, root, attachToRoot, component);
  }

  @NonNull
  public static SingleMpOrdersItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * 
   * @deprecated use {@link #inflate(LayoutInflater)} )}
   */
  @Deprecated
  @NonNull
  public static SingleMpOrdersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the layout params of the root element are not applied.
    return ViewDataBinding.<SingleMpOrdersItemBinding>inflateInternal(inflater, R.layout.single_mp_orders_item, null, false, component);
  }

  /**
   * Wraps a root already inflated from this layout instead of inflating it again.
   */
  public static SingleMpOrdersItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * 
   * @deprecated use {@link #bind(View)} )}
   */
  @Deprecated
  public static SingleMpOrdersItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated single_mp_orders_item.
    return ViewDataBinding.<SingleMpOrdersItemBinding>bind(component, view, R.layout.single_mp_orders_item);
  }
}
