/*
 * Fills a favourites item from a UserFavorite and a placeholder resource id. The cover URL and the
 * placeholder go to loadImage, and the HTML-decoded name goes to tvTitle. Each setter ORs its own
 * bit into mDirtyFlags under the instance lock, notifies observers and requests a rebind.
 * executeBindings takes and clears those bits, then touches only the views whose inputs changed.
 * invalidateAll sets a bit inside both masks, so the first pass both loads the image and sets the
 * title.
 */
package tv.klk.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.klk.video.BR;
import tv.klk.video.R;

public class MineFavouritesItemBindingImpl extends MineFavouritesItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.cl_outer, 3);
        sViewsWithIds.put(R.id.cl_poster, 4);
        sViewsWithIds.put(R.id.cl_title, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MineFavouritesItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses 6 slots: 0 is the root, 1 is ivPoster, 2 is tvTitle, and 3 to 5 are the containers
        // listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MineFavouritesItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.ivPoster.setTag(null);
        // The root gets its own private field because MineFavouritesItemBinding has no field for
        // it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside both 0x7 and 0x5, so a full invalidate reloads the image and
                // resets the title.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first pass clears the flags, and again after any
            // setter.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Both ids must match the ids passed to notifyPropertyChanged in the setters.
        if (BR.assetMetaData == variableId) {
            setAssetMetaData((tv.huan.apilibrary.asset.UserFavorite) variable);
        }
        else if (BR.placeHolder == variableId) {
            setPlaceHolder((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAssetMetaData(@Nullable tv.huan.apilibrary.asset.UserFavorite AssetMetaData) {
        // Example: this sets 0x1, which matches both 0x7 and 0x5, so the image and the title both
        // refresh.
        this.mAssetMetaData = AssetMetaData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.assetMetaData);
        super.requestRebind();
    }
    @Override
    public void setPlaceHolder(@Nullable java.lang.Integer PlaceHolder) {
        // Example: this sets 0x2, which matches 0x7 but not 0x5, so only the image reloads with
        // the new placeholder.
        this.mPlaceHolder = PlaceHolder;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.placeHolder);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so this has nothing to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Zeroing inside the lock keeps any bit a concurrent setter adds for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        tv.huan.apilibrary.asset.UserFavorite AssetMetaData = mAssetMetaData;
        java.lang.Integer PlaceHolder = mPlaceHolder;
        java.lang.String AssetMetaDataCcover = null;
        java.lang.String AssetMetaDataCname = null;
        int placeHolderUnbox = 0;
        java.lang.String AssetMetaDataCnameJavaLangStringNull = null;

        // The cover and the placeholder are read for any dirty bit, because loadImage takes both
        // together.
        if ((dirtyFlags & 0x7L) != 0) {



                    // A null favourite leaves the cover URL null, and loadImage is still called
                    // with it.
                    if(AssetMetaData != null) {
                        // read AssetMetaData.ccover
                        AssetMetaDataCcover = AssetMetaData.getCcover();
                    }
                    // read ViewDataBinding.safeUnbox(PlaceHolder)
                    placeHolderUnbox = androidx.databinding.ViewDataBinding.safeUnbox(PlaceHolder);
                // The title is recomputed only when the favourite changed or after a full
                // invalidate; a placeholder change alone skips this block.
                if((dirtyFlags & 0x5L) != 0) {
                        // With a null favourite, htmlDecode is given null.
                        if(AssetMetaData != null) {
                                // read AssetMetaData.cname
                                AssetMetaDataCname = AssetMetaData.getCname();
                        }


                        // read tv.huan.apilibrary.util.HtmlUtil.htmlDecode(AssetMetaData.cname)
                        AssetMetaDataCnameJavaLangStringNull = tv.huan.apilibrary.util.HtmlUtil.htmlDecode(AssetMetaDataCname);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // placeHolderUnbox is 0 when mPlaceHolder is null, so a null placeholder reaches
            // loadImage as 0.
            tv.klk.video.ui.viewholder.DataBindingUtils.loadImage(this.ivPoster, AssetMetaDataCcover, placeHolderUnbox);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, AssetMetaDataCnameJavaLangStringNull);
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
