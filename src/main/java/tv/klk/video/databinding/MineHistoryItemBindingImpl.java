/*
 * Fills a history item from a UserHistory and a placeholder id. loadImage gets the cover URL and
 * the placeholder, and tvTitle gets the HTML-decoded name. Here 0x1 tracks placeHolder and 0x2
 * tracks history, the reverse of the favourites item, so the masks differ: 0x7 guards the image
 * and 0x6 the title. Setters mark their bit under the instance lock and request a rebind, and
 * executeBindings consumes all bits in one pass.
 */
package tv.klk.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.klk.video.BR;
import tv.klk.video.R;

public class MineHistoryItemBindingImpl extends MineHistoryItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots for the id-only views. tvPlayed is in slot 5 and clTitle in slot 6, so the
        // numbering differs from the favourites layout.
        sViewsWithIds.put(R.id.cl_outer, 3);
        sViewsWithIds.put(R.id.cl_poster, 4);
        sViewsWithIds.put(R.id.tv_played, 5);
        sViewsWithIds.put(R.id.cl_title, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MineHistoryItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses 7 slots: 0 is the root, 1 is ivPoster, 2 is tvTitle, and 3 to 6 come from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MineHistoryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order, so clTitle is read from
        // slot 6 before tvPlayed from slot 5.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        this.ivPoster.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x4, which matches both 0x7 and 0x6 below.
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
        // An unknown id returns false. A value of the wrong type for a known id fails the cast
        // with ClassCastException.
        if (BR.placeHolder == variableId) {
            setPlaceHolder((java.lang.Integer) variable);
        }
        else if (BR.history == variableId) {
            setHistory((tv.huan.apilibrary.asset.UserHistory) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPlaceHolder(@Nullable java.lang.Integer PlaceHolder) {
        // Example: sets 0x1, which is inside 0x7 but outside 0x6, so only the poster reloads.
        this.mPlaceHolder = PlaceHolder;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.placeHolder);
        super.requestRebind();
    }
    @Override
    public void setHistory(@Nullable tv.huan.apilibrary.asset.UserHistory History) {
        // Example: sets 0x2, which is inside both masks, so the poster and the title both refresh.
        this.mHistory = History;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.history);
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
            // Zeroed inside the lock, so bits set by a concurrent setter survive for the next
            // pass.
            mDirtyFlags = 0;
        }
        java.lang.Integer PlaceHolder = mPlaceHolder;
        tv.huan.apilibrary.asset.UserHistory History = mHistory;
        java.lang.String HistoryCcover = null;
        int placeHolderUnbox = 0;
        java.lang.String HistoryCname = null;
        java.lang.String HistoryCnameJavaLangStringNull = null;

        if ((dirtyFlags & 0x7L) != 0) {

                    // read ViewDataBinding.safeUnbox(PlaceHolder)
                    placeHolderUnbox = androidx.databinding.ViewDataBinding.safeUnbox(PlaceHolder);
                    if(History != null) {
                        // read History.ccover
                        HistoryCcover = History.getCcover();
                    }
                // Title work is skipped when only the placeholder changed.
                if((dirtyFlags & 0x6L) != 0) {
                        // A null history gives a null name, which is still passed to htmlDecode.
                        if(History != null) {
                                // read History.cname
                                HistoryCname = History.getCname();
                        }


                        // read tv.huan.apilibrary.util.HtmlUtil.htmlDecode(History.cname)
                        HistoryCnameJavaLangStringNull = tv.huan.apilibrary.util.HtmlUtil.htmlDecode(HistoryCname);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs for any dirty bit. A null history passes a null URL along with the placeholder.
            tv.klk.video.ui.viewholder.DataBindingUtils.loadImage(this.ivPoster, HistoryCcover, placeHolderUnbox);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, HistoryCnameJavaLangStringNull);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): placeHolder
        flag 1 (0x2L): history
        flag 2 (0x4L): null
    flag mapping end*/
}
