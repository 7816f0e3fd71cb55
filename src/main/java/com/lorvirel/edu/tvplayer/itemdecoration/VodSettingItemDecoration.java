/*
 * Spaces the items of a horizontal RecyclerView by setting only each item's left offset.
 */
package com.lorvirel.edu.tvplayer.itemdecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts space between the items of a horizontal list (none before the first).
 */
public class VodSettingItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public VodSettingItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // getChildAdapterPosition can give NO_POSITION (-1) for a view being removed, and that
        // view gets space too. Only adapter position 0 gets none.
        outRect.left = parent.getChildAdapterPosition(view) == 0 ? 0 : space;
    }
}
