/*
 * Spaces grid items so every column keeps the same width with equal gaps, and adds a gap above
 * every row but the first.
 */
package tv.klk.video.ui.itemdecoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import tv.huan.userlibrary.util.LogUtil

class PlazaAllUploaderDecoration(private val space: Int, private val column: Int) : RecyclerView.ItemDecoration(){
    override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
    ) {
        val pos = parent.getChildAdapterPosition(view)
        LogUtil.v(TAG,"space : $space || column : $column")
        // Each item's total side inset; e.g. space 30, column 3 gives 20, so columns get
        // left/right 0/20, 10/10, 20/0, leaving 30 between neighbours.
        val spanSpace = (space*(column-1))/column
        LogUtil.v(TAG,"spanSpace : $spanSpace")
        //每一行第几列
        val index = pos % column

        outRect.left = space * index - spanSpace * index
        outRect.right = spanSpace * (index + 1) - index * space

        if(pos>=column) outRect.top = space
    }

    companion object{
        const val TAG = "PlazaAllUploaderDecoration"
    }
}
