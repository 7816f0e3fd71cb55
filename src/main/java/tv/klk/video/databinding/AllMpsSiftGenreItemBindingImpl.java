/*
 * Binds one genre entry of a filter list to its layout, which has a root ConstraintLayout and one
 * TextView, tvGenre. Callers hand in a Boolean focus and an AssetLongVideoFilter genre through
 * setFocus, setGenre or setVariable. Each setter stores the value, ORs its own bit into
 * mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits under the
 * lock and refreshes only the view properties whose inputs changed: the text color follows focus,
 * and the text follows the HTML-decoded genre name. Every read or write of mDirtyFlags is
 * synchronized on the instance.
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

import tv.huan.apilibrary.asset.AssetLongVideoFilter;
import tv.huan.apilibrary.util.HtmlUtil;
import tv.klk.video.BR;
import tv.klk.video.R;

public class AllMpsSiftGenreItemBindingImpl extends AllMpsSiftGenreItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public AllMpsSiftGenreItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are two binding slots: index 0 is the root and index 1 is tvGenre. Because
        // sViewsWithIds is null, both views are found through the binding tags the layout gives
        // them, not by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private AllMpsSiftGenreItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvGenre.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside both masks that executeBindings tests, 0x5 for color and 0x6 for
                // text. So one invalidation refreshes both: 0x4 & 0x5 = 0x4 and 0x4 & 0x6 = 0x4,
                // and both are nonzero.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending work, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // focus and genre match the ids the setters pass to notifyPropertyChanged. Any other id is
        // rejected and returns false.
        if (BR.focus == variableId) {
            setFocus((Boolean) variable);
        }
        else if (BR.genre == variableId) {
            setGenre((AssetLongVideoFilter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFocus(@Nullable Boolean Focus) {
        this.mFocus = Focus;
        synchronized(this) {
            // Bit 0x1 falls only in the 0x5 mask, so a focus change recolors the text without
            // setting it again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.focus);
        super.requestRebind();
    }
    @Override
    public void setGenre(@Nullable AssetLongVideoFilter Genre) {
        this.mGenre = Genre;
        synchronized(this) {
            // Bit 0x2 falls only in the 0x6 mask, so a genre change rewrites the text but leaves
            // the color as it is.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.genre);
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
            // The flags are copied and cleared under the lock, so a setter that runs during this
            // pass sets fresh bits for the next pass and its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int javaLangBooleanBoolean0 = 0;
        AssetLongVideoFilter genre = mGenre;
        Boolean focus = mFocus;
        String tvGenreGetNameBoolean = null;
        boolean androidDatabindingViewDataBindingSafeUnboxFocus = false;

        if ((dirtyFlags & 0x5L) != 0) {

                    // read androidx.databinding.ViewDataBinding.safeUnbox(focus)
                    androidDatabindingViewDataBindingSafeUnboxFocus = ViewDataBinding.safeUnbox(focus);
                if((dirtyFlags & 0x5L) != 0) {
                    if(androidDatabindingViewDataBindingSafeUnboxFocus) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
            // read safeUnbox(focus) ? R.color.color_279CFE : R.color.white_70
            javaLangBooleanBoolean0 = androidDatabindingViewDataBindingSafeUnboxFocus ? getColorFromResource(tvGenre, R.color.color_279CFE) : getColorFromResource(tvGenre, R.color.white_70);
        }
        if ((dirtyFlags & 0x6L) != 0) {

                if (genre != null) {
                    // A null genre leaves the name null when it is passed to htmlDecode.
                    tvGenreGetNameBoolean = genre.getName();
                }

                // read tv.huan.apilibrary.util.HtmlUtil.htmlDecode(genre.getName())
                tvGenreGetNameBoolean = HtmlUtil.htmlDecode(tvGenreGetNameBoolean);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.tvGenre.setTextColor(javaLangBooleanBoolean0);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.tvGenre, tvGenreGetNameBoolean);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): focus
        flag 1 (0x2L): genre
        flag 2 (0x4L): null
        flag 3 (0x8L): focus ? R.color.color_279CFE : R.color.white_70 == false
        flag 4 (0x10L): focus ? R.color.color_279CFE : R.color.white_70 == true
    flag mapping end*/
}
