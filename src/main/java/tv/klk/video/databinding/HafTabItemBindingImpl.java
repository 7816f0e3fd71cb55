/*
 * Binds a tab name string to the tab item, writing its HTML-decoded form into tvName. setTabName
 * and invalidateAll set bits in mDirtyFlags under the instance lock and request a rebind.
 * executeBindings copies and clears the bits under that lock and rewrites the text when any bit in
 * 0x3 is set.
 */
package tv.klk.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import tv.klk.video.BR;

public class HafTabItemBindingImpl extends HafTabItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There is no id map: both slots, the root ConstraintLayout (0) and tvName (1), are
        // resolved by mapBindings without it.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public HafTabItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the view array length, slots 0 and 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private HafTabItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        // Ensures the first rebind sets the text even if setTabName is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit; it replaces the all-ones start value and lies in
                // the 0x3 mask.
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
        // tabName must match the id setTabName passes to notifyPropertyChanged. Other ids return
        // false.
        if (BR.tabName == variableId) {
            setTabName((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTabName(@Nullable java.lang.String TabName) {
        this.mTabName = TabName;
        synchronized(this) {
            // 0x1 marks the name changed; OR keeps a pending refresh bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.tabName);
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
            // Cleared inside the lock so a concurrent setTabName triggers a new pass rather than
            // being dropped.
            mDirtyFlags = 0;
        }
        java.lang.String htmlUtilHtmlDecodeTabName = null;
        java.lang.String tabName = mTabName;

        // Example: setTabName(null) sets 0x1, and 0x1 & 0x3 is non-zero, so null is handed to
        // htmlDecode and its result becomes the text.
        if ((dirtyFlags & 0x3L) != 0) {

                // read tv.huan.apilibrary.util.HtmlUtil.htmlDecode(tabName)
                htmlUtilHtmlDecodeTabName = tv.huan.apilibrary.util.HtmlUtil.htmlDecode(tabName);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, htmlUtilHtmlDecodeTabName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tabName
        flag 1 (0x2L): null
    flag mapping end*/
}
