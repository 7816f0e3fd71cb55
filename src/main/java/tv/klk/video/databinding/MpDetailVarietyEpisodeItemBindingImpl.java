/*
 * Concrete binding for the variety episode row: the focus flag picks tvTitle's text colour, and
 * the episode's title, HTML-decoded, becomes its text. setFocus and setEpisode each store their
 * value, set one bit in mDirtyFlags (0x1 and 0x2) and request a rebind; setVariable routes by BR
 * id to the same setters. executeBindings takes and clears the bits under the lock and runs only
 * the updates its masks select. Bit 0x4, set by the constructor, selects every update.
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

import tv.huan.apilibrary.asset.AssetLongVideoEpisode;
import tv.huan.apilibrary.util.HtmlUtil;
import tv.klk.video.BR;
import tv.klk.video.R;

public class MpDetailVarietyEpisodeItemBindingImpl extends MpDetailVarietyEpisodeItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Three views are located by id at indexes 2 to 4; only the root and tvTitle are found by
        // binding tag.
        sViewsWithIds.put(R.id.cl_episode, 2);
        sViewsWithIds.put(R.id.iv_placeholder, 3);
        sViewsWithIds.put(R.id.iv_poster, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * All bits stay set until the constructor's invalidateAll replaces them with 0x4.
     */
    private long mDirtyFlags = -1L;

    public MpDetailVarietyEpisodeItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array holds 5 views: 0 is the root, 1 the title, 2 the container, 3 the placeholder
        // and 4 the poster.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MpDetailVarietyEpisodeItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[2]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (TextView) bindings[1]
            );
        // Only views found by tag have their tags cleared; the three id-mapped views are left
        // untouched.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Forces a first pass, so the title colour is set from a null focus even before any setter
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed; 0x4 is in both masks and so covers any pending bit.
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
        // focus has the same id here as in the group item, so setVariable(BR.focus, value) sets
        // focus on both bindings. Ids other than focus and episode return false.
        if (BR.focus == variableId) {
            setFocus((Boolean) variable);
        }
        else if (BR.episode == variableId) {
            setEpisode((AssetLongVideoEpisode) variable);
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
            // Tested with mask 0x5, so a focus change only recolours the title.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.focus);
        super.requestRebind();
    }
    @Override
    public void setEpisode(@Nullable AssetLongVideoEpisode Episode) {
        this.mEpisode = Episode;
        synchronized(this) {
            // Tested with mask 0x6, so a new episode only rewrites the text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.episode);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so nothing is observed and there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reset under the lock: a setter that runs during the pass sets a new bit, and a new
            // pass follows.
            mDirtyFlags = 0;
        }
        Boolean focus = mFocus;
        int focusTvTitleAndroidColorFDFCF2TvTitleAndroidColor2998FF = 0;
        String episodeTitle = null;
        AssetLongVideoEpisode episode = mEpisode;
        boolean focusBoxingSafeUnboxFocus = false;
        String androidxDatabindingViewDataBindingSafeUnboxHtmlUtilHtmlDecodeEpisodeTitle = null;

        // For example, setFocus(false) gives 0x1: 0x1 & 0x5 is nonzero, safeUnbox yields false,
        // and the colour is R.color.color_FDFCF2. A null focus ends the same way.
        if ((dirtyFlags & 0x5L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(focus)
                focusBoxingSafeUnboxFocus = ViewDataBinding.safeUnbox(focus);
            if((dirtyFlags & 0x5L) != 0) {
                if(focusBoxingSafeUnboxFocus) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read androidx.databinding.ViewDataBinding.safeUnbox(focus) ? @color/color_2998FF : @color/color_FDFCF2
                focusTvTitleAndroidColorFDFCF2TvTitleAndroidColor2998FF = ((focusBoxingSafeUnboxFocus) ? (getColorFromResource(tvTitle, R.color.color_2998FF)) : (getColorFromResource(tvTitle, R.color.color_FDFCF2)));
        }
        // For example, setEpisode(ep) gives 0x2: 0x2 & 0x6 is nonzero while 0x2 & 0x5 is 0, so the
        // text changes and the colour keeps its last value.
        if ((dirtyFlags & 0x6L) != 0) {

                // A null episode leaves episodeTitle null, and htmlDecode receives null.
                if (episode != null) {
                    // read episode.title
                    episodeTitle = episode.getTitle();
                }

                // read HtmlUtil.htmlDecode(episodeTitle)
                androidxDatabindingViewDataBindingSafeUnboxHtmlUtilHtmlDecodeEpisodeTitle = HtmlUtil.htmlDecode(episodeTitle);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Colour and text are written in separate blocks, matching the masks that computed
            // them.
            this.tvTitle.setTextColor(focusTvTitleAndroidColorFDFCF2TvTitleAndroidColor2998FF);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.tvTitle, androidxDatabindingViewDataBindingSafeUnboxHtmlUtilHtmlDecodeEpisodeTitle);
        }
        }
    /* flag mapping
        flag 0 (0x1L): focus
        flag 1 (0x2L): episode
        flag 2 (0x4L): null
    flag mapping end*/
}
