/*
 * Runs a TV search screen in which an on-screen alphanumeric keyboard and hot words fill an input
 * field, and every change to that field drives the search. Each text change broadcasts the
 * keyword, picks an initial-letter or Mandarin search type, switches between the hot-word panel
 * and the result pager, and hands the keyword and type to every result fragment. Tabs come from
 * the view model's types LiveData, with one SearchResultFragment per tab. Focusing a tab switches
 * the pager through a delayed handler message. A banner advert is sized to the left column and
 * reports exposure and clicks, while dispatchKeyEvent routes Back and D-pad Right according to
 * isSearching and the focus flags.
 */
package tv.klk.video.ui

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.owen.tvrecyclerview.widget.TvRecyclerView

import tv.huan.apilibrary.asset.Advert
import tv.huan.apilibrary.asset.AssetLongVideoType
import tv.huan.apilibrary.asset.HotWord
import tv.huan.apilibrary.request.HuanApi
import tv.huan.userlibrary.util.GlideUtil
import tv.huan.userlibrary.util.LogUtil
import tv.huan.userlibrary.util.StringUtil
import tv.klk.video.R
import tv.klk.video.ui.adapter.SearchHotAdapter
import tv.klk.video.ui.adapter.SearchKeyBoardAdapter
import tv.klk.video.ui.adapter.SearchTabsAdapter
import tv.klk.video.ui.adapter.SearchVpAdapter
import tv.klk.video.ui.fragment.SearchResultFragment
import tv.klk.video.ui.itemdecoration.SearchHotItemDecoration
import tv.klk.video.ui.itemdecoration.SearchTabItemDecoration
import tv.klk.video.ui.view.NoScrollViewPager
import tv.klk.video.ui.viewmodel.SearchViewModel
import tv.klk.video.util.DimenUtil
import tv.klk.video.util.ExposureReportUtil
import tv.klk.video.util.OpenUtil
import tv.klk.video.util.SpannableUtil
import tv.klk.video.util.ViewAnimateUtil

@Route(path = "/activity/search_activity")
class SearchActivity : BaseActivity(), View.OnFocusChangeListener, View.OnClickListener {
    companion object {
        /**
         * Message code for the delayed page switch; focusOnPosition removes any pending one before
         * posting, so only the tab still focused after 300 ms changes the pager.
         */
        const val TAB_FLINGING = 100
        const val TAG = "SearchActivity"
    }

