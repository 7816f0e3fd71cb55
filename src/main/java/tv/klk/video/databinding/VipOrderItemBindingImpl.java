/*
 * Fills one order row from a KlkTradeRecord. setOrder stores the record, sets dirty bit 0x2 and
 * requests a rebind. executeBindings later reads the order number, title, pay time and main image,
 * decorates them with string resources, HTML decoding and date formatting, and writes them into
 * four views. A static id table and mapBindings locate the views once, in the constructor. The
 * dirty flags are shared between the setters and executeBindings and are only read or changed
 * inside synchronized(this) blocks.
 */
package tv.klk.video.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import tv.huan.apilibrary.asset.KlkTradeRecord;
import tv.huan.apilibrary.util.HtmlUtil;
import tv.klk.video.BR;
import tv.klk.video.R;
import tv.klk.video.ui.viewholder.DataBindingUtils;
import tv.klk.video.util.DateUtil;

public class VipOrderItemBindingImpl extends VipOrderItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 5 to 9 are views found by id, while slots 0 to 4 hold the root and the views the
        // layout marks for binding, so mapBindings is given 10 slots.
        sViewsWithIds.put(R.id.ll_order_num, 5);
        sViewsWithIds.put(R.id.cl_main, 6);
        sViewsWithIds.put(R.id.tv_order_status, 7);
        sViewsWithIds.put(R.id.tv_price, 8);
        sViewsWithIds.put(R.id.ll_order_bottom, 9);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public VipOrderItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private VipOrderItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot index is cast to the view type the base constructor expects at that position,
        // for example slot 6 to the ConstraintLayout clMain and slot 9 to llOrderBottom.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[6]
            , (ImageView) bindings[3]
            , (RelativeLayout) bindings[9]
            , (RelativeLayout) bindings[5]
            , (TextView) bindings[1]
            , (TextView) bindings[7]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[8]
            );
        // Clearing the tags removes the layout's binding markers from these views once they have
        // been found.
        this.ivPoster.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvOrderNum.setTag(null);
        this.tvOrderTime.setTag(null);
        this.tvOrderTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 stands for a full refresh and lies inside the 0x6 mask tested in
                // executeBindings, so the order views are rebound even before any order is set.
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
        // order is the same id that setOrder passes to notifyPropertyChanged. Any id other than
        // placeHolder or order returns false.
        if (BR.placeHolder == variableId) {
            // A non-Integer value for placeHolder, or a value that is not a KlkTradeRecord for
            // order, throws ClassCastException; null passes.
            setPlaceHolder((Integer) variable);
        }
        else if (BR.order == variableId) {
            setOrder((KlkTradeRecord) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPlaceHolder(@Nullable Integer PlaceHolder) {
        // Only stores the value; unlike setOrder, it neither sets a dirty bit nor requests a
        // rebind.
        this.mPlaceHolder = PlaceHolder;
    }
    @Override
    public void setOrder(@Nullable KlkTradeRecord Order) {
        this.mOrder = Order;
        synchronized(this) {
            // The bit is ORed in rather than assigned, so a pending full refresh (0x4) is kept.
            mDirtyFlags |= 0x2L;
        }
        // Listeners registered on this binding hear about BR.order before the rebind is scheduled.
        notifyPropertyChanged(BR.order);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are taken and reset under the lock, so a setOrder arriving while views update
            // sets new bits and triggers another pass.
            mDirtyFlags = 0;
        }
        String klkTradeRecordTitleHtmlUtilHtmlDecode = null;
        String klkTradeRecordPayTimeDateUtilToChineseAccustomedDAT = null;
        String mOrderTitle = null;
        long mOrderPayTime = 0;
        // The record is read once into a local, so every read in this pass uses the same object.
        KlkTradeRecord order = mOrder;
        String klkTradeRecordOrderNum = null;
        String stringFormatBinVideoRRStringOrderTime = null;
        String mOrderOrderNum = null;
        String stringFormatBinVideoRRStringOrderNum = null;
        String mOrderMainImg = null;

        // Example: after setOrder alone the flags are 0x2, and 0x2 & 0x6 = 0x2, so the values are
        // computed; flags of only 0x1 give 0 and skip the block.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null order the strings stay null and the pay time stays 0; Java string
                // concatenation then appends the text null to the order number label.
                if (order != null) {
                    // read Order.orderNum
                    mOrderOrderNum = order.getOrderNum();
                    // read Order.title
                    mOrderTitle = order.getTitle();
                    // read Order.payTime
                    mOrderPayTime = order.getPayTime();
                    // read Order.mainImg
                    mOrderMainImg = order.getMainImg();
                }


                // read the order number label
                stringFormatBinVideoRRStringOrderNum = tvOrderNum.getResources().getString(R.string.order_num);
                // label followed by Order.orderNum
                klkTradeRecordOrderNum = stringFormatBinVideoRRStringOrderNum + mOrderOrderNum;
                // read HtmlUtil.htmlDecode(Order.title)
                klkTradeRecordTitleHtmlUtilHtmlDecode = HtmlUtil.htmlDecode(mOrderTitle);
                // read DateUtil.toChineseAccustomedDAT(Order.payTime)
                klkTradeRecordPayTimeDateUtilToChineseAccustomedDAT = DateUtil.toChineseAccustomedDAT(mOrderPayTime);
                // read the order time label
                stringFormatBinVideoRRStringOrderTime = tvOrderTime.getResources().getString(R.string.order_time);
                // label followed by the formatted pay time
                klkTradeRecordPayTimeDateUtilToChineseAccustomedDAT = stringFormatBinVideoRRStringOrderTime + klkTradeRecordPayTimeDateUtilToChineseAccustomedDAT;
        }
        // Same mask as above, so views are written only in passes where the values were computed.
        if ((dirtyFlags & 0x6L) != 0) {

            // mOrderMainImg is null here when no order is set.
            DataBindingUtils.loadImage(this.ivPoster, mOrderMainImg, 0);
            TextViewBindingAdapter.setText(this.tvOrderNum, klkTradeRecordOrderNum);
            TextViewBindingAdapter.setText(this.tvOrderTime, klkTradeRecordPayTimeDateUtilToChineseAccustomedDAT);
            TextViewBindingAdapter.setText(this.tvOrderTitle, klkTradeRecordTitleHtmlUtilHtmlDecode);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): placeHolder
        flag 1 (0x2L): order
        flag 2 (0x4L): null
    flag mapping end*/
}
