/*
 * Renders the tab name into tvName. setTabName stores the value, sets bit 0x1 and requests a
 * rebind. executeBindings takes and clears the dirty bits, then decodes the name and sets it as
 * the text. The root and tvName are both found by binding tags, since no view is looked up by id.
 */
package tv.klk.video.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import tv.huan.apilibrary.util.HtmlUtil;
import tv.klk.video.BR;

public class OrdersTabItemBindingImpl extends OrdersTabItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Null because both views are found by tag rather than by id.
        sViewsWithIds = null;
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Bit 0x1 means the name changed and 0x2 means a full refresh. The constructor replaces -1
     * with 0x2.
     */
    private long mDirtyFlags = -1L;

    public OrdersTabItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        // Two slots: index 0 is the root layout and index 1 is tvName.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private OrdersTabItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // tabName matches the id setTabName passes to notifyPropertyChanged. Any other id is
        // reported as not set.
        if (BR.tabName == variableId) {
            setTabName((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTabName(@Nullable String tabName) {
        this.mTabName = tabName;
        synchronized (this) {
            // Set under the lock shared with executeBindings, so a concurrent pass cannot drop it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.tabName);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot first and then clear, so updates after this point start a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String tabName = mTabName;
        String decodedTabName = null;

        // Mask 0x3 matches either a name change or a full refresh. A null name is still passed
        // through htmlDecode and setText rather than skipped.
        if ((dirtyFlags & 0x3L) != 0) {
            // read HtmlUtil.htmlDecode(tabName)
            decodedTabName = HtmlUtil.htmlDecode(tabName);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.tvName, decodedTabName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so nothing is handled here.
        return false;
    }
}
