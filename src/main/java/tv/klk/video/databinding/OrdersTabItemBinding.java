/*
 * Binding handle for the orders_tab_item layout: it exposes the single tvName view and a bindable
 * tab name. Callers get an instance from inflate or bind and set the text with setTabName. The
 * implementation HTML-decodes the name and writes it into tvName.
 */
package tv.klk.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tv.klk.video.R;

public abstract class OrdersTabItemBinding extends ViewDataBinding {

    /**
     * Tab name as it was given, before decoding. It is null until set.
     */
    @Nullable
    @Bindable
    protected String mTabName;
    @NonNull
    public final TextView tvName;

    protected OrdersTabItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvName = tvName;
    }

    /**
     * The implementation marks the name dirty and schedules a rebind.
     */
    public abstract void setTabName(@Nullable String tabName);

    @Nullable
    public String getTabName() {
        return mTabName;
    }

    /**
     * Uses the default binding component. Root and attachToRoot follow LayoutInflater rules.
     */
    @NonNull
    public static OrdersTabItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static OrdersTabItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (OrdersTabItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.orders_tab_item, root, attachToRoot, component);
    }

    /**
     * Inflates detached, with no parent.
     */
    @NonNull
    public static OrdersTabItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static OrdersTabItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (OrdersTabItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.orders_tab_item, null, false, component);
    }

    /**
     * Wraps an existing view that was inflated from orders_tab_item.
     */
    public static OrdersTabItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OrdersTabItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (OrdersTabItemBinding) bind(component, view, R.layout.orders_tab_item);
    }
}
