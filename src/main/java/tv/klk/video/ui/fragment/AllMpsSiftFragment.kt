/*
 * Shows, for one first-tier code, a vertical list of filter options above a five-column grid of
 * long-video results that pages in as the user scrolls. The activity-scoped AllMpsViewModel
 * supplies filter types keyed by first-tier code, plus the selected-genre map. Any non-empty genre
 * map triggers fetchContent(0). Each fetch goes through this fragment's own AllMpsResultsModel,
 * whose mSiftResults LiveData drives refreshView to either replace the list or append a page. The
 * view models must exist before initView registers observers, so onCreateView creates them before
 * onViewCreated runs initLoadingErrorUtil, initView and initData in that order.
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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.owen.tvrecyclerview.widget.CenterFocusGridLayoutManager
import com.owen.tvrecyclerview.widget.TvRecyclerView
import tv.huan.apilibrary.asset.AssetLongVideoFilter
import tv.huan.apilibrary.asset.LongVideoMetaData
import tv.huan.userlibrary.util.AllMpsLoadingErrorUtil
import tv.huan.userlibrary.util.LogUtil
import tv.klk.video.R
import tv.klk.video.ui.BaseFragment
import tv.klk.video.ui.adapter.AllMpsResultAdapter
import tv.klk.video.ui.adapter.AllMpsSiftRvAdapter
import tv.klk.video.ui.itemdecoration.AllMpsSiftRvDecoration
import tv.klk.video.ui.itemdecoration.EvenItemDecoration
import tv.klk.video.ui.viewmodel.AllMpsResultsModel
import tv.klk.video.ui.viewmodel.AllMpsViewModel
import tv.klk.video.util.DimenUtil
import tv.klk.video.util.ItemSelectUtil
import tv.klk.video.util.OpenUtil

//AllMps分类结果页面
class AllMpsSiftFragment : BaseFragment {

    companion object{
        const val TAG = "AllMpsSiftFragment"
    }

    /*
    * 一级分类编码
    * */
    var mFirstTierCode : String ? = null

    /**
     * Taken from the activity's ViewModelProviders, so other fragments of the same activity share
     * it; it is also passed into every fetchSiftResults call.
     */
    private var allMpsViewModel : AllMpsViewModel ? = null

    /**
     * Constructed directly rather than through a provider, so each onCreateView makes a new
     * instance; onDestroy releases it with myClear.
     */
    private var allMpsResultsModel : AllMpsResultsModel ? = null

    private var loadingErrorUtil : AllMpsLoadingErrorUtil ? = null

    /*
    * 分类的RecyclerView的适配器
    * */
    private var siftAdapter : AllMpsSiftRvAdapter ? = null

    /*
    * 结果的RecyclerView的适配器
    * */
    private var resultAdapter : AllMpsResultAdapter ? = null

    /**
     * After a first page it is the same list object as mSiftResults' value, and later pages are
     * appended to it; its size is the offset for the next page.
     */
    private var mData : MutableList<LongVideoMetaData> ?= null

    /**
     * Only the constructor with arguments can set this; after recreation the no-argument
     * constructor runs and it stays false.
     */
    private var mIsFirstTime = false

    //分类的RecyclerView是否正在显示
    private var isSiftShowing = true
    //从参数中读取的标题名，打开详情页时传入
    private var portTitleName : String ? = null

    constructor(): super()

    constructor(firstTierCode : String? ,isFirstTime : Boolean): super(){
        mFirstTierCode = firstTierCode
        mIsFirstTime = isFirstTime
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the code is restored; mIsFirstTime is not saved.
        savedInstanceState?.getString("firstTierCode")?.let { mFirstTierCode = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("firstTierCode", mFirstTierCode)
    }

    override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.i(TAG,"onCreateView $mFirstTierCode")
        // activity!! throws if the fragment is not attached.
        allMpsViewModel = ViewModelProviders.of(activity!!)[AllMpsViewModel::class.java]
        allMpsResultsModel = AllMpsResultsModel()
        return inflater.inflate(R.layout.fragment_all_mps_sift, container, false)
    }

    override fun onViewCreated(mView: View, savedInstanceState: Bundle?) {
        Log.i(TAG,"onViewCreated $mFirstTierCode")
        super.onViewCreated(mView, savedInstanceState)
        initLoadingErrorUtil()
        initView()
        initData()
    }

    private fun initView() {
        Log.i(TAG,"initView 1 - $mFirstTierCode")
        arguments?.let{
            if(it.containsKey("name")){
                portTitleName  = it.getString("name")
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rv_sift).run {
            layoutManager =
                    LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            addItemDecoration(AllMpsSiftRvDecoration(DimenUtil.dp2Px(requireContext(),R.dimen.all_mps_rv_sift_rv_spacing)))
            siftAdapter =
                    AllMpsSiftRvAdapter(requireContext(), allMpsViewModel!!)
            adapter = siftAdapter
        }
        allMpsViewModel?.mSiftTypesMap?.observe(viewLifecycleOwner, object : Observer<HashMap<String, ArrayList<List<AssetLongVideoFilter>>>>{
            override fun onChanged(map: HashMap<String, ArrayList<List<AssetLongVideoFilter>>>?) {
                Log.i(TAG,"mSiftTypesMap.size : ${map?.size}  --- $mFirstTierCode")
                // The map holds entries for every first-tier code, so a change that lacks this
                // fragment's code is ignored.
                if (map.isNullOrEmpty() || !map.containsKey(mFirstTierCode)) {
                    return
                }
                val types = map[mFirstTierCode]
                siftAdapter?.refreshData(types!!)
            }
        })

        Log.i(TAG,"initView 2 - $mFirstTierCode")
        allMpsViewModel?.mSelectedGenreMap?.observe(viewLifecycleOwner, object : Observer<HashMap<Int,String>>{
            override fun onChanged(map: HashMap<Int, String>?) {
                Log.i(TAG,"mSelectedGenreMap.size : ${map?.size}")
                // The map's contents are not read here; any non-empty change restarts the results
                // from offset 0.
                if (map.isNullOrEmpty()){
                    return
                }
                fetchContent(0)
            }
        })
        requireView().findViewById<TvRecyclerView>(R.id.rv_content).run {
            // The column count 5 matches the span passed to EvenItemDecoration below.
            layoutManager = CenterFocusGridLayoutManager(requireContext(), 5)
            setSelectedItemAtCentered(true)
            addItemDecoration(EvenItemDecoration(             //等边padding
                DimenUtil.dp2Px(requireContext(),R.dimen.all_mps_rv_result_item_spacing),5))
            /*
            * 监听结果 RecyclerView 的滚动行为
            * */
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(grirdRv: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(grirdRv, dx, dy)
                    Log.i(TAG,"scrollDistance:" + requireView().findViewById<TvRecyclerView>(R.id.rv_content).computeVerticalScrollOffset())
                    Log.i(TAG,"dy:$dy")
                    val gridLayoutManager = (requireView().findViewById<TvRecyclerView>(R.id.rv_content)).layoutManager as GridLayoutManager
                    val firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition()
                    Log.i(TAG,"firstVisiblePosition:$firstVisibleItemPosition")
                    // A downward scroll hides the filters, while an upward scroll shows them only
                    // once item 0 is the first visible; an upward scroll elsewhere leaves them
                    // hidden.
                    if (dy > 0) {     //往下滚动
                        hideSiftRv()
                    } else if((dy <= 0 && firstVisibleItemPosition == 0)){  //往上滚动
                        showSiftRv()
                    }
                }
            })
            Log.i(TAG,"initView 3 - $mFirstTierCode")
            setOnLoadMoreListener(object : TvRecyclerView.OnLoadMoreListener{
                //通过滑动RecyclerView，来执行实际的加载更多操作
                override fun onLoadMore(): Boolean {
                    Log.i(TAG,"rv_content loadmore !")
                    // The offset is the number of items already held, e.g. 20 loaded items request
                    // from 20. If mData is still null, null is passed, and fetchContent sends it
                    // as 0.
                    fetchContent(mData?.size)
                    return true
                }
            })
            resultAdapter = AllMpsResultAdapter()
            adapter = resultAdapter
            initListener()
        }
        allMpsResultsModel?.mSiftResults?.observe(viewLifecycleOwner, object : Observer<MutableList<LongVideoMetaData>>{
            override fun onChanged(newData: MutableList<LongVideoMetaData>?) {
                Log.i(TAG, "mSiftResults.size : ${newData?.size}")
                // Stops when the fragment no longer has a view, before requireView could throw.
                view?.findViewById<TvRecyclerView>(R.id.rv_content) ?: return
                requireView().findViewById<TvRecyclerView>(R.id.rv_content).run {
                    isLoadingMore = false
                }
                // The page offset stored in the results model, not the list size, decides whether
                // refreshView replaces or appends.
                val start = allMpsResultsModel?.mStart?.value ?: 0
                Log.i(TAG,"start : $start")
                refreshView(start)
            }
        })
        Log.i(TAG,"initView 4 - $mFirstTierCode")
    }

    private fun initListener() {
        requireView().findViewById<TvRecyclerView>(R.id.rv_content).
        setOnItemListener(object : TvRecyclerView.OnItemListener{
            override fun onItemPreSelected( parent: TvRecyclerView ? , itemView: View? , position: Int) {
                ItemSelectUtil.onSiftCategoryItemPreSelected(itemView)
            }
            override fun onItemSelected(parent: TvRecyclerView?, itemView: View?, position: Int) {
                ItemSelectUtil.onSiftCategoryItemSelected(itemView)
            }
            override fun onItemClick( parent: TvRecyclerView ? , itemView: View?, position: Int){
                // If mData is null, the let yields null, which TextUtils.isEmpty treats as empty,
                // so the click is ignored.
                if (TextUtils.isEmpty(mData?.get(position)?.let { it.id.toString() }))
                    return

                OpenUtil.openType(parent?.context!!,
                    13,
                    mData?.get(position)?.let { it.id.toString() }!!,"",3,
                    portTitleName
                )
            }
            override fun onReviseFocusFollow(parent: TvRecyclerView?, itemView: View?, position: Int) {
            }
        })
    }

    /*
    * 获取分类筛选项
    * */
    private fun initData(){
        Log.i(TAG,"initData : $mFirstTierCode")
        allMpsViewModel?.fetchSiftTypes(mFirstTierCode)
    }
    /*
    * 展示数据
    * */
    private fun refreshView(start : Int) {
        Log.i(TAG,"refreshView : $start")
        val newData : MutableList<LongVideoMetaData> ? = allMpsResultsModel?.mSiftResults?.value
        // Offset 0 means a fresh result set; an empty one shows the empty state instead of the
        // grid.
        if( start == 0){
            mData?.clear()
            if (newData.isNullOrEmpty()) {  //第一次获取数据结果为空则展示空白页
                Log.i(TAG,"newData.isNullOrEmpty()")
                loadingErrorUtil?.showEmpty()
                return
            }
            loadingErrorUtil?.showSuccess()
            mData = newData
            Log.i(TAG,"mIsFirstTime : $mIsFirstTime")
            if (mIsFirstTime){
                mIsFirstTime = false
                // Posted so the selection runs after the adapter refresh below has been laid out.
                requireView().findViewById<TvRecyclerView>(R.id.rv_content).post { requireView().findViewById<TvRecyclerView>(R.id.rv_content).setSelection(0) }
            }
            resultAdapter?.refreshData(mData!!)
        }else{
            if (newData.isNullOrEmpty()) { //没有更多数据
                Log.i(TAG,"newData.isNullOrEmpty()")
                requireView().findViewById<TvRecyclerView>(R.id.rv_content).run {
                    // Clearing hasMore stops further onLoadMore calls until fetchContent(0) sets
                    // it again.
                    hasMore = false
                }
            }else{  //追加数据并刷新页面
                Log.i(TAG,"newData contains stuff !")
                mData?.addAll(newData)
                // Assumes start equals the list size before appending, e.g. start 20 with 10 new
                // items notifies positions 20 to 29.
                resultAdapter?.notifyItemRangeInserted(start,newData.size)
            }

        }
    }

    /*
    * 展示加载等状态
    * */
    private fun initLoadingErrorUtil() {
        loadingErrorUtil = AllMpsLoadingErrorUtil(requireView().findViewById(R.id.all_mps_loading_error),
            object : AllMpsLoadingErrorUtil.OnStatusChildClickListener{
            // Both the empty and error states retry by reloading from offset 0.
            override fun onEmptyChildClick() {
                fetchContent(0)
            }
            override fun onErrorChildClick() {
                fetchContent(0)
            }
        })
        loadingErrorUtil?.setEmptyTvContent(getString(R.string.all_mps_empty_text))
    }

    private fun hideSiftRv(){
        // The flag avoids setting visibility again on every scroll event.
        if (isSiftShowing){
            isSiftShowing = false
            requireView().findViewById<RecyclerView>(R.id.rv_sift).visibility = View.GONE
        }
    }

    private fun showSiftRv(){
        if (!isSiftShowing){
            isSiftShowing = true
            requireView().findViewById<RecyclerView>(R.id.rv_sift).visibility = View.VISIBLE
        }
    }

    /*
    * 获取数据
    * */
    private fun fetchContent(start : Int ?){
        Log.i(TAG,"fetchContent : $start")
        // A fresh load re-enables paging, empties the shown list and shows the loading state; a
        // later page only marks the grid as loading more, and the mSiftResults observer clears
        // that mark.
        if (start == 0){
            view?.findViewById<TvRecyclerView>(R.id.rv_content)?.run {
                hasMore = true
            }
            mData?.clear()
            mData?.let {
                resultAdapter?.refreshData(it)
            }
            loadingErrorUtil?.showLoading()
        }else{
            requireView().findViewById<TvRecyclerView>(R.id.rv_content).run {
                isLoadingMore = true
            }
        }
        // mFirstTierCode!! throws if no code was given or restored.
        allMpsResultsModel?.fetchSiftResults(mFirstTierCode!!, allMpsViewModel, start?:0)
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtil.v(TAG,"onDestroy")
        // Cleanup runs in onDestroy rather than onDestroyView, so it happens once per fragment
        // instance.
        siftAdapter?.removeMessages()
        allMpsResultsModel?.myClear()
    }
}
