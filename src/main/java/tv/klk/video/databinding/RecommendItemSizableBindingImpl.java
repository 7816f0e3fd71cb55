/*
 * Binds four Advert inputs to four pairs of text views: advert1 to the first row, advert2 to the
 * second, advert3 to the third and advert4 to the fourth. Each pair shows the HTML-decoded advert
 * name and subtitle. Each setter stores its Advert, sets its own dirty bit and requests a rebind.
 * executeBindings later takes the bits and recomputes and writes only the rows whose bit, or the
 * all-inputs bit 0x10, is set. The constructor maps 23 view slots from the layout and calls
 * invalidateAll, so the first pass fills every row.
 */
package tv.klk.video.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import tv.huan.apilibrary.asset.Advert;
import tv.huan.apilibrary.util.HtmlUtil;
import tv.klk.video.BR;
import tv.klk.video.R;

public class RecommendItemSizableBindingImpl extends RecommendItemSizableBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 9 to 22 hold the views looked up by id. Slots 0 to 8 are the root and the eight
        // text views this class writes to, and they have no id entry here. The 23 passed to
        // mapBindings is the total slot count, so it has to stay above the highest index listed
        // here, 22.
        sViewsWithIds.put(R.id.rl_task, 9);
        sViewsWithIds.put(R.id.iv_task_placeholder, 10);
        sViewsWithIds.put(R.id.iv_task_poster, 11);
        sViewsWithIds.put(R.id.rl_poster, 12);
        sViewsWithIds.put(R.id.iv_placeholder, 13);
        sViewsWithIds.put(R.id.iv_poster, 14);
        sViewsWithIds.put(R.id.ll_right, 15);
        sViewsWithIds.put(R.id.rl_first, 16);
        sViewsWithIds.put(R.id.divider1, 17);
        sViewsWithIds.put(R.id.rl_second, 18);
        sViewsWithIds.put(R.id.divider2, 19);
        sViewsWithIds.put(R.id.rl_third, 20);
        sViewsWithIds.put(R.id.divider3, 21);
        sViewsWithIds.put(R.id.rl_fourth, 22);
    }

    public RecommendItemSizableBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private RecommendItemSizableBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the super constructor's parameter order, not slot order. For example,
        // divider1 comes from slot 17, and rlOuter, the root, comes from slot 0.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[21]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (tv.klk.video.ui.view.ScaleAnimationLinearLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[22]
            , (tv.klk.video.ui.view.ScaleAnimationLinearLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.TextView) bindings[1]
            , (com.lorvirel.edu.tvplayer.widget.ScrollForeverTextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (com.lorvirel.edu.tvplayer.widget.ScrollForeverTextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (com.lorvirel.edu.tvplayer.widget.ScrollForeverTextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (com.lorvirel.edu.tvplayer.widget.ScrollForeverTextView) bindings[6]
            );
        // Tags are reset only on the nine views in slots 0 to 8, the ones this class binds.
        this.rlOuter.setTag(null);
        this.tvFirstF.setTag(null);
        this.tvFirstS.setTag(null);
        this.tvFourthF.setTag(null);
        this.tvFourthS.setTag(null);
        this.tvSecondF.setTag(null);
        this.tvSecondS.setTag(null);
        this.tvThirdF.setTag(null);
        this.tvThirdS.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is a bit of its own, above the four input bits 0x1 to 0x8. Every mask in
                // executeBindings includes it, so this assignment makes all four rows rebind.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any input bit or the all-inputs bit is still set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unknown id returns false and leaves all four fields as they were.
        boolean variableSet = true;
        // Each id must equal the id that its setter passes to notifyPropertyChanged.
        if (BR.advert3 == variableId) {
            setAdvert3((tv.huan.apilibrary.asset.Advert) variable);
        }
        else if (BR.advert1 == variableId) {
            setAdvert1((tv.huan.apilibrary.asset.Advert) variable);
        }
        else if (BR.advert2 == variableId) {
            setAdvert2((tv.huan.apilibrary.asset.Advert) variable);
        }
        else if (BR.advert4 == variableId) {
            setAdvert4((tv.huan.apilibrary.asset.Advert) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAdvert3(@Nullable Advert Advert3) {
        this.mAdvert3 = Advert3;
        synchronized(this) {
            // Bit 0x1 belongs to advert3. executeBindings tests it with mask 0x11 and uses it for
            // the third row, tvThirdF and tvThirdS.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.advert3);
        super.requestRebind();
    }
    @Override
    public void setAdvert1(@Nullable Advert Advert1) {
        this.mAdvert1 = Advert1;
        synchronized(this) {
            // Bit 0x2 drives the first row through mask 0x12.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.advert1);
        super.requestRebind();
    }
    @Override
    public void setAdvert2(@Nullable Advert Advert2) {
        this.mAdvert2 = Advert2;
        synchronized(this) {
            // Bit 0x4 drives the second row through mask 0x14.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.advert2);
        super.requestRebind();
    }
    @Override
    public void setAdvert4(@Nullable Advert Advert4) {
        this.mAdvert4 = Advert4;
        synchronized(this) {
            // Bit 0x8 drives the fourth row through mask 0x18.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.advert4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags in one locked step means a setter that runs during this
            // pass sets a bit for the next pass instead of having it cleared before it is drawn.
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, so one pass uses a single value per advert even if
        // a setter runs meanwhile.
        Advert advert3 = mAdvert3;
        Advert advert1 = mAdvert1;
        Advert advert2 = mAdvert2;
        Advert advert4 = mAdvert4;
        // These strings stay null for every row whose bit is clear. Such rows are skipped by the
        // writes below, so those nulls never reach a view.
        java.lang.String advert3AdvertName = null;
        java.lang.String advert3Subtitle = null;
        java.lang.String advert3AdvertNameDecoded = null;
        java.lang.String advert3SubtitleDecoded = null;
        java.lang.String advert1AdvertName = null;
        java.lang.String advert1Subtitle = null;
        java.lang.String advert1AdvertNameDecoded = null;
        java.lang.String advert1SubtitleDecoded = null;
        java.lang.String advert2AdvertName = null;
        java.lang.String advert2Subtitle = null;
        java.lang.String advert2AdvertNameDecoded = null;
        java.lang.String advert2SubtitleDecoded = null;
        java.lang.String advert4AdvertName = null;
        java.lang.String advert4Subtitle = null;
        java.lang.String advert4AdvertNameDecoded = null;
        java.lang.String advert4SubtitleDecoded = null;

        if ((dirtyFlags & 0x11L) != 0) {

                // With a null advert3, both raw strings stay null and null is what goes to
                // htmlDecode. The row is still written with whatever htmlDecode returns.
                if (advert3 != null) {
                    // read advert3.getAdvertName()
                    advert3AdvertName = advert3.getAdvertName();
                    // read advert3.getSubtitle()
                    advert3Subtitle = advert3.getSubtitle();
                }
                // read HtmlUtil.htmlDecode(advert3.getAdvertName())
                advert3AdvertNameDecoded = HtmlUtil.htmlDecode(advert3AdvertName);
                // read HtmlUtil.htmlDecode(advert3.getSubtitle())
                advert3SubtitleDecoded = HtmlUtil.htmlDecode(advert3Subtitle);
        }
        if ((dirtyFlags & 0x12L) != 0) {

                if (advert1 != null) {
                    // read advert1.getAdvertName()
                    advert1AdvertName = advert1.getAdvertName();
                    // read advert1.getSubtitle()
                    advert1Subtitle = advert1.getSubtitle();
                }
                // read HtmlUtil.htmlDecode(advert1.getAdvertName())
                advert1AdvertNameDecoded = HtmlUtil.htmlDecode(advert1AdvertName);
                // read HtmlUtil.htmlDecode(advert1.getSubtitle())
                advert1SubtitleDecoded = HtmlUtil.htmlDecode(advert1Subtitle);
        }
        // The same pattern holds in each block. For example, after setAdvert2(a) alone the flags
        // are 0x4, so only this block and the 0x14 write below pass, and rows one, three and four
        // keep their current text.
        if ((dirtyFlags & 0x14L) != 0) {

                if (advert2 != null) {
                    // read advert2.getSubtitle()
                    advert2Subtitle = advert2.getSubtitle();
                    // read advert2.getAdvertName()
                    advert2AdvertName = advert2.getAdvertName();
                }
                // read HtmlUtil.htmlDecode(advert2.getSubtitle())
                advert2SubtitleDecoded = HtmlUtil.htmlDecode(advert2Subtitle);
                // read HtmlUtil.htmlDecode(advert2.getAdvertName())
                advert2AdvertNameDecoded = HtmlUtil.htmlDecode(advert2AdvertName);
        }
        if ((dirtyFlags & 0x18L) != 0) {

                if (advert4 != null) {
                    // read advert4.getAdvertName()
                    advert4AdvertName = advert4.getAdvertName();
                    // read advert4.getSubtitle()
                    advert4Subtitle = advert4.getSubtitle();
                }
                // read HtmlUtil.htmlDecode(advert4.getAdvertName())
                advert4AdvertNameDecoded = HtmlUtil.htmlDecode(advert4AdvertName);
                // read HtmlUtil.htmlDecode(advert4.getSubtitle())
                advert4SubtitleDecoded = HtmlUtil.htmlDecode(advert4Subtitle);
        }
        // The writes use the same masks as the reads above, so a row is set only in a pass that
        // computed its strings.
        if ((dirtyFlags & 0x12L) != 0) {

            TextViewBindingAdapter.setText(this.tvFirstF, advert1AdvertNameDecoded);
            TextViewBindingAdapter.setText(this.tvFirstS, advert1SubtitleDecoded);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            TextViewBindingAdapter.setText(this.tvFourthF, advert4AdvertNameDecoded);
            TextViewBindingAdapter.setText(this.tvFourthS, advert4SubtitleDecoded);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            TextViewBindingAdapter.setText(this.tvSecondF, advert2AdvertNameDecoded);
            TextViewBindingAdapter.setText(this.tvSecondS, advert2SubtitleDecoded);
        }
        // advert3 fills the third row even though its flag is bit 0x1. Row order follows the
        // advert number, not the bit order.
        if ((dirtyFlags & 0x11L) != 0) {

            TextViewBindingAdapter.setText(this.tvThirdF, advert3AdvertNameDecoded);
            TextViewBindingAdapter.setText(this.tvThirdS, advert3SubtitleDecoded);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): advert3
        flag 1 (0x2L): advert1
        flag 2 (0x4L): advert2
        flag 3 (0x8L): advert4
        flag 4 (0x10L): null
    flag mapping end*/
}
