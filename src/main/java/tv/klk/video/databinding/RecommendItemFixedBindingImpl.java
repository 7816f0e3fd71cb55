/*
 * Maps the sixteen views of recommend_item_fixed into the parent's fields, with no variables or
 * expressions. mapBindings fills a sixteen-slot array, with the root in slot 0 and fifteen
 * id-mapped views in slots 1 to 15. The constructor casts each slot into the parent's parameter
 * order, clears the root's layout tag, stores the binding on the root and calls invalidateAll.
 * executeBindings only clears the dirty flag because no view takes a value.
 */
package tv.klk.video.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tv.klk.video.R;
import tv.klk.video.ui.view.PreviewView;
import tv.klk.video.ui.view.ScaleAnimationLinearLayout;

public class RecommendItemFixedBindingImpl extends RecommendItemFixedBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id gets a fixed slot from 1 to 15, and these numbers must match the indexes read in
        // the constructor below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_left, 1);
        sViewsWithIds.put(R.id.iv_left_placeholder, 2);
        sViewsWithIds.put(R.id.iv_left_poster, 3);
        sViewsWithIds.put(R.id.preViewRL, 4);
        sViewsWithIds.put(R.id.videoView, 5);
        sViewsWithIds.put(R.id.errorTV, 6);
        sViewsWithIds.put(R.id.bannerLL, 7);
        sViewsWithIds.put(R.id.banner_first, 8);
        sViewsWithIds.put(R.id.banner1_holder, 9);
        sViewsWithIds.put(R.id.iv_banner1, 10);
        sViewsWithIds.put(R.id.bannerTV1, 11);
        sViewsWithIds.put(R.id.banner_second, 12);
        sViewsWithIds.put(R.id.banner2_holder, 13);
        sViewsWithIds.put(R.id.iv_banner2, 14);
        sViewsWithIds.put(R.id.bannerTV2, 15);
    }

    public RecommendItemFixedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 16 covers the root in slot 0 plus the fifteen mapped slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private RecommendItemFixedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is alphabetical by field, so slots are read out of sequence: banner1Holder is
        // slot 9, bannerLL is slot 7, rlOuter is root slot 0 and videoView is slot 5.
        super(bindingComponent, root, 0
            , (ImageView) bindings[9]
            , (ImageView) bindings[13]
            , (RelativeLayout) bindings[8]
            , (ScaleAnimationLinearLayout) bindings[7]
            , (RelativeLayout) bindings[12]
            , (TextView) bindings[11]
            , (TextView) bindings[15]
            , (TextView) bindings[6]
            , (ImageView) bindings[10]
            , (ImageView) bindings[14]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (RelativeLayout) bindings[4]
            , (RelativeLayout) bindings[1]
            , (ScaleAnimationLinearLayout) bindings[0]
            , (PreviewView) bindings[5]
            );
        // The root's layout tag is cleared after mapping, leaving its tag free.
        this.rlOuter.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, the full-refresh bit.
                mDirtyFlags = 0x1L;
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
        // The layout declares no variables, so nothing is stored and any id returns true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so changes never trigger a rebind.
        return false;
    }




    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear happen under the lock, and there is nothing to apply afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
