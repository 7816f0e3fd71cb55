/*
 * Builds a stack of genre filter rows. Each outer position holds a horizontal TvRecyclerView whose
 * options come from one list of AssetLongVideoFilter. Three maps keyed by outer position share the
 * state: whether the row has focus, which option was clicked, and the chosen genre name. The
 * chosen names are pushed to AllMpsViewModel.mSelectedGenreMap. Selection and click callbacks
 * recolour the visible option texts through refreshRvTc. When focus leaves a row, a message
 * delayed by 200 ms dims that row unless focus has returned in the meantime. removeMessages clears
 * any pending recolour messages.
 */
package tv.klk.video.ui.adapter

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.owen.tvrecyclerview.widget.TvRecyclerView
import java.lang.ref.WeakReference
import tv.huan.apilibrary.asset.AssetLongVideoFilter
import tv.huan.userlibrary.util.LogUtil
import tv.klk.video.R
import tv.klk.video.ui.itemdecoration.AllMpsSiftItemDecoration
import tv.klk.video.ui.viewholder.BindingViewHolderNew
import tv.klk.video.ui.viewmodel.AllMpsViewModel
import tv.klk.video.util.DimenUtil

/**
 * Function: 全部影片筛选RV
 */
class AllMpsSiftRvAdapter(private val mContext:Context, private val mAllMpsViewModel:AllMpsViewModel) : BaseAdapter<List<AssetLongVideoFilter>>() {

