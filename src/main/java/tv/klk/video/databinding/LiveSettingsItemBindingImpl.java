/*
 * Binds one settings row: a Boolean focus picks tvName's text colour, and a String name becomes
 * its text unchanged. Setters store their value, set a dirty bit under the instance lock, notify
 * listeners and schedule a rebind. executeBindings then takes and clears the bits and updates only
 * the attributes they cover. The constructor ends with invalidateAll, so the first pass sets both
 * attributes even if no variable is given.
 */
package tv.klk.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import tv.klk.video.BR;
import tv.klk.video.R;

/**
 * Shows one setting row: focus sets the name colour and name supplies the text.
 */
public class LiveSettingsItemBindingImpl extends LiveSettingsItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // iv_icon has an id but no expression, so it fills slot 2 after the root and tvName.
        sViewsWithIds.put(R.id.iv_icon, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LiveSettingsItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The three-slot array from mapBindings goes to the private constructor, which casts slots
        // 1 and 2 for the parent.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LiveSettingsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Bound views lose their tags once they are mapped, and setRootTag tags the root with this
        // binding.
        this.tvName.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x4 alone discards any pending focus or name bits. It satisfies both the
                // 0x5 and 0x6 masks, so both attributes are rewritten.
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
        // A value of the wrong type fails the cast with ClassCastException. Any id other than
        // focus or name returns false.
        if (BR.focus == variableId) {
            setFocus((java.lang.Boolean) variable);
        }
        else if (BR.name == variableId) {
            setName((java.lang.String) variable);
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
            // Bit 0x1 triggers only the colour computation.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.focus);
        super.requestRebind();
    }
    @Override
    public void setName(@Nullable java.lang.String Name) {
        this.mName = Name;
        synchronized(this) {
            // Bit 0x2 triggers only the text computation.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.name);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to the parent is 0, so no field change ever reaches this
        // method.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying then zeroing under the lock means a setter that runs during the pass leaves
            // its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean focus = mFocus;
        java.lang.String name = mName;
        java.lang.String nameText = null;
        int focusTvNameColor = 0;

        if ((dirtyFlags & 0x7L) != 0) {

            if ((dirtyFlags & 0x5L) != 0) {
                    // read ViewDataBinding.safeUnbox(focus)
                    boolean focusUnbox = androidx.databinding.ViewDataBinding.safeUnbox(focus);
                if((dirtyFlags & 0x5L) != 0) {
                    // A null focus unboxes to false. For example, focus true gives color_278EEE,
                    // and focus null or false gives white.
                    if(focusUnbox) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }

                    // read safeUnbox(focus) ? @color/color_278EEE : @color/white
                    focusTvNameColor = ((focusUnbox) ? (getColorFromResource(tvName, R.color.color_278EEE)) : (getColorFromResource(tvName, R.color.white)));
            }
            if ((dirtyFlags & 0x6L) != 0) {

                    // The name is used as it is, and a null name reaches setText as null.
                    nameText = name;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            this.tvName.setTextColor(focusTvNameColor);
        }
        // For example, setName alone leaves bits 0x2, so the text is set and the colour is
        // untouched. setFocus alone leaves 0x1 and does the reverse.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, nameText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): focus
        flag 1 (0x2L): name
        flag 2 (0x4L): null
        flag 3 (0x8L): safeUnbox(focus) is false, @color/white
        flag 4 (0x10L): safeUnbox(focus) is true, @color/color_278EEE
    flag mapping end*/
}
