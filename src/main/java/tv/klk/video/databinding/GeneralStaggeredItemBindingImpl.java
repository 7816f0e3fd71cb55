/*
 * Binds a HomeArrangePlate to the staggered item: the plate's name, HTML-decoded, goes into
 * tvTitle, while the RecyclerView is only located by id. setHomeArrangePlate and invalidateAll set
 * bits in mDirtyFlags under the instance lock and then request a rebind. executeBindings takes and
 * clears those bits under the same lock and rewrites the title when any bit in 0x3 was set.
 */
package tv.klk.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import tv.klk.video.BR;
import tv.klk.video.R;

public class GeneralStaggeredItemBindingImpl extends GeneralStaggeredItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 2 is found by id; slots 0 and 1 are the root LinearLayout and tvTitle, per the
        // constructor casts.
        sViewsWithIds.put(R.id.rv_staggered, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public GeneralStaggeredItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the length of the view array, indices 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private GeneralStaggeredItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.owen.tvrecyclerview.widget.TvRecyclerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to write the title even if no plate is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x2 is the full-refresh flag and replaces the all-ones
                // start value, and since it falls inside the 0x3 mask the title is rebound.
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
        // homeArrangePlate must equal the id passed to notifyPropertyChanged in the setter. Any
        // other id returns false.
        if (BR.homeArrangePlate == variableId) {
            setHomeArrangePlate((tv.huan.apilibrary.asset.HomeArrangePlate) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHomeArrangePlate(@Nullable tv.huan.apilibrary.asset.HomeArrangePlate HomeArrangePlate) {
        this.mHomeArrangePlate = HomeArrangePlate;
        synchronized(this) {
            // Bit 0x1 marks the plate changed; ORing keeps an earlier pending refresh bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.homeArrangePlate);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (local field count 0), so there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags while still holding the lock means a setter that runs during the
            // bind sets a fresh bit and requests another pass instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String htmlUtilHtmlDecodeHomeArrangePlatePlateName = null;
        tv.huan.apilibrary.asset.HomeArrangePlate homeArrangePlate = mHomeArrangePlate;
        java.lang.String homeArrangePlatePlateName = null;

        // Example: after only setHomeArrangePlate, 0x1 & 0x3 = 0x1; after invalidateAll, 0x2 & 0x3
        // = 0x2; both rebind. A null plate leaves plateName null before decoding.
        if ((dirtyFlags & 0x3L) != 0) {

                if (homeArrangePlate != null) {
                    // read homeArrangePlate.plateName
                    homeArrangePlatePlateName = homeArrangePlate.getPlateName();
                }
                // read tv.huan.apilibrary.util.HtmlUtil.htmlDecode(homeArrangePlate.plateName)
                htmlUtilHtmlDecodeHomeArrangePlatePlateName = tv.huan.apilibrary.util.HtmlUtil.htmlDecode(homeArrangePlatePlateName);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, htmlUtilHtmlDecodeHomeArrangePlatePlateName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): homeArrangePlate
        flag 1 (0x2L): null
    flag mapping end*/
}
