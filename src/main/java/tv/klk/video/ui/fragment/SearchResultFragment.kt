/*
 * Shows one category's search results for a keyword in a four-column TV grid, loading pages of
 * ROWS items from HuanAsynApi and appending them as the user scrolls. The host sets the keyword
 * and search type. A search from offset 0 runs on the first resume, and again when the keyword
 * changes or the page becomes visible. search starts a request and refreshView applies its answer,
 * while dataAll holds every loaded item so that its size is the offset of the next page. The
 * visible flag and the grid's loading-more state gate each request, and LoadingErrorUtil switches
 * between the loading, empty and result views.
 */
package tv.klk.video.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import com.owen.tvrecyclerview.widget.CenterFocusGridLayoutManager
import com.owen.tvrecyclerview.widget.TvRecyclerView

import tv.huan.apilibrary.asset.LongVideoMetaData
import tv.huan.apilibrary.request.HuanApi
import tv.huan.apilibrary.request.HuanAsynApi
import tv.huan.apilibrary.response.ResponseEntity
import tv.huan.userlibrary.util.LoadingErrorUtil
import tv.huan.userlibrary.util.LogUtil
import tv.huan.userlibrary.util.StringUtil
import tv.klk.video.R
import tv.klk.video.ui.BaseFragment
import tv.klk.video.ui.adapter.SearchResultAdapter
import tv.klk.video.ui.itemdecoration.EvenItemDecoration
import tv.klk.video.util.DimenUtil
import tv.klk.video.util.ItemSelectUtil
import tv.klk.video.util.OpenUtil

/**
 * The category comes in through the constructor and is also written to saved state, because
 * Android recreates a fragment through its no-argument constructor, which leaves the category
 * empty.
 */
class SearchResultFragment(categoryType: String) : BaseFragment() {

    companion object {
        const val TAG = "SearchResultFragment"
        /**
         * Page size for each request; a load-more asks for the next ROWS items, starting at the
         * current dataAll size.
         */
        const val ROWS = 20
        private const val KEY_CATEGORY_TYPE = "categoryType"
    }

    private var searchResultAdapter: SearchResultAdapter? = null

    private var categoryType: String = ""
    /**
     * Becomes true on the first onResume or the first search that passes the gate. Until then
     * setKeyWords and setUserVisibleHint only store their values and start no search.
     */
    private var isInitialized: Boolean = false
    private var loadingErrorUtil: LoadingErrorUtil? = null
    /**
     * Follows the user-visible hint and is set true in onResume; search does nothing while it is
     * false.
     */
    private var visible: Boolean = false

    private var keyWords: String? = ""
    /**
     * Holds every loaded result in grid order. On a first page it is replaced by the returned list
     * itself, so later pages are appended to that list.
     */
    private var dataAll: ArrayList<LongVideoMetaData>? = ArrayList()

    /**
     * Passed unchanged to searchCategoryMps; setting it starts no search, so it applies from the
     * next one.
     */
    private var searchType: Int = HuanApi.SEARCH_TYPE_INITIAL

    init {
        this.categoryType = categoryType
    }

