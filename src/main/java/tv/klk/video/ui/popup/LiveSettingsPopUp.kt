/*
 * A full-screen, focusable popup shows a two-level settings menu for live playback: a first list
 * of categories and a second list whose rows depend on the chosen category. Selecting a first-list
 * row stores its position in settingFirstIndex and calls changeSecondRv. That method refills the
 * shared second adapter from the view model's channel sources, from resource arrays with the
 * stored choice read from SettingSpUtil, or swaps to the QR panel. Clicks in the second list
 * either go out through SecondRvItemListener or write the default channel directly, then redraw
 * the old and new highlighted rows. setLiveViewModel and setSecondRvItemListener must be called
 * before showing for sources and callbacks to work; liveChannelChanged keeps the source highlight
 * in step with the view model afterwards.
 */
package tv.klk.video.ui.popup

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.owen.tvrecyclerview.widget.TvRecyclerView

import tv.huan.userlibrary.util.LogUtil
import tv.huan.userlibrary.util.SettingSpUtil
import tv.klk.video.R
import tv.klk.video.ui.adapter.LiveSettingAdapter
import tv.klk.video.ui.viewmodel.HomeLiveViewModel

/**
 * The content view is inflated and both lists wired inside init, so the view model and the item
 * listener stay null until their setters run.
 */
class LiveSettingsPopUp(context: Context) : PopupWindow() {
    private var mContext: Context
    private lateinit var rv_first: TvRecyclerView
    private lateinit var rv_second: TvRecyclerView
    private lateinit var cl_qrcode: ConstraintLayout
    private lateinit var middle_cl: ConstraintLayout
    private var liveSettingAdapterFirst: LiveSettingAdapter? = null
    /**
     * The second adapter is reused for every category; its data and highlighted index are replaced
     * whenever the first selection changes.
     */
    private var liveSettingAdapterSecond: LiveSettingAdapter? = null
    /**
     * Read by the when in changeSecondRv and by the click handler: 0 loads channel sources, 1
     * media_codec, 2 live_ratio, 3 live_default_channel, and 4 shows the QR panel.
     */
    private var settingFirstIndex = 0
    private var homeLiveViewModel: HomeLiveViewModel? = null
    /**
     * Source row currently highlighted, kept so that liveChannelChanged can redraw the old row
     * when the highlight moves.
     */
    private var lastSourceIndex = 0
    private var secondRvItemListener: SecondRvItemListener? = null

    init {
        this.mContext = context
        contentView = initView()
        // PopupWindow only handles outside touches and the back key when it has a background, so a
        // plain drawable is set.
        setBackgroundDrawable(BitmapDrawable())
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        // Focusable so the D-pad keys reach the two TvRecyclerViews instead of the window behind.
        isFocusable = true
    }

    fun setSecondRvItemListener(secondRvItemListener: SecondRvItemListener) {
        this.secondRvItemListener = secondRvItemListener
    }

    fun setLiveViewModel(homeLiveViewModel: HomeLiveViewModel?) {
        this.homeLiveViewModel = homeLiveViewModel
    }

    private fun initView(): View {
        val inflate =
            LayoutInflater.from(mContext).inflate(R.layout.live_settings_pop_up, null)
        rv_first = inflate.findViewById(R.id.rv_first)
        rv_second = inflate.findViewById(R.id.rv_second)
        cl_qrcode = inflate.findViewById(R.id.cl_qrcode)
        middle_cl = inflate.findViewById(R.id.middle_cl)
        rv_first.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        rv_second.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        if (liveSettingAdapterFirst == null) {
            liveSettingAdapterFirst = LiveSettingAdapter()
        }
        // The order of this string array decides what each value of settingFirstIndex means.
        liveSettingAdapterFirst?.data = (
            listOf(*mContext.resources.getStringArray(R.array.live_settings_menu))
        )
        if (liveSettingAdapterSecond == null) {
            liveSettingAdapterSecond = LiveSettingAdapter()
        }
        rv_first.adapter = liveSettingAdapterFirst
        rv_second.adapter = liveSettingAdapterSecond
        initListener()
        return inflate
    }

