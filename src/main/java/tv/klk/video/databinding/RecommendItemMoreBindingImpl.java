/*
 * Binds one item layout whose root is a ConstraintLayout to a placeholder Integer and a
 * LongVideoMetaData. Each setter stores its value, marks a dirty bit and requests a rebind. When
 * the rebind runs, executeBindings takes and clears the bits under the object lock, then passes
 * the cover URL and the unboxed placeholder together to DataBindingUtils.loadImage on ivPic. The
 * constructor calls invalidateAll, so the first pass loads the image even if neither input was
 * set.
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
import tv.klk.video.ui.viewholder.DataBindingUtils;

public class RecommendItemMoreBindingImpl extends RecommendItemMoreBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only clOuter is looked up by id, at slot 2. Slots 0 and 1 are the root and ivPic, the
        // views this class writes to, and they have no entry here, which is why mapBindings is
        // given 3 slots.
        sViewsWithIds.put(R.id.clOuter, 2);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public RecommendItemMoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RecommendItemMoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        this.ivPic.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 stands for all inputs. It replaces the flags rather than ORing into
                // them, and every test in executeBindings uses mask 0x7, so this bit alone forces
                // a full pass.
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
        // Returns false for ids this layout does not use. A value of the wrong type for a known id
        // fails the cast with ClassCastException.
        boolean variableSet = true;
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
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.placeHolder);
        super.requestRebind();
    }
    @Override
    public void setAssetMetaData(@Nullable tv.huan.apilibrary.asset.LongVideoMetaData AssetMetaData) {
        this.mAssetMetaData = AssetMetaData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.assetMetaData);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags in one locked step means a setter that runs during
            // this pass sets a fresh bit for the next pass instead of having it cleared unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer placeHolder = mPlaceHolder;
        java.lang.String coverUrl = null;
        // safeUnbox turns a null placeHolder into 0, so loadImage gets an int even before
        // setPlaceHolder is called.
        int placeHolderJava_lang_ObjectNull = 0;
        tv.huan.apilibrary.asset.LongVideoMetaData assetMetaData = mAssetMetaData;

        if ((dirtyFlags & 0x7L) != 0) {



                // read placeHolder.intValue()
                placeHolderJava_lang_ObjectNull = androidx.databinding.ViewDataBinding.safeUnbox(placeHolder);
                // read assetMetaData != null
                boolean assetMetaDataJavaLangObjectNull = false;
                // read assetMetaData
                assetMetaDataJavaLangObjectNull = (assetMetaData) != (null);
                if (assetMetaDataJavaLangObjectNull) {
                    // read assetMetaData.getCover()
                    coverUrl = assetMetaData.getCover();
                }
        }
        // Both inputs feed the single loadImage call, so a change to either one reloads with both
        // current values. For example, after setPlaceHolder(5) the flags are 0x1, which still
        // passes mask 0x7, and the stored cover URL is sent along with 5.
        if ((dirtyFlags & 0x7L) != 0) {

            DataBindingUtils.loadImage(this.ivPic, coverUrl, placeHolderJava_lang_ObjectNull);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): placeHolder
        flag 1 (0x2L): assetMetaData
        flag 2 (0x4L): null
    flag mapping end*/
}
