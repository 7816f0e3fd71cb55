/*
 * Turns an AssetLongVideoType into the ranking text through two dirty bits. setCategory sets 0x1
 * and invalidateAll sets 0x2, and either one makes executeBindings HTML-decode the type name and
 * write it with TextViewBindingAdapter.setText. setCategory also notifies BR.category listeners
 * and schedules a rebind rather than binding at once. The bits are only read or changed under the
 * object lock.
 */
package tv.klk.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import tv.klk.video.BR;

/**
 * Binds the category's HTML-decoded type name to the ranking text.
 */
public class AllMpsFirstTierItemBindingImpl extends AllMpsFirstTierItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view needs an id lookup: the only child, tvFirstTierItem, carries a binding
        // expression and is found by its tag.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public AllMpsFirstTierItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the root in slot 0 and tvFirstTierItem in slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private AllMpsFirstTierItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        // Removes the tag that mapBindings used to find this view.
        this.tvFirstTierItem.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 passes the 0x3 test, so the first pass writes the text even before any
                // category is set. It also replaces the field's all-ones starting value.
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
        // BR.category is 26; any other id returns false.
        if (BR.category == variableId) {
            setCategory((tv.huan.apilibrary.asset.AssetLongVideoType) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCategory(@Nullable tv.huan.apilibrary.asset.AssetLongVideoType Category) {
        this.mCategory = Category;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear about the change before the deferred rebind writes the text.
        notifyPropertyChanged(BR.category);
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
        // Reading the field once keeps the pass on a single category, even if setCategory runs
        // meanwhile.
        tv.huan.apilibrary.asset.AssetLongVideoType category = mCategory;
        java.lang.String categoryText = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // Example: setCategory(null) sets 0x1, and 0x1 & 0x3 = 1, so categoryText stays
                // null and htmlDecode receives null.
                if (category != null) {
                    // read category.typeName
                    categoryText = category.getTypeName();
                }

                // read tv.huan.apilibrary.util.HtmlUtil.htmlDecode(category.typeName)
                categoryText = tv.huan.apilibrary.util.HtmlUtil.htmlDecode(categoryText);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFirstTierItem, categoryText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): category
        flag 1 (0x2L): null
    flag mapping end*/
}
