/*
 * Runs a TV live screen with two vertical lists: communities on one side and the channels of the
 * focused community on the other, plus a sign-in code view. All data lives in a HomeLiveViewModel
 * scoped to the hosting activity: communityList, communityIndex (the playing community) and
 * videoIndex (the playing channel). Moving focus in the community list swaps the channel list's
 * data, and clicking a channel builds a media bean that goes to the HomePageListener. Observers on
 * the two indexes repaint only the rows that changed, comparing against the pre* fields.
 * onCommunityListChanged must be called once the list arrives and is ignored until the view
 * exists.
 */
package tv.klk.video.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.owen.tvrecyclerview.widget.TvRecyclerView
import kotlinx.android.synthetic.main.fragment_live.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tv.huan.apilibrary.asset.LiveChannel
import tv.huan.apilibrary.response.User
import tv.huan.userlibrary.UserService
import tv.huan.userlibrary.eventbean.SignUpMessage
import tv.huan.userlibrary.util.LogUtil
import tv.klk.video.R
import tv.klk.video.callback.HomePageListener
import tv.klk.video.ui.BaseFragment
import tv.klk.video.ui.adapter.LiveCommunityAdapter
import tv.klk.video.ui.adapter.LiveVideoAdapter
import tv.klk.video.ui.view.LiveSignInView
import tv.klk.video.ui.viewmodel.HomeLiveViewModel
import tv.klk.video.ui.waterfall.HomePageActivity
import tv.klk.video.util.MediaBeanUtil

class LiveFragment : BaseFragment() {

    companion object {
        const val TAG = "LiveFragment"
    }

    /**
     * Receives the play request from clickToPlay; while unset, channel clicks do nothing.
     */
    private var homePageListener: HomePageListener? = null
    /**
     * The communityIndex last handled by changeCommunityIndex, so the previously playing row can
     * be repainted and changeVideoIndex can tell whether the community changed.
     */
    private var prePlayingCommunityIndex : Int = 0
    private var positionClicked : Int = -1
    /**
     * The videoIndex last applied to the channel adapter, so changeVideoIndex can repaint both the
     * old and the new row.
     */
    private var prePlayingVideoIndex : Int = 0
    /**
     * Guards onCommunityListChanged from touching the lists before onViewCreated has run.
     */
    private var isInitialed = false
    private var liveCommunityAdapter : LiveCommunityAdapter? = null
    private var liveVideoAdapter : LiveVideoAdapter? = null
    private var homeLiveViewModel : HomeLiveViewModel? = null
    /**
     * The community row that has focus, which may differ from the playing community; it picks
     * which channels rv_videos shows and which community clickToPlay reads from.
     */
    private var focusedCommunityIndex = 0

