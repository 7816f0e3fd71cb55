/*
 * Binds a LongVideoMetaData and a poster placeholder to the category item over a ten-slot view
 * array. setPlaceHolder sets bit 0x1, setAssetMetaData bit 0x2 and invalidateAll bit 0x4, each
 * under the instance lock followed by a rebind request. executeBindings copies and clears the
 * flags and reloads the poster when any bit of 0x7 is set. It rewrites title, intro, update text
 * and update visibility only when 0x6 is set, so a placeholder change alone leaves the texts
 * untouched.
 */
package tv.klk.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import tv.klk.video.BR;
import tv.klk.video.R;

public class HomeCategoryItemBindingImpl extends HomeCategoryItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_outer, 5);
        sViewsWithIds.put(R.id.cl_poster, 6);
        sViewsWithIds.put(R.id.tv_label, 7);
        sViewsWithIds.put(R.id.tv_rating, 8);
        // Slots 5 to 9 are found by id; slots 0 to 4 are the root, ivPoster, tvUpdate, tvTitle and
        // tvIntro, per the constructor casts.
        sViewsWithIds.put(R.id.cl_title, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public HomeCategoryItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the view array length, slots 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private HomeCategoryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base constructor, not the slots: clOuter 5, clPoster 6,
        // clTitle 9, ivPoster 1, tvIntro 4, tvLabel 7, tvRating 8, tvTitle 3, tvUpdate 2.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (tv.klk.video.ui.view.LabelTextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Only the views this class writes to, plus the root, have their tag reset.
        this.ivPoster.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvIntro.setTag(null);
        this.tvTitle.setTag(null);
        this.tvUpdate.setTag(null);
        setRootTag(root);
        // Guarantees the first rebind loads the poster and writes all texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit; it lies in both the 0x7 and 0x6 masks, so
                // everything is rebound.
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
        boolean variableSet = true;
        // placeHolder and assetMetaData must match the ids each setter passes to
        // notifyPropertyChanged. Any other id returns false.
        if (BR.placeHolder == variableId) {
            setPlaceHolder((java.lang.Integer) variable);
        }
        else if (BR.assetMetaData == variableId) {
            setAssetMetaData((tv.huan.apilibrary.asset.LongVideoMetaData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPlaceHolder(@Nullable java.lang.Integer PlaceHolder) {
        this.mPlaceHolder = PlaceHolder;
        synchronized(this) {
            // 0x1 lies only in the 0x7 mask, so a new placeholder reloads just the poster.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.placeHolder);
        super.requestRebind();
    }
    @Override
    public void setAssetMetaData(@Nullable tv.huan.apilibrary.asset.LongVideoMetaData AssetMetaData) {
        this.mAssetMetaData = AssetMetaData;
        synchronized(this) {
            // 0x2 lies in both masks, so new metadata reloads the poster and all texts.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.assetMetaData);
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
            // Cleared under the lock, so a setter running during this pass sets a new bit and
            // schedules another pass.
            mDirtyFlags = 0;
        }
        java.lang.Integer placeHolder = mPlaceHolder;
        // Stays 0 when placeHolder is null, and 0 is then what loadImage receives.
        int placeHolderInt = 0;
        tv.huan.apilibrary.asset.LongVideoMetaData assetMetaData = mAssetMetaData;
        int tvUpdateAndroidViewViewGONETvUpdateAndroidViewViewVISIBLE = 0;
        java.lang.String htmlUtilHtmlDecodeAssetMetaDataIntro = null;
        java.lang.String htmlUtilHtmlDecodeAssetMetaDataUpdateInfo = null;
        java.lang.String assetMetaDataCover = null;
        java.lang.String assetMetaDataUpdateInfo = null;
        java.lang.String htmlUtilHtmlDecodeAssetMetaDataAssetName = null;
        java.lang.String assetMetaDataIntro = null;
        java.lang.String assetMetaDataAssetName = null;
        boolean tvUpdateAndroidStringUtilIsEmptyAssetMetaDataUpdateInfoTvUpdateAndroidViewViewVISIBLETvUpdateAndroidViewViewGONE = false;

        if ((dirtyFlags & 0x7L) != 0) {
                if (placeHolder != null) {
                    // read ViewDataBinding.safeUnbox(placeHolder)
                    placeHolderInt = androidx.databinding.ViewDataBinding.safeUnbox(placeHolder);
                }


                // The cover is read in the outer block because the poster depends on both the
                // placeholder and the metadata.
                if (assetMetaData != null) {
                    // read assetMetaData.cover
                    assetMetaDataCover = assetMetaData.getCover();
                }
            // Metadata text is only read when 0x2 or 0x4 is set; a placeholder-only pass skips it.
            if ((dirtyFlags & 0x6L) != 0) {

                    // With null metadata all three strings stay null and are passed as null to
                    // htmlDecode and StringUtil.isEmpty.
                    if (assetMetaData != null) {
                        // read assetMetaData.intro
                        assetMetaDataIntro = assetMetaData.getIntro();
                        // read assetMetaData.assetName
                        assetMetaDataAssetName = assetMetaData.getAssetName();
                        // read assetMetaData.updateInfo
                        assetMetaDataUpdateInfo = assetMetaData.getUpdateInfo();
                    }
                    // read tv.huan.apilibrary.util.HtmlUtil.htmlDecode(assetMetaData.intro)
                    htmlUtilHtmlDecodeAssetMetaDataIntro = tv.huan.apilibrary.util.HtmlUtil.htmlDecode(assetMetaDataIntro);
                    // read tv.huan.apilibrary.util.HtmlUtil.htmlDecode(assetMetaData.assetName)
                    htmlUtilHtmlDecodeAssetMetaDataAssetName = tv.huan.apilibrary.util.HtmlUtil.htmlDecode(assetMetaDataAssetName);
                    // read tv.huan.apilibrary.util.HtmlUtil.htmlDecode(assetMetaData.updateInfo)
                    htmlUtilHtmlDecodeAssetMetaDataUpdateInfo = tv.huan.apilibrary.util.HtmlUtil.htmlDecode(assetMetaDataUpdateInfo);
                    // read tv.huan.userlibrary.util.StringUtil.isEmpty(assetMetaData.updateInfo)
                    tvUpdateAndroidStringUtilIsEmptyAssetMetaDataUpdateInfoTvUpdateAndroidViewViewVISIBLETvUpdateAndroidViewViewGONE = tv.huan.userlibrary.util.StringUtil.isEmpty(assetMetaDataUpdateInfo);
                // Records the chosen branch in the local copy only, 0x10 when updateInfo is empty
                // and 0x8 otherwise; mDirtyFlags is unchanged.
                if((dirtyFlags & 0x6L) != 0) {
                    if(tvUpdateAndroidStringUtilIsEmptyAssetMetaDataUpdateInfoTvUpdateAndroidViewViewVISIBLETvUpdateAndroidViewViewGONE) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                    // read tv.huan.userlibrary.util.StringUtil.isEmpty(assetMetaData.updateInfo) ? android.view.View.GONE : android.view.View.VISIBLE
                    tvUpdateAndroidViewViewGONETvUpdateAndroidViewViewVISIBLE = ((tvUpdateAndroidStringUtilIsEmptyAssetMetaDataUpdateInfoTvUpdateAndroidViewViewVISIBLETvUpdateAndroidViewViewGONE) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // cover may be null and the placeholder 0 here when neither value has been set.
            tv.klk.video.ui.viewholder.DataBindingUtils.loadImage(this.ivPoster, assetMetaDataCover, placeHolderInt);
        }
        // Example: setAssetMetaData with an empty updateInfo gives flags 0x2, and 0x2 & 0x6 is
        // non-zero; isEmpty is true, so tvUpdate gets the decoded text and then View.GONE.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvIntro, htmlUtilHtmlDecodeAssetMetaDataIntro);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, htmlUtilHtmlDecodeAssetMetaDataAssetName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUpdate, htmlUtilHtmlDecodeAssetMetaDataUpdateInfo);
            // Visibility is set after the text, on every pass that rewrites the text.
            this.tvUpdate.setVisibility(tvUpdateAndroidViewViewGONETvUpdateAndroidViewViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): placeHolder
        flag 1 (0x2L): assetMetaData
        flag 2 (0x4L): null
        flag 3 (0x8L): StringUtil.isEmpty(assetMetaData.updateInfo) ? View.GONE : View.VISIBLE
        flag 4 (0x10L): StringUtil.isEmpty(assetMetaData.updateInfo) ? View.GONE : View.VISIBLE
    flag mapping end*/
}
