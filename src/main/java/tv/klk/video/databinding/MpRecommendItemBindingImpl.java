/*
 * Concrete binding for the recommend item: it keeps the two inputs, tracks which ones changed in a
 * bit set, and writes values into the views when executeBindings runs. Each setter stores its
 * value, sets its dirty bit under the object lock and requests a rebind. executeBindings then
 * snapshots and clears the bits and touches only the views that depend on changed inputs. The
 * poster depends on both the placeholder and the metadata, while the title, intro and update text
 * depend only on the metadata.
 */
package tv.klk.video.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import tv.huan.apilibrary.asset.LongVideoMetaData;
import tv.huan.apilibrary.util.HtmlUtil;
import tv.huan.userlibrary.util.StringUtil;
import tv.klk.video.BR;
import tv.klk.video.R;
import tv.klk.video.ui.view.LabelTextView;
import tv.klk.video.ui.viewholder.DataBindingUtils;

public class MpRecommendItemBindingImpl extends MpRecommendItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps the ids of views without expressions to slots 5 to 9 of the bindings array. Slots 1
        // to 4 hold the views with expressions and slot 0 holds the root, as the private
        // constructor reads them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_outer, 5);
        sViewsWithIds.put(R.id.cl_poster, 6);
        sViewsWithIds.put(R.id.tv_label, 7);
        sViewsWithIds.put(R.id.tv_rating, 8);
        sViewsWithIds.put(R.id.cl_title, 9);
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Bit 0x1 marks the placeholder, 0x2 the metadata and 0x4 a full refresh. The starting value
     * of -1 sets every bit until the constructor's invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;

    public MpRecommendItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        // Ten slots cover indices 0 to 9, which the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private MpRecommendItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts depend on the layout holding a view of the matching type at each slot.
        super(bindingComponent, root, 0,
            (ConstraintLayout) bindings[5], (ConstraintLayout) bindings[6], (ConstraintLayout) bindings[9],
            (ImageView) bindings[1], (TextView) bindings[4], (LabelTextView) bindings[7],
            (TextView) bindings[8], (TextView) bindings[3], (TextView) bindings[2]);
        // Clears the tags on the views that carry expressions, and on the root, before the first
        // pass.
        this.ivPoster.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvIntro.setTag(null);
        this.tvTitle.setTag(null);
        this.tvUpdate.setTag(null);
        setRootTag(root);
        // Queues a first full pass, so the views show the initial inputs even while those are
        // still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing is enough, because bit 0x4 passes both masks in
            // executeBindings and so every view is refreshed anyway.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any bit still set, including the full-refresh bit, means a pass is owed.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for ids this layout does not declare, so the caller learns that the value
        // was not applied.
        boolean variableSet = true;
        if (BR.placeHolder == variableId) {
            setPlaceHolder((Integer) variable);
        } else if (BR.assetMetaData == variableId) {
            setAssetMetaData((LongVideoMetaData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPlaceHolder(@Nullable Integer placeHolder) {
        this.mPlaceHolder = placeHolder;
        synchronized (this) {
            // The lock pairs with the snapshot in executeBindings. A bit set during a pass is
            // therefore kept for the next pass instead of being lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.placeHolder);
        super.requestRebind();
    }

    @Override
    public void setAssetMetaData(@Nullable LongVideoMetaData assetMetaData) {
        this.mAssetMetaData = assetMetaData;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.assetMetaData);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under one lock means changes that arrive later start a new
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer placeHolder = mPlaceHolder;
        LongVideoMetaData assetMetaData = mAssetMetaData;
        String cover = null;
        String assetIntro = null;
        String assetName = null;
        int placeHolderInt = 0;
        String updateInfo = null;
        int updateVisibility = 0;
        boolean assetUpdateInfoUtilIsEmpty = false;

        // Mask 0x7 covers the placeholder, the metadata and a full refresh. For example, if only
        // setPlaceHolder was called, the flags are 0x1. Since 0x1 & 0x7 is nonzero, the poster
        // reloads. Since 0x1 & 0x6 is 0, the text views are left alone.
        if ((dirtyFlags & 0x7L) != 0) {
            // safeUnbox turns a null placeholder into 0.
            placeHolderInt = ViewDataBinding.safeUnbox(placeHolder);
            // read assetMetaData.cover
            cover = (assetMetaData != null) ? assetMetaData.getCover() : null;
        }
        // The empty check reads the raw update text before HTML decoding. An empty result hides
        // tvUpdate with GONE, so the view takes no space.
        if ((dirtyFlags & 0x6L) != 0) {
            // read assetMetaData.intro
            assetIntro = (assetMetaData != null) ? assetMetaData.getIntro() : null;
            // read assetMetaData.assetName
            assetName = (assetMetaData != null) ? assetMetaData.getAssetName() : null;
            // read assetMetaData.updateInfo
            updateInfo = (assetMetaData != null) ? assetMetaData.getUpdateInfo() : null;
            // read StringUtil.isEmpty(assetMetaData.updateInfo)
            assetUpdateInfoUtilIsEmpty = StringUtil.isEmpty(updateInfo);

            // read HtmlUtil.htmlDecode(assetIntro)
            assetIntro = HtmlUtil.htmlDecode(assetIntro);
            // read HtmlUtil.htmlDecode(assetName)
            assetName = HtmlUtil.htmlDecode(assetName);
            // read HtmlUtil.htmlDecode(updateInfo)
            updateInfo = HtmlUtil.htmlDecode(updateInfo);
            if ((dirtyFlags & 0x6L) != 0) {
                if (assetUpdateInfoUtilIsEmpty) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }

            // read StringUtil.isEmpty(assetMetaData.updateInfo) ? View.GONE : View.VISIBLE
            updateVisibility = ((assetUpdateInfoUtilIsEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Reloads the poster with the current cover and placeholder. The cover is null when no
            // metadata is set.
            DataBindingUtils.loadImage(this.ivPoster, cover, placeHolderInt);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.tvIntro, assetIntro);
            TextViewBindingAdapter.setText(this.tvTitle, assetName);
            TextViewBindingAdapter.setText(this.tvUpdate, updateInfo);
            // Visibility is set every time the text is set. A record with update text that follows
            // an empty one therefore makes the view visible again.
            this.tvUpdate.setVisibility(updateVisibility);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change is ever handled.
        return false;
    }
}
