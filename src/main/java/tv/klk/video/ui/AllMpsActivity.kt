/*
 * Runs a two-column browser in which a vertical first-tier tab list picks which category
 * AllMpsMainFragment loads. The view model's tab list fills the adapter, preselects the tab
 * matching the intent's assetType, and only then adds the main fragment. Focus changes on the tabs
 * go through two weakly held Handlers: one delays the category fetch by 200 ms so fast scrolling
 * loads only the tab the user stops on, and one recolours tab labels after focus leaves the list.
 * D-pad left and right in dispatchKeyEvent show or hide the tab list, and cl_main's width changes
 * with it.
 */
package tv.klk.video.ui

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.owen.tvrecyclerview.widget.TvRecyclerView
import java.lang.ref.WeakReference
import tv.huan.apilibrary.asset.AssetLongVideoType
import tv.huan.apilibrary.util.ConvertUtil
import tv.huan.userlibrary.util.LoadingErrorUtil
import tv.huan.userlibrary.util.LogUtil
import tv.klk.video.R
import tv.klk.video.ui.adapter.AllMpFirstTierAdapter
import tv.klk.video.ui.fragment.AllMpsHeaderFragment
import tv.klk.video.ui.fragment.AllMpsMainFragment
import tv.klk.video.ui.itemdecoration.AllMpsFirstItemDecoration
import tv.klk.video.ui.viewmodel.AllMpsViewModel
import tv.klk.video.util.DimenUtil
import tv.klk.video.util.ViewAnimateUtil

@Route(path = "/activity/all_mps_activity")
class AllMpsActivity : BaseActivity() {
    companion object {
        const val TAG = "AllMpsActivity"
        const val TAB_FLINGING = 100
        const val DELAY_MILLISECOND = 200L
        /**
         * Holds the activity through a WeakReference, so a delayed message does not keep a
         * finished activity alive and does nothing once it is collected.
         */
        private class DelayFocusHandler(activity: AllMpsActivity) : Handler() {
            private val mActivity: WeakReference<AllMpsActivity> = WeakReference(activity)
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (msg.what == TAB_FLINGING) {
                    mActivity.get()?.run {
                        // arg1 holds the tab position set in onItemSelected; that tab's assetType
                        // and typeName are passed to the main fragment.
                        val position = msg.arg1
                        allMpsMainFragment?.fetchByCode( firstTierList?.get(position)?.assetType, firstTierList?.get(position)?.typeName
                        )
                    }
                }
            }
        }

