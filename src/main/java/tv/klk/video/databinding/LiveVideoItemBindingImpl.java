/*
 * Binds a live-channel list row: a nullable Boolean focus recolours both text views, and a
 * LiveChannel supplies the name shown in tvName. Each setter stores its value, ORs one bit into
 * mDirtyFlags under the instance lock, notifies observers and requests a rebind. executeBindings
 * later takes and zeroes those bits, then updates only the views whose inputs changed.
 * invalidateAll sets a bit that every mask in executeBindings covers, so the first pass writes
 * both colours and the text. tvChno only ever receives a colour here; this class never sets its
 * text.
 */
package tv.klk.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.klk.video.BR;
import tv.klk.video.R;

public class LiveVideoItemBindingImpl extends LiveVideoItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public LiveVideoItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for 3 slots. With no includes and no id-only views, each slot is a
        // tagged view: 0 is the root ConstraintLayout, 1 is tvChno and 2 is tvName.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LiveVideoItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tag strings that mapBindings used to find these views.
        this.clMain.setTag(null);
        this.tvChno.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        // Without this call, the first executeBindings would find no dirty bits and leave the
        // views unstyled and empty.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is not tied to any variable. It lies inside 0x7, 0x5 and 0x6, so it forces
                // the colour branch and the text branch in the same pass. Plain assignment drops
                // any bits left from before.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending. executeBindings zeroes the field, so this returns
            // false right after a pass until the next setter or invalidate.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // focus and channel must match those passed to notifyPropertyChanged below. Any other id
        // returns false. A wrong value type throws ClassCastException.
        if (BR.focus == variableId) {
            setFocus((java.lang.Boolean) variable);
        }
        else if (BR.channel == variableId) {
            setChannel((tv.huan.apilibrary.asset.LiveChannel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFocus(@Nullable java.lang.Boolean Focus) {
        // Example: setFocus(true) sets 0x1. That bit matches 0x7 and 0x5 but not 0x6, so the next
        // pass recolours both labels and leaves tvName's text alone.
        this.mFocus = Focus;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.focus);
        // requestRebind schedules executeBindings rather than running it inline, so several
        // setters called in a row usually merge into one pass.
        super.requestRebind();
    }
    @Override
    public void setChannel(@Nullable tv.huan.apilibrary.asset.LiveChannel Channel) {
        // A null channel is accepted. The next pass then finds no name and passes null to tvName.
        this.mChannel = Channel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.channel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable fields are registered and there is nothing
        // to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing inside the lock means a setter that runs during this pass sets a
            // fresh bit for another pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both fields are read once into locals, so every view in this pass sees the same values.
        java.lang.Boolean Focus = mFocus;
        tv.huan.apilibrary.asset.LiveChannel Channel = mChannel;
        java.lang.String channelChannelName = null;
        int FocusTvChnoAndroidColorColor278EEETvChnoAndroidColorWhite = 0;
        int FocusTvNameAndroidColorColor278EEETvNameAndroidColorWhite = 0;

        if ((dirtyFlags & 0x7L) != 0) {


            // safeUnbox turns a null Focus into false, so an unset focus gives the white colour on
            // both labels.
            if ((dirtyFlags & 0x5L) != 0) {
                    // read ViewDataBinding.safeUnbox(Focus)
                    boolean FocusUnboxFocus = androidx.databinding.ViewDataBinding.safeUnbox(Focus);
                if((dirtyFlags & 0x5L) != 0) {
                    if(FocusUnboxFocus) {
                            // These bits go only into the local copy. They record which colour
                            // branch was taken, as named in the flag mapping at the end of the
                            // class.
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(Focus) ? @color/color_278EEE : @color/white
                    FocusTvChnoAndroidColorColor278EEETvChnoAndroidColorWhite = ((FocusUnboxFocus) ? (getColorFromResource(tvChno, R.color.color_278EEE)) : (getColorFromResource(tvChno, R.color.white)));
                    // read androidx.databinding.ViewDataBinding.safeUnbox(Focus) ? @color/color_278EEE : @color/white
                    FocusTvNameAndroidColorColor278EEETvNameAndroidColorWhite = ((FocusUnboxFocus) ? (getColorFromResource(tvName, R.color.color_278EEE)) : (getColorFromResource(tvName, R.color.white)));
            }

            if ((dirtyFlags & 0x6L) != 0) {

                    // With a null Channel, channelChannelName stays null.
                    if (Channel != null) {
                        // read Channel.chname
                        channelChannelName = Channel.getChname();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            // Both labels get the same colour resource, but each one resolves it through its own
            // view.
            this.tvChno.setTextColor(FocusTvChnoAndroidColorColor278EEETvChnoAndroidColorWhite);
            this.tvName.setTextColor(FocusTvNameAndroidColorColor278EEETvNameAndroidColorWhite);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Runs when the channel changed or after a full invalidate.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, channelChannelName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): focus
        flag 1 (0x2L): channel
        flag 2 (0x4L): null
        flag 3 (0x8L), flag 5 (0x20L): safeUnbox(focus) is false, @color/white
        flag 4 (0x10L), flag 6 (0x40L): safeUnbox(focus) is true, @color/color_278EEE
    flag mapping end*/
}
