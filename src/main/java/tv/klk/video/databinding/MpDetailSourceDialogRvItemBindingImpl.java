/*
 * Concrete binding that pushes an AssetMetaDataItem into the source-dialog row: the icon string
 * goes to DataBindingUtils.loadImage for ivIcon, and the HTML-decoded source name goes into the
 * text view. setSourceItem, or setVariable with the matching id, records the change as a bit in
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits under the
 * object lock and updates both views. Bit 0x1 marks a new item and bit 0x2 a full invalidation;
 * the constructor sets 0x2, so the first pass always runs.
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

import com.shehuan.niv.NiceImageView;

import tv.huan.apilibrary.asset.AssetMetaDataItem;
import tv.huan.apilibrary.util.HtmlUtil;
import tv.klk.video.BR;
import tv.klk.video.ui.viewholder.DataBindingUtils;

public class MpDetailSourceDialogRvItemBindingImpl extends MpDetailSourceDialogRvItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts and no views mapped by id, so every bound view is found by its
        // binding tag.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Not exposed on the base class, so only executeBindings writes to it.
     */
    @NonNull
    private final TextView mboundView2;

    /**
     * All bits stay set until the constructor's invalidateAll replaces them with 0x2.
     */
    private long mDirtyFlags = -1L;

    public MpDetailSourceDialogRvItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 3 views: index 0 is the root ConstraintLayout, 1 the icon and 2 the
        // text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MpDetailSourceDialogRvItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (NiceImageView) bindings[1]
            );
        // Clears the tags that were used to find these views during mapping; setRootTag then
        // attaches this binding to the root.
        this.ivIcon.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Schedules a first pass even if setSourceItem is never called, so executeBindings runs
        // once with a null item.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs: a pending 0x1 is replaced by the full-rebind bit,
                // which selects the same work.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any pending bit counts, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // sourceItem is the same id as the one passed to notifyPropertyChanged. Any other
        // id leaves the binding unchanged and returns false.
        if (BR.sourceItem == variableId) {
            setSourceItem((AssetMetaDataItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSourceItem(@Nullable AssetMetaDataItem SourceItem) {
        // The field is written before the flag is set under the lock, so a pass that picks up 0x1
        // reads this item.
        this.mSourceItem = SourceItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.sourceItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so there is nothing to react
        // to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock: a setter that runs during the pass sets a fresh
            // bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String androidxDatabindingViewDataBindingSafeUnboxSourceItemSourceIcon = null;
        String androidxDatabindingViewDataBindingSafeUnboxSourceItemSourcesName = null;
        AssetMetaDataItem sourceItem = mSourceItem;

        // 0x3 matches a new item (0x1) or a full invalidation (0x2). For example, after
        // setSourceItem alone the flags are 0x1, and 0x1 & 0x3 is nonzero, so both views refresh.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null item leaves both strings null; htmlDecode still runs on the null name.
                if (sourceItem != null) {
                    // read sourceItem.sourceIcon
                    androidxDatabindingViewDataBindingSafeUnboxSourceItemSourceIcon = sourceItem.getSourceIcon();
                    // read sourceItem.sourcesName
                    androidxDatabindingViewDataBindingSafeUnboxSourceItemSourcesName = sourceItem.getSourcesName();
                }

                // read HtmlUtil.htmlDecode(sourceItem.sourcesName)
                androidxDatabindingViewDataBindingSafeUnboxSourceItemSourcesName = HtmlUtil.htmlDecode(androidxDatabindingViewDataBindingSafeUnboxSourceItemSourcesName);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both views are set in the same block, so the icon and the name always come from the
            // same item.
            DataBindingUtils.loadImage(this.ivIcon, androidxDatabindingViewDataBindingSafeUnboxSourceItemSourceIcon, 0);
            TextViewBindingAdapter.setText(this.mboundView2, androidxDatabindingViewDataBindingSafeUnboxSourceItemSourcesName);
        }
        }
    /* flag mapping
        flag 0 (0x1L): sourceItem
        flag 1 (0x2L): null
    flag mapping end*/
}
