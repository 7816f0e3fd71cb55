/*
 * Fills the sift layout's text view from an AssetLongVideoCollection; the funnel image is kept as
 * a field but no binding touches it. setSecondTierCategory sets dirty bit 0x1, and invalidateAll,
 * run at construction, sets 0x2; both end in requestRebind. executeBindings reads and clears the
 * bits under the lock. When either bit is set, it writes the alias, passed through
 * HtmlUtil.htmlDecode, into the text view.
 */
package tv.klk.video.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import tv.klk.video.BR;
import tv.klk.video.R;

public class AllMpsSecondTierSiftBindingImpl extends AllMpsSecondTierSiftBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The funnel has an id but no expression, so it gets fixed slot 2; slots 0 and 1 come from
        // the layout's binding tags.
        sViewsWithIds.put(R.id.iv_funnel, 2);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public AllMpsSecondTierSiftBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 root, 1 text view, 2 funnel image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AllMpsSecondTierSiftBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Only the root and the text view have their tags cleared, since the funnel was located by
        // id rather than by tag.
        this.mboundView0.setTag(null);
        this.tvSecondTierItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the bits with 0x2, which passes the 0x3 check, so the first pass writes
                // the text even before any collection is set.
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
        // Only secondTierCategory is accepted. A wrong type for it fails the cast.
        boolean variableSet = true;
        if (BR.secondTierCategory == variableId) {
            setSecondTierCategory((tv.huan.apilibrary.asset.AssetLongVideoCollection) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSecondTierCategory(@Nullable tv.huan.apilibrary.asset.AssetLongVideoCollection SecondTierCategory) {
        this.mSecondTierCategory = SecondTierCategory;
        synchronized(this) {
            // Bit 0x1 marks the collection as changed; listeners of secondTierCategory are
            // notified before the rebind is scheduled.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.secondTierCategory);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since the binding registers no observable fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the bits inside the lock keeps a setter's bit, set during the pass,
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        tv.huan.apilibrary.asset.AssetLongVideoCollection secondTierCategory = mSecondTierCategory;
        java.lang.String secondTierCategoryAlias = null;
        java.lang.String tvSecondTierItemGetTextTvSecondTierItemNullSecondTierCategoryAlias = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null collection the alias stays null and is still handed to htmlDecode
                // and the text view.
                if (secondTierCategory != null) {
                    // read secondTierCategory.alias
                    secondTierCategoryAlias = secondTierCategory.getAlias();
                }


                // read tv.huan.apilibrary.util.HtmlUtil.htmlDecode(secondTierCategoryAlias)
                tvSecondTierItemGetTextTvSecondTierItemNullSecondTierCategoryAlias = tv.huan.apilibrary.util.HtmlUtil.htmlDecode(secondTierCategoryAlias);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSecondTierItem, tvSecondTierItemGetTextTvSecondTierItemNullSecondTierCategoryAlias);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): secondTierCategory
        flag 1 (0x2L): null
    flag mapping end*/
}
