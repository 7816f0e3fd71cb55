/*
 * Shows one HomeArrangePlate as a titled list. The setter stores the plate, marks bit 0x1 and
 * requests a rebind, and executeBindings later puts the HTML-decoded plate name into tvTitle.
 * rvVertical is only exposed through the base class; nothing here writes to it. The constructor
 * maps three view slots and calls invalidateAll, so the title is set on the first pass.
 */
package tv.klk.video.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import tv.huan.apilibrary.asset.HomeArrangePlate;
import tv.klk.video.BR;
import tv.klk.video.R;

public class RecommendItemVerBindingImpl extends RecommendItemVerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 2 is rvVertical, found by id. Slots 0 (the root LinearLayout) and 1 (tvTitle) have
        // no id entry and are the views whose tags are reset below.
        sViewsWithIds.put(R.id.rv_vertical, 2);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public RecommendItemVerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RecommendItemVerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.owen.tvrecyclerview.widget.TvRecyclerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the all-inputs bit, and mask 0x3 in executeBindings includes it, so the
                // title is recomputed even if no plate was ever set.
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
        // homeArrangePlate must match the id that setHomeArrangePlate passes to
        // notifyPropertyChanged. Any other id returns false.
        if (BR.homeArrangePlate == variableId) {
            setHomeArrangePlate((tv.huan.apilibrary.asset.HomeArrangePlate) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHomeArrangePlate(@Nullable HomeArrangePlate HomeArrangePlate) {
        this.mHomeArrangePlate = HomeArrangePlate;
        synchronized(this) {
            // Bit 0x1 is set before requestRebind, so the pass it schedules sees this plate.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.homeArrangePlate);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing the flags under the lock keeps a setter call made during this pass from
            // being cleared before it is drawn.
            mDirtyFlags = 0;
        }
        tv.huan.apilibrary.asset.HomeArrangePlate homeArrangePlate = mHomeArrangePlate;
        java.lang.String homeArrangePlatePlateNameJavaLangObjectNull = null;
        java.lang.String homeArrangePlatePlateNameJavaLangObjectNullJavaLangStringHomeArrangePlatePlateNameJavaLangObjectNull = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // read homeArrangePlate != null
                boolean homeArrangePlateJavaLangObjectNull = false;
                // read homeArrangePlate
                homeArrangePlateJavaLangObjectNull = (homeArrangePlate) != (null);
                // A null plate leaves the name null, and null is what reaches htmlDecode and then
                // setText.
                if (homeArrangePlateJavaLangObjectNull) {
                    // read homeArrangePlate.getPlateName()
                    homeArrangePlatePlateNameJavaLangObjectNull = homeArrangePlate.getPlateName();
                }
                // read HtmlUtil.htmlDecode(homeArrangePlate.getPlateName())
                homeArrangePlatePlateNameJavaLangObjectNullJavaLangStringHomeArrangePlatePlateNameJavaLangObjectNull = tv.huan.apilibrary.util.HtmlUtil.htmlDecode(homeArrangePlatePlateNameJavaLangObjectNull);
        }
        // This block and the one above both use mask 0x3, so any pass that computes the title also
        // writes it. For example, flags 0x2 from invalidateAll with no plate still set tvTitle
        // from htmlDecode(null).
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, homeArrangePlatePlateNameJavaLangObjectNullJavaLangStringHomeArrangePlatePlateNameJavaLangObjectNull);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): homeArrangePlate
        flag 1 (0x2L): null
    flag mapping end*/
}