    private var searchViewModel: SearchViewModel? = null
    private var searchKeyBoardAdapter: SearchKeyBoardAdapter? = null
    private var searchTabsAdapter: SearchTabsAdapter? = null
    private var searchHotAdapter: SearchHotAdapter? = null
    /**
     * Key labels in grid order: 36 keys in a 6-column grid give 6 rows. onItemClick indexes this
     * array by adapter position, so its order must match the list given to the keyboard adapter.
     * onTextChanged also uses it as the set of characters that mean an initial-letter search.
     */
    private var alphaNumericArray: Array<String> = arrayOf("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
        "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "1", "2", "3", "4", "5", "6", "7", "8", "9", "0")
    /**
     * Tab item that currently holds focus; setPreSelectItemViewColor compares against it to tell
     * whether the tab being left is the active one.
     */
    private var selectItemView: View? = null
    /**
     * Tab last left while it was selected; it stays highlighted so the active tab remains marked
     * after focus leaves the tab row.
     */
    private var preSelectItemView: View? = null
    /**
     * Set when a key in the last grid column is selected and cleared whenever any key loses
     * selection; dispatchKeyEvent reads it to send Right presses to the results.
     */
    private var isOnKeyBoardRightEdge = false
    /**
     * Mirrors whether the backspace button has focus, so Right from backspace also jumps to the
     * results.
     */
    private var isOnBackspace = false
    private var types: ArrayList<AssetLongVideoType>? = null
    private var keyWord: String? = null
    /**
     * True while the input is non-empty; it chooses the visible panel, whether Back clears the
     * input, and where focusOnRvResult sends focus.
     */
    private var isSearching = false
    private var resultFragments: ArrayList<SearchResultFragment>? = null
    private var hotWords: List<HotWord>? = null
    private var bannerAdvert: Advert? = null

    /**
     * Handles only TAB_FLINGING, moving the pager to page arg1 without animation; every message is
     * reported as handled. The Handler binds to the looper of the thread that constructs the
     * activity.
     */
    private val delayFocusHandler = Handler(object : Handler.Callback{
        override fun handleMessage(msg: Message): Boolean {
            if (msg.what == TAB_FLINGING) {
                findViewById<NoScrollViewPager>(R.id.vp_result).setCurrentItem(msg.arg1, false)
            }
            return true
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        // initView reaches the view model only through safe calls, so observers would silently not
        // register if it were still null; assigning it before super.onCreate keeps it ready for
        // anything the base onCreate triggers.
        searchViewModel = ViewModelProviders.of(this).get(SearchViewModel::class.java)
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search
    }

    override fun handleIntent() {
        super.handleIntent()
        // May be null when the extra is absent; setResultTabs copies a non-empty value into the
        // input field.
        keyWord = intent.getStringExtra("keyWord")
        Log.i(TAG, "keyWord : $keyWord")
    }

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tv_clear).onFocusChangeListener = this
        findViewById<TextView>(R.id.tv_clear).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_backspace).onFocusChangeListener = this
        findViewById<TextView>(R.id.tv_backspace).setOnClickListener(this)
        // post queues the focus request to run after this setup finishes, giving the clear button
        // initial focus.
        findViewById<ConstraintLayout>(R.id.cl_left).post {
            findViewById<TextView>(R.id.tv_clear).requestFocus()
        }

        findViewById<TextView>(R.id.tv_input).hint = SpannableUtil.searchHint(getString(R.string.search_hint),
            3, 6, 7, 9)

        // Six columns here must match the (position + 1) % 6 right-edge test in the keyboard
        // listener.
        val gridLayoutManager = GridLayoutManager(this, 6)
        findViewById<TvRecyclerView>(R.id.rv_keyboard).layoutManager = gridLayoutManager
        searchKeyBoardAdapter = SearchKeyBoardAdapter()
        findViewById<TvRecyclerView>(R.id.rv_keyboard).adapter = searchKeyBoardAdapter
        searchKeyBoardAdapter?.refreshData(alphaNumericArray.toList())

        //banner advert
        searchViewModel?.advert?.observe(this, Observer {
            Log.i(TAG, "advert changed !")
            if (it != null) {
                findViewById<ConstraintLayout>(R.id.cl_banner).visibility = View.VISIBLE
                bannerAdvert = it
                setPoster(it)
            } else {
                findViewById<ConstraintLayout>(R.id.cl_banner).visibility = View.GONE
            }
        })
        searchViewModel?.fetchAdvert()

        //热搜
        val hotGridLayoutManager = GridLayoutManager(this, 2)
        findViewById<TvRecyclerView>(R.id.rv_hot).layoutManager = hotGridLayoutManager
        findViewById<TvRecyclerView>(R.id.rv_hot).addItemDecoration(SearchHotItemDecoration(DimenUtil.dp2Px(this, R.dimen.search_hot_item_spacing_v)))
        searchHotAdapter = SearchHotAdapter()
        findViewById<TvRecyclerView>(R.id.rv_hot).adapter = searchHotAdapter
        // Null or empty lists are ignored, so the previous hot words stay shown; hotWords is kept
        // for position lookup on click.
        searchViewModel?.hotMps?.observe(this, Observer {
            Log.i(TAG, "hotMps changed !")
            if (it != null && it.isNotEmpty()) {
                hotWords = it
                searchHotAdapter?.refreshData(it)
            }
        })

        //tab
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<TvRecyclerView>(R.id.rv_tabs).layoutManager = linearLayoutManager

        findViewById<TvRecyclerView>(R.id.rv_tabs).addItemDecoration(SearchTabItemDecoration(
            DimenUtil.dp2Px(this, R.dimen.search_tab_item_spacing)
        ))
        searchTabsAdapter = SearchTabsAdapter()
        findViewById<TvRecyclerView>(R.id.rv_tabs).adapter = searchTabsAdapter
        searchViewModel?.types?.observe(this, Observer {
            Log.i(TAG, "types changed !")
            setResultTabs(it)
        })
        // Builds the single default tab at once, so the pager has a page before any types arrive.
        setResultTabs(null)
        searchViewModel?.searchHotWords()
        initListener()
    }

