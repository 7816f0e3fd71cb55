/*
 * Shows a paged, five-column grid of long-video entries for one category code, with loading, empty
 * and error states. `onViewCreated` builds the status view, the grid and its listeners, then
 * `fetchContent(0)` asks `AllMpsResultsModel` for the first page. The model publishes each page
 * through `mNormalResults` and its offset through `mStart`. An observer reads both and calls
 * `refreshView`, which replaces the list at offset 0 and appends a page otherwise. The grid's
 * load-more callback requests later pages, using the number of rows already held as the offset.
 */
package tv.klk.video.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.owen.tvrecyclerview.widget.CenterFocusGridLayoutManager
import com.owen.tvrecyclerview.widget.TvRecyclerView
import kotlinx.android.synthetic.main.fragment_all_mps_normal_content.*
import tv.huan.apilibrary.asset.LongVideoMetaData
import tv.huan.userlibrary.util.AllMpsLoadingErrorUtil
import tv.huan.userlibrary.util.LogUtil
import tv.klk.video.R
import tv.klk.video.ui.BaseFragment
import tv.klk.video.ui.adapter.AllMpsResultAdapter
import tv.klk.video.ui.itemdecoration.EvenItemDecoration
import tv.klk.video.ui.viewmodel.AllMpsResultsModel
import tv.klk.video.ui.viewmodel.AllMpsViewModel
import tv.klk.video.util.DimenUtil
import tv.klk.video.util.ItemSelectUtil
import tv.klk.video.util.OpenUtil

class AllMpsContentFragment(firstTierCode: String?, secondTierCode: String?) : BaseFragment() {


    companion object {
        const val TAG = "AllMpsContentFragment"
        private const val KEY_FIRST_TIER_CODE = "firstTierCode"
        private const val KEY_SECOND_TIER_CODE = "secondTierCode"
    }

    /**
     * This no-argument form is used when the system recreates the fragment; the codes then come
     * back from the saved bundle in `onCreate`.
     */
    constructor() : this(null, null)

    /**
     * Only `mSecondTierCode` is sent to the model; `mFirstTierCode` is stored and saved but not
     * read elsewhere here.
     */
    var mFirstTierCode: String? = null

    var mSecondTierCode: String? = null
    private var resultAdapter: AllMpsResultAdapter? = null
    private var portTitleName: String? = null

    private var allMpsResultsModel: AllMpsResultsModel? = null
    private var allMpsViewModel: AllMpsViewModel? = null
    private var loadingErrorUtil: AllMpsLoadingErrorUtil? = null

    /**
     * Holds the rows the adapter shows. It stays null until the first non-empty page arrives, so
     * the `?.` calls on it do nothing before then.
     */
    private var mData : MutableList<LongVideoMetaData>? = null