    private fun initListener() {
        rv_first.setOnItemListener(object : TvRecyclerView.OnItemListener {
            override fun onItemPreSelected(parent: TvRecyclerView?, itemView: View?, position: Int) {

            }

            // Focus alone, with no click, rebuilds the second list; the QR panel is hidden here,
            // and branch 4 of changeSecondRv shows it again.
            override fun onItemSelected(parent: TvRecyclerView?, itemView: View?, position: Int) {
                settingFirstIndex = position
                cl_qrcode.visibility = View.GONE
                middle_cl.visibility = View.VISIBLE
                changeSecondRv()
            }

            override fun onItemClick(parent: TvRecyclerView?, itemView: View?, position: Int) {

            }

            override fun onReviseFocusFollow(parent: TvRecyclerView?, itemView: View?, position: Int) {

            }
        })
        rv_second.setOnItemListener(object :TvRecyclerView.OnItemListener {
            override fun onItemPreSelected(parent: TvRecyclerView?, itemView: View, position: Int) {
                // The row passed to onItemPreSelected always gets the plain icon, undoing any
                // focus icon set in onItemSelected.
                val iv_icon = itemView.findViewById<ImageView>(R.id.iv_icon)
                iv_icon.setImageResource(R.drawable.live_icon)
            }

            override fun onItemSelected(parent: TvRecyclerView?, itemView: View, position: Int) {
                // The focus icon appears only on the source row matching the view model's current
                // index; rows in other categories keep their icon.
                if (settingFirstIndex == 0) {
                    val iv_icon = itemView.findViewById<ImageView>(R.id.iv_icon)
                    if (homeLiveViewModel != null && homeLiveViewModel?.liveChannelData?.value != null) {
                        if (position == homeLiveViewModel?.liveChannelData?.value?.getIndex()) {
                            iv_icon.setImageResource(R.drawable.live_focus_icon)
                        } else {
                            iv_icon.setImageResource(R.drawable.live_icon)
                        }
                    }
                }
            }

            override fun onItemClick(parent: TvRecyclerView?, itemView: View?, position: Int) {
                if (settingFirstIndex == 0) {
                    if (homeLiveViewModel != null && homeLiveViewModel?.liveChannelData?.value != null) {
                        LogUtil.v(
                            TAG,
                            "onItemClick -> lastSourceIndex:" + lastSourceIndex
                        )
                        // Clicking the source that is already playing does nothing. This branch
                        // does not move the highlight; that happens in liveChannelChanged once the
                        // view model's index has changed.
                        if (homeLiveViewModel?.liveChannelData?.value == null || position != homeLiveViewModel?.liveChannelData?.value?.getIndex()) {
                            if (secondRvItemListener != null) {
                                secondRvItemListener?.onSourceRvItem(position)
                            }
                        }
                    }
                } else if (settingFirstIndex == 1) {
                    // Example: with stored codec 0, a click on row 1 calls onCodec(1), sets the
                    // adapter index to 1, and redraws rows 0 and 1. This branch does not write
                    // media_codec itself.
                    val code = SettingSpUtil.getInt("media_codec", 0)
                    if (code != position) {
                        if (secondRvItemListener != null) {
                            secondRvItemListener?.onCodec(position)
                        }
                        liveSettingAdapterSecond?.index = position
                        liveSettingAdapterSecond?.notifyItemChanged(code)
                        liveSettingAdapterSecond?.notifyItemChanged(position)
                    }
                } else if (settingFirstIndex == 2) {
                    // live_ratio defaults to 2 here and in changeSecondRv, so both read the same
                    // starting highlight.
                    val pos = SettingSpUtil.getInt("live_ratio", 2)
                    if (pos != position) {
                        if (secondRvItemListener != null) {
                            secondRvItemListener?.onVideoSizeChange(position)
                        }
                        liveSettingAdapterSecond?.index = position
                        liveSettingAdapterSecond?.notifyItemChanged(pos)
                        liveSettingAdapterSecond?.notifyItemChanged(position)
                    }
                } else if (settingFirstIndex == 3) {
                    // Unlike codec and ratio, the default channel is persisted right here, and no
                    // listener is told.
                    val channel = SettingSpUtil.getInt("live_default_channel", 0)
                    if (channel != position) {
                        liveSettingAdapterSecond?.index = position
                        liveSettingAdapterSecond?.notifyItemChanged(channel)
                        liveSettingAdapterSecond?.notifyItemChanged(position)
                        SettingSpUtil.putInt("live_default_channel", position)
                    }
                }
            }

            override fun onReviseFocusFollow(parent: TvRecyclerView?, itemView: View?, position: Int) {

            }
        })
    }


    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        // Only when category 0 was last selected is the first list reset to row 0 and the sources
        // reloaded, so they reflect the current view model; other categories keep their earlier
        // state.
        if (settingFirstIndex == 0) {
            rv_first.setSelection(0)
            changeSecondRv()
        }
    }

    /**
     * Callbacks for second-list clicks: source changes, codec changes and ratio changes, each
     * given the clicked row position.
     */
    interface SecondRvItemListener {
        fun onCodec(position: Int)
        fun onVideoSizeChange(position: Int)
        fun onSourceRvItem(position: Int)
    }


    fun liveChannelChanged() {
        LogUtil.v(
            TAG,
            "liveChannelChanged -> settingFirstIndex:" + settingFirstIndex
        )
        // Example: with lastSourceIndex 0, a view model index of 2 sets the adapter index to 2,
        // redraws rows 0 and 2, and stores 2. If the index is unchanged, nothing happens.
        if (settingFirstIndex == 0) {
            if (homeLiveViewModel != null && homeLiveViewModel?.liveChannelData?.value != null) {
                val position = homeLiveViewModel?.liveChannelData?.value?.getIndex()
                LogUtil.v(
                    TAG, "liveChannelChanged -> lastSourceIndex:" + lastSourceIndex
                )
                LogUtil.v(
                    TAG,
                    "liveChannelChanged -> liveChannelData?.index:" + position
                )
                if (lastSourceIndex != position) {
                    // A null index falls back to row 0 for the highlight, the redraw and the
                    // stored last index.
                    liveSettingAdapterSecond?.index = position ?: 0
                    liveSettingAdapterSecond?.notifyItemChanged(lastSourceIndex)
                    liveSettingAdapterSecond?.notifyItemChanged(position ?: 0)
                    lastSourceIndex = position ?: 0
                }
            }
        }
    }


    private fun changeSecondRv() {
        // RecyclerView throws if its adapter is notified while it is computing layout, so in that
        // case the whole rebuild is posted to run after the pass.
        if (!rv_second.isComputingLayout) {
            when (settingFirstIndex) {
                0 -> {
                    // With no view model or no channel data, the second list keeps whatever the
                    // previous category left in it.
                    if (homeLiveViewModel != null && homeLiveViewModel?.liveChannelData?.value != null) {
                        if (homeLiveViewModel?.liveChannelData?.value?.hasChannelSources()!!) {
                            val channels: MutableList<String> = ArrayList()
                            val its = homeLiveViewModel?.liveChannelData?.value?.liveChannelSources
                            var count = 0
                            // Only the number of sources matters: each gets the label prefix plus
                            // a 1-based count, so three sources give three rows numbered 1 to 3.
                            for (single in its!!) {
                                count++
                                channels.add("源" + count)
                            }
                            liveSettingAdapterSecond?.data = channels
                            liveSettingAdapterSecond?.index = homeLiveViewModel?.liveChannelData?.value!!.index
                            // The adapter highlight and lastSourceIndex start at the same index,
                            // which liveChannelChanged depends on to redraw the right old row.
                            lastSourceIndex = homeLiveViewModel?.liveChannelData?.value!!.index
                            notifySecondRv()
                        } else {
                            // A channel without sources shows an empty second list instead of the
                            // previous category's rows.
                            liveSettingAdapterSecond?.data = listOf()
                            notifySecondRv()
                        }
                    }
                }
                1 -> {
                    // Each settings category follows the same pattern: load the option array, then
                    // highlight the stored choice, with 0 as the default here.
                    val code = SettingSpUtil.getInt("media_codec", 0)
                    liveSettingAdapterSecond?.data = (
                        listOf(
                            *mContext.resources.getStringArray(R.array.live_mediacodec)
                        )
                    )
                    liveSettingAdapterSecond?.index = code
                    notifySecondRv()
                }
                2 -> {
                    val ratio = SettingSpUtil.getInt("live_ratio", 2)
                    liveSettingAdapterSecond?.data = (
                        listOf(
                            *mContext.resources.getStringArray(R.array.live_ratio)
                        )
                    )
                    liveSettingAdapterSecond?.index = ratio
                    notifySecondRv()
                }
                3 -> {
                    val channel = SettingSpUtil.getInt("live_default_channel", 0)
                    liveSettingAdapterSecond?.data = (
                        listOf(
                            *mContext.resources.getStringArray(R.array.live_default_channel)
                        )
                    )
                    liveSettingAdapterSecond?.index = channel
                    notifySecondRv()
                }

                4 -> {
                    // The second adapter's data is left as it was and only hidden behind the QR
                    // panel.
                    cl_qrcode.visibility = View.VISIBLE
                    middle_cl.visibility = View.GONE
                }
            }
        } else {
            // Retry after the second list's current layout pass
            rv_second.post { changeSecondRv() }
        }
    }


    private fun notifySecondRv() {
        // Unlike changeSecondRv, this skips the refresh silently during a layout pass instead of
        // retrying.
        if (!rv_second.isComputingLayout) {
            liveSettingAdapterSecond?.notifyDataSetChanged()
        }
    }

    companion object {
        /**
         * Tag passed to LogUtil for this popup's verbose logs.
         */
        const val TAG = "LiveSettingsPopUp"
    }
}