    /**
     * Rebuilds the tab list and result pages from scratch: a null or empty list yields one default
     * tab, otherwise one tab and one SearchResultFragment per type. The pager gets a new adapter
     * and returns to page 0.
     */
    private fun setResultTabs(resultTabs: ArrayList<AssetLongVideoType>?) {
        if (null == resultTabs || resultTabs.isEmpty()) {
            this.types = ArrayList()
            val longVideoType = AssetLongVideoType(0L, "", "影视")
            types?.add(longVideoType)
        } else {
            this.types = resultTabs
        }

        // types is non-null here because both branches above assign it.
        searchTabsAdapter?.refreshData(types!!)

        //结果
        resultFragments = ArrayList()
        types!!.forEach { item ->
            resultFragments?.add(SearchResultFragment(item.assetType))
        }
        val adapter  = SearchVpAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, resultFragments)
        findViewById<NoScrollViewPager>(R.id.vp_result).adapter = adapter

        findViewById<NoScrollViewPager>(R.id.vp_result).setNoScroll(true)
        // Keeps up to two pages on each side of the current one; with
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the current page is resumed.
        findViewById<NoScrollViewPager>(R.id.vp_result).offscreenPageLimit = 2
        findViewById<NoScrollViewPager>(R.id.vp_result).currentItem = 0

