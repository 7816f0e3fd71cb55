/*
 * Keeps a home tab label in step with a tab name string. setTabName stores the name, sets bit 0x1
 * and requests a rebind; executeBindings then decodes the name and writes it to tvName. The
 * constructor maps three slots, passes the root itself to the base class as a layout field instead
 * of keeping a private one, and calls invalidateAll so the label is written on the first pass.
 */
package tv.klk.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import tv.klk.video.BR;
import tv.klk.video.R;

/**
 * Binds the HTML-decoded tab name to the tab text.
 */
public class HomeTabItemBindingImpl extends HomeTabItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // cl_inner is found by id into slot 2; slots 0 and 1 are the tagged views.
        sViewsWithIds.put(R.id.cl_inner, 2);
    }

    public HomeTabItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots cover indexes 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private HomeTabItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        // clMain and tvName are the tagged views, so their binding tags are cleared after mapping.
        this.clMain.setTag(null);
        this.tvName.setTag(null);
        // Stores this binding on the root so a later bind on the same view finds it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls in the mask 0x3, so a full invalidate rewrites the label.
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
        // Unknown ids return false; a non-String value throws ClassCastException at the cast.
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
            // Bit 0x1 also falls in 0x3, so either bit triggers the decode and write.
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
            // Reading and clearing the flags under the lock keeps a concurrent setTabName from
            // losing its bit.
            mDirtyFlags = 0;
        }
        java.lang.String tabName = mTabName;
        java.lang.String tabNameText = null;

        // Example: after setTabName, dirtyFlags is 0x1 and 0x1 & 0x3 is 0x1, so the name is
        // decoded; a null name reaches htmlDecode as null.
        if ((dirtyFlags & 0x3L) != 0) {

                // read tv.huan.apilibrary.util.HtmlUtil.htmlDecode(tabName)
                tabNameText = tv.huan.apilibrary.util.HtmlUtil.htmlDecode(tabName);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Shares the mask with the decode, so the label is written only with a value computed
            // in this pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, tabNameText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tabName
        flag 1 (0x2L): null
    flag mapping end*/
}
