/*
 * Shows a TV settings overlay with three horizontal rows: picture quality (definition), episode
 * list (vod) and video size (ratio). The host fills the rows through the setters and passes D-pad
 * keys to keyDown. focusInLayoutPosition (0, 1 or 2) records the active row. focusDown and focusUp
 * move it, and focusChanged enlarges that row's title, shows its list and restores its selection
 * after layout. The item listeners on each TvRecyclerView keep focusInLayoutPosition in step with
 * real focus, recolour the item that is currently playing, and report a click to
 * SettingRvItemListener only when it differs from the stored current index.
 */
package com.lorvirel.edu.tvplayer.widget

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorvirel.edu.tvplayer.R
import com.lorvirel.edu.tvplayer.adapter.VodSettingsAdapter
import com.lorvirel.edu.tvplayer.adapter.VodSettingsEpAdapter
import com.lorvirel.edu.tvplayer.bean.MediaBean
import com.lorvirel.edu.tvplayer.itemdecoration.VodSettingItemDecoration
import com.owen.tvrecyclerview.widget.TvRecyclerView

import tv.huan.userlibrary.util.LogUtil

/**
 * Description : 点播设置弹窗
 * param :
 *   1. 选集列表数据
 *   2. 选中的剧集
 *   3. 是否是综艺
 *   4. 选中视频大小
 *   5. RecyclerView Item 选中监听器
 */
class VodSettingsPopUp : FrameLayout {

    /**
     * Assigned by every constructor and again in init. It supplies inflation, colours, dimensions
     * and string arrays.
     */
    private lateinit var mContext: Context

    constructor(context: Context) : super(context) {
        mContext = context
        // Set before init so that initRatioList passes 2 to ratioAdapter.setIndex. The property
        // initializer already gives the same value.
        videoSizeIndex = 2
        init(context)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        mContext = context
        videoSizeIndex = 2
        init(context)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context, attributeSet, defStyleAttr
    ) {
        mContext = context
        videoSizeIndex = 2
        init(context)
    }

    companion object {
        const val TAG = "VodSettingsPopUp" // 类名
    }

    private var scrollView: ScrollView? = null

    private var tv_definition: TextView? = null
    private var rv_definition: TvRecyclerView? = null
    private var ll_definition: LinearLayout? = null

    private var tv_vod: TextView? = null
    private var rv_vod: TvRecyclerView? = null

    private var tv_ratio: TextView? = null
    private var rv_ratio: TvRecyclerView? = null

    /**
     * Read by initVodList during construction, while it still has its default false, and again by
     * setPlaylist, which applies the real value.
     */
    private var isVariety = false // 是否是综艺
    /**
     * Index into the vod_ratio string array. It is compared with item positions to decide
     * highlighting and whether a click fires onVideoSizeChange.
     */
    private var videoSizeIndex: Int = 2 // 当前视频尺寸下标
    /**
     * Index into playList of the episode treated as playing. It starts at 0 and only changes
     * through setPlayingIndex.
     */
    private var playingIndex: Int = 0 // 当前播放下标
    /**
     * Index into definitionList of the current quality. setDefinitionList sets it directly, while
     * setPlayingDefinition sets it only when the value changes.
     */
    private var playingDefinition: Int = 0 // 当前播放画质

    private var playList: List<MediaBean>? = null

    private var settingRvItemListener: SettingRvItemListener? = null

    private var vodAdapter: VodSettingsEpAdapter? = null
    private var definitionAdapter: VodSettingsAdapter? = null
    private var ratioAdapter: VodSettingsAdapter? = null

    private var definitionList: List<String>? = null
    private var ratioList: List<String>? = null

    fun setSettingRvItemListener(settingRvItemListener: SettingRvItemListener?) {
        this.settingRvItemListener = settingRvItemListener
    }

    fun setVariety(isVariety: Boolean) {
        this.isVariety = isVariety
    }

    /**
     * A null or empty list is stored, but the adapter is left untouched, so the previous episodes
     * stay on screen. The adapter type is reapplied here because vodAdapter was built before
     * setVariety could run, so call setVariety first.
     */
    fun setPlaylist(list: List<MediaBean>?) {
        playList = list
        if (playList.isNullOrEmpty()) {
            return
        }
        vodAdapter?.setType(if (isVariety) 1 else 0)
        vodAdapter?.setData(playList)
        vodAdapter?.notifyDataSetChanged()
    }

