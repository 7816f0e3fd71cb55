/*
 * Concrete binding for completion_recommedation that maps thirteen views by id into fixed slots
 * and passes them to the superclass constructor. It defines no variables or expressions. Its only
 * state is a one-bit dirty flag, which invalidateAll sets and executeBindings clears.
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

import com.lorvirel.edu.tvplayer.widget.ScrollForeverTextView;

import tv.klk.video.R;

public class CompletionRecommedationBindingImpl extends CompletionRecommedationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots run group by group. Slots 1–4 hold the F container, default image, poster and
        // description. Slots 5–8 hold the same for S, slots 9–12 for T, and slot 13 holds the
        // countdown.
        sViewsWithIds.put(R.id.rl_image_f, 1);
        sViewsWithIds.put(R.id.iv_default_f, 2);
        sViewsWithIds.put(R.id.iv_poster_f, 3);
        sViewsWithIds.put(R.id.tv_desc_f, 4);
        sViewsWithIds.put(R.id.rl_image_s, 5);
        sViewsWithIds.put(R.id.iv_default_s, 6);
        sViewsWithIds.put(R.id.iv_poster_s, 7);
        sViewsWithIds.put(R.id.tv_desc_s, 8);
        sViewsWithIds.put(R.id.rl_image_t, 9);
        sViewsWithIds.put(R.id.iv_default_t, 10);
        sViewsWithIds.put(R.id.iv_poster_t, 11);
        sViewsWithIds.put(R.id.tv_desc_t, 12);
        sViewsWithIds.put(R.id.tv_countdown, 13);
    }

    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public CompletionRecommedationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots: the root at 0 plus the thirteen ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private CompletionRecommedationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, not slot order. For example,
        // ivDefaultF comes from slot 2 and ivPosterF from slot 3, while the container rlImageF is
        // slot 1 but the seventh argument. A change to the id table or the parameter list needs
        // the matching index here.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (ImageView) bindings[6]
            , (ImageView) bindings[10]
            , (ImageView) bindings[3]
            , (ImageView) bindings[7]
            , (ImageView) bindings[11]
            , (RelativeLayout) bindings[1]
            , (RelativeLayout) bindings[5]
            , (RelativeLayout) bindings[9]
            , (TextView) bindings[13]
            , (ScrollForeverTextView) bindings[4]
            , (ScrollForeverTextView) bindings[8]
            , (ScrollForeverTextView) bindings[12]
            );
        // Slot 0 is the RelativeLayout root, and its tag is cleared after lookup.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Nothing is stored, and the result is true for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Zeroing the flags completes the pass, since there are no view properties to update.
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
