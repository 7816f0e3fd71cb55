/*
 * Implements the search_hot_item binding. setHotword stores a HotWord, sets dirty bit 0x1 and
 * requests a rebind. executeBindings later writes the word's name into tvTitle. The dirty flags
 * are guarded by synchronizing on the instance, so setter calls and binding passes can interleave
 * without losing a change.
 */
package tv.klk.video.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import tv.huan.apilibrary.asset.HotWord;
import tv.klk.video.BR;

public class SearchHotItemBindingImpl extends SearchHotItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are found by id. The root and tvTitle are both reached through layout tags,
        // which gives the two-slot array.
        sViewsWithIds = null;
    }

    public SearchHotItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SearchHotItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags that located these views during mapping.
        this.clOuter.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 makes the first pass set the title even if no hot word is ever given.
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
        // hotword is the id that setHotword passes to notifyPropertyChanged. A value that is not a
        // HotWord throws ClassCastException.
        if (BR.hotword == variableId) {
            setHotword((HotWord) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHotword(@Nullable HotWord Hotword) {
        this.mHotword = Hotword;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.hotword);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and resets the flags under the lock, so a setHotword call during binding sets
            // a new bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        tv.huan.apilibrary.asset.HotWord hotword = mHotword;
        java.lang.String hotwordName = null;

        // Mask 0x3 matches a new hot word or a full refresh. With a null hot word the name stays
        // null, and tvTitle is given null text.
        if ((dirtyFlags & 0x3L) != 0) {

                if (hotword != null) {
                    // read hotword.name
                    hotwordName = hotword.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, hotwordName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;
    /* flag mapping
        flag 0 (0x1L): hotword
        flag 1 (0x2L): null
    flag mapping end*/
}