        /**
         * Reacts to any message, whatever its what value. It recolours only if focus has not come
         * back to the tab list during the delay, leaving the last focused tab highlighted.
         */
        private class ColorHandler(activity: AllMpsActivity) : Handler() {
            private val mActivity: WeakReference<AllMpsActivity> = WeakReference(activity)
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                mActivity.get()?.run {
                    if (!isFocusOnFirstTier) {
                        refreshFirstTierRvTc(R.color.white_70, lastFocusPosition)
                    }
                }
            }
        }
    }

    private var firstTierList: List<AssetLongVideoType>? = null
    private var loadingErrorUtil: LoadingErrorUtil? = null
    private var firstTierTabPosition: Int = 0
    /**
     * Set when focus leaves a tab, so in onItemSelected it holds the tab focus just came from.
     */
    private var lastFocusPosition: Int = 0
    private var assetType: Int = 0
    private var isFocusOnFirstTier: Boolean = false
    private var isFirstTierShowing: Boolean = false
    private var allMpsHeaderFragment: AllMpsHeaderFragment? = null
    private var allMpsMainFragment: AllMpsMainFragment? = null
    private var allMpsViewModel: AllMpsViewModel? = null
    private var allMpFirstTierAdapter: AllMpFirstTierAdapter? = null
    private var delayFocusHandler = DelayFocusHandler(this)
    private var colorHandler = ColorHandler(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int = R.layout.activity_all_mps

    override fun initView() {
        super.initView()
        var arrowLeft: ImageView = findViewById(R.id.iv_left_arrow)
        ViewAnimateUtil.allMpArrowRightToLeft(arrowLeft, this)
        // A recreated activity gets its fragments back from the fragment manager.
        allMpsHeaderFragment = supportFragmentManager.findFragmentById(R.id.header) as? AllMpsHeaderFragment
        // The main fragment is created here but added only once the tab list arrives, so that its
        // firstTierTabPosition is set first.
        allMpsMainFragment = supportFragmentManager.findFragmentById(R.id.fl_main) as? AllMpsMainFragment ?: AllMpsMainFragment()
        if (allMpsHeaderFragment == null) {
            allMpsHeaderFragment = AllMpsHeaderFragment()
            supportFragmentManager.beginTransaction()
                .add(R.id.header, allMpsHeaderFragment!!)
                .commit()
        }

        // This call does nothing unless loadingErrorUtil has already been created by
        // initLoadingErrorUtil.
        loadingErrorUtil?.showLoading()

        allMpFirstTierAdapter = AllMpFirstTierAdapter()

        findViewById<TvRecyclerView>(R.id.rv_first_tier).run {
            layoutManager = LinearLayoutManager(
                this@AllMpsActivity,
                LinearLayoutManager.VERTICAL,
                false
            )

            addItemDecoration(
                AllMpsFirstItemDecoration(
                    DimenUtil.dp2Px(
                        this@AllMpsActivity,
                        R.dimen.all_mps_rv_first_tier_item_spacing
                    )
                )
            )

            adapter = allMpFirstTierAdapter
            setPreSelectedPosition(0)
            setFirstFocusItem(0)
        }

        findViewById<ConstraintLayout>(R.id.cl_main).layoutParams.width = DimenUtil.getAllMpsClMainWidth(this)

        initListener()

        allMpsViewModel = ViewModelProviders.of(this).get(AllMpsViewModel::class.java)

        allMpsViewModel?.firstTierList?.observe(this@AllMpsActivity, Observer {
            Log.i(TAG, "firstTierList.size : ${it.size}")

            if (it.isEmpty()) {
                loadingErrorUtil?.showEmpty()
            } else {
                loadingErrorUtil?.showSuccess()

                firstTierList = it

                // Compares the Int assetType with each tab's String assetType; the last match
                // wins, and with no match the position stays as before (0 at first). Example:
                // assetType 3 with tab types "1", "3" gives position 1.
                for (index in 0 until (firstTierList?.size ?: 0)) {
                    val item = firstTierList?.get(index)
                    Log.i(TAG, "$assetType - ${item?.assetType}")
                    if(assetType.toString() == item?.assetType) {
                        firstTierTabPosition = index
                    }
                }
                Log.i(TAG, "firstTierTabPosition : $firstTierTabPosition")

                allMpFirstTierAdapter?.refreshData(it)

                findViewById<TvRecyclerView>(R.id.rv_first_tier).run {
                    setPreSelectedPosition(firstTierTabPosition)
                    setFirstFocusItem(firstTierTabPosition)
                }

                allMpsMainFragment?.firstTierTabPosition = firstTierTabPosition

                // The isAdded check stops the fragment from being added again when the LiveData
                // emits another list.
                if (!allMpsMainFragment!!.isAdded) {
                    supportFragmentManager.beginTransaction()
                        .add(R.id.fl_main, allMpsMainFragment!!)
                        .commit()
                }

            }
        })

        allMpsViewModel?.fetchFirstTierTabs()

    }

    /**
     * Wires the tab list's focus callbacks. Leaving a tab starts the 200 ms recolour, and entering
     * a tab whitens every label and may schedule a category fetch.
     */
    private fun initListener() {

        findViewById<TvRecyclerView>(R.id.rv_first_tier).setOnItemListener(object : TvRecyclerView.OnItemListener {
            override fun onItemPreSelected(parent: TvRecyclerView?, itemView: View?, position: Int) {
                isFocusOnFirstTier = false
                lastFocusPosition = position
                // The message's what value 1 is ignored by ColorHandler; only the delay matters.
                colorHandler.sendEmptyMessageDelayed(1, DELAY_MILLISECOND)
            }

            override fun onItemSelected(parent: TvRecyclerView?, itemView: View?, position: Int) {
                isFocusOnFirstTier = true
                // Passing -1 matches no child index, so every visible label turns white while the
                // list has focus.
                refreshFirstTierRvTc(R.color.white, -1)
                findViewById<TvRecyclerView>(R.id.rv_first_tier).run {
                    setPreSelectedPosition(position)
                    setFirstFocusItem(position)
                }
                // A fetch is scheduled only when the newly focused tab differs from the one just
                // left. A pending fetch is removed first, so stepping through tabs 0→1→2 within
                // 200 ms loads only tab 2.
                if (lastFocusPosition != position) {
                    if (delayFocusHandler.hasMessages(TAB_FLINGING)) {
                        delayFocusHandler.removeMessages(TAB_FLINGING)
                    }
                    var msg = delayFocusHandler.obtainMessage(TAB_FLINGING)
                    msg.arg1 = position
                    delayFocusHandler.sendMessageDelayed(msg, DELAY_MILLISECOND)
                }
            }

            override fun onItemClick(parent: TvRecyclerView?, itemView: View?, position: Int) {

            }

            override fun onReviseFocusFollow(parent: TvRecyclerView?, itemView: View?, position: Int) {
            }
        })
    }

    /**
     * Colours the labels of the currently attached child views. The child whose index equals
     * position gets color_279CFE and the rest get the given colour. The index counts attached
     * children, not adapter positions.
     */
    private fun refreshFirstTierRvTc(color: Int, position: Int) {
        for (index in 0 until findViewById<TvRecyclerView>(R.id.rv_first_tier).childCount) {
            Log.i(TAG, "refreshFirstTierRvTc : $index")
            findViewById<TvRecyclerView>(R.id.rv_first_tier).getChildAt(index)?.findViewById<TextView>(R.id.tv_first_tier_item)?.run {
                if (position == index) {
                    setTextColor(resources.getColor(R.color.color_279CFE))
                } else {
                    setTextColor(resources.getColor(color))
                }
            }
        }
    }

    /**
     * Reads assetType as a String extra first. If that yields 0, it reads an Int extra under the
     * same key, which accepts callers that send either type.
     */
    override fun handleIntent() {
        super.handleIntent()
        var assetTypeString = intent.getStringExtra("assetType")
        assetType = ConvertUtil.NVL(assetTypeString, 0)
        if(assetType == 0) {
            var assetTypeInt = intent.getIntExtra("assetType", 0)
            assetType = assetTypeInt
        }
        LogUtil.v(TAG, "assetType : $assetType")
    }

    override fun initLoadingErrorUtil() {
        super.initLoadingErrorUtil()
        loadingErrorUtil = LoadingErrorUtil(findViewById<View>(R.id.loading_error),
            object : LoadingErrorUtil.OnStatusChildClickListener {
                override fun onErrorChildClick() {

                }

                override fun onEmptyChildClick() {

                }
            })
    }

    /**
     * Only key-down events are handled. Left is handled only while the tab list is hidden and the
     * main fragment reports focus on its second tier. Right is handled only while the list is
     * shown and focused. Both consume the event; every other event goes to the default dispatch.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        val keyCode = event?.keyCode
        val action = event?.action
        Log.i(TAG, "dispatchKeyEvent keyCode:${keyCode}  --- action:${action}")

        if (!isFirstTierShowing) {
            if (action == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                && allMpsMainFragment?.isFocusOnSecondTier == true
            ) {
                showFirstTier()
                return true
            }
        } else {
            if (action == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                && isFocusOnFirstTier
            ) {
                hideFirstTier()
                return true
            }
        }

        return super.dispatchKeyEvent(event)
    }

    /**
     * Marks the list as showing, makes it visible and hides the arrow. It widens cl_main by the
     * tab list's width on top of its base width.
     */
    private fun showFirstTier() {
        isFirstTierShowing = true
        findViewById<TvRecyclerView>(R.id.rv_first_tier).visibility = View.VISIBLE
        // Selection is posted to run after the now-visible list is laid out, restoring focus to
        // its preselected tab.
        findViewById<TvRecyclerView>(R.id.rv_first_tier).post(Runnable {
            findViewById<TvRecyclerView>(R.id.rv_first_tier).run {
                setSelection(preSelectedPosition)
            }
        })
        findViewById<ConstraintLayout>(R.id.cl_arrow).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.cl_main).run {
            layoutParams.width = DimenUtil.getAllMpsClMainWidth(this@AllMpsActivity) + DimenUtil.dp2Px(this@AllMpsActivity, R.dimen.all_mps_rv_first_tier_width)
        }


    }

    /**
     * Reverses showFirstTier. It gives the second-tier list focus on its own preselected item and
     * restores cl_main's base width.
     */
    private fun hideFirstTier() {
        isFirstTierShowing = false
        findViewById<TvRecyclerView>(R.id.rv_first_tier).visibility = View.GONE
        findViewById<TvRecyclerView>(R.id.rv_second_tier).run {
            setSelection(preSelectedPosition)
        }
        findViewById<ConstraintLayout>(R.id.cl_arrow).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.cl_main).layoutParams.width = DimenUtil.getAllMpsClMainWidth(this)
    }

    /**
     * Removing every queued message prevents a delayed fetch or recolour from running after the
     * activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        colorHandler.removeCallbacksAndMessages(null)
        delayFocusHandler.removeCallbacksAndMessages(null)
    }
}
