/*
 * Shows the user's favorites in a five-column TV grid and loads them in pages through a view model
 * shared with the host activity. fetchData asks the view model for a page at an offset. The
 * observer set up in initData then passes favoriteStart to refreshView, which replaces the list
 * when the offset is zero and appends to it otherwise. LoadingErrorUtil switches between the
 * loading, empty and content states, and its empty text depends on sign-in status. Event-bus
 * messages about favorites and sign-in restart loading from the first page.
 */
package tv.klk.video.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import com.owen.tvrecyclerview.widget.TvRecyclerView
import kotlinx.android.synthetic.main.fragment_favorites.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tv.huan.apilibrary.asset.UserFavorite
import tv.huan.userlibrary.UserService
import tv.huan.userlibrary.eventbean.FavouritesMessage
import tv.huan.userlibrary.eventbean.SignUpMessage
import tv.huan.userlibrary.util.LoadingErrorUtil
import tv.huan.userlibrary.util.LogUtil
import tv.klk.video.R
import tv.klk.video.ui.BaseFragment
import tv.klk.video.ui.adapter.FragmentFavoritesAdapter
import tv.klk.video.ui.itemdecoration.EvenItemDecoration
import tv.klk.video.ui.viewmodel.HafViewModel
import tv.klk.video.util.DimenUtil
import tv.klk.video.util.ItemSelectUtil
import tv.klk.video.util.OpenUtil

class FavoritesFragment : BaseFragment() {

    private var loadingErrorUtil: LoadingErrorUtil? = null
    private var fragmentFavoritesAdapter: FragmentFavoritesAdapter? = null

    private var hafViewModel: HafViewModel? = null
    /**
     * Null until the first non-empty first page arrives. It then refers to the same list that
     * favoritesData held, and later pages are added into it, so its size is the offset for the
     * next page.
     */
    private var mData: ArrayList<UserFavorite>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        LogUtil.v(TAG, "onCreateView")
        // Scoped to the activity rather than the fragment, so this instance is shared with
        // anything else in that activity that requests HafViewModel.
        hafViewModel = ViewModelProviders.of(activity!!).get(HafViewModel::class.java)
        return inflater.inflate(R.layout.fragment_favorites, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: initData calls fetchData(0), which calls showLoading on loadingErrorUtil,
        // and the observer uses the adapter that initView creates.
        initLoadingErrorUtil()
        initView()
        initData()
    }

    private fun initView() {
        val layoutManager = GridLayoutManager(context, 5)
        rv_favorites.layoutManager = layoutManager

        rv_favorites.setOnLoadMoreListener(object : TvRecyclerView.OnLoadMoreListener {
            override fun onLoadMore(): Boolean {
                LogUtil.v(TAG, "rv_favorites loadmore !")
                // The next page starts where the loaded items end; with 20 items loaded, this
                // requests offset 20.
                fetchData(mData?.size)
                return true
            }
        })
        // The column count passed here matches the grid's span count of 5, so spacing is spread
        // across the same number of columns.
        rv_favorites.addItemDecoration(
            EvenItemDecoration(
                DimenUtil.dp2Px(context!!, R.dimen.activity_history_rv_item_spacing),
                5
            )
        )
        fragmentFavoritesAdapter = FragmentFavoritesAdapter()
        rv_favorites.adapter = fragmentFavoritesAdapter

        initListener()
    }

    private fun initListener() {
        rv_favorites.setOnItemListener(object : TvRecyclerView.OnItemListener {
            override fun onItemPreSelected(
                parent: TvRecyclerView?,
                itemView: View?,
                position: Int
            ) {
                ItemSelectUtil.onHomeCategoryItemPreSelected(itemView)
            }

            override fun onItemSelected(parent: TvRecyclerView?, itemView: View?, position: Int) {
                ItemSelectUtil.onHomeCategoryItemSelected(itemView)
            }

            override fun onItemClick(parent: TvRecyclerView?, itemView: View?, position: Int) {
                // Ignores clicks on positions that mData doesn't cover; a null mData counts as
                // size 0, so nothing opens.
                if ((mData?.size ?: 0) > position)
                    OpenUtil.openType(
                        parent?.context!!,
                        13,
                        mData?.get(position)?.cid.toString(),
                        "",
                        6,
                        "历史收藏"
                    )
            }

            override fun onReviseFocusFollow(parent: TvRecyclerView?, itemView: View?, position: Int) {
            }

        })
    }