        if (!StringUtil.isEmpty(keyWord)) {
            // Setting the text fires the TextWatcher once it is attached, which pushes the keyword
            // to the newly built fragments.
            findViewById<TextView>(R.id.tv_input).text = keyWord
        }
    }

    private fun initListener() {
        findViewById<TvRecyclerView>(R.id.rv_keyboard).setOnItemListener(object: TvRecyclerView.OnItemListener{
            override fun onItemPreSelected(parent: TvRecyclerView?, itemView: View?, position: Int) {
                itemView?.findViewById<TextView>(R.id.tv_key)
                    ?.setTextColor(resources.getColor(R.color.color_D1D6EE))

                isOnKeyBoardRightEdge = false
            }

            override fun onItemSelected(parent: TvRecyclerView?, itemView: View?, position: Int) {
                itemView?.findViewById<TextView>(R.id.tv_key)
                    ?.setTextColor(resources.getColor(R.color.white))

                // Marks the last column; position 11 gives (11 + 1) % 6 == 0, so Right from that
                // key leaves the keyboard.
                if ((position + 1) % 6 == 0) {
                    isOnKeyBoardRightEdge = true
                }
            }

            override fun onItemClick(parent: TvRecyclerView?, itemView: View?, position: Int) {
                // The adapter position maps straight to a label, e.g. position 26 appends "1".
                addInputText(alphaNumericArray[position])
            }

            override fun onReviseFocusFollow(parent: TvRecyclerView?, itemView: View?, position: Int) {
            }

        })

        findViewById<TvRecyclerView>(R.id.rv_hot).setOnItemListener(object : TvRecyclerView.OnItemListener{
            override fun onItemPreSelected(parent: TvRecyclerView?, itemView: View?, position: Int) {
            }

            override fun onItemSelected(parent: TvRecyclerView?, itemView: View?, position: Int) {
            }

            override fun onItemClick(parent: TvRecyclerView?, itemView: View?, position: Int) {
                // Guards against a click position beyond the stored list; only hot words of type 1
                // fill the input, and other types are only logged.
                hotWords?.let { hotWords ->
                    if (hotWords.size > position) {
                        val hotWord = hotWords[position]
                        LogUtil.v(TAG, "rv_hot onItemClick -> type : ${hotWord?.type}")
                        if (hotWord?.type == 1) {
                            findViewById<TextView>(R.id.tv_input).text = hotWord.name
                        }
                    }
                }
            }

            override fun onReviseFocusFollow(parent: TvRecyclerView?, itemView: View?, position: Int) {
            }

        })

        // Tab colors and the page switch are driven by focus alone; clicking a tab does nothing.
        findViewById<TvRecyclerView>(R.id.rv_tabs).setOnItemListener(object : TvRecyclerView.OnItemListener {
            override fun onItemPreSelected(parent: TvRecyclerView?, itemView: View?, position: Int) {
                Log.i(TAG, "onItemPreSelected : $position")
                lostFocusOnPosition(itemView!!, position)
            }

            override fun onItemSelected(parent: TvRecyclerView?, itemView: View?, position: Int) {
                Log.i(TAG, "onItemSelected : $position")
                focusOnPosition(itemView!!, position)
            }

            override fun onItemClick(parent: TvRecyclerView?, itemView: View?, position: Int) {
            }

            override fun onReviseFocusFollow(parent: TvRecyclerView?, itemView: View?, position: Int) {
            }

        })

        findViewById<TextView>(R.id.tv_input).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Reads the whole field rather than the changed range, so typing, backspace, clear and
            // programmatic setText all follow this single path.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                Log.i(TAG, "onTextChanged : $s")
                keyWord = findViewById<TextView>(R.id.tv_input).text.toString()
                Log.i(TAG, "onTextChanged -> keyWord : $keyWord")
                keyWord?.let {
                    if ("" != it) {
                        // Announces each non-empty keyword to other components through this
                        // broadcast action.
                        sendBroadcast(Intent("tv.klk.video.SEARCH_ACTION").apply {
                            putExtra("keyWord", it)
                        })
                        // Only the first character after an empty field resets the pager to page
                        // 0; further typing keeps the tab the user is on.
                        if (!isSearching) {
                            findViewById<NoScrollViewPager>(R.id.vp_result).currentItem = 0
                        }
                        // The check is case-sensitive against the uppercase labels: "AB12" stays
                        // initial-letter, while "ab" or any Chinese character selects Mandarin.
                        var searchType = HuanApi.SEARCH_TYPE_INITIAL
                        // any character outside the on-screen keyboard means a Chinese input
                        var isChinese = false
                        for (c in it) {
                            if (!alphaNumericArray.contains(c.toString())) {
                                isChinese = true
                                break
                            }
                        }
                        if (isChinese) {
                            searchType = HuanApi.SEARCH_TYPE_MANDARIN
                        }
                        // The flag is set before changeUI so the result panel is the one shown.
                        isSearching = true
                        changeUI()
                        search(searchType, keyWord)
                    } else {
                        // An empty field hides results and shows the hot-word panel without
                        // running any search.
                        isSearching = false
                        changeUI()
                    }
                }
            }

        })
    }

    /**
     * Forwards the keyword and type to every result fragment, not only the visible one, so each
     * tab receives the same query.
     */
    private fun search(searchType: Int, keyWord: String?) {
        if (resultFragments != null && resultFragments!!.size > 0) {
            resultFragments!!.forEach {
                it.setSearchType(searchType)
                it.setKeyWords(keyWord)
            }
        }
    }

    /**
     * Records the tab as selected and debounces the page switch: if focus moves across tabs 0, 1
     * and 2 within 300 ms, the messages for 0 and 1 are removed, and only page 2 is shown 300 ms
     * after the last move.
     */
    private fun focusOnPosition(itemView: View, position: Int) {
        setSelectItemView(itemView, position)
        if (delayFocusHandler.hasMessages(TAB_FLINGING)) {
            delayFocusHandler.removeMessages(TAB_FLINGING)
        }
        val msg = delayFocusHandler.obtainMessage(TAB_FLINGING)
        msg.arg1 = position
        delayFocusHandler.sendMessageDelayed(msg, 300)
    }

    private fun lostFocusOnPosition(itemView: View, position: Int) {
        setPreSelectItemViewColor(itemView, position)
    }

    /**
     * Resets the earlier highlighted tab to white first. If the tab being left is the selected
     * one, it becomes preSelectItemView and is drawn in color_289efe; any other tab is just set to
     * white.
     */
    private fun setPreSelectItemViewColor(itemView: View, position: Int) {
        if (null != preSelectItemView) {
            setTvColor(preSelectItemView!!, R.color.white)
        }
        if (itemView == selectItemView) {
            preSelectItemView = itemView
            setTvColor(preSelectItemView!!, R.color.color_289efe)
        } else {
            setTvColor(itemView, R.color.white)
        }
    }

    /**
     * Tells the tab list which position takes focus on re-entry and which counts as pre-selected,
     * then clears every highlight, since the focused tab is shown in white.
     */
    private fun setSelectItemView(itemView: View, position: Int) {
        findViewById<TvRecyclerView>(R.id.rv_tabs).setFirstFocusItem(position)
        findViewById<TvRecyclerView>(R.id.rv_tabs).setPreSelectedPosition(position)
        selectItemView = itemView
        setTvColor(selectItemView!!, R.color.white)
        if (null != preSelectItemView) {
            setTvColor(preSelectItemView!!, R.color.white)
        }
    }

    /**
     * Does nothing if the view is null or has no tv_name child.
     */
    private fun setTvColor(view: View?, colorId: Int) {
        view?.findViewById<TextView>(R.id.tv_name)?.setTextColor(
            ContextCompat.getColor(
                this,
                colorId
            )
        )
    }

    private fun changeUI() {
        if (isSearching) {
            findViewById<ConstraintLayout>(R.id.cl_result).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.cl_hot).visibility = View.GONE
        } else {
            findViewById<ConstraintLayout>(R.id.cl_result).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cl_hot).visibility = View.VISIBLE
        }
    }

    /**
     * Replacing the whole text fires onTextChanged, so every key press starts a new search.
     */
    private fun addInputText(key: String) {
        findViewById<TextView>(R.id.tv_input).text = findViewById<TextView>(R.id.tv_input).text.toString() + key
    }

    /**
     * Loads the poster and sizes the banner to the left column's inner width while keeping the
     * image's aspect ratio. Focus and click listeners are attached only after the image arrives,
     * so the banner cannot be clicked before then.
     */
    private fun setPoster(advert: Advert) {
        val url = advert.poster
        Log.i(TAG, "setPoster : $url")
        GlideUtil.onlyLoadImage(this, url, object : GlideUtil.MyTarget {
            override fun onResourceReady(resource: Drawable?) {
                resource?.let { d ->
                    Log.i(TAG, "it is not null !")
                    val w = d.intrinsicWidth
                    val h = d.intrinsicHeight
                    Log.i(TAG, "width : $w --- height : $h")
                    // The left column width minus its left and right padding.
                    val maxWidth = DimenUtil.dp2Px(this@SearchActivity, R.dimen.search_cl_left_width) -
                            DimenUtil.dp2Px(this@SearchActivity, R.dimen.search_cl_left_padding_left) -
                            DimenUtil.dp2Px(this@SearchActivity, R.dimen.search_cl_left_padding_right)
                    val lp = findViewById<ConstraintLayout>(R.id.cl_banner).layoutParams
                    lp.width = maxWidth
                    // Example: a 400 px inner width and an 800×200 image give a height of 400 ×
                    // 200 / 800 = 100 px.
                    lp.height = ((maxWidth * h * 1.0)/(w * 1.0)).toInt()
                    findViewById<ImageView>(R.id.iv_banner).setImageDrawable(d)
                    findViewById<ConstraintLayout>(R.id.cl_banner).onFocusChangeListener = this@SearchActivity
                    findViewById<ConstraintLayout>(R.id.cl_banner).setOnClickListener(this@SearchActivity)
                    //上报曝光
                    ExposureReportUtil.report(bannerAdvert?.monitorCodes, this@SearchActivity)
                }
            }
        })
    }

    /**
     * The banner scales to 1.15 on focus and back to 1 on blur. The clear and backspace buttons
     * switch between white and color_D1D6EE, and backspace also keeps isOnBackspace in step for
     * the Right-key handling.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            when (v?.id) {
                R.id.cl_banner -> {
                    ViewAnimateUtil.animate(v, 1.15f, 1.15f)
                }
                R.id.tv_clear -> {
                    findViewById<TextView>(R.id.tv_clear).setTextColor(
                        resources.getColor(
                            R.color.white
                        )
                    )
                }
                R.id.tv_backspace -> {
                    isOnBackspace = true
                    findViewById<TextView>(R.id.tv_backspace).setTextColor(
                        resources.getColor(
                            R.color.white
                        )
                    )
                }
            }
        } else {
            when (v?.id) {
                R.id.cl_banner -> {
                    ViewAnimateUtil.animate(v, 1f, 1f)
                }
                R.id.tv_clear -> {
                    findViewById<TextView>(R.id.tv_clear).setTextColor(
                        resources.getColor(
                            R.color.color_D1D6EE
                        )
                    )
                }
                R.id.tv_backspace -> {
                    isOnBackspace = false
                    findViewById<TextView>(R.id.tv_backspace).setTextColor(
                        resources.getColor(
                            R.color.color_D1D6EE
                        )
                    )
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_clear -> {
                clearInput()
            }

            R.id.tv_backspace -> {
                backspaceInput()
            }

            R.id.cl_banner -> {
                // bannerAdvert is set before setPoster attaches this listener, so it is non-null
                // whenever the banner can be clicked.
                OpenUtil.openAdvert(this, bannerAdvert!!)
                ExposureReportUtil.report(bannerAdvert?.clickMonitorCodes, this)
            }
        }
    }

    /**
     * Only key-down events are examined. Back is consumed only while searching, where it clears
     * the input; otherwise the default handling runs. Right is consumed only from the keyboard's
     * last column or from backspace.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        val keyCode = event?.keyCode
        val action = event?.action
        Log.i(TAG, "dispatchKeyEvent keyCode:$keyCode  --- action:$action")
        when(action) {
            KeyEvent.ACTION_DOWN -> {
                when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        Log.i(TAG, "dispatchKeyEvent isSearching : $isSearching")
                        if (isSearching) {
                            clearInput()
                            return true
                        }
                    }

                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        Log.i(TAG, "dispatchKeyEvent isOnKeyBoardRightEdge : $isOnKeyBoardRightEdge")
                        if (isOnKeyBoardRightEdge || isOnBackspace) {
                            focusOnRvResult()
                            return true
                        }
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * While searching, focus goes to the first item of the fragment on the current pager page;
     * otherwise it goes to the first hot word.
     */
    private fun focusOnRvResult() {
        Log.i(TAG, "focusOnRvResult")
        if (isSearching) {
            if (resultFragments != null && resultFragments!!.size > 0) {
                resultFragments?.let {
                    it[findViewById<NoScrollViewPager>(R.id.vp_result).currentItem]?.focusOnFirst()
                }
            }
        } else {
            findViewById<TvRecyclerView>(R.id.rv_hot).setSelection(0)
        }
    }

    /**
     * Emptying the text fires onTextChanged, which clears isSearching and shows the hot-word
     * panel.
     */
    private fun clearInput() {
        findViewById<TextView>(R.id.tv_input).text = ""
    }

    /**
     * Empty input is left alone. A one-character input is cleared, and longer input loses its last
     * character, e.g. "AB3" becomes "AB" and searches again.
     */
    private fun backspaceInput() {
        val input = findViewById<TextView>(R.id.tv_input).text.toString()
        if (input != "") {
            if (input.length == 1) {
                clearInput()
            } else {
                findViewById<TextView>(R.id.tv_input).text = input.substring(0, input.length - 1)
            }
        }
    }
}
