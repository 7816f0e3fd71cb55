/*
 * Binds one result item: an AssetLongVideoMetaData fills a poster image and three text views, and
 * an Integer placeholder goes to the poster loader. Each setter stores its value, sets its own
 * dirty bit and requests a rebind. executeBindings later takes and clears those bits under the
 * object's lock, then updates only the views tied to the bits it found. Bit 0x4 means a full
 * refresh. invalidateAll sets it and the constructor calls invalidateAll, so the first pass fills
 * every view.
 */
package tv.klk.video.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import tv.klk.video.BR;
import tv.klk.video.R;

public class AllMpsResultItemBindingImpl extends AllMpsResultItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no binding expression get fixed slots here, 5 to 9; the bound views
        // at slots 0 to 4 are found by mapBindings through their layout tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_something_4, 5);
        sViewsWithIds.put(R.id.cl_poster, 6);
        sViewsWithIds.put(R.id.tv_label, 7);
        sViewsWithIds.put(R.id.ll_count_score, 8);
        sViewsWithIds.put(R.id.cl_title, 9);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public AllMpsResultItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree into a 10-slot array, which the private
        // constructor casts into typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AllMpsResultItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Clears the tags that mapBindings used to find the bound views.
        this.ivPoster.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvIntro.setTag(null);
        this.tvTitle.setTag(null);
        this.tvUpdate.setTag(null);
        setRootTag(root);
        // Runs last, after every field is assigned, because the rebind it schedules reads those
        // fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs: bit 0x4 alone passes both the 0x7 and 0x6 checks in
                // executeBindings, so every view is refreshed.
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
        // Unknown ids return false so the caller can tell the variable is not part of this layout;
        // a wrong type for a known id fails the cast.
        if (BR.placeHolder == variableId) {
            setPlaceHolder((Integer) variable);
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
    public void setPlaceHolder(@Nullable Integer PlaceHolder) {
        this.mPlaceHolder = PlaceHolder;
        synchronized(this) {
            // Bit 0x1 alone refreshes only the poster: 0x1 & 0x7 is nonzero but 0x1 & 0x6 is zero,
            // so the text views keep their content.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.placeHolder);
        super.requestRebind();
    }
    @Override
    public void setAssetMetaData(@Nullable tv.huan.apilibrary.asset.LongVideoMetaData AssetMetaData) {
        this.mAssetMetaData = AssetMetaData;
        synchronized(this) {
            // Bit 0x2 passes both checks, so new metadata reloads the poster and rewrites all
            // three texts and the update line's visibility.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.assetMetaData);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: no observable fields are registered, so no field change can require a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the bits in one locked step, so a setter running during this pass sets
        // fresh bits and triggers another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer placeHolder = mPlaceHolder;
        tv.huan.apilibrary.asset.LongVideoMetaData assetMetaData = mAssetMetaData;
        java.lang.String assetMetaDataIntro = null;
        java.lang.String tvIntroGetTextTvIntroNullAssetMetaDataIntro = null;
        java.lang.String tvTitleGetTextTvTitleNullAssetMetaDataAssetName = null;
        java.lang.String tvUpdateGetTextTvUpdateNullAssetMetaDataUpdateInfo = null;
        java.lang.String assetMetaDataUpdateInfo = null;
        int assetMetaDataUpdateInfoEmptyViewGONEViewVISIBLE = 0;
        int placeHolderJavaLangObjectNull = 0;
        java.lang.String assetMetaDataCover = null;
        java.lang.String assetMetaDataAssetName = null;

        // 0x7 covers all three bits. safeUnbox turns a null placeholder into 0.
        if ((dirtyFlags & 0x7L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(placeHolder)
                placeHolderJavaLangObjectNull = androidx.databinding.ViewDataBinding.safeUnbox(placeHolder);
                // With null metadata, cover stays null, and so do intro, title and update info
                // below. They are still passed on to the loader and decoder.
                if (assetMetaData != null) {
                    // read assetMetaData.cover
                    assetMetaDataCover = assetMetaData.getCover();
                }
            // Texts depend only on the metadata, so a placeholder-only change skips this block.
            if ((dirtyFlags & 0x6L) != 0) {

                    if (assetMetaData != null) {
                        // read assetMetaData.intro
                        assetMetaDataIntro = assetMetaData.getIntro();
                        // read assetMetaData.assetName
                        assetMetaDataAssetName = assetMetaData.getAssetName();
                        // read assetMetaData.updateInfo
                        assetMetaDataUpdateInfo = assetMetaData.getUpdateInfo();
                    }


                    // read tv.huan.apilibrary.util.HtmlUtil.htmlDecode(assetMetaDataIntro)
                    tvIntroGetTextTvIntroNullAssetMetaDataIntro = tv.huan.apilibrary.util.HtmlUtil.htmlDecode(assetMetaDataIntro);
                    // read tv.huan.apilibrary.util.HtmlUtil.htmlDecode(assetMetaDataAssetName)
                    tvTitleGetTextTvTitleNullAssetMetaDataAssetName = tv.huan.apilibrary.util.HtmlUtil.htmlDecode(assetMetaDataAssetName);
                    // read tv.huan.apilibrary.util.HtmlUtil.htmlDecode(assetMetaDataUpdateInfo)
                    tvUpdateGetTextTvUpdateNullAssetMetaDataUpdateInfo = tv.huan.apilibrary.util.HtmlUtil.htmlDecode(assetMetaDataUpdateInfo);
                    // read StringUtil.isEmpty(assetMetaDataUpdateInfo)
                    boolean UtilIsEmptyAssetMetaDataUpdateInfoTvUpdateAndroidViewViewGONEAndroidViewViewVISIBLE = tv.huan.userlibrary.util.StringUtil.isEmpty(assetMetaDataUpdateInfo);
                    if((dirtyFlags & 0x6L) != 0) {
                        if(UtilIsEmptyAssetMetaDataUpdateInfoTvUpdateAndroidViewViewGONEAndroidViewViewVISIBLE) {
                                dirtyFlags |= 0x10L;
                        }
                        else {
                                dirtyFlags |= 0x8L;
                        }
                    }

                // read StringUtil.isEmpty(assetMetaDataUpdateInfo) ? View.GONE : View.VISIBLE
                assetMetaDataUpdateInfoEmptyViewGONEViewVISIBLE = UtilIsEmptyAssetMetaDataUpdateInfoTvUpdateAndroidViewViewGONEAndroidViewViewVISIBLE ? View.GONE : View.VISIBLE;
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Cover and placeholder go in one call, so both are passed again whenever either
            // changes.
            tv.klk.video.ui.viewholder.DataBindingUtils.loadImage(this.ivPoster, assetMetaDataCover, placeHolderJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvIntro, tvIntroGetTextTvIntroNullAssetMetaDataIntro);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, tvTitleGetTextTvTitleNullAssetMetaDataAssetName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUpdate, tvUpdateGetTextTvUpdateNullAssetMetaDataUpdateInfo);
            // The update line is GONE when StringUtil.isEmpty reports the raw, undecoded update
            // info as empty, and VISIBLE otherwise; its text is set either way.
            this.tvUpdate.setVisibility(assetMetaDataUpdateInfoEmptyViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): placeHolder
        flag 1 (0x2L): assetMetaData
        flag 2 (0x4L): null
        flag 3 (0x8L): assetMetaData.updateInfo.empty ? View.GONE : View.VISIBLE
        flag 4 (0x10L): assetMetaData.updateInfo.empty ? View.GONE : View.VISIBLE
    flag mapping end*/
}