    constructor() : this("")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the category when the fragment is recreated, replacing the empty value from the
        // no-argument constructor.
        savedInstanceState?.getString(KEY_CATEGORY_TYPE)?.let { categoryType = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_CATEGORY_TYPE, categoryType)
    }

    fun focusOnFirst() {
        LogUtil.v(TAG, "focusOnFirst")
        // Selection moves only when the grid has laid out at least one child.
        if(requireView().findViewById<TvRecyclerView>(R.id.rv_result).childCount > 0) {
            LogUtil.v(TAG, "focusOnFirst -> childcount > 0")
            requireView().findViewById<TvRecyclerView>(R.id.rv_result).setSelection(0)
        }
    }

    fun setKeyWords(keyWords: String?) {
        this.keyWords = keyWords
        // Before initialization the keyword is only stored, and the search that onResume starts
        // picks it up.
        if(isInitialized) {
            search(0)
        }
    }

    fun setSearchType(searchType: Int) {
        this.searchType = searchType
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        LogUtil.v(TAG, "onCreateView : $categoryType")
        return inflater.inflate(R.layout.fragment_search_result, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        LogUtil.v(TAG, "onViewCreated : $categoryType")
        // Both helpers look up their views with requireView, which works here because the view
        // returned by onCreateView is already set on the fragment.
        initLoadingErrorUtil()
        initView()
        super.onViewCreated(view, savedInstanceState)
    }

    private fun initView() {
        val gridLayoutManager = CenterFocusGridLayoutManager(context, 4)
        requireView().findViewById<TvRecyclerView>(R.id.rv_result).layoutManager = gridLayoutManager
        requireView().findViewById<TvRecyclerView>(R.id.rv_result).setSelectedItemAtCentered(true)
        requireView().findViewById<TvRecyclerView>(R.id.rv_result).addItemDecoration(
            EvenItemDecoration(
                DimenUtil.dp2Px(
                    context!!,
                    R.dimen.search_cl_right_rv_item_spacing
                ), 4
            )
        )
        // Load-more uses the number of items already held as the start offset. For example, after
        // two full pages of 20 it asks for items from 40.
        requireView().findViewById<TvRecyclerView>(R.id.rv_result).setOnLoadMoreListener(object: TvRecyclerView.OnLoadMoreListener{
            override fun onLoadMore(): Boolean {
                LogUtil.v(TAG, "rv_right loadmore ! : $categoryType")
                search(dataAll!!.size)
                return true
            }
        })
        searchResultAdapter = SearchResultAdapter()
        requireView().findViewById<TvRecyclerView>(R.id.rv_result).adapter =
            searchResultAdapter
        initListener()
    }

    private fun search(start: Int) {
        LogUtil.v(TAG, "search : $start  : $categoryType")
        // While a page request is in flight the grid reports loading-more, so repeated triggers
        // are dropped until refreshView clears the flag.
        val isLoadingMore :Boolean = requireView().findViewById<TvRecyclerView>(R.id.rv_result)?.isLoadingMore ?: false
        // Skip while a page is still loading or the page is not visible
        if(!isLoadingMore && visible) {
            isInitialized = true
            LogUtil.v(TAG, "keyWords : $keyWords  : $categoryType")
            // An empty keyword ends the search after marking the fragment initialized, leaving the
            // current views as they are.
            if(StringUtil.isEmpty(this.keyWords)) {
                return
            }
            // A first page hides the grid behind the loading view. A later page only flags the
            // grid as loading more, which also blocks further searches until the answer arrives.
            if(start == 0) {
                loadingErrorUtil?.showLoading()
                hideRv()
            } else {
                requireView().findViewById<TvRecyclerView>(R.id.rv_result).setLoadingMore(true)
            }
            HuanAsynApi().searchCategoryMps(categoryType, searchType, keyWords, start, ROWS, object :
                HuanAsynApi.CallbackWithType<ResponseEntity<ArrayList<LongVideoMetaData>?>> {
                override fun onCompleted(responseEntity: ResponseEntity<ArrayList<LongVideoMetaData>?>?, type: String) {
                    loadingErrorUtil?.hideLoading()
                    refreshView(start, responseEntity?.data)
                }

                override fun onError(errorCode: Int, errorMsg: String?, type: String) {
                    loadingErrorUtil?.hideLoading()
                    // An error is treated like an empty answer: a first page shows the empty view,
                    // and a later page switches load-more off.
                    refreshView(start, null as ArrayList<LongVideoMetaData>?)
                }
            })
        }
    }

    private fun refreshView(
        start: Int,
        newData: ArrayList<LongVideoMetaData>?
    ) {
        LogUtil.v(TAG, "refreshView : $start  : $categoryType")
        // An answer that comes after the page was left has no list to fill.
        view ?: return
        requireView().findViewById<TvRecyclerView>(R.id.rv_result)?.setLoadingMore(false)
        if (start == 0) {
            // A first page always discards the earlier results, whether or not the new answer has
            // items.
            dataAll?.clear()
            if(newData.isNullOrEmpty()) {
                LogUtil.v(TAG, "newData.isNullOrEmpty()  : $categoryType")
                loadingErrorUtil?.showEmpty()
                hideRv()
            } else {
                showRv()
                // The grid scrolls back to position 0, so a new keyword does not keep the old
                // scroll offset.
                rvBackToTop()
                loadingErrorUtil?.showSuccess()
                dataAll = newData
                searchResultAdapter?.refreshData(dataAll!!)
            }
        } else {
            if (newData.isNullOrEmpty()) {
                LogUtil.v(TAG, "newData.isNullOrEmpty() : $categoryType")
                // An empty later page means the list is complete, so the grid stops asking for
                // more.
                requireView().findViewById<TvRecyclerView>(R.id.rv_result).setHasMore(false)
            } else {
                LogUtil.v(TAG, "newData contains stuff ! : $categoryType")
                dataAll?.addAll(newData!!)
                // Since start equals the list size before the append, the inserted range begins
                // right after the old last item. For example, start 20 with 20 new items covers
                // positions 20 to 39.
                searchResultAdapter?.notifyItemRangeInserted(start, newData.size)
            }
        }
    }

    private fun rvBackToTop() {
        // Posting puts the scroll on the grid's message queue, so it runs after the new data has
        // been handed to the adapter.
        requireView().findViewById<TvRecyclerView>(R.id.rv_result).post(object : Runnable{
            override fun run() {
                (requireView().findViewById<TvRecyclerView>(R.id.rv_result).layoutManager as GridLayoutManager).smoothScrollToPosition(requireView().findViewById<TvRecyclerView>(R.id.rv_result), null, 0)
            }
        })
    }

    private fun initListener() {
        requireView().findViewById<TvRecyclerView>(R.id.rv_result).setOnItemListener(object : TvRecyclerView.OnItemListener{
            override fun onItemClick(parent: TvRecyclerView?, itemView: View?, position: Int) {
                // The bounds check ignores clicks on positions that dataAll does not hold.
                if(dataAll!!.size > position) {
                    OpenUtil.openType(parent!!.context, 13, dataAll!![position].id.toString(), "", 4, "")
                }
            }

            override fun onReviseFocusFollow(
                parent: TvRecyclerView?,
                itemView: View?,
                position: Int
            ) {

            }

            override fun onItemPreSelected(
                parent: TvRecyclerView?,
                itemView: View?,
                position: Int
            ) {
                ItemSelectUtil.onHomeCategoryItemPreSelected(itemView)
            }

            override fun onItemSelected(
                parent: TvRecyclerView?,
                itemView: View?,
                position: Int
            ) {
                ItemSelectUtil.onHomeCategoryItemSelected(itemView)
            }
        })
    }

    private fun initLoadingErrorUtil() {
        loadingErrorUtil =
            LoadingErrorUtil(
                requireView().findViewById(R.id.loading_error),
                object :
                    LoadingErrorUtil.OnStatusChildClickListener {
                    // Both the error and empty views retry from the first page with the current
                    // keyword.
                    override fun onErrorChildClick() {
                        search(0)
                    }

                    override fun onEmptyChildClick() {
                        search(0)
                    }
                })
        loadingErrorUtil?.setEmptyTvContent(getString(R.string.search_empty_text))
    }

    private fun hideRv() = requireView().findViewById<TvRecyclerView>(R.id.rv_result)?.setVisibility(View.GONE)
    private fun showRv() = requireView().findViewById<TvRecyclerView>(R.id.rv_result)?.setVisibility(View.VISIBLE)

    override fun onResume() {
        LogUtil.v(TAG, "onResume : $categoryType")
        super.onResume()
        visible = true
        // Only the first resume starts a search; later resumes just mark the page visible again.
        if(!isInitialized) {
            isInitialized = true
            search(0)
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        LogUtil.v(TAG, "setUserVisibleHint -> isVisibleToUser : $isVisibleToUser : $categoryType")
        LogUtil.v(TAG, "setUserVisibleHint -> isInitialized : $isInitialized : $categoryType")
        super.setUserVisibleHint(isVisibleToUser)
        // Hiding the page blocks searches, and showing an initialized page reloads it from the
        // first page.
        visible = isVisibleToUser
        if(isVisibleToUser && isInitialized) {
            search(0)
        }
    }
}
