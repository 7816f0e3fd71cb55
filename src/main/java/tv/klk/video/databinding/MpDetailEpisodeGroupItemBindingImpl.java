/*
 * Concrete binding for an episode-group item. It keeps a dirty-bit mask and, on each rebind pass,
 * updates the label text and its color in tvEpisodeGroup. Here bit 0x1 is the focus value, 0x2 the
 * label and 0x4 a full refresh, which is a different order from the blooper binding. The setters
 * set their bit and call requestRebind; executeBindings reads and clears the mask, then writes
 * only the parts whose bits match.
 */
package tv.klk.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import tv.klk.video.BR;
import tv.klk.video.R;

public class MpDetailEpisodeGroupItemBindingImpl extends MpDetailEpisodeGroupItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    // cl_episode_group fills slot 2. Slot 0 is the root and slot 1 is tvEpisodeGroup, which the
    // constructor casts directly.
    sViewsWithIds.put(R.id.cl_episode_group, 2);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public MpDetailEpisodeGroupItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots hold the root, the bound TextView and the one view found by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private MpDetailEpisodeGroupItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // tvEpisodeGroup is a bound view as well, so its tag is cleared along with the root's.
    this.tvEpisodeGroup.setTag(null);
    setRootTag(root);
    // Forces the first pass to set both the label and its color even before any setter is called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x4 alone satisfies both masks (0x5 and 0x6), so assigning it is enough to refresh
        // everything.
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
    // Checks focus first, then episodeGroup; any other id leaves the binding unchanged and returns
    // false.
    if (BR.focus == variableId) {
      setFocus((java.lang.Boolean) variable);
    }
    else if (BR.episodeGroup == variableId) {
      setEpisodeGroup((java.lang.String) variable);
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
      // ORing keeps a pending label change; for example, setEpisodeGroup and then setFocus leaves
      // 0x3.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.focus);
    super.requestRebind();
  }
  @Override
  public void setEpisodeGroup(@Nullable java.lang.String EpisodeGroup) {
    this.mEpisodeGroup = EpisodeGroup;
    synchronized(this) {
      // Bit 0x2 matches only the 0x6 mask, so a new label never triggers a color lookup.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.episodeGroup);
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
    boolean javaLangBooleanFocus = false;
    java.lang.String episodeGroup = mEpisodeGroup;
    int focusTextColor = 0;

    // Mask 0x5 matches a new focus value or a full refresh. A null focus counts as false, giving
    // white, while true gives color_2998FF.
    if ((dirtyFlags & 0x5L) != 0) {



        // read Boolean.TRUE.equals(focus)
        javaLangBooleanFocus = java.lang.Boolean.TRUE.equals(focus);
        if((dirtyFlags & 0x5L) != 0) {
            if(javaLangBooleanFocus) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }


        // read Boolean.TRUE.equals(focus) ? getColorFromResource(tvEpisodeGroup, R.color.color_2998FF) : getColorFromResource(tvEpisodeGroup, R.color.white)
        focusTextColor = javaLangBooleanFocus ? getColorFromResource(tvEpisodeGroup, R.color.color_2998FF) : getColorFromResource(tvEpisodeGroup, R.color.white);
    }
    if ((dirtyFlags & 0x5L) != 0) {

        this.tvEpisodeGroup.setTextColor(focusTextColor);
    }
    // Mask 0x6 matches a new label or a full refresh; a null label is passed through to setText as
    // it is.
    if ((dirtyFlags & 0x6L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEpisodeGroup, episodeGroup);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