    companion object{
        const val TAG = "AllMpsSiftRvAdapter"

        const val WHAT_FOCUS = 100
        /**
         * The handler holds the adapter only through a WeakReference, so a queued message does not
         * keep it reachable. The no-argument Handler() constructor uses the looper of the thread
         * that creates it.
         */
        private class ColorHandler(allMpsSiftRvAdapter: AllMpsSiftRvAdapter) : Handler(){
            private val mAllMpsSiftRvAdapter:WeakReference<AllMpsSiftRvAdapter> = WeakReference(allMpsSiftRvAdapter)
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (msg.what == WHAT_FOCUS) {
                    with(mAllMpsSiftRvAdapter.get()){
                        if (this == null) return@with
                        val outerPosition = msg.arg1
                        // If onItemSelected fired during the delay, the flag is true again and the
                        // dimming is skipped. A missing entry counts as unfocused.
                        val isFocus = focusBooleanMap[outerPosition] ?: false
                        if (!isFocus) {
                            // innerPosition -1 matches no option. The clicked option therefore
                            // turns blue and every other visible option turns white_70.
                            refreshRvTc(msg.obj as TvRecyclerView, R.color.white_70, outerPosition, -1)
                        }
                    }
                }
            }
        }
    }

    //标题颜色取色处理器
    private var colorHandler = ColorHandler(this)

    //焦点位置布尔Map
    private var focusBooleanMap = HashMap<Int, Boolean>()

    //点击定位Int Map
    private var stayPositionIntMap = HashMap<Int, Int>()

    //已选择类型填充
    var selectedGenreMap = HashMap<Int, String>()

    override fun onBindViewHolder(holder: BindingViewHolderNew, position: Int) {
        Log.i(TAG, "onBindViewHolder:${position}")
        val root = holder.dataBinding.root
        handleView(root, position)
    }

    private fun handleView(view:View, position: Int) {
        //影片类型
        val rv_genre = view.findViewById<TvRecyclerView>(R.id.rv_genre)
        // Every bind attaches a new layout manager and a new genre adapter, so a recycled row view
        // shows only this position's options.
        rv_genre.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        // Recycled views keep their decorations, so the decoration is added only when none exists.
        // Adding it on every bind would stack the spacing.
        if (rv_genre.itemDecorationCount == 0) {
            rv_genre.addItemDecoration (AllMpsSiftItemDecoration(DimenUtil.dp2Px(mContext, R.dimen.all_mps_rv_sift_item_spacing)))
        }
        val adapter = AllMpsSiftGenreAdapter(position, stayPositionIntMap)
        rv_genre.adapter = adapter
        val data = data[position]
        adapter.refreshData(data)
        // 初始化
        rv_genre.post {
            LogUtil.v(TAG, "handleView -> rv_genre.post:${position}")
            refreshRvTc(rv_genre, R.color.white_70, position, -1)
        }
        // Binding resets the row's state to unfocused, first option clicked and no genre chosen. A
        // row that is rebound after scrolling loses its earlier choice.
        focusBooleanMap[position] = false
        stayPositionIntMap[position] = 0
        selectedGenreMap[position] = ""
        // The map is published only when the last position binds. The same HashMap instance is
        // assigned as the value each time.
        if(position == itemCount - 1){
            LogUtil.v(TAG, "selectedGenreMap.size : " + selectedGenreMap.size)
            mAllMpsViewModel.mSelectedGenreMap.value = selectedGenreMap
        }
        initListener(rv_genre, data, position)
    }

    private fun initListener(rv_genre: TvRecyclerView, genres: List<AssetLongVideoFilter>?, outerPosition:Int) {
        //监听
        rv_genre.setOnItemListener(object : TvRecyclerView.OnItemListener{
            override fun onItemPreSelected(
                parent: TvRecyclerView?,
                itemView: View?,
                position: Int
            ) {
                LogUtil.v(TAG, "-----------> onPreSelected :: 条目 $outerPosition")
                // Marks the row unfocused and queues a check for 200 ms later. The parent view
                // travels as msg.obj and the outer position as arg1.
                focusBooleanMap[outerPosition] = false
                val message = colorHandler.obtainMessage(WHAT_FOCUS, parent)
                message.arg1 = outerPosition
                colorHandler.sendMessageDelayed(message, 200)
            }

            override fun onItemSelected(
                parent: TvRecyclerView?,
                itemView: View?,
                position: Int
            ) {
                LogUtil.v(TAG, "-----------> onItemSelected :: 条目 $outerPosition")
                // Setting the flag here makes any pending dim message for this row do nothing. The
                // row's texts turn white, and the clicked option stays blue unless it is the
                // selected one.
                focusBooleanMap[outerPosition] = true
                refreshRvTc(parent, R.color.white, outerPosition, position)
            }

            override fun onItemClick(
                parent: TvRecyclerView?,
                itemView: View?,
                itemPosition: Int
            ) {
                LogUtil.v(TAG, "记录：outerPosition -> $outerPosition :: itemPosition -> $itemPosition " +
                        ":: stayPosition -> ${stayPositionIntMap[outerPosition]}")
                // Clicking the option that is already chosen does nothing. Example: if row 1 sits
                // at index 0 and index 3 is clicked, 3 and that option's name are stored. Clicking
                // index 0 later stores an empty name.
                if (stayPositionIntMap[outerPosition] == null || stayPositionIntMap[outerPosition] != itemPosition) {
                    stayPositionIntMap[outerPosition] = itemPosition
                    selectedGenreMap[outerPosition] = if (itemPosition == 0)"" else genres?.get(itemPosition)?.name ?: ""
                    mAllMpsViewModel.mSelectedGenreMap.value = selectedGenreMap
                    LogUtil.v(TAG, "outerPosition -> $outerPosition :: itemPosition -> $itemPosition")
                    refreshRvTc(parent, R.color.white, outerPosition, itemPosition)
                }
            }

            override fun onReviseFocusFollow(
                parent: TvRecyclerView?,
                itemView: View?,
                position: Int
            ) {
            }
        })
    }

    /**
     * outerPosition -> 外部RecyclerView那个条目
     * stayPosition -> 记录点击后的条目
     * innerPosition -> 当前选择的条目
     */
    private fun refreshRvTc(rv_genre:TvRecyclerView?, colorId:Int, outerPosition: Int, innerPosition:Int){
        rv_genre?.let {
            val stayPosition = stayPositionIntMap[outerPosition]
            LogUtil.v(TAG, "refreshRvTc outerPosition : ${outerPosition} | stayPosition : ${stayPosition} " +
                    "| innerPosition : ${innerPosition}")
            // Recolours only the currently attached children, using each child's adapter
            // position as the item index.
            for (i in 0 until rv_genre.childCount) {
                val childAt = rv_genre.getChildAt(i)
                val textView = childAt?.findViewById<TextView>(R.id.tv_genre)
                // Children whose adapter position differs from the clicked index take colorId. A
                // child with no adapter position yields -1, which never equals a stored index.
                if(stayPosition == null || stayPosition != rv_genre.getChildAdapterPosition(childAt)){
                    //非点击位置
                    textView?.setTextColor(mContext.resources.getColor(colorId))
                }else{
                    //点击位置
                    if(stayPosition != innerPosition){
                        //点击位置不是当前条目
                        textView?.setTextColor(mContext.resources.getColor(R.color.color_279CFE))
                    }else{
                        textView?.setTextColor(mContext.resources.getColor(R.color.white))
                    }
                }
            }
        }
    }

    fun removeMessages(){
        // A null token matches every message and callback, so all queued recolours are dropped.
        colorHandler.removeCallbacksAndMessages(null)
    }

    override fun getItemViewType(position: Int): Int {
        // Every outer row uses this one layout, which must contain the rv_genre list.
        return R.layout.all_mps_sift_rv_item
    }
}