    fun setHomePageListener(homePageListener : HomePageListener){
        this.homePageListener = homePageListener
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        LogUtil.v(TAG, "onCreateView")
        // Scoping to the activity gives the same view model instance to anything else that asks
        // this activity for HomeLiveViewModel; with no activity attached the fragment throws.
        activity?.run{
            homeLiveViewModel = ViewModelProviders.of(this).get(HomeLiveViewModel::class.java)
        }?:throw NullPointerException()
        return inflater.inflate(R.layout.fragment_live, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        LogUtil.v(TAG, "onViewCreated")
        super.onViewCreated(view, savedInstanceState)
        // Must be set before initData, because initData ends in onCommunityListChanged, which
        // returns early while this flag is false.
        isInitialed = true
        initView()
        initData()
    }

    private fun initView(){
        setQrCodeVisibility()
        val community_layoutManager = LinearLayoutManager(context,RecyclerView.VERTICAL,false)
        val videos_layoutManager = LinearLayoutManager(context,RecyclerView.VERTICAL,false)
        rv_communities.layoutManager = community_layoutManager
        rv_videos.layoutManager = videos_layoutManager
        liveCommunityAdapter = LiveCommunityAdapter()
        liveVideoAdapter = LiveVideoAdapter()
        rv_communities.adapter = liveCommunityAdapter
        rv_videos.adapter = liveVideoAdapter
        initListener()
    }

    private fun initListener(){
        rv_communities.setOnItemListener(object : TvRecyclerView.OnItemListener{

            // Non-playing rows get white text on a light-blue background, while the playing row
            // gets blue text and keeps its background; every row goes back to the plain icon. For
            // example, with community 2 playing, row 5 turns white on light blue and row 2 turns
            // blue.
            override fun onItemPreSelected(parent: TvRecyclerView?, itemView: View?, position: Int) {
                val preFocusIndexValue = homeLiveViewModel?.communityIndex?.value
                val tvName = itemView?.findViewById<TextView>(R.id.tv_name)
                val ivIcon = itemView?.findViewById<ImageView>(R.id.iv_icon)
                if(preFocusIndexValue == null || preFocusIndexValue != position){
                    tvName?.setTextColor(resources.getColor(R.color.white))
                    itemView?.setBackgroundColor(resources.getColor(R.color.color_7ac6ff))
                }else{
                    tvName?.setTextColor(resources.getColor(R.color.color_278EEE))
                }
                ivIcon?.setImageResource(R.drawable.live_icon)
            }

            override fun onReviseFocusFollow(
                    parent: TvRecyclerView?,
                    itemView: View?,
                    position: Int
            ) {
            }

            override fun onItemSelected(
                    parent: TvRecyclerView?,
                    itemView: View?,
                    position: Int
            ) {
                val preFocusIndexValue = homeLiveViewModel?.communityIndex?.value
                val tvName = itemView?.findViewById<TextView>(R.id.tv_name)
                val ivIcon = itemView?.findViewById<ImageView>(R.id.iv_icon)
                // Updated before changeVideosRvData so the channel list and clickToPlay follow the
                // focused community.
                focusedCommunityIndex = position
                var rv_communities = requireView().findViewById<TvRecyclerView>(R.id.rv_communities)
                rv_communities.setPreSelectedPosition(position)
                tvName?.setTextColor(resources.getColor(R.color.white))
                // Only the focused row that is also the playing community shows the focus icon.
                if(preFocusIndexValue == null || position != preFocusIndexValue){
                    ivIcon?.setImageResource(R.drawable.live_icon)
                }else{
                    ivIcon?.setImageResource(R.drawable.live_focus_icon)
                }
                // Clears the light-blue background that onItemPreSelected put on rows, but only on
                // rows currently laid out as children.
                resetCommunityBg()
                changeVideosRvData(position)
            }

            override fun onItemClick(parent: TvRecyclerView?, itemView: View?, position: Int) {
            }
        })

        rv_videos.setOnItemListener(object : TvRecyclerView.OnItemListener{
            override fun onItemPreSelected(
                    parent: TvRecyclerView?,
                    itemView: View?,
                    position: Int
            ) {
                // A row is blue only if it is the playing channel and the shown community is the
                // playing one. With community 1, channel 3 playing and community 0 focused, row 3
                // stays white because it belongs to a different list.
                val preFocusIndexValue = homeLiveViewModel?.videoIndex?.value
                val preFocusCIndexValue = homeLiveViewModel?.communityIndex?.value
                val tvName = itemView?.findViewById<TextView>(R.id.tv_name)
                val tvIndex = itemView?.findViewById<TextView>(R.id.tv_index)
                if(preFocusIndexValue == null || preFocusIndexValue != position){
                    tvName?.setTextColor(resources.getColor(R.color.white))
                    tvIndex?.setTextColor(resources.getColor(R.color.white))
                }else{
                    if(preFocusCIndexValue != null && preFocusCIndexValue == focusedCommunityIndex){
                        tvName?.setTextColor(resources.getColor(R.color.color_278EEE))
                        tvIndex?.setTextColor(resources.getColor(R.color.color_278EEE))
                    }else{
                        tvName?.setTextColor(resources.getColor(R.color.white))
                        tvIndex?.setTextColor(resources.getColor(R.color.white))
                    }
                }
            }

            override fun onItemSelected(
                    parent: TvRecyclerView?,
                    itemView: View?,
                    position: Int
            ) {
                // The focused channel row always uses white text, whether or not it is playing.
                val tvName = itemView?.findViewById<TextView>(R.id.tv_name)
                val tvIndex = itemView?.findViewById<TextView>(R.id.tv_index)
                tvName?.setTextColor(resources.getColor(R.color.white))
                tvIndex?.setTextColor(resources.getColor(R.color.white))
            }

            override fun onItemClick(parent: TvRecyclerView?, itemView: View?, position: Int) {
                var preFocusIndexValue = homeLiveViewModel?.videoIndex?.value
                val playingCommunityIndex = homeLiveViewModel?.communityIndex?.value
                // Re-clicking the channel that is already playing does nothing. With community 1
                // focused and playing and videoIndex 4, a click on 4 is ignored and a click on 5
                // plays.
                if(playingCommunityIndex == null || focusedCommunityIndex != playingCommunityIndex || preFocusIndexValue == null || preFocusIndexValue != position){
                    clickToPlay(position)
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
     * Looks the channel up by focusedCommunityIndex and the clicked position; out-of-range indexes
     * return silently, and an element that is not a LiveChannel makes the cast throw.
     */
    private fun clickToPlay(position: Int){
        val communityList = homeLiveViewModel?.communityList?.value
        if(communityList != null && communityList.size > focusedCommunityIndex){
            val community = communityList[focusedCommunityIndex]
            if(community.channels != null && community.channels.size > position){
                val channel = community.channels[position] as LiveChannel
                val videoId = channel.clientId.toString()
                val chcode = channel.chcode
                var channelPosterH = ""
                var channelPosterV = channel.chlogo
                var channelName = channel.chname
                var keyword = "0"
                // Shadows the parameter, so the media bean gets 0 here rather than the clicked
                // row, along with keyword "0" and an empty horizontal poster.
                var position = 0
                val mediaBean = MediaBeanUtil.createMediaBean(
                        videoId,
                        chcode,
                        channelPosterH,
                        channelPosterV,
                        channelName,
                        keyword,
                        position
                )
                homePageListener?.run {
                    onPlayMediaBean(mediaBean)
                }
            }
        }
    }

    private fun initData(){
        // Observers follow the fragment view lifecycle, so they are removed with the view.
        homeLiveViewModel?.communityIndex?.observe(viewLifecycleOwner, object : Observer<Int>{
            override fun onChanged(index : Int?) {
                changeCommunityIndex()
            }
        })

        homeLiveViewModel?.videoIndex?.observe(viewLifecycleOwner, object : Observer<Int>{
            override fun onChanged(index : Int?) {
                changeVideoIndex()
            }
        })

        // Fills both lists from whatever community list the view model already holds, for example
        // when the view is recreated.
        onCommunityListChanged()
    }

    /**
     * Called from outside when the community list arrives; a null or empty list leaves the current
     * rows as they are. Both adapters get their highlight index before refreshData, and
     * prePlayingVideoIndex is synced so the next changeVideoIndex compares against what is now
     * shown.
     */
    fun onCommunityListChanged(){
        LogUtil.v(TAG, "onCommunityListChanged isInitialed : " + isInitialed)
        if(!isInitialed){
            return
        }
        val communityList = homeLiveViewModel?.communityList?.value
        val playingCommunityIndex = homeLiveViewModel?.communityIndex?.value ?: 0
        val videoIndex = homeLiveViewModel?.videoIndex?.value ?: 0
        if(communityList == null || communityList.isEmpty()){
            return
        }
        LogUtil.v(TAG, "communityList.size : " + communityList.size)
        liveCommunityAdapter?.index = playingCommunityIndex
        liveCommunityAdapter?.refreshData(communityList)
        prePlayingVideoIndex = videoIndex
        // Shows the focused community's channels, not necessarily the playing one's.
        changeVideosRvData(focusedCommunityIndex)
    }

    private fun resetCommunityBg(){
        // The synthetic view property is null once the fragment has no view.
        if(rv_communities == null){
            return
        }
        val lmCount = rv_communities.childCount
        for(i in 0 until lmCount){
            val childView = rv_communities.getChildAt(i)
            childView?.setBackgroundResource(R.drawable.live_community_item_bg)
        }
    }

    /**
     * position is the community whose channels to show. If it is the playing community, the
     * playing channel is highlighted and pre-selected; otherwise no row is highlighted and row 0
     * is pre-selected. With community 2, channel 7 playing, focusing community 3 gives index -1
     * and row 0, and returning to 2 gives index 7 and row 7.
     */
    private fun changeVideosRvData(position: Int){
        LogUtil.v(TAG, "changeVideosRvData position:" + position)
        val communityList = homeLiveViewModel?.communityList?.value
        val playingCommunityIndex = homeLiveViewModel?.communityIndex?.value ?: 0
        val videoIndex = homeLiveViewModel?.videoIndex?.value ?: 0
        LogUtil.v(TAG, "changeVideosRvData playingCommunityIndex:" + playingCommunityIndex)
        LogUtil.v(TAG, "changeVideosRvData videoIndex:" + videoIndex)

        // No adapter updates while rv_videos is in a layout pass
        if(rv_videos.isComputingLayout){
            return
        }
        LogUtil.v(TAG, "rv_videos is not computing !!")
        // Missing data or a position past the end leaves the channel list unchanged.
        if(communityList == null || communityList.isEmpty() || communityList.size <= position){
            return
        }
        val community = communityList[position]
        val channels = community.channels
        if(playingCommunityIndex == position){
            if(channels != null && channels.isNotEmpty()){
                liveVideoAdapter?.index = videoIndex
                rv_videos.setPreSelectedPosition(videoIndex)
            }
        }else{
            liveVideoAdapter?.index = -1
            rv_videos.setPreSelectedPosition(0)
        }
        // Only an empty list is replaced by emptyList(); a null channel list is passed through as
        // it is.
        if(channels != null && channels.isEmpty()){
            liveVideoAdapter?.refreshData(emptyList())
        }else{
            liveVideoAdapter?.refreshData(channels)
        }
    }

    /**
     * Runs from the communityIndex observer. When the playing community moves, for example from 1
     * to 3, rows 1 and 3 are repainted and changeVideoIndex runs while prePlayingCommunityIndex
     * still holds 1, so it sees the change and doesn't return early.
     */
    private fun changeCommunityIndex(){
        val newIndex = homeLiveViewModel?.communityIndex?.value ?: 0
        val videoIndex = homeLiveViewModel?.videoIndex?.value ?: 0
        LogUtil.v(TAG, "communityIndex:" + newIndex + "---prePlayingCommunityIndex:" + prePlayingCommunityIndex)
        if(newIndex != prePlayingCommunityIndex){
            liveCommunityAdapter?.index = newIndex
            liveCommunityAdapter?.notifyItemChanged(prePlayingCommunityIndex)
            liveCommunityAdapter?.notifyItemChanged(newIndex)
            changeVideoIndex()
        }
        // Updated only after changeVideoIndex, which depends on the old value.
        prePlayingCommunityIndex = newIndex
    }

    private fun changeVideoIndex(){
        LogUtil.v(TAG, "changeVideoIndex")
        val videoIndex = homeLiveViewModel?.videoIndex?.value ?: 0
        val playingCommunityIndex = homeLiveViewModel?.communityIndex?.value ?: 0
        LogUtil.v(TAG, "changeVideoIndex videoIndex:" + videoIndex + " -- prePlayingVideoIndex:" + prePlayingVideoIndex)
        LogUtil.v(TAG, "changeVideoIndex communityIndex:" + playingCommunityIndex + " -- prePlayingCommunityIndex:" + prePlayingCommunityIndex)
        // Nothing to repaint when neither the community nor the channel changed, such as when the
        // videoIndex observer fires after changeCommunityIndex has already handled the same
        // values.
        if(playingCommunityIndex == prePlayingCommunityIndex && videoIndex == prePlayingVideoIndex){
            return
        }
        // Records the new index without repainting while rv_videos is in a layout pass, because
        // adapter notifications then are not allowed.
        if(rv_videos.isComputingLayout){
            prePlayingVideoIndex = videoIndex
            return
        }
        LogUtil.v(TAG, "!rv_videos.isComputingLayout")

        // When the shown list is the playing community and that community just changed, the old
        // channel index belonged to another list, so only the new row is repainted; otherwise both
        // old and new rows are. If another community is shown, the highlight is cleared.
        if(focusedCommunityIndex == playingCommunityIndex){
            liveVideoAdapter?.index = videoIndex
            if(playingCommunityIndex != prePlayingCommunityIndex){
                liveVideoAdapter?.notifyItemChanged(videoIndex)
            }else{
                liveVideoAdapter?.notifyItemChanged(videoIndex)
                liveVideoAdapter?.notifyItemChanged(prePlayingVideoIndex)
            }
        }else{
            liveVideoAdapter?.index = -1
            liveVideoAdapter?.notifyItemChanged(videoIndex)
        }
        prePlayingVideoIndex = videoIndex
    }

    override fun onResume() {
        super.onResume()
        LogUtil.v(TAG, "onResume")
        // Loads a sign-in code on every resume, pairing with the connection closed in onPause.
        loadQrCode()
    }

    override fun onPause() {
        super.onPause()
        LogUtil.v(TAG, "onPause")
        // Ends the sign-in view's connection through closeConnection while the fragment is not in
        // the foreground.
        val liveSignInView = requireView().findViewById<LiveSignInView>(R.id.live_sign_in_view)
        liveSignInView?.closeConnection()
    }

    override fun onStop() {
        super.onStop()
        LogUtil.v(TAG, "onStop")
    }

    private fun clearData(){
        LogUtil.v(TAG, "clearData")
        // Resets the shared view model to no lists and zero indexes; these setValue calls must run
        // on the main thread, and the zero indexes also reach the index observers.
        homeLiveViewModel?.communityList?.value = null
        homeLiveViewModel?.playList?.value = null
        homeLiveViewModel?.communityIndex?.value = 0
        homeLiveViewModel?.videoIndex?.value = 0
        homeLiveViewModel?.playIndex?.value = 0
        homeLiveViewModel?.liveChannelData?.value = null
    }

    /**
     * Delivered on the main thread because it touches views. SIGN_IN_SUCCESS only updates
     * visibility. SIGN_IN_FAILURE and SIGN_IN_EXIT also reload the code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message : SignUpMessage) {
        LogUtil.v(TAG, "message.type : " + message.type + " -- message.source : " + message.source)
        // Other message types are ignored.
        when(message.type){
            UserService.SIGN_IN_SUCCESS->{
                setQrCodeVisibility()
            }
            UserService.SIGN_IN_FAILURE->{
                setQrCodeVisibility()
                loadQrCode()
            }
            UserService.SIGN_IN_EXIT->{
                setQrCodeVisibility()
                loadQrCode()
            }
        }
    }

    /**
     * The sign-in code shows only while no user is signed in.
     */
    private fun setQrCodeVisibility(){
        // Does nothing when the fragment has no view yet or any more.
        val liveSignInView = view?.findViewById<LiveSignInView>(R.id.live_sign_in_view)
        liveSignInView?.visibility = if (UserService.getInstance().isSignedUp) View.GONE else View.VISIBLE
    }

    /**
     * A sign-in through the code posts SignUpMessage SIGN_IN_SUCCESS, which hides the view again.
     */
    private fun loadQrCode(){
        val liveSignInView = view?.findViewById<LiveSignInView>(R.id.live_sign_in_view)
        // Both callbacks only log.
        liveSignInView?.loadQrCode(object : LiveSignInView.Callback<User> {
            override fun onCompleted(t: User) {
                LogUtil.v(TAG, "loadQrCode onCompleted")
            }

            override fun onError(code: Int, message: String) {
                LogUtil.v(TAG, "loadQrCode onError : $message")
            }
        })
    }
}
