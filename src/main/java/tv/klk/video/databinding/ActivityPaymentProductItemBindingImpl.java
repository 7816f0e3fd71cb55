/*
 * Turns a KlkVip into the card's promotion text through two dirty bits. setProduct sets 0x1 and
 * invalidateAll sets 0x2, and either one makes executeBindings HTML-decode the label content and
 * write it with TextViewBindingAdapter.setText. setProduct also notifies BR.product listeners and
 * schedules a rebind rather than binding at once. The bits are only read or changed under the
 * object lock.
 */
package tv.klk.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import tv.klk.video.BR;
import tv.klk.video.R;

/**
 * Binds the product's HTML-decoded label content to the promotion text.
 */
public class ActivityPaymentProductItemBindingImpl extends ActivityPaymentProductItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // tvPromotion is not in this map because it carries a binding expression. mapBindings
        // finds it by its tag and puts it in slot 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_price, 3);
        sViewsWithIds.put(R.id.tv_old_price, 4);
        sViewsWithIds.put(R.id.pilv, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityPaymentProductItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root, tvPromotion, and the four views that have ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityPaymentProductItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (tv.klk.video.ui.view.PaymentItemLabelView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Removes the tag that mapBindings used to find tvPromotion.
        this.tvPromotion.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone still passes the 0x3 test in executeBindings, so the first pass sets
                // the text even if no product was ever set. It also replaces the field's all-ones
                // starting value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, which tells the caller this layout has no such variable.
        if (BR.product == variableId) {
            setProduct((tv.huan.apilibrary.asset.KlkVip) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProduct(@Nullable tv.huan.apilibrary.asset.KlkVip Product) {
        this.mProduct = Product;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.product);
        // requestRebind defers executeBindings, so several setter calls before the next pass cost
        // only one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading the field once keeps the whole pass on the same product, even if setProduct runs
        // meanwhile.
        tv.huan.apilibrary.asset.KlkVip product = mProduct;
        java.lang.String productText = null;

        // Example: after setProduct alone, dirtyFlags is 0x1, and 0x1 & 0x3 = 1, so the text is
        // recomputed; with 0, both blocks are skipped.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null product, productText stays null, and that null is what htmlDecode
                // receives.
                if (product != null) {
                    // read product.labelContent
                    productText = product.getLabelContent();
                }

                // read tv.huan.apilibrary.util.HtmlUtil.htmlDecode(product.labelContent)
                productText = tv.huan.apilibrary.util.HtmlUtil.htmlDecode(productText);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPromotion, productText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): product
        flag 1 (0x2L): null
    flag mapping end*/
}
