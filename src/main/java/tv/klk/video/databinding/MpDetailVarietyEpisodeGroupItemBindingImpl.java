/*
 * Concrete binding for the episode-group row: the focus flag chooses the icon's visibility and the
 * label's text colour, and the group string fills the label. Each setter stores its value, sets
 * its own bit in mDirtyFlags (0x1 for focus, 0x2 for the label) and requests a rebind.
 * executeBindings takes and clears the bits under the lock and updates only the views whose inputs
 * changed. The constructor sets bit 0x4, which selects every update, so the first pass applies
 * both values even if neither setter was called.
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

import tv.klk.video.BR;
import tv.klk.video.R;

public class MpDetailVarietyEpisodeGroupItemBindingImpl extends MpDetailVarietyEpisodeGroupItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the container is looked up by id, at bindings index 3; the other views are found by
        // binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_episode_group, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * All bits stay set until invalidateAll in the constructor replaces them with 0x4.
     */
    private long mDirtyFlags = -1L;

    public MpDetailVarietyEpisodeGroupItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array holds 4 views: index 0 is the root, 1 the label, 2 the icon and 3 the
        // container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MpDetailVarietyEpisodeGroupItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[3]
            , (ImageView) bindings[2]
            , (TextView) bindings[1]
            );
        // Only the tag-found views have their tags cleared; clEpisodeGroup was found by id, so it
        // is left as is.
        this.ivIcon.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvEpisodeGroup.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x4, which both masks in executeBindings include.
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
        // These match the ids passed to notifyPropertyChanged. Other ids return false.
        if (BR.focus == variableId) {
            setFocus((Boolean) variable);
        }
        else if (BR.episodeGroup == variableId) {
            setEpisodeGroup((String) variable);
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
            // Focus bit; executeBindings tests it through mask 0x5.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.focus);
        super.requestRebind();
    }
    @Override
    public void setEpisodeGroup(@Nullable String EpisodeGroup) {
        this.mEpisodeGroup = EpisodeGroup;
        synchronized(this) {
            // Label bit; mask 0x6 selects only the text update.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.episodeGroup);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are tracked, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means a setter that runs during the pass sets a new bit and
            // schedules another pass.
            mDirtyFlags = 0;
        }
        int focusTvEpisodeGroupAndroidColorWhiteTvEpisodeGroupAndroidColor2998FFTvEpisodeGroupAndroidColorWhiteTvEpisodeGroupAndroidColor2998FF = 0;
        Boolean focus = mFocus;
        int focusVISIBLEIvIconAndroidViewGONE = 0;
        String episodeGroup = mEpisodeGroup;
        boolean focusBoxingSafeUnboxFocus = false;

        // Runs on a focus change or a full rebind. For example, setFocus(true) alone gives flags
        // 0x1: 0x1 & 0x5 = 0x1, so the icon and colour update, while 0x1 & 0x6 = 0 skips the text.
        if ((dirtyFlags & 0x5L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(focus)
                focusBoxingSafeUnboxFocus = ViewDataBinding.safeUnbox(focus);
            if((dirtyFlags & 0x5L) != 0) {
                if(focusBoxingSafeUnboxFocus) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }

                // read androidx.databinding.ViewDataBinding.safeUnbox(focus) ? @color/color_2998FF : @color/white
                focusTvEpisodeGroupAndroidColorWhiteTvEpisodeGroupAndroidColor2998FFTvEpisodeGroupAndroidColorWhiteTvEpisodeGroupAndroidColor2998FF = ((focusBoxingSafeUnboxFocus) ? (getColorFromResource(tvEpisodeGroup, R.color.color_2998FF)) : (getColorFromResource(tvEpisodeGroup, R.color.white)));
                // read androidx.databinding.ViewDataBinding.safeUnbox(focus) ? View.VISIBLE : View.GONE
                focusVISIBLEIvIconAndroidViewGONE = ((focusBoxingSafeUnboxFocus) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Both views use the same unboxed focus, so a null focus gives GONE and R.color.white.
            this.ivIcon.setVisibility(focusVISIBLEIvIconAndroidViewGONE);
            this.tvEpisodeGroup.setTextColor(focusTvEpisodeGroupAndroidColorWhiteTvEpisodeGroupAndroidColor2998FFTvEpisodeGroupAndroidColorWhiteTvEpisodeGroupAndroidColor2998FF);
        }
        // 0x6 covers a new label or a full rebind; a focus-only change leaves the text alone.
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.tvEpisodeGroup, episodeGroup);
        }
        }
    /* flag mapping
        flag 0 (0x1L): focus
        flag 1 (0x2L): episodeGroup
        flag 2 (0x4L): null
    flag mapping end*/
}
