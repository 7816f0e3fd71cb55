/*
 * Binds a layout of five views to the view fields of its parent class, with no data variables.
 * mapBindings walks the inflated tree and fills a five-slot array: slot 0 is the root, and slots 1
 * to 4 are views found by id. The constructor passes those views up, marks the binding dirty with
 * invalidateAll and requests a rebind. executeBindings only clears the dirty flag because no view
 * takes a value.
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

import tv.klk.video.R;
import tv.klk.video.ui.view.CircleImageView;

public class PlazaAllUploaderItemBindingImpl extends PlazaAllUploaderItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; the root is not listed here because
        // it takes slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_main, 1);
        sViewsWithIds.put(R.id.civ_avatar, 2);
        sViewsWithIds.put(R.id.cl_signature, 3);
        sViewsWithIds.put(R.id.tv_uploader_signature, 4);
    }

    public PlazaAllUploaderItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 5 is one more than the highest slot, 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PlazaAllUploaderItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order, so clOuter
        // comes from slot 0 and clMain from slot 1; 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (CircleImageView) bindings[2]
            , (ConstraintLayout) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (ConstraintLayout) bindings[3]
            , (TextView) bindings[4]
            );
        // Once mapBindings has found the root, its layout tag is cleared so the view's tag is free
        // again.
        this.clOuter.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single flag, the full refresh bit, and it is assigned rather than
                // or-ed.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from invalidateAll until executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so the method stores nothing and returns true for any
        // id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never requests a rebind.
        return false;
    }




    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a call that dirties the binding
            // during the pass marks a new pass.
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
