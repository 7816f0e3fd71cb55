/*
 * Concrete binding for the loading layout. A static table maps the image and text ids to slots 1
 * and 2, and the constructor collects the views into a three-slot array with mapBindings; the root
 * LinearLayout fills slot 0. The layout declares no variables, so setVariable accepts any id and
 * executeBindings only clears the dirty flags. Dirty state is read and written only while
 * synchronized on the binding.
 */
package tv.klk.video.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tv.klk.video.R;

public class VideoIncludedLoadingLayoutBindingImpl extends VideoIncludedLoadingLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers are indices into the array built by mapBindings, so the size 3 passed below
        // must exceed the highest slot, 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_content_loading, 1);
        // This id is read from the com.lorvirel.edu.tvplayer R class, not tv.klk.video.R, so the
        // layout's text view must carry that id.
        sViewsWithIds.put(com.lorvirel.edu.tvplayer.R.id.tv_loading_content, 2);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public VideoIncludedLoadingLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree once and returns the located views for the
        // private constructor to cast.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private VideoIncludedLoadingLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag held the layout marker used while mapping; it is cleared, and setRootTag
        // then attaches this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 marks a full refresh; requestRebind schedules executeBindings, which
                // reads and resets the flags.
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
        // No variables to be set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and zeroed under the lock, so a change arriving during a pass sets
            // fresh bits for the next one.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
