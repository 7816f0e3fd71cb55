/*
 * Holds the product card's five views and one bindable KlkVip. In
 * ActivityPaymentProductItemBindingImpl, the abstract setProduct stores the product and schedules
 * the promotion text, while getProduct only returns what was stored. The static inflate and bind
 * overloads all end in ViewDataBinding with the activity_payment_product_item layout id; the
 * shorter forms add DataBindingUtil's default component.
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

import tv.huan.apilibrary.asset.KlkVip;
import tv.klk.video.R;
import tv.klk.video.ui.view.PaymentItemLabelView;

/**
 * Binding for activity_payment_product_item: one product card; the adapter fills the prices, label
 * and title, the binding the promotion text.
 */
public abstract class ActivityPaymentProductItemBinding extends ViewDataBinding {
  @NonNull
  public final PaymentItemLabelView pilv;

  @NonNull
  public final TextView tvOldPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPromotion;

  @NonNull
  public final TextView tvTitle;

  /**
   * Supplies the promotion text.
   */
  @Bindable
  protected KlkVip mProduct;

  /**
   * Receives views that the subclass has already found and cast; this constructor only stores
   * them.
   */
  protected ActivityPaymentProductItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PaymentItemLabelView pilv, TextView tvOldPrice, TextView tvPrice, TextView tvPromotion,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pilv = pilv;
    this.tvOldPrice = tvOldPrice;
    this.tvPrice = tvPrice;
    this.tvPromotion = tvPromotion;
    this.tvTitle = tvTitle;
  }

  /**
   * Implementations must store the value into mProduct, because getProduct reads that field back.
   */
  public abstract void setProduct(@Nullable KlkVip product);

  /**
   * Returns null until setProduct is called, or after it is called with null.
   */
  @Nullable
  public KlkVip getProduct() {
    return mProduct;
  }

  @NonNull
  public static ActivityPaymentProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent only supplies layout params and the card is not added to
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPaymentProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPaymentProductItemBinding>inflateInternal(inflater, R.layout.activity_payment_product_item, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPaymentProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPaymentProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The component argument is passed through unchanged, and null is allowed.
    return ViewDataBinding.<ActivityPaymentProductItemBinding>inflateInternal(inflater, R.layout.activity_payment_product_item, null, false, component);
  }

  public static ActivityPaymentProductItemBinding bind(@NonNull View view) {
    // Uses the same default component as the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPaymentProductItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_payment_product_item layout.
    return (ActivityPaymentProductItemBinding)bind(component, view, R.layout.activity_payment_product_item);
  }
}
