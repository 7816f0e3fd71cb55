// Stand-in for me.bakumon:statuslayoutmanager's StatusLayoutManager (no registry serves it), written from the app's calls.
package me.bakumon.statuslayoutmanager.library;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Puts a loading, empty or error layout in the place of a content view in its parent, and the
 * content back on success. In the empty and error layouts the click view is the first view that
 * can take focus (else the layout itself); its clicks go to the listener.
 */
public class StatusLayoutManager {

    private final Builder mBuilder;
    private View mLoadingLayout;
    private View mEmptyLayout;
    private View mErrorLayout;
    private View mShown;

    private StatusLayoutManager(Builder builder) {
        mBuilder = builder;
        mShown = builder.contentLayout;
    }

    public void showLoadingLayout() {
        if (mLoadingLayout == null) {
            // An unset layout id stays 0, and inflating it throws, whereas the library falls back
            // to its own default layouts.
            mLoadingLayout = inflate(mBuilder.loadingLayoutId);
        }
        show(mLoadingLayout);
    }

    public void showEmptyLayout() {
        if (mEmptyLayout == null) {
            mEmptyLayout = inflate(mBuilder.emptyLayoutId);
            // The library finds the click view by a configurable id; here it is the first
            // focusable view, or the whole layout.
            clickView(mEmptyLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBuilder.listener != null) {
                        mBuilder.listener.onEmptyChildClick(v);
                    }
                }
            });
        }
        show(mEmptyLayout);
    }

    public void showErrorLayout() {
        if (mErrorLayout == null) {
            mErrorLayout = inflate(mBuilder.errorLayoutId);
            View clickView = clickView(mErrorLayout);
            // The library applies the default text colour and text to its own default error layout
            // only; here they go to whatever error layout is set.
            if (clickView instanceof TextView && mBuilder.errorClickViewTextColor != 0) {
                ((TextView) clickView).setTextColor(mBuilder.errorClickViewTextColor);
            }
            TextView text = firstTextView(mErrorLayout, clickView);
            if (text != null && mBuilder.errorTextId != 0) {
                text.setText(mBuilder.errorTextId);
            }
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBuilder.listener != null) {
                        mBuilder.listener.onErrorChildClick(v);
                    }
                }
            });
        }
        show(mErrorLayout);
    }

    public void showSuccessLayout() {
        show(mBuilder.contentLayout);
    }

    public View getErrorLayout() {
        return mErrorLayout;
    }

    private View inflate(int layoutId) {
        ViewGroup parent = (ViewGroup) mShown.getParent();
        return LayoutInflater.from(mBuilder.contentLayout.getContext()).inflate(layoutId, parent, false);
    }

    private void show(View layout) {
        if (layout == mShown || !(mShown.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) mShown.getParent();
        int index = parent.indexOfChild(mShown);
        ViewGroup.LayoutParams lp = mBuilder.contentLayout.getLayoutParams();
        parent.removeViewAt(index);
        if (layout.getParent() instanceof ViewGroup) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        parent.addView(layout, index, lp);
        mShown = layout;
    }

    private static View clickView(View layout) {
        View found = findFocusable(layout);
        return found != null ? found : layout;
    }

    private static View findFocusable(View view) {
        if (view.isFocusable()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findFocusable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static TextView firstTextView(View view, View except) {
        if (view instanceof TextView && view != except) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = firstTextView(group.getChildAt(i), except);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static class Builder {
        private final View contentLayout;
        private int loadingLayoutId;
        private int emptyLayoutId;
        private int errorLayoutId;
        private int errorClickViewTextColor;
        private int errorTextId;
        private OnStatusChildClickListener listener;

        public Builder(View contentLayout) {
            this.contentLayout = contentLayout;
        }

        public Builder setLoadingLayout(int layoutId) {
            loadingLayoutId = layoutId;
            return this;
        }

        public Builder setEmptyLayout(int layoutId) {
            emptyLayoutId = layoutId;
            return this;
        }

        public Builder setErrorLayout(int layoutId) {
            errorLayoutId = layoutId;
            return this;
        }

        public Builder setDefaultErrorClickViewTextColor(int color) {
            errorClickViewTextColor = color;
            return this;
        }

        public Builder setDefaultErrorText(int stringId) {
            errorTextId = stringId;
            return this;
        }

        public Builder setOnStatusChildClickListener(OnStatusChildClickListener listener) {
            this.listener = listener;
            return this;
        }

        public StatusLayoutManager build() {
            return new StatusLayoutManager(this);
        }
    }
}
