/*
 * Concrete binding for an episode item. It shows the episode's episodeIdx in tvEpisode and uses
 * the focus flag both to show or hide ivIcon and to choose the text color. Bit 0x1 marks a new
 * focus value, 0x2 a new episode and 0x4 a full refresh. Each setter sets its bit and calls
 * requestRebind; executeBindings reads and clears the mask, then updates only the views whose bits
 * match.
 */
package tv.klk.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import tv.klk.video.BR;
import tv.klk.video.R;

public class MpDetailEpisodesItemBindingImpl extends MpDetailEpisodesItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    // cl_episode fills slot 3. Slots 1 and 2 are tvEpisode and ivIcon, which the constructor casts
    // directly, and slot 0 is the root.
    sViewsWithIds.put(R.id.cl_episode, 3);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public MpDetailEpisodesItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots hold the root, the two bound views and the one view found by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private MpDetailEpisodesItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The order of the slots has to match the superclass parameters: clEpisode, then ivIcon, then
    // tvEpisode.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    // ivIcon is bound, because its visibility follows focus, so its tag is cleared like the
    // others.
    this.ivIcon.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvEpisode.setTag(null);
    setRootTag(root);
    // Makes the first pass set the visibility, color and text even if no setter is called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x4 alone matches both masks (0x5 and 0x6), so assigning it refreshes everything.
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
    // Any id other than focus or episode returns false and leaves the stored values unchanged.
    if (BR.focus == variableId) {
      setFocus((java.lang.Boolean) variable);
    }
    else if (BR.episode == variableId) {
      setEpisode((tv.huan.apilibrary.asset.AssetLongVideoEpisode) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFocus(@Nullable java.lang.Boolean Focus) {
    this.mFocus = Focus;
    synchronized(this) {
      // Bit 0x1 matches only the 0x5 mask, so a focus change leaves the episode text untouched.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.focus);
    super.requestRebind();
  }
  @Override
  public void setEpisode(@Nullable tv.huan.apilibrary.asset.AssetLongVideoEpisode Episode) {
    this.mEpisode = Episode;
    synchronized(this) {
      // ORing keeps a pending focus change; setting both before a pass leaves 0x3.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.episode);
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
      // Reading and clearing the mask together under the lock keeps a change made during this pass
      // for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Boolean focus = mFocus;
    java.lang.String episodeIdx = null;
    tv.huan.apilibrary.asset.AssetLongVideoEpisode episode = mEpisode;
    int androidDatabindingVisibilityFocusUiIvIconAndroidVisibleAndroidVisibilityGone = 0;
    boolean javaLangBooleanFocus = false;
    int focusTextColor = 0;

    // Mask 0x5 matches a new focus value or a full refresh. Boolean.TRUE.equals treats null as
    // false, so null or false gives GONE and white, and only true gives VISIBLE and color_2998FF.
    if ((dirtyFlags & 0x5L) != 0) {



        // read Boolean.TRUE.equals(focus)
        javaLangBooleanFocus = java.lang.Boolean.TRUE.equals(focus);
        if((dirtyFlags & 0x5L) != 0) {
            if(javaLangBooleanFocus) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
            }
        }


        // read Boolean.TRUE.equals(focus) ? View.VISIBLE : View.GONE
        androidDatabindingVisibilityFocusUiIvIconAndroidVisibleAndroidVisibilityGone = javaLangBooleanFocus ? android.view.View.VISIBLE : android.view.View.GONE;
        // read Boolean.TRUE.equals(focus) ? getColorFromResource(tvEpisode, R.color.color_2998FF) : getColorFromResource(tvEpisode, R.color.white)
        focusTextColor = javaLangBooleanFocus ? getColorFromResource(tvEpisode, R.color.color_2998FF) : getColorFromResource(tvEpisode, R.color.white);
    }
    // Mask 0x6 matches a new episode or a full refresh.
    if ((dirtyFlags & 0x6L) != 0) {
        // A null episode leaves episodeIdx null, which is then passed to setText.
        if (episode != null) {
            // read episode.episodeIdx
            episodeIdx = episode.getEpisodeIdx();
        }
    }
    // The visibility and the color change together because both come from the same focus result.
    if ((dirtyFlags & 0x5L) != 0) {

        this.ivIcon.setVisibility(androidDatabindingVisibilityFocusUiIvIconAndroidVisibleAndroidVisibilityGone);
        this.tvEpisode.setTextColor(focusTextColor);
    }
    // Text is rewritten only on the episode side of the mask, so changing focus keeps the shown
    // index.
    if ((dirtyFlags & 0x6L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEpisode, episodeIdx);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