    /**
     * Rebinds only the two affected rows. For example, if 3 is playing and 5 is passed, the
     * adapter gets play position 5, items 5 and 3 are redrawn, and 5 is stored. Passing the stored
     * value, including the initial 0, makes no adapter call.
     */
    fun setPlayingIndex(playingIndex: Int) {
        if (playingIndex == this.playingIndex) {
            return
        }
        vodAdapter?.setPlayPosition(playingIndex)
        vodAdapter?.notifyItemChanged(playingIndex)
        vodAdapter?.notifyItemChanged(this.playingIndex)
        this.playingIndex = playingIndex
    }

    /**
     * Uses the same two-item update as setPlayingIndex, but on the definition adapter. An
     * unchanged index returns without touching it.
     */
    fun setPlayingDefinition(playingDefinition: Int) {
        if (playingDefinition == this.playingDefinition) {
            return
        }
        definitionAdapter?.setIndex(playingDefinition)
        definitionAdapter?.notifyItemChanged(playingDefinition)
        definitionAdapter?.notifyItemChanged(this.playingDefinition)
        this.playingDefinition = playingDefinition
    }

    /**
     * An empty or null list hides the whole definition block. show and focusUp then skip row 0
     * because they check definitionList too. A non-empty list stores index without the equality
     * check and rebinds every item.
     */
    fun setDefinitionList(list: List<String>?, index: Int) {
        definitionList = list
        if (definitionList.isNullOrEmpty()) {
            hideDefinition()
        } else {
            showDefinition()
            this.playingDefinition = index
            definitionAdapter?.setIndex(index)
            definitionAdapter?.setData(definitionList)
            definitionAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Moves the size highlight by redrawing the new and the old item only. It is also called after
     * each ratio click, so the highlight moves without waiting for the host.
     */
    fun setVideoSizeIndex(videoSizeIndex: Int) {
        if (videoSizeIndex == this.videoSizeIndex) {
            return
        }
        ratioAdapter?.setIndex(videoSizeIndex)
        ratioAdapter?.notifyItemChanged(videoSizeIndex)
        ratioAdapter?.notifyItemChanged(this.videoSizeIndex)
        this.videoSizeIndex = videoSizeIndex
    }

    /**
     * Must run after the layout is inflated into this view. The listeners are attached before the
     * adapters exist, since they only need the views that findViewById returned.
     */
    private fun init(context: Context) {
        mContext = context
        LayoutInflater.from(mContext).inflate(R.layout.vod_settings_pop_up, this, true).apply {
            tv_definition = findViewById(R.id.tv_definition)
            rv_definition = findViewById(R.id.rv_definition)
            ll_definition = findViewById(R.id.ll_definition)

            tv_vod = findViewById(R.id.tv_vod)
            rv_vod = findViewById(R.id.rv_vod)

            tv_ratio = findViewById(R.id.tv_ratio)
            rv_ratio = findViewById(R.id.rv_ratio)

            scrollView = findViewById(R.id.scrollView)

            initListener()
            initDefinitionView()
            initVodList()
            initRatioList()
        }
        LogUtil.v(TAG, "initialized!")
    }

    /**
     * 展示弹窗并选中指定item
     * @param isSetting: true -> 展示设置界面 false -> 展示选集界面
     */
    fun show(isSetting: Boolean) {
        // Settings mode starts on the definition row when it has entries, otherwise on the episode
        // row, and resets the other titles to normal size.
        if (isSetting) {
            if (!definitionList.isNullOrEmpty()) {
                // 展示画质
                showDefinitionRv()
                focusInLayoutPosition = 0
            } else {
                // 展示选集
                showVodRv()
                focusInLayoutPosition = 1
            }
            scaleDown(tv_vod)
            scaleDown(tv_ratio)
        } else {
            // Episode mode collapses the definition list and starts focus on the episode row.
            hideDefinitionRv()
            showVodRv()
            focusInLayoutPosition = 1
            scaleDown(tv_definition)
            scaleDown(tv_ratio)
        }
        focusChanged()
    }

    // 0: 选中画质 1: 选中选集 2: 选中视频尺寸
    private var focusInLayoutPosition: Int = 0

    /**
     * Going down collapses the list being left (definition or episode) and activates the next row.
     * From row 2 nothing changes and false is returned. keyDown ignores this result.
     */
    private fun focusDown(): Boolean {
        var consume = false
        when (focusInLayoutPosition) {
            0 -> {
                scaleDown(tv_definition)
                hideDefinitionRv()
                focusInLayoutPosition = 1
                consume = true
                focusChanged()
            }
            1 -> {
                hideVodRv()
                scaleDown(tv_vod)
                focusInLayoutPosition = 2
                consume = true
                focusChanged()
            }
        }
        return consume
    }

    /**
     * From row 1 the key is consumed even when there are no definitions, so focus stays on the
     * episodes. From row 0 false is returned. The list being left stays visible here, unlike in
     * focusDown.
     */
    private fun focusUp(): Boolean {
        var consume: Boolean = false
        when (focusInLayoutPosition) {
            1 -> {
                if (!definitionList.isNullOrEmpty()) {
                    showDefinitionRv()
                    scaleDown(tv_vod)
                    focusInLayoutPosition = 0
                    focusChanged()
                }
                consume = true
            }
            2 -> {
                scaleDown(tv_ratio)
                showVodRv()
                focusInLayoutPosition = 1
                consume = true
                focusChanged()
            }
        }
        return consume
    }

    /**
     * The Kotlin textSize property calls setTextSize(float), so 30 is in sp. The active title gets
     * both the larger size and the highlight colour.
     */
    private fun scaleUp(textView: TextView?) {
        textView?.textSize = 30f
        textView?.setTextColor(
            mContext.resources.getColor(
                R.color.color_279CFE
            )
        )
    }

    /**
     * Restores the normal 26 sp white look for a row title that is not active.
     */
    private fun scaleDown(textView: TextView?) {
        textView?.textSize = 26f
        textView?.setTextColor(mContext.resources.getColor(R.color.white))
    }

    /**
     * Each branch highlights the title and shows the list of the active row, then selects its
     * remembered position. Any value at or below 0, including the -1 used when the view is null,
     * becomes 0. The selection is posted so it runs after the visibility change has been laid out.
     */
    private fun focusChanged() {
        when (focusInLayoutPosition) {
            0 -> {
                scaleUp(tv_definition)
                showDefinitionRv()
                var lastFocus: Int = rv_definition?.getPreSelectedPosition() ?: -1
                if (lastFocus <= 0) {
                    lastFocus = 0
                }
                LogUtil.v(TAG, "lastFocus : $lastFocus")
                rv_definition?.post {
                    rv_definition?.setSelection(lastFocus)
                }
            }
            1 -> {
                scaleUp(tv_vod)
                showVodRv()
                var lastFocus: Int = rv_vod?.getPreSelectedPosition() ?: -1
                if (lastFocus <= 0) {
                    lastFocus = 0
                }
                LogUtil.v(TAG, "lastFocus : $lastFocus")
                rv_vod?.post {
                    rv_vod?.setSelection(lastFocus)
                    // A negative y scrolls the ScrollView up by the dimension resource once the
                    // episode item is selected.
                    scrollView?.smoothScrollBy(
                        0, -mContext.resources.getDimensionPixelSize(
                            R.dimen.vod_setting_scroll_view_vod_scroll_by
                        )
                    )
                }
            }
            2 -> {
                scaleUp(tv_ratio)
                showRatioRv()
                var lastFocus: Int = rv_ratio?.getPreSelectedPosition() ?: -1
                if (lastFocus <= 0) {
                    lastFocus = 0
                }
                LogUtil.v(TAG, "lastFocus : $lastFocus")
                rv_ratio?.post {
                    rv_ratio?.setSelection(lastFocus)
                }
            }
        }
    }

    /**
     * All three listeners follow the same pattern. When the item at the stored current index gets
     * onItemPreSelected, it takes the highlight colour and the setting_index_playing icon. On
     * onItemSelected it turns white with the focused icon.
     */
    private fun initListener() {
        rv_definition?.setOnItemListener(object : TvRecyclerView.OnItemListener {
            override fun onItemPreSelected(parent: TvRecyclerView?, itemView: View?, position: Int) {
                val tv_title = itemView?.findViewById<TextView>(R.id.tv_title)
                val tv_playing_icon = itemView?.findViewById<ImageView>(R.id.tv_playing_icon)

                if (playingDefinition == position) {
                    tv_title?.setTextColor(resources.getColor(R.color.color_279CFE))
                    tv_playing_icon?.setImageResource(R.drawable.setting_index_playing)
                }

            }

            override fun onItemSelected(parent: TvRecyclerView?, itemView: View?, position: Int) {
                val tv_title = itemView?.findViewById<TextView>(R.id.tv_title)
                val tv_playing_icon = itemView?.findViewById<ImageView>(R.id.tv_playing_icon)

                if (playingDefinition == position) {
                    tv_title?.setTextColor(resources.getColor(R.color.white))
                    tv_playing_icon?.setImageResource(R.drawable.setting_index_playing_focused)
                }

                // Keeps the row index correct when focus reaches this list by any route, and
                // scrolls the container back to the top where this row sits.
                focusInLayoutPosition = 0
                scrollView?.smoothScrollTo(0, 0)
                LogUtil.v(TAG, "rv_definition -> onItemSelected")
            }

            override fun onItemClick(parent: TvRecyclerView?, itemView: View?, position: Int) {
                // Clicking the current quality does nothing. Because this click does not call
                // setPlayingDefinition, the highlight moves only when the host calls it.
                if (position != playingDefinition) {
                    settingRvItemListener?.onDefinitionItem(position)
                }

            }

            override fun onReviseFocusFollow(parent: TvRecyclerView?, itemView: View?, position: Int) {

            }
        })

        /**
         * 点播Item选中监听
         */
        rv_vod?.setOnItemListener(object : TvRecyclerView.OnItemListener {
            override fun onItemPreSelected(parent: TvRecyclerView?, itemView: View?, position: Int) {
                val tv_title = itemView?.findViewById<TextView>(R.id.tv_title)
                val tv_playing_icon = itemView?.findViewById<ImageView>(R.id.tv_playing_icon)
                if (playingIndex == position) {
                    tv_title?.setTextColor(resources.getColor(R.color.color_279CFE))
                    tv_playing_icon?.setImageResource(R.drawable.setting_index_playing)
                }
            }

            override fun onItemSelected(parent: TvRecyclerView?, itemView: View?, position: Int) {
                LogUtil.v(TAG, "onItemSelected : $position")
                LogUtil.v(TAG, "onItemSelected -> focusInLayoutPosition : $focusInLayoutPosition")
                val tv_title = itemView?.findViewById<TextView>(R.id.tv_title)
                val tv_playing_icon = itemView?.findViewById<ImageView>(R.id.tv_playing_icon)
                if (playingIndex == position) {
                    tv_title?.setTextColor(resources.getColor(R.color.white))
                    tv_playing_icon?.setImageResource(R.drawable.setting_index_playing_focused)
                }

                // Marks the episode row active. Unlike the definition row, no scroll is done here,
                // since focusChanged handles the scroll for row 1.
                focusInLayoutPosition = 1
            }

            // The callback fires only for a different episode. setPlayingIndex then moves the
            // playing mark locally, and it returns early when the position is unchanged.
            override fun onItemClick(parent: TvRecyclerView?, itemView: View?, position: Int) {
                if (playingIndex != position) {
                    settingRvItemListener?.onVodItem(position)
                }
                setPlayingIndex(position)
            }

            override fun onReviseFocusFollow(parent: TvRecyclerView?, itemView: View?, position: Int) {

            }
        })

        rv_ratio?.setOnItemListener(object : TvRecyclerView.OnItemListener {
            override fun onItemPreSelected(parent: TvRecyclerView?, itemView: View?, position: Int) {
                val tv_title = itemView?.findViewById<TextView>(R.id.tv_title)
                val tv_playing_icon = itemView?.findViewById<ImageView>(R.id.tv_playing_icon)
                if (videoSizeIndex == position) {
                    tv_title?.setTextColor(resources.getColor(R.color.color_279CFE))
                    tv_playing_icon?.setImageResource(R.drawable.setting_index_playing)
                }
            }

            override fun onItemSelected(parent: TvRecyclerView?, itemView: View?, position: Int) {
                // Marks the size row active before the playing item is recoloured.
                focusInLayoutPosition = 2
                val tv_title = itemView?.findViewById<TextView>(R.id.tv_title)
                val tv_playing_icon = itemView?.findViewById<ImageView>(R.id.tv_playing_icon)
                if (videoSizeIndex == position) {
                    tv_title?.setTextColor(resources.getColor(R.color.white))
                    tv_playing_icon?.setImageResource(R.drawable.setting_index_playing_focused)
                }

            }

            // Same as an episode click: report the change only when the position is new, then move
            // the highlight at once.
            override fun onItemClick(parent: TvRecyclerView?, itemView: View?, position: Int) {
                if (videoSizeIndex != position) {
                    settingRvItemListener?.onVideoSizeChange(position)
                }
                setVideoSizeIndex(position)
            }

            override fun onReviseFocusFollow(parent: TvRecyclerView?, itemView: View?, position: Int) {

            }

        })
    }

    /**
     * Unlike the other rows, the size options come from the fixed vod_ratio string array, so this
     * row is filled here during construction. The adapter gets the constructor's videoSizeIndex of
     * 2.
     */
    private fun initRatioList() {
        val linearLayoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rv_ratio?.layoutManager = linearLayoutManager
        val vodSettingItemDecoration = VodSettingItemDecoration(
            mContext.resources.getDimensionPixelSize(
                R.dimen.vod_setting_scrollview_rv_item_rv_item_spacing
            )
        )
        rv_ratio?.addItemDecoration(vodSettingItemDecoration)
        // Built with a second argument of 1, whereas the definition row passes 0.
        ratioAdapter = VodSettingsAdapter(mContext, 1)
        rv_ratio?.adapter = ratioAdapter
        ratioList = mContext.resources.getStringArray(R.array.vod_ratio).asList()
        ratioAdapter?.setIndex(videoSizeIndex)
        ratioAdapter?.setData(ratioList)
        ratioAdapter?.notifyDataSetChanged()
    }

    /**
     * Only the layout and decoration are set up here. The episodes arrive through setPlaylist, and
     * the type chosen now always comes from the default isVariety of false.
     */
    private fun initVodList() {
        val linearLayoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rv_vod?.layoutManager = linearLayoutManager
        val vodSettingItemDecoration = VodSettingItemDecoration(
            mContext.resources.getDimensionPixelSize(
                R.dimen.vod_setting_scrollview_rv_item_rv_item_spacing
            )
        )
        rv_vod?.addItemDecoration(vodSettingItemDecoration)
        vodAdapter = VodSettingsEpAdapter(
            mContext, if (isVariety) 1 else 0
        )
        rv_vod?.adapter = vodAdapter
    }

    /**
     * The adapter starts empty, and setDefinitionList supplies the entries and the current index.
     */
    private fun initDefinitionView() {
        val linearLayoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rv_definition?.layoutManager = linearLayoutManager
        val vodSettingItemDecoration = VodSettingItemDecoration(
            mContext.resources.getDimensionPixelSize(
                R.dimen.vod_setting_scrollview_rv_item_rv_item_spacing
            )
        )
        rv_definition?.addItemDecoration(vodSettingItemDecoration)
        definitionAdapter = VodSettingsAdapter(mContext, 0)
        rv_definition?.adapter = definitionAdapter
    }

    /**
     * Hides the whole definition block, title and list together, whereas hideDefinitionRv hides
     * only the list.
     */
    private fun hideDefinition() {
        ll_definition?.visibility = View.GONE
    }

    private fun showDefinition() {
        ll_definition?.visibility = View.VISIBLE
    }

    private fun showDefinitionRv() {
        rv_definition?.visibility = View.VISIBLE
    }

    private fun hideDefinitionRv() {
        rv_definition?.visibility = View.GONE
    }

    private fun showVodRv() {
        rv_vod?.visibility = View.VISIBLE
    }

    private fun hideVodRv() {
        rv_vod?.visibility = View.GONE
    }

    private fun showRatioRv() {
        rv_ratio?.visibility = View.VISIBLE
    }

    private fun hideRatioRv() {
        rv_ratio?.visibility = View.GONE
    }

    /**
     * Only ACTION_DOWN of DPAD_DOWN or DPAD_UP returns true, even when focusDown or focusUp made
     * no move. Every other key, and every key release, returns false for the caller to handle.
     * Null is never returned here.
     */
    fun keyDown(keyCode: Int, event: KeyEvent): Boolean? {
        val action = event.action
        LogUtil.v(TAG, "onKey -> action : $action || keyCode : $keyCode")
        if (action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    focusDown()
                }
                KeyEvent.KEYCODE_DPAD_UP -> {
                    focusUp()
                }
                else -> {
                    return false
                }
            }
            return true
        }
        return false
    }

    /**
     * Each callback receives a position in the matching list: vod_ratio entries, playList items or
     * definitionList entries. The shown code calls each one only when that position differs from
     * the stored current index.
     */
    interface SettingRvItemListener {

        /**
         * 视频尺寸改变回调
         */
        fun onVideoSizeChange(position: Int)

        /**
         * 选集点击回调
         */
        fun onVodItem(position: Int)

        /**
         * 清晰度点击回调
         */
        fun onDefinitionItem(position: Int)
    }
}
