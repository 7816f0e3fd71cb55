/*
 * Fills a poster image and a title from a LongVideoMetaData and a placeholder resource. Each
 * setter stores its value, ors a dirty bit (0x1 for the asset, 0x2 for the placeholder), notifies
 * listeners and requests a rebind, and invalidateAll sets 0x4 for a full refresh. executeBindings
 * takes and clears the bits, reloads the poster whenever any bit is set and rewrites the
 * HTML-decoded title only when the asset or full-refresh bit is set. The constructor calls
 * invalidateAll, so the first pass fills both views.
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
import tv.klk.video.BR;
import tv.klk.video.R;
import tv.klk.video.ui.viewholder.DataBindingUtils;

public class PlazeSharedContentItemBindingImpl extends PlazeSharedContentItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only cl_poster is found by id, in slot 3; the root, the poster image and the title
        // (slots 0 to 2) are the views that get values.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_poster, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public PlazeSharedContentItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 4 covers slots 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PlazeSharedContentItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[3]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        // Layout tags on the bound views are cleared once mapping has found them, leaving their
        // tags free.
        this.ivPoster.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the full-refresh bit 0x4, which lies in both masks 0x7 and 0x5, so the
                // next pass updates the poster and the title.
                mDirtyFlags = 0x4L;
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
        // Any id other than assetMetaData or placeHolder returns false. A value of the wrong type
        // throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.assetMetaData == variableId) {
            setAssetMetaData((LongVideoMetaData) variable);
        }
        else if (BR.placeHolder == variableId) {
            setPlaceHolder((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAssetMetaData(@Nullable LongVideoMetaData AssetMetaData) {
        // The field is written before the dirty bit, so the pass that sees the bit also reads the
        // new value.
        this.mAssetMetaData = AssetMetaData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Informs property listeners on this binding that assetMetaData changed.
        notifyPropertyChanged(BR.assetMetaData);
        // Bits are or-ed, so several setter calls before the pass runs merge into one
        // executeBindings.
        super.requestRebind();
    }
    @Override
    public void setPlaceHolder(@Nullable Integer PlaceHolder) {
        this.mPlaceHolder = PlaceHolder;
        synchronized(this) {
            // 0x2 is outside the title mask 0x5, so a new placeholder reloads only the poster.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.placeHolder);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }




    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read after the snapshot, so a value set after this point is handled by
        // the next pass.
        LongVideoMetaData assetMetaData = mAssetMetaData;
        int androidXDatabindingViewDataBindingSafeUnboxPlaceHolder = 0;
        String htmlUtilHtmlDecodeAssetMetaDataAssetName = null;
        Integer placeHolder = mPlaceHolder;
        String assetMetaDataCover = null;

        // If only setPlaceHolder ran, the flags are 0x2: 0x2 & 0x7 = 2, so the poster reloads, but
        // 0x2 & 0x5 = 0, so the title stays as it is.
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x5L) != 0) {

                // With a null asset the name stays null and is still passed to
                // HtmlUtil.htmlDecode.
                if (assetMetaData != null) {
                    // read assetMetaData.assetName
                    htmlUtilHtmlDecodeAssetMetaDataAssetName = assetMetaData.getAssetName();
                }


                // read HtmlUtil.htmlDecode(assetMetaData.assetName)
                htmlUtilHtmlDecodeAssetMetaDataAssetName = HtmlUtil.htmlDecode(htmlUtilHtmlDecodeAssetMetaDataAssetName);
            }
            // The cover is read on every dirty pass, because the image call needs the cover and
            // the placeholder together.
            if (assetMetaData != null) {
                // read assetMetaData.cover
                assetMetaDataCover = assetMetaData.getCover();
            }
            // read androidx.databinding.ViewDataBinding.safeUnbox(placeHolder)
            androidXDatabindingViewDataBindingSafeUnboxPlaceHolder = ViewDataBinding.safeUnbox(placeHolder);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Receives a null cover when the asset is null, together with the unboxed placeholder.
            DataBindingUtils.loadImage(this.ivPoster, assetMetaDataCover, androidXDatabindingViewDataBindingSafeUnboxPlaceHolder);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Runs only for the asset bit or the full-refresh bit.
            TextViewBindingAdapter.setText(this.tvTitle, htmlUtilHtmlDecodeAssetMetaDataAssetName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): assetMetaData
        flag 1 (0x2L): placeHolder
        flag 2 (0x4L): null
    flag mapping end*/
}