    private fun initData() {
        LogUtil.v(TAG, "initData")
        hafViewModel?.apply {
            // The fragment's view is the lifecycle owner, so this observer stays registered only
            // while the view exists.
            favoritesData?.observe(viewLifecycleOwner, Observer {
                LogUtil.v(TAG, "historyData changed!")
                // Clears the load-more flag on every update, including first-page results.
                rv_favorites.setLoadingMore(false)
                // favoriteStart tells which offset this data belongs to; a missing value is
                // treated as 0, so the update replaces the list.
                refreshView(hafViewModel?.favoriteStart?.value ?: 0)
            })
        }
        fetchData(0)
    }

    private fun refreshView(start: Int) {
        LogUtil.v(TAG, "refreshView : $start")
        val value = hafViewModel?.favoritesData?.value
        // An offset of zero replaces the whole list, and an empty first page shows the empty state
        // with a tip refreshed for the current sign-in status.
        if (start == 0) {
            mData?.clear()
            if (value.isNullOrEmpty()) {
                LogUtil.v(TAG, "newData.isNullOrEmpty()")
                resetNoDataTips()
                loadingErrorUtil?.showEmpty()
                return
            }
            loadingErrorUtil?.showSuccess()
            mData = value
            fragmentFavoritesAdapter?.refreshData(mData!!)
        } else {
            // An empty later page marks the end of the list, so no further load-more is triggered.
            if (value.isNullOrEmpty()) {
                LogUtil.v(TAG, "newData.isNullOrEmpty()")
                rv_favorites.setHasMore(false)
                return
            }
            LogUtil.v(TAG, "newData contains stuff !")

            mData?.addAll(value)
            // Inserts at the offset; for example, start 20 with 10 new items notifies positions 20
            // to 29. This relies on start equalling the list size before the append.
            fragmentFavoritesAdapter?.notifyItemRangeInserted(start, value.size)
        }

    }

    private fun fetchData(start: Int?) {

        LogUtil.v(TAG, "fetchData : $start")
        // A null or non-zero offset counts as a page load and shows the inline load-more
        // indicator; only offset 0 shows the full loading view.
        if (start != 0) {
            rv_favorites.setLoadingMore(true)
        } else {
            loadingErrorUtil?.showLoading()
        }
        hafViewModel?.fetchFavorites(start ?: 0)
    }

    private fun initLoadingErrorUtil() {
        // Retrying from either the empty view or the error view reloads from the first page.
        loadingErrorUtil =
            LoadingErrorUtil(loading_error, object : LoadingErrorUtil.OnStatusChildClickListener {
                override fun onEmptyChildClick() {
                    fetchData(0)
                }

                override fun onErrorChildClick() {
                    fetchData(0)
                }
            })

        // Sets the empty-state text once at setup; refreshView sets it again before each empty
        // result, in case sign-in status has changed.
        resetNoDataTips()
        loadingErrorUtil?.setEmptyImageResource(R.drawable.favourites_empty_image)
    }

    private fun resetNoDataTips() {
        val content = if (!UserService.getInstance().isSignedUp()) {
            getString(R.string.favourites_not_signed_in)
        } else {
            getString(R.string.favourites_empty_text)
        }
        loadingErrorUtil?.setEmptyTvContent(content)
    }

    /**
     * Any favorites change reported elsewhere reloads from offset 0 instead of patching the loaded
     * list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: FavouritesMessage) {
        LogUtil.v(TAG, "message : $message")
        fetchData(0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: SignUpMessage) {
        LogUtil.v(TAG, "message.type : ${message.type} -- message.source : ${message.source}")
        // SIGN_IN_EXIT and SIGN_IN_SUCCESS both reload from the first page.
        when (message.type) {
            UserService.SIGN_IN_EXIT -> fetchData(0)
            UserService.SIGN_IN_SUCCESS -> fetchData(0)
        }
    }

    companion object {
        const val TAG = "FavoritesFragment"
    }
}