    init {
        mFirstTierCode = firstTierCode
        mSecondTierCode = secondTierCode
        Log.i(
            TAG,
            "constructor -> firstTierCode : $firstTierCode -- secondTierCode : $secondTierCode"
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            mFirstTierCode = savedInstanceState.getString(KEY_FIRST_TIER_CODE)
            mSecondTierCode = savedInstanceState.getString(KEY_SECOND_TIER_CODE)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_FIRST_TIER_CODE, mFirstTierCode)
        outState.putString(KEY_SECOND_TIER_CODE, mSecondTierCode)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        Log.i(TAG, "onCreateView : $mSecondTierCode")
        // The view model is shared through the activity, while `AllMpsResultsModel` is created
        // here for each view. Because it is not obtained from a provider, it is cleared by hand in
        // `onDestroy`.
        allMpsViewModel = ViewModelProviders.of(activity!!).get(AllMpsViewModel::class.java)
        allMpsResultsModel = AllMpsResultsModel()
        return inflater.inflate(R.layout.fragment_all_mps_normal_content, container, false)
    }


    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
    ) {
        Log.i(TAG, "onViewCreated : $mSecondTierCode")
        super.onViewCreated(view, savedInstanceState)
        initLoadingErrorUtil()
        initView()
        initData()
    }

    private fun initView() {
        // When a `name` argument is present, it becomes the title passed to `OpenUtil` on click.
        if (arguments != null && arguments?.containsKey("name")!!) {
            portTitleName = arguments?.getString("name")
        }

        val layoutManager =
            CenterFocusGridLayoutManager(context, 5)
        rv_content!!.layoutManager = layoutManager
        rv_content!!.isSelectedItemAtCentered = true

        rv_content!!.addItemDecoration(
            EvenItemDecoration(
                context!!.let {
                    DimenUtil.dp2Px(
                        it,
                        R.dimen.all_mps_rv_result_item_spacing
                    )
                },
                5
            )
        )
        rv_content!!.setOnLoadMoreListener(object : TvRecyclerView.OnLoadMoreListener {
            override fun onLoadMore(): Boolean {
                Log.i(TAG, "rv_content loadmore ! : $mSecondTierCode")
                // The next offset is the number of rows already loaded; after a first page of 20
                // rows, the request starts at 20.
                fetchContent(mData?.size)
                return true
            }
        })
        resultAdapter = AllMpsResultAdapter()
        rv_content!!.adapter = resultAdapter
        initListener()

        // This observer is tied to the fragment view's lifecycle and is removed with the view.
        allMpsResultsModel?.mNormalResults?.observe(viewLifecycleOwner, Observer {
            Log.i(TAG, "mNormalResults.size : ${it?.size} : $mSecondTierCode")

            if (rv_content != null) {
                // Clearing the loading-more flag first lets a later scroll start the next load.
                rv_content!!.setLoadingMore(false)

                // When `mStart` has no value, it falls back to 0, and the result is handled as a
                // first page.
                val start = allMpsResultsModel?.mStart?.value ?: 0
                Log.i(TAG, "start : $start")
                refreshView(start)
            }
        })
    }

    private fun initListener() {
        rv_content!!.setOnItemListener(object : TvRecyclerView.OnItemListener {
            override fun onItemPreSelected(parent: TvRecyclerView?, itemView: View?, position: Int) {
                ItemSelectUtil.onSiftCategoryItemPreSelected(itemView)
            }

            override fun onItemSelected(parent: TvRecyclerView?, itemView: View?, position: Int) {
                ItemSelectUtil.onSiftCategoryItemSelected(itemView)
            }

            override fun onItemClick(parent: TvRecyclerView?, itemView: View?, position: Int) {
                val programID = mData?.get(position)?.id?.toString()
                // A row without an id ignores the click.
                if (TextUtils.isEmpty(programID)) {
                    return
                }

                OpenUtil.openType(
                    parent?.context!!,
                    13,
                    mData?.get(position)?.id?.toString()!!,
                    "",
                    3,
                    portTitleName
                )
            }

            override fun onReviseFocusFollow(
                parent: TvRecyclerView?,
                itemView: View?,
                position: Int
            ) {
            }
        })
    }

    private fun initData() {
        fetchContent(0)
    }

    private fun fetchContent(start: Int?) {
        Log.i(TAG, "fetchContent : $start : $mSecondTierCode")
        // Offset 0 empties the grid and shows the loading overlay; any other offset only shows the
        // grid's load-more indicator.
        if (start == 0) {
            mData?.clear()
            mData?.let {
                if (resultAdapter != null) {
                    resultAdapter?.refreshData(it)
                }
            }
            loadingErrorUtil?.showLoading()
        } else {
            rv_content!!.setLoadingMore(true)
        }

        // A null start is sent to the model as 0.
        allMpsResultsModel?.fetchNormalResults(mSecondTierCode, start ?: 0)
    }

    private fun refreshView(start: Int) {
        Log.i(TAG, "refreshView : $start")
        val newData = allMpsResultsModel?.mNormalResults?.value
        // For a first page, the result decides between the empty state and the success state.
        if (start == 0) {
            mData?.clear()

            if (newData.isNullOrEmpty()) {
                Log.i(TAG, "newData.isNullOrEmpty()")
                loadingErrorUtil?.showEmpty()
            } else {

                loadingErrorUtil?.showSuccess()

                // `mData` now refers to the same list that the model's `LiveData` holds, so later
                // appends add to that object.
                mData = newData
                if (resultAdapter != null) {
                    resultAdapter?.refreshData(mData!!)
                }
            }
        } else {
            // An empty later page ends paging. Otherwise the rows are appended and only the new
            // range is announced: start 20 with 10 rows notifies positions 20 to 29.
            if (newData.isNullOrEmpty()) {
                Log.i(TAG, "newData.isNullOrEmpty()")
                rv_content!!.setHasMore(false)
            } else {
                Log.i(TAG, "newData contains stuff !")
                mData?.addAll(newData)
                resultAdapter?.notifyItemRangeInserted(
                    start,
                    newData.size
                )
            }
        }
    }

    /**
     * Both the empty-state and error-state clicks retry from offset 0.
     */
    private fun initLoadingErrorUtil() {
        loadingErrorUtil = AllMpsLoadingErrorUtil(
            all_mps_loading_error,
            object : AllMpsLoadingErrorUtil.OnStatusChildClickListener {
                override fun onEmptyChildClick() {
                    fetchContent(0)
                }

                override fun onErrorChildClick() {
                    fetchContent(0)
                }
            })

        loadingErrorUtil?.setEmptyTvContent(getString(R.string.all_mps_empty_text))
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtil.v(TAG, "onDestroy")
        // The results model is not tied to a lifecycle, so it is released here when the fragment
        // itself is destroyed.
        allMpsResultsModel?.myClear()
    }
}
