/*
 * Concrete binding for the blooper item. It captures the inflated views, records changed values in
 * a bit mask, and on the next rebind pass copies only the affected values into the views. Bit 0x1
 * marks a new VideoAsset, 0x2 a new focus value and 0x4 a full refresh. Each setter sets its bit
 * and calls requestRebind. executeBindings then reads and clears the mask, writes the HTML-decoded
 * asset name into the TextView that has no id, and picks that text's color from the focus flag.
 */
package tv.klk.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import tv.klk.video.BR;
import tv.klk.video.R;

public class MpDetailBlooperItemBindingImpl extends MpDetailBlooperItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    // These ids fill slots 2 to 5 of the bindings array. Slot 0 is the root and slot 1 is the
    // bound TextView, which has no id.
    sViewsWithIds.put(R.id.cl_main, 2);
    sViewsWithIds.put(R.id.rl_poster, 3);
    sViewsWithIds.put(R.id.iv_placeholder, 4);
    sViewsWithIds.put(R.id.iv_poster, 5);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView1;

  public MpDetailBlooperItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The six slots cover the root, the bound TextView and the four views listed in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private MpDetailBlooperItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.RelativeLayout) bindings[3]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the tags of the bound views once their references are held.
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Marks everything dirty, so the first pass fills in both the text and the color even if no
    // setter is ever called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns instead of ORing, because 0x4 alone already matches both masks (0x5 and 0x6)
        // that executeBindings tests.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any bit still set means a rebind pass is owed.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns false for a variable id this layout does not declare, so the caller can tell the
    // value was not taken.
    boolean variableSet = true;
    if (BR.videoAsset == variableId) {
      // A value of any other type throws ClassCastException at this cast.
      setVideoAsset((tv.huan.apilibrary.asset.VideoAsset) variable);
    }
    else if (BR.focus == variableId) {
      setFocus((java.lang.Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVideoAsset(@Nullable tv.huan.apilibrary.asset.VideoAsset VideoAsset) {
    this.mVideoAsset = VideoAsset;
    synchronized(this) {
      // ORing keeps earlier changes that have not been processed yet. For example, calling both
      // setters before a pass leaves 0x3, so both the text and the color get updated.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.videoAsset);
    super.requestRebind();
  }
  @Override
  public void setFocus(@Nullable java.lang.Boolean Focus) {
    this.mFocus = Focus;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.focus);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, since zero local fields were given to the superclass, so
    // this never reports a change.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing the mask together under the lock means a setter running during this
    // pass marks a fresh change for the next pass instead of losing it.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String videoAssetAssetName = null;
    tv.huan.apilibrary.asset.VideoAsset videoAsset = mVideoAsset;
    java.lang.Boolean focus = mFocus;
    boolean javaLangBooleanFocus = false;
    int focusTextColor = 0;
    java.lang.String htmlUtilHtmlDecodeVideoAssetAssetName = null;

    // Mask 0x5 matches a new asset or a full refresh. After only setFocus the mask is 0x2, and 0x2
    // & 0x5 is 0, so the title is neither decoded nor rewritten.
    if ((dirtyFlags & 0x5L) != 0) {
        // With a null asset the name stays null before htmlDecode is called.
        if (videoAsset != null) {
            // read videoAsset.assetName
            videoAssetAssetName = videoAsset.getAssetName();
        }
        // read HtmlUtil.htmlDecode(videoAsset.assetName)
        htmlUtilHtmlDecodeVideoAssetAssetName = tv.huan.apilibrary.util.HtmlUtil.htmlDecode(videoAssetAssetName);
    }
    // Mask 0x6 matches a new focus value or a full refresh. Boolean.TRUE.equals counts null as not
    // focused, so null and false both give white, and only true gives color_2998FF.
    if ((dirtyFlags & 0x6L) != 0) {



        // read Boolean.TRUE.equals(focus)
        javaLangBooleanFocus = java.lang.Boolean.TRUE.equals(focus);
        if((dirtyFlags & 0x6L) != 0) {
            if(javaLangBooleanFocus) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }


        // read Boolean.TRUE.equals(focus) ? getColorFromResource(mboundView1, R.color.color_2998FF) : getColorFromResource(mboundView1, R.color.white)
        focusTextColor = javaLangBooleanFocus ? getColorFromResource(mboundView1, R.color.color_2998FF) : getColorFromResource(mboundView1, R.color.white);
    }
    if ((dirtyFlags & 0x6L) != 0) {

        this.mboundView1.setTextColor(focusTextColor);
    }
    if ((dirtyFlags & 0x5L) != 0) {

        // Writing the text only on the asset side of the mask means a focus change recolors the
        // title without resetting it.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, htmlUtilHtmlDecodeVideoAssetAssetName);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
