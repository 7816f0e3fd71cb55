/*
 * Shows the user's viewing history as a five-column TV grid that pages in more rows on demand, and
 * lets the user remove a row through a menu-key dialog. Loading goes through an activity-scoped
 * HafViewModel: fetchData asks it for a page, and the historyData observer hands the result to
 * refreshView. refreshView reads historyStart to decide whether to replace the list or append to
 * it. Removal follows the same pattern. The row chosen by focus is sent to removeHistory, and the
 * removeResult observer drops that row from mData and the adapter. Sign-in and sign-out events
 * restart loading from offset zero.
 */
package tv.klk.video.ui.fragment

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import com.owen.tvrecyclerview.widget.TvRecyclerView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tv.huan.apilibrary.asset.UserHistory
import tv.huan.userlibrary.UserService
import tv.huan.userlibrary.eventbean.SignUpMessage
import tv.huan.userlibrary.util.LoadingErrorUtil
import tv.huan.userlibrary.util.LogUtil
import tv.huan.userlibrary.util.NormalToastUtil
import tv.klk.video.R
import tv.klk.video.ui.BaseFragment
import tv.klk.video.ui.adapter.FragmentHistoryAdapter
import tv.klk.video.ui.dialog.SignInPromoDialogUtil
import tv.klk.video.ui.itemdecoration.EvenItemDecoration
import tv.klk.video.ui.viewmodel.HafViewModel
import tv.klk.video.util.DimenUtil
import tv.klk.video.util.ItemSelectUtil
import tv.klk.video.util.OpenUtil

class HistoryFragment: BaseFragment() {
    private var fragmentHistoryAdapter: FragmentHistoryAdapter? = null
    private var loadingErrorUtil: LoadingErrorUtil? = null
    /**
     * Taken from the activity's ViewModelProviders scope, so every fragment of the same activity
     * that asks for HafViewModel gets this same instance and its LiveData.
     */
    private var hafViewModel: HafViewModel? = null
    /**
     * Stays null until the first non-empty first page arrives. Each first-page load replaces it
     * with a fresh list, and later pages are appended to it. Its size is the offset for the next
     * page.
     */
    private var mData :ArrayList<UserHistory>?=null

