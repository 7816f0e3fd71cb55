/*
 * Implements the recommend_vertical_item binding. The constructor maps the views. The setters for
 * the placeholder and the asset each record a dirty bit and request a rebind, and executeBindings
 * later reads and clears those bits to decide which views to refresh. A changed placeholder or
 * asset reloads the poster through DataBindingUtils.loadImage. A changed asset also sets the
 * title, intro and update texts after HTML decoding, and hides the update text when it is empty.
 * The dirty bits are shared state, guarded by synchronizing on the instance.
 */
package tv.klk.video.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import tv.huan.apilibrary.asset.LongVideoMetaData;
import tv.klk.video.BR;
import tv.klk.video.R;

public class RecommendVerticalItemBindingImpl extends RecommendVerticalItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no binding expressions go to slots 5 to 9 of the bindings array.
        // Slots 0 to 4 hold the root and the four views reached through layout tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_outer, 5);
        sViewsWithIds.put(R.id.cl_poster, 6);
        sViewsWithIds.put(R.id.tv_label, 7);
        sViewsWithIds.put(R.id.tv_rating, 8);
        sViewsWithIds.put(R.id.cl_title, 9);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public RecommendVerticalItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the size of the bindings array, with one slot for each view the class keeps,
        // indices 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private RecommendVerticalItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the order the base constructor expects, so ivPoster is slot 1,
        // tvUpdate slot 2, tvTitle slot 3 and tvIntro slot 4. If the layout's tag numbering
        // changes and these indices don't, each view is cast to the wrong field.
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
        // Clears the tags that located these views during mapping, so no binding marker is left on
        // them.
        this.ivPoster.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvIntro.setTag(null);
        this.tvTitle.setTag(null);
        this.tvUpdate.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first binding pass fills every view even before any
        // setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 stands for a full refresh. It matches both masks in executeBindings, so
                // the image and all the texts are set.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings clears the flags, and true again after
            // any setter runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // These are the ids the setters pass to notifyPropertyChanged. Other ids return false,
        // and a value of the wrong type throws ClassCastException.
        if (BR.placeHolder == variableId) {
            setPlaceHolder((Integer) variable);
        }
        else if (BR.assetMetaData == variableId) {
            setAssetMetaData((LongVideoMetaData) variable);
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
            // Bit 0x1 alone reloads only the poster, because executeBindings checks the texts with
            // mask 0x6.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.placeHolder);
        super.requestRebind();
    }
    @Override
    public void setAssetMetaData(@Nullable LongVideoMetaData AssetMetaData) {
        this.mAssetMetaData = AssetMetaData;
        synchronized(this) {
            // Bit 0x2 enters both the image branch and the text branch of executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.assetMetaData);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock. A setter that runs during binding then
            // sets fresh bits and causes another pass, instead of having its change lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer placeHolder = mPlaceHolder;
        tv.huan.apilibrary.asset.LongVideoMetaData assetMetaData = mAssetMetaData;
        java.lang.String assetMetaDataUpdateInfo = null;
        java.lang.String assetMetaDataIntro = null;
        java.lang.String assetMetaDataCover = null;
        java.lang.String assetMetaDataAssetName = null;
        java.lang.String assetMetaDataUpdateInfoHtmlDecodeAssetMetaDataUpdateInfo = null;
        java.lang.String assetMetaDataIntroHtmlDecodeAssetMetaDataIntro = null;
        java.lang.String assetMetaDataAssetNameHtmlDecodeAssetMetaDataAssetName = null;
        int assetMetaDataUpdateInfoInt0Int8 = 0;
        boolean assetMetaDataUpdateInfoIsEmpty = false;
        int placeHolderSafeUnbox = 0;

        // Mask 0x7 matches either variable or a full refresh, because the poster depends on both
        // the placeholder and the asset cover. safeUnbox turns a null placeholder into 0, and a
        // null asset leaves the cover null.
        if ((dirtyFlags & 0x7L) != 0) {

                // read safeUnbox(placeHolder)
                placeHolderSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(placeHolder);

                if (assetMetaData != null) {
                    // read assetMetaData.cover
                    assetMetaDataCover = assetMetaData.getCover();
                }

            // Only an asset change or a full refresh reaches the texts. With a null asset the
            // three strings stay null and are passed to htmlDecode and isEmpty as null.
            if ((dirtyFlags & 0x6L) != 0) {

                if (assetMetaData != null) {
                    // read assetMetaData.intro
                    assetMetaDataIntro = assetMetaData.getIntro();
                    // read assetMetaData.assetName
                    assetMetaDataAssetName = assetMetaData.getAssetName();
                    // read assetMetaData.updateInfo
                    assetMetaDataUpdateInfo = assetMetaData.getUpdateInfo();
                }


                // read HtmlUtil.htmlDecode(assetMetaData.intro)
                assetMetaDataIntroHtmlDecodeAssetMetaDataIntro = tv.huan.apilibrary.util.HtmlUtil.htmlDecode(assetMetaDataIntro);
                // read HtmlUtil.htmlDecode(assetMetaData.assetName)
                assetMetaDataAssetNameHtmlDecodeAssetMetaDataAssetName = tv.huan.apilibrary.util.HtmlUtil.htmlDecode(assetMetaDataAssetName);
                // read HtmlUtil.htmlDecode(assetMetaData.updateInfo)
                assetMetaDataUpdateInfoHtmlDecodeAssetMetaDataUpdateInfo = tv.huan.apilibrary.util.HtmlUtil.htmlDecode(assetMetaDataUpdateInfo);
                // read StringUtil.isEmpty(assetMetaData.updateInfo)
                assetMetaDataUpdateInfoIsEmpty = tv.huan.userlibrary.util.StringUtil.isEmpty(assetMetaDataUpdateInfo);
                if((dirtyFlags & 0x6L) != 0) {
                    if(assetMetaDataUpdateInfoIsEmpty) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }

                // read (StringUtil.isEmpty(assetMetaData.updateInfo)) ? View.GONE : View.VISIBLE
                assetMetaDataUpdateInfoInt0Int8 = ((assetMetaDataUpdateInfoIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // Example: setPlaceHolder alone leaves dirtyFlags at 0x1. That passes this test (0x1 & 0x7
        // is nonzero) but not the next one (0x1 & 0x6 is 0), so the image reloads while the texts
        // keep their old values.
        if ((dirtyFlags & 0x7L) != 0) {
            tv.klk.video.ui.viewholder.DataBindingUtils.loadImage(this.ivPoster, assetMetaDataCover, placeHolderSafeUnbox);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvIntro, assetMetaDataIntroHtmlDecodeAssetMetaDataIntro);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, assetMetaDataAssetNameHtmlDecodeAssetMetaDataAssetName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUpdate, assetMetaDataUpdateInfoHtmlDecodeAssetMetaDataUpdateInfo);
            // The view is GONE when StringUtil.isEmpty reports the raw update info empty, and
            // VISIBLE otherwise. The check uses the undecoded string, not the decoded text shown
            // above.
            this.tvUpdate.setVisibility(assetMetaDataUpdateInfoInt0Int8);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;
    /* flag mapping
        flag 0 (0x1L): placeHolder
        flag 1 (0x2L): assetMetaData
        flag 2 (0x4L): null
    flag mapping end*/
}
