// Stand-in for me.bakumon:statuslayoutmanager's click listener (no registry serves it), written from the app's calls.
package me.bakumon.statuslayoutmanager.library;

import android.view.View;

/**
 * Lacks the library's onCustomerChildClick, so implementers need only these two.
 */
public interface OnStatusChildClickListener {
    /** The click view of the empty layout was clicked. */
    void onEmptyChildClick(View view);

    /** The click view of the error layout was clicked. */
    void onErrorChildClick(View view);
}