    /**
     * Row that last received focus; -1 until a row is selected. The remove dialog acts on this
     * index.
     */
    private var historyPosition = -1
    /**
     * Copy of historyPosition taken when removal is confirmed. It is -1 until the first confirmed
     * removal and is read only by the removeResult observer.
     */
    private var removePosition = -1
    companion object{
        const val TAG = "HistoryFragment"
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        LogUtil.v(TAG,"onCreateView")
        // Throws if the fragment is not attached to an activity.
        hafViewModel = ViewModelProviders.of(activity!!).get(HafViewModel::class.java)
        return inflater!!.inflate(R.layout.fragment_history,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initLoadingErrorUtil()
        initView()
        initData()
    }

    /**
     * initView
     */
    private fun initView(){
        // The column count must match the 5 passed to EvenItemDecoration below, or the spacing
        // will not line up with the columns.
        val mLayoutManager = GridLayoutManager(context, 5)
        view!!.findViewById<TvRecyclerView>(R.id.rv_history).setLayoutManager(mLayoutManager)
        view!!.findViewById<TvRecyclerView>(R.id.rv_history)
            .setOnLoadMoreListener (object : TvRecyclerView.OnLoadMoreListener{
                override fun onLoadMore(): Boolean {
                    LogUtil.v(TAG,"rv_history loadmore !")
                    // The current row count is the start offset of the next page. For example,
                    // with 20 rows loaded the request starts at 20.
                    fetchData(mData?.size)
                    return true
                }

            })

        view!!.findViewById<TvRecyclerView>(R.id.rv_history).addItemDecoration(
            EvenItemDecoration(DimenUtil.dp2Px(context!!, R.dimen.activity_history_rv_item_spacing), 5))
        fragmentHistoryAdapter = FragmentHistoryAdapter()
        view!!.findViewById<TvRecyclerView>(R.id.rv_history).adapter = fragmentHistoryAdapter

        initListener()
    }

    /**
     * initListener
     */

    private fun initListener(){
        view!!.findViewById<TvRecyclerView>(R.id.rv_history)
            .setOnItemKeyListener(object : TvRecyclerView.OnItemKeyListener{
                override fun onKeyEvent(event: KeyEvent) {
                    val keyCode = event.keyCode
                    val action = event.action
                    LogUtil.v(TAG,"rv_history onItemKeyListener clicked : $action - $keyCode")
                    // Only key-down is handled, so one press of the menu key opens one dialog
                    // rather than one each for down and up.
                    if (action != KeyEvent.ACTION_DOWN) return
                    if (keyCode == KeyEvent.KEYCODE_MENU) {
                        //alertdialog to check if user wishes to x off this item from his history list
                        SignInPromoDialogUtil.showSignInLogOutDialog(context!!, resources.getString(
                            R.string.history_item_remove_dialog_title), resources.getString(
                            R.string.history_item_remove_left_text), resources.getString(R.string.history_item_remove_right_text),object : SignInPromoDialogUtil.CallBack{
                            override fun rightClick() {

                            }

                            override fun leftClick() {
                                // Ignores the confirm when nothing is focused (-1) or the index is
                                // past the list. For example, with 3 rows, index 3 returns here.
                                if (mData.isNullOrEmpty() || (mData?.size?:0) <= historyPosition || historyPosition <= -1) return
                                removePosition = historyPosition
                                // The outcome arrives asynchronously through the removeResult
                                // observer in initData.
                                hafViewModel?.removeHistory(context,mData?.get(historyPosition))

                            }

                        })
                    }
                }

            })

        view!!.findViewById<TvRecyclerView>(R.id.rv_history)
            .setOnItemListener(object : TvRecyclerView.OnItemListener{
                override fun onItemPreSelected(parent: TvRecyclerView?, itemView: View?, position: Int) {
                    ItemSelectUtil.onHomeCategoryItemPreSelected(itemView)
                }

                override fun onItemSelected(parent: TvRecyclerView?, itemView: View?, position: Int) {
                    // Records focus so the menu-key dialog knows which row to remove.
                    historyPosition = position
                    ItemSelectUtil.onHomeCategoryItemSelected(itemView)
                }

                override fun onItemClick(parent: TvRecyclerView?, itemView: View?, position: Int) {
                    // Guards against clicks on indexes that mData does not hold.
                    if ((mData?.size?:0) > position )
                        OpenUtil.openType(parent!!.context!!,13,mData?.get(position)?.cid.toString(),"",5,"历史收藏")
                }

                override fun onReviseFocusFollow(parent: TvRecyclerView?, itemView: View?, position: Int) {

                }

            })
    }

    private fun initData(){
        LogUtil.v(TAG,"initData")
        // These observers are bound to the fragment's view lifecycle.
        hafViewModel?.historyData?.observe(viewLifecycleOwner,object : Observer<List<UserHistory>?>{
            override fun onChanged(newData: List<UserHistory>?) {
                LogUtil.v(TAG,"historyData changed!")
                // Clears the load-more indicator after every delivery, for a first page as well as
                // a later one.
                view!!.findViewById<TvRecyclerView>(R.id.rv_history).setLoadingMore(false)
                // historyStart tells which offset this data belongs to, and 0 means the list must
                // be replaced.
                refreshView(hafViewModel?.historyStart?.value?:0)
            }
        })
        hafViewModel?.removeResult?.observe(viewLifecycleOwner,object : Observer<Int?>{
            override fun onChanged(it: Int?) {
                LogUtil.v(TAG,"removeResult changed : ${it}")
                if (it == 0){
                    // A result of 0 counts as a successful removal. The row removed is the one
                    // for which the removal was requested.
                    mData?.removeAt(removePosition)
                    fragmentHistoryAdapter?.notifyItemRemoved(removePosition)
                    afterHistoryRemoved()
                }else{
                    NormalToastUtil.showToast(context!!,context!!.getString(R.string.history_item_remove_failed))
                }
            }

        })
        // Initial load from the first page, with the full-screen loading state shown.
        fetchData(0)
    }

    private fun refreshView(start: Int){
        LogUtil.v(TAG,"refreshView : $start")
        val newData = hafViewModel?.historyData?.value
        // A first page replaces everything. An empty result shows the empty state instead of the
        // grid.
        if (start == 0){
            mData?.clear()
            if (newData.isNullOrEmpty()){
                LogUtil.v(TAG,"newData.isNullOrEmpty()")
                //show empty
                loadingErrorUtil?.showEmpty()
            }else{
                loadingErrorUtil?.showSuccess()
                // A new list is built each time, so the adapter gets a new list instance on every
                // first-page load.
                mData = ArrayList()
                mData!!.addAll(newData!!)

                fragmentHistoryAdapter?.refreshData(mData!!)
            }
        }else{
            // An empty later page means the end of the history, so load-more is turned off.
            if (newData.isNullOrEmpty()){
                //close no more pages
                LogUtil.v(TAG,"newData.isNullOrEmpty()")
                view!!.findViewById<TvRecyclerView>(R.id.rv_history).setHasMore(false)
            }else{
                LogUtil.v(TAG,"newData contains stuff !")
                mData?.addAll(newData!!)
                // Inserts the range starting at the old size. For example, start 20 with 10 new
                // rows notifies positions 20 to 29.
                fragmentHistoryAdapter?.notifyItemRangeInserted(start,newData?.size?:0)
            }
        }
    }

    private fun fetchData(start: Int?){
        LogUtil.v(TAG,"fetchData : $start")
        // A first page shows the full-screen loading view, and any other offset (null included)
        // shows the load-more indicator instead.
        if (start!= 0){
            view!!.findViewById<TvRecyclerView>(R.id.rv_history).setLoadingMore(true)
        }else{
            loadingErrorUtil?.showLoading()
        }
        // A null offset is sent as 0.
        hafViewModel?.fetchHistory(start?:0,context)
    }

    private fun afterHistoryRemoved(){
        // Switches to the empty view once the last row has been removed.
        if (mData?.isEmpty() == true) loadingErrorUtil?.showEmpty()
    }

    private fun initLoadingErrorUtil(){
        // Tapping the empty or error view retries from the first page.
        loadingErrorUtil = LoadingErrorUtil(view!!.findViewById(R.id.loading_error),object : LoadingErrorUtil.OnStatusChildClickListener{
            override fun onEmptyChildClick() {
               fetchData(0)
            }

            override fun onErrorChildClick() {
                fetchData(0)
            }

        })
        loadingErrorUtil?.setEmptyTvContent(getString(R.string.history_empty_text))
        loadingErrorUtil?.setEmptyImageResource(R.drawable.history_empty_image)
    }

    /**
     * Delivered on the main thread, which the view calls in fetchData need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public  fun onMessageEvent(message: SignUpMessage) {
        LogUtil.v(TAG,"message.type : ${message.type} -- message.source : ${message.source}")
        when(message.type){
            // SIGN_IN_SUCCESS and SIGN_IN_EXIT reload the history from the first page.
            UserService.SIGN_IN_SUCCESS, UserService.SIGN_IN_EXIT ->{
                fetchData(0)
            }
        }

    }
}
