/*
 * Shows one community's videos in a vertical list beside an embedded player, and keeps the list,
 * the shared PlayerSettings and the publisher panel pointing at the same playing item.
 * fetchCommunity loads assets in pages of rows. The first page builds playList, configures the
 * player and starts the item matching relationId; later pages are appended through addMore. Player
 * callbacks (prepare, completion, error, info, seekTime) drive the buffering views, auto-advance,
 * reconnect seeks and full-screen interaction points, and the load callbacks write likes, points
 * and goods switch back into assetList. Layout choices resize the player through reSizeVideoView,
 * and EventBus messages, registered in onResume and dropped in onStop, carry selections and
 * load-more events from the full-screen controller.
 */
package tv.klk.video.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvirel.edu.tvplayer.PlayerSettings;
import com.lorvirel.edu.tvplayer.bean.LoadMoreMessage;
import com.lorvirel.edu.tvplayer.bean.MediaBean;
import com.lorvirel.edu.tvplayer.bean.MideaMessage;
import com.lorvirel.edu.tvplayer.bean.WebViewServiceMessage;
import com.lorvirel.edu.tvplayer.utils.AsynchronousPlayUtil;
import com.lorvirel.edu.tvplayer.widget.EduIMediaController;
import com.lorvirel.edu.tvplayer.widget.EduIVideoView;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.rubengees.easyheaderfooteradapter.EasyHeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IjkLibLoader;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.huan.apilibrary.asset.Community;
import tv.huan.apilibrary.asset.CouponGoods;
import tv.huan.apilibrary.asset.Deeplink;
import tv.huan.apilibrary.asset.IndexMetadata;
import tv.huan.apilibrary.asset.UserFavorite;
import tv.huan.apilibrary.asset.VideoAsset;
import tv.huan.apilibrary.asset.VideoAssetPoint;
import tv.huan.apilibrary.request.HuanApi;
import tv.huan.apilibrary.response.ResponseEntity;
import tv.huan.apilibrary.response.User;
import tv.huan.apilibrary.util.ConvertUtil;
import tv.huan.apilibrary.util.HtmlUtil;
import tv.huan.userlibrary.UserService;
import tv.huan.userlibrary.eventbean.SignUpMessage;
import tv.huan.userlibrary.util.GlideUtil;
import tv.huan.userlibrary.util.LogUtil;
import tv.huan.userlibrary.util.SignUpUtil;
import tv.klk.video.HuanTvLiveApplication;
import tv.klk.video.R;
import tv.klk.video.entity.MessBody;
import tv.klk.video.service.WebViewService;
import tv.klk.video.entity.UserCommunityMessage;
import tv.klk.video.ui.BaseFragment;
import tv.klk.video.ui.CommunityDetailActivity;
import tv.klk.video.ui.adapter.CommunityVideosAdapter;
import tv.klk.video.ui.adapter.LoadMoreListener;
import tv.klk.video.ui.view.CircleImageView;
import tv.klk.video.ui.view.HeartLayout;
import tv.klk.video.util.CHMouseUtil;
import tv.klk.video.util.CommunityLaunchApp;
import tv.klk.video.util.CountDownTimer;
import tv.klk.video.util.DateUtil;
import tv.klk.video.util.DeviceUtil;
import tv.klk.video.util.DnsScrollerAnimatorUtil;
import tv.klk.video.util.DrawableHelper;
import tv.klk.video.util.ExpUtil;
import tv.klk.video.util.ExposureReportUtil;
import tv.klk.video.util.FooterUtil;
import tv.klk.video.util.OpenUtil;
import tv.klk.video.util.ReportUtil;

/**
 * Receives player events from EduIVideoView, key events from the player container, and clicks and
 * focus changes from its own buttons, so each of those views is wired to this fragment in
 * initView.
 */
public class CommunityDetailFragment extends BaseFragment implements EduIVideoView.OnEduMediaListener,
        View.OnKeyListener,
        View.OnClickListener,
        View.OnFocusChangeListener {

    private static final String TAG = "CommunityDetailFragment";
    private String communityId;
    private String relationId;
    private String goHome;
    private EasyHeaderFooterAdapter easyHeaderFooterAdapter;
    private ImageView mCoverView;
    private TextView tv_reload;
    private TextView tv_countdown;
    private TextView tv_desc_f;
    private TextView tv_desc_s;
    private TextView tv_desc_t;
    private TextView tv_no_data_content;
    private TextView tv_videopoint_tips;
    private ImageView iv_community_bg;
    private ImageView iv_favorites;
    private ImageView iv_focus;
    private LinearLayout ll_favorites;
    private TextView tv_favorites;
    private TextView tv_title;
    private TextView tv_loading_content;
    private EduIMediaController mMediaController;
    private EduIVideoView mVideoView;
    private ViewGroup mLoadingView;

    private RelativeLayout rl_videoplayer;
    private RelativeLayout mRlFullScreen;
    private SeekBar communityVideosSeek;
    private TvRecyclerView mRecyclerView;
    private RelativeLayout mRlCRecom;
    private RelativeLayout rl_right;
    private RelativeLayout rl_main;
    private RelativeLayout rl_content;
    private RelativeLayout rl_image_f;
    private RelativeLayout rl_image_s;
    private RelativeLayout rl_image_t;

    private LinearLayout ll_publisher;
    private TextView tv_video_name;
    private TextView tv_publisher;
    private TextView tv_publish_time;
    private CircleImageView civ_publisher;
    // 网络恢复后需要跳转的进度
    private int seekToPosition;
    // 记录当前播放进度
    private int seekToPosition_qian;
    private LinearLayout ll_entering_bg;
    /**
     * Set when onError sees what equal to -10000 and cleared in goneProgressBar; while true,
     * setFullVideo does not show the controller and left/right keys are not passed to it.
     */
    private boolean isNetInterrupt = false;
    /**
     * Armed together with isNetInterrupt on that error code; the next buffering end consumes it
     * and seeks back to seekToPosition after 100 ms.
     */
    private boolean isNetOK = false;
    private int defaultPosition = 0; // 默认展示的视频
    // 视频总时长
    private int totalTime;
    // 当前播放位置
    private int index = 0;
    private boolean isFullScreen = false;  // 播放器是否全屏
    private boolean isToPlaying = true; // 第一个聚焦item是否开始播放
    /**
     * Guards fetchCommunity so a second request is dropped while one is in flight; both the
     * success and the error callback reset it.
     */
    private boolean isLoading = false;
    private LinearLayout no_data;
    private LinearLayout loading;
    /**
     * Page size for every fetchCommunity request; the start offset for later pages comes from the
     * adapter's loadMore position.
     */
    private int rows = 20;
    private PlayerSettings mPlayerSettings;
    /**
     * Static, so one list is shared by every instance of this fragment; it is cleared before the
     * first page is rebuilt and again in onDestroy.
     */
    private static ArrayList<MediaBean> playList = new ArrayList<>();
    private CommunityVideosAdapter mCommunityVideoAdapter;
    private String circleStyle;
    // 聚焦
    private final int DELAY = 2000;
    private int focusWidth;
    private int focusHeight;
    private int x_offset;
    private int y_offset;
    /**
     * Tracks whether the moving focus frame is shown; onFocusChange resets it so the next
     * moveFocusView makes the frame visible again.
     */
    private boolean initialized = false;
    // 聚焦动画
    private DnsScrollerAnimatorUtil scrollerAnimatorUtil;

    // 控制按钮相关
    private final int SCALE_UP = 0;
    private final int SCALE_DOWN = 1;
    private final int SCALE_FOR_PUBLISHER = 2;
    private TextView tv_likes_count;
    private ImageView iv_heart_display;

    private HeartLayout hl_animation;

    /**
     * mClickCount accumulates rapid like taps; mLastTime and mCurTime hold the previous and
     * current tap times that decide whether the count grows or restarts at 1.
     */
    private int mClickCount = 0;
    private long mLastTime;
    private long mCurTime;
    /**
     * originalVideoViewHeight is the baseline set in initViewsSize; videoViewHeight is the last
     * height applied by reSizeVideoView and is reused when the player returns from full screen.
     */
    private int originalVideoViewHeight;
    private int videoViewHeight;

    // 推广
    private LinearLayout ll_launch;
    private TextView tv_launch;
    private TextView tv_preorder;
    /**
     * Click types pick which monitor code list deeplinkClickMonitor reports.
     */
    private final int CLICK_TYPE_BTN = 1;
    private final int CLICK_TYPE_BANNER = 2;
    private final int CLICK_TYPE_APPOINTMENT = 3;
    // 广告
    private LinearLayout ll_banner;
    private ImageView iv_banner;
    private List<VideoAsset> assetList;
    // 开始视频播放的时间
    private long videoStartTime = 0l;
    // 开始视频播放的时间
    private String startTime;
    // 进入视频页面的时间
    private long communityStartTime = 0l;
    private Community community;
    private String title;
    private int isAttention;
    private ImageView iv_poster_f;
    private ImageView iv_poster_s;
    private ImageView iv_poster_t;

    public interface OnFinishListener {
        public void onFinish(boolean isBack);
    }

    private CountDownTimer countDownTimer;
    private List<IndexMetadata> recoCommunities;
    private int couponShowed = 0;
    /**
     * Set on the BACK key-down outside full screen, so finish runs only on the key-up of the same
     * press; a key-up without a prior down does nothing.
     */
    private boolean backPressed = false;
    /**
     * Set when the completion flow ends without recommendations, so finish skips the coupon
     * request.
     */
    private boolean lastCompletion = false;
    private OnFinishListener mOnFinishListener;
    private int communityStyle;
    private CouponGoods couponGoods;
    String errorCode;

    /**
     * Receives the selected item view from onItemSelected 100 ms after the selection, in msg.obj,
     * only while the player is not full screen.
     */
    private Handler scrollerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            View view = (View) msg.obj;
        }
    };
    private static final int MSG_TIMT_TO_PLAYING = 0;
    /**
     * MSG_TIMT_TO_PLAYING turns isToPlaying back on 5 seconds after the last list selection, so
     * auto-advance moves the list selection only once the user has stopped browsing.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TIMT_TO_PLAYING:
                    isToPlaying = true;
                    break;
            }
        }
    };

    /**
     * Builds a MediaBean with a random id from 1000 to 9999, since nextInt(9000) returns 0..8999
     * before 1000 is added; the value passed as citeId is stored as imageUrl by get.
     */
    public static MediaBean getList(String videoId, String url, String citeId, String name, String isBuy, int duration) {
        return get(String.valueOf(new Random().nextInt(9 * 1000) + 1000), videoId, url, citeId, name, isBuy, duration);
    }

    /**
     * Copies each argument into a new MediaBean field by field; isLive is not set here and is
     * filled in later by the load callbacks.
     */
    public static MediaBean get(String id, String videoId, String url, String imageUrl, String name, String isBuy, int duration) {
        MediaBean mediaBeen = new MediaBean();
        mediaBeen.id = id;
        mediaBeen.videoId = videoId;
        mediaBeen.name = name;
        mediaBeen.imageUrl = imageUrl;
        mediaBeen.playUrl = url;
        mediaBeen.isBuy = isBuy;
        mediaBeen.duration = duration;
        return mediaBeen;
    }

    /**
     * Packs the three values under the keys that onAttach reads back, so the names used here and
     * there must stay equal.
     */
    public static CommunityDetailFragment create(Context context, String communityId, String relationId, String goHome) {
        Bundle args = new Bundle();
        args.putString("communityId", communityId);
        args.putString("relationId", relationId);
        args.putString("goHome", goHome);
        return (CommunityDetailFragment) Fragment.instantiate(context, CommunityDetailFragment.class.getName(), args);
    }

    /**
     * Arguments are read before the broadcast so the intent carries this community's id; the
     * activity becomes the finish listener only when it implements OnFinishListener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof OnFinishListener) {
            mOnFinishListener = (OnFinishListener) getActivity();
        }

        Bundle argum = getArguments();
        if (argum != null) {
            communityId = argum.getString("communityId");
            relationId = argum.getString("relationId");
            goHome = argum.getString("goHome");
        }

        // 发送广播
        Intent intent = new Intent("tv.klk.video.COMMUNITY_ACTION");
        intent.putExtra("communityId", communityId);
        getContext().sendBroadcast(intent);
        LogUtil.v(TAG, "communityId:" + communityId + "| relationId:" + relationId);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view creation time is the start point that onStop passes to the community dwell-time
        // report.
        communityStartTime = System.currentTimeMillis();
        return inflater.inflate(R.layout.fragment_community_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        LogUtil.i(TAG, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);

        // Saved player state is restored only when both a saved bundle and a settings instance
        // exist.
        mPlayerSettings = PlayerSettings.getInstance(getContext());
        if (savedInstanceState != null && mPlayerSettings != null) {
            mPlayerSettings.restoreState(savedInstanceState);
        }
        // Views must be bound first, because the fetchCommunity callbacks show and hide them
        // directly.
        initView(view);
        fetchCommunity(0);
    }

    private void initView(View view) {
        loading = view.findViewById(R.id.loading);
        ImageView iv_loading = view.findViewById(R.id.iv_content_loading);
        // The loading spinner starts animating here and stays behind the loading layout until the
        // first page answers.
        FooterUtil.INSTANCE.startLoadingAnimation(iv_loading);

        no_data = view.findViewById(R.id.no_data);
        tv_no_data_content = view.findViewById(R.id.tv_no_data_content);
        tv_reload = view.findViewById(R.id.tv_reload);
        // The reload button retries the first page through fetchCommunity(0), which shows the
        // loading layout again.
        tv_reload.setOnClickListener(this);

        /** 底部推荐 **/
        mRlCRecom = view.findViewById(R.id.completion_recommedation);
        //图片
        rl_image_f = view.findViewById(R.id.rl_image_f);
        rl_image_f.setOnClickListener(this);
        CHMouseUtil.generalRequestButton(rl_image_f);
        rl_image_s = view.findViewById(R.id.rl_image_s);
        rl_image_s.setOnClickListener(this);
        CHMouseUtil.generalRequestButton(rl_image_s);
        rl_image_t = view.findViewById(R.id.rl_image_t);
        rl_image_t.setOnClickListener(this);
        CHMouseUtil.generalRequestButton(rl_image_t);
        iv_poster_f = view.findViewById(R.id.iv_poster_f);
        iv_poster_s = view.findViewById(R.id.iv_poster_s);
        iv_poster_t = view.findViewById(R.id.iv_poster_t);
        // 描述
        tv_desc_f = view.findViewById(R.id.tv_desc_f);
        tv_desc_s = view.findViewById(R.id.tv_desc_s);
        tv_desc_t = view.findViewById(R.id.tv_desc_t);
        // 计时
        tv_countdown = view.findViewById(R.id.tv_countdown);

        /** 播放器 **/
        mRlFullScreen = (RelativeLayout) view.findViewById(R.id.rl_fullscreen);
        mCoverView = view.findViewById(R.id.edu_tvplayer_cover);
        mCoverView.setVisibility(View.VISIBLE);
        tv_videopoint_tips = view.findViewById(R.id.tv_videopoint_tips);
        // 背景图
        iv_community_bg = view.findViewById(R.id.iv_community_bg);
        // 移动框
        iv_focus = (ImageView) view.findViewById(R.id.iv_focus);
        // The animator moves iv_focus, the frame drawn over the selected list item.
        scrollerAnimatorUtil = new DnsScrollerAnimatorUtil(iv_focus, getContext());
        // 收藏
        iv_favorites = (ImageView) view.findViewById(R.id.iv_favorites);
        ll_favorites = (LinearLayout) view.findViewById(R.id.ll_favorites);
        ll_favorites.setOnClickListener(this);
        ll_favorites.setOnFocusChangeListener(this);
        CHMouseUtil.generalRequestButton(ll_favorites);
        tv_favorites = (TextView) view.findViewById(R.id.tv_favorites);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_loading_content = (TextView) view.findViewById(R.id.tv_loading_content);
        mLoadingView = (ViewGroup) view.findViewById(R.id.edu_tvplayer_loading);
        ll_entering_bg = (LinearLayout) view.findViewById(R.id.ll_entering_bg);

        mMediaController = (EduIMediaController) view.findViewById(R.id.edu_tvplayer_controller);
        // The controller needs the activity window and starts in small-player mode without the
        // prompt.
        mMediaController.setWindow(getActivity().getWindow());
        mMediaController.setEnabled(true);
        mMediaController.setIsFull(false);
        mMediaController.isVisiblePrompt(false);
        mVideoView = (EduIVideoView) view.findViewById(R.id.video_view);
        // Linking the controller to the video view lets the controller drive playback once a
        // source is set.
        mVideoView.setEduMediaController(mMediaController);
        rl_right = (RelativeLayout) view.findViewById(R.id.rl_right);
        rl_videoplayer = (RelativeLayout) view.findViewById(R.id.rl_videoplayer);
        // The player container takes keys, clicks and focus so a click enters full screen and
        // onKey handles the D-pad while full screen.
        rl_videoplayer.setOnKeyListener(this);
        rl_videoplayer.setOnClickListener(this);
        rl_videoplayer.setOnFocusChangeListener(this);
        CHMouseUtil.generalRequestButton(rl_videoplayer);
        communityVideosSeek = (SeekBar) view.findViewById(R.id.community_videos_seek);
        mRecyclerView = (TvRecyclerView) view.findViewById(R.id.recyclerview_videos);
        tv_video_name = (TextView) view.findViewById(R.id.tv_video_name);
        ll_publisher = (LinearLayout) view.findViewById(R.id.ll_publisher);
        civ_publisher = (CircleImageView) view.findViewById(R.id.civ_publisher);
        tv_publisher = (TextView) view.findViewById(R.id.tv_publisher);
        tv_publish_time = (TextView) view.findViewById(R.id.tv_publish_time);
        rl_main = (RelativeLayout) view.findViewById(R.id.rl_main);
        rl_content = (RelativeLayout) view.findViewById(R.id.rl_content);

        tv_likes_count = (TextView) view.findViewById(R.id.tv_likes_count);
        iv_heart_display = (ImageView) view.findViewById(R.id.iv_heart_display);
        iv_heart_display.setOnClickListener(this);
        CHMouseUtil.generalRequestButton(iv_heart_display);
        hl_animation = (HeartLayout) view.findViewById(R.id.hl_animation);
        ll_banner = (LinearLayout) view.findViewById(R.id.ll_banner);
        iv_banner = (ImageView) view.findViewById(R.id.iv_banner);
        CHMouseUtil.generalRequestButton(iv_banner);
        ll_launch = view.findViewById(R.id.ll_launch);
        tv_launch = view.findViewById(R.id.tv_launch);
        tv_launch.setOnClickListener(this);
        tv_launch.setOnFocusChangeListener(this);
        CHMouseUtil.generalRequestButton(tv_launch);
        tv_preorder = view.findViewById(R.id.tv_preorder);
        tv_preorder.setOnFocusChangeListener(this);
        tv_preorder.setOnClickListener(this);
        CHMouseUtil.generalRequestButton(tv_preorder);

        // Sizes are set before the list is built so the list width and focus frame size are known
        // when items are first laid out.
        initViewsSize();
        initRecyclerView();
    }

    /**
     * Derives sizes from the window in place, before the first layout. With 1 px per dp on a
     * 1920x1080 window, rl_main is 1080-100-50 = 930 high and 1920-40-50 = 1830 wide, the list is
     * 1830/2.7 = 677 wide, the focus frame 687 wide, and the player 930-2*10 = 910 high.
     */
    private void initViewsSize() {
        ViewGroup.LayoutParams params = rl_main.getLayoutParams();
        int top_bottom_margin = getContext().getResources().getDimensionPixelSize(R.dimen.dp_50);
        int progress_height = getContext().getResources().getDimensionPixelSize(R.dimen.dp_100);
        params.height = DeviceUtil.getWindowHeight(getActivity()) - progress_height - top_bottom_margin;
        int left_right_margin = getContext().getResources().getDimensionPixelSize(R.dimen.dp_40);
        int asset_width = getContext().getResources().getDimensionPixelSize(R.dimen.dp_50);
        params.width = DeviceUtil.getWindowWidth(getActivity()) - left_right_margin - asset_width;

        ViewGroup.LayoutParams recyclerViewParams = mRecyclerView.getLayoutParams();
        recyclerViewParams.width = (int) (params.width / 2.7);
        focusWidth = recyclerViewParams.width + getContext().getResources().getDimensionPixelSize(R.dimen.dp_10);

        focusHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_118);
        x_offset = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_5);
        y_offset = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_4);

        ViewGroup.LayoutParams layoutParams = iv_focus.getLayoutParams();
        layoutParams.width = focusWidth;
        layoutParams.height = focusHeight;

        ViewGroup.LayoutParams videoViewParams = rl_videoplayer.getLayoutParams();
        // 需要考虑padding的值
        videoViewParams.height = params.height - getResources().getDimensionPixelSize(R.dimen.dp_10) * 2;
        originalVideoViewHeight = videoViewParams.height;
        videoViewHeight = originalVideoViewHeight;

    }

    /**
     * The adapter is wrapped so a footer can show load progress; the adapter's loadMore position
     * is passed to fetchCommunity as the start offset of the next page.
     */
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setSelectedItemAtCentered(true);
        mCommunityVideoAdapter = new CommunityVideosAdapter(getActivity(), new LoadMoreListener() {
            @Override
            public void loadMore(int position) {
                LogUtil.i(TAG, "mCommunityVideoAdapter  onLoadMore!!");
                fetchCommunity(position);
            }
        });
        easyHeaderFooterAdapter = new EasyHeaderFooterAdapter(mCommunityVideoAdapter);
        easyHeaderFooterAdapter.setFooter(FooterUtil.INSTANCE.getFooterView(getContext()));
        mRecyclerView.setAdapter(easyHeaderFooterAdapter);
        initVideosRvListener();
    }

    /**
     * Returns true for every key. In full screen, BACK down only exits full screen and leaves
     * backPressed false, so its key-up does nothing; otherwise down arms backPressed and the
     * matching up calls finish.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtil.v(TAG, "onKeyDown:" + keyCode + "|action:" + event.getAction());
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (isFullScreen) {
                    quitFullScreen();
                } else {
                    backPressed = true;
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                if (backPressed) {
                    finish();
                    backPressed = false;
                }
            }
        }
        return true;
    }

    /**
     * Requests coupon goods unless the completion flow already ended the page, then closes the
     * activity, first routing to the home page path when goHome is the string true.
     */
    public void finish() {
        if (!lastCompletion) {
            // 领取优惠券
            fetchCouponGoods(true);
        }

        if (goHome()) {
            ARouter.getInstance().build("/activity/home_page_activity").navigation();
            getActivity().finish();
        } else {
            getActivity().finish();
        }
    }

    /**
     * 获取专辑信息
     */
    private void fetchCommunity(int start) {
        LogUtil.i(TAG, "fetchCommunity:" + start);
        // A call made while another request is pending is dropped, including reload clicks and
        // repeated loadMore calls.
        if (isLoading) return;
        isLoading = true;
        if (start == 0) {
            loading.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
            rl_content.setVisibility(View.GONE);
        } else {
            FooterUtil.INSTANCE.showFooter(easyHeaderFooterAdapter);
        }
        HuanApi.getInstance().fetchCommunityDetail(communityId, start, rows, new HuanApi.Callback<ResponseEntity<Community>>() {
            @Override
            public void onCompleted(ResponseEntity<Community> responseEntity) {
                isLoading = false;
                loading.setVisibility(View.GONE);
                // A null response falls to the else branch below, which shows the no-data layout
                // only for the first page.
                if (responseEntity != null) {
                    if (responseEntity.getData() == null) {
                        if (start == 0) {
                            no_data.setVisibility(View.VISIBLE);
                            tv_no_data_content.setText(getString(R.string.general_no_data_content));
                            tv_reload.requestFocus();
                        } else {
                            FooterUtil.INSTANCE.hideFooter(easyHeaderFooterAdapter);
                        }
                        return;
                    }

                    community = responseEntity.getData();
                    if (community.getAssets() == null || community.getAssets().size() <= 0) {
                        if (start == 0) {
                            no_data.setVisibility(View.VISIBLE);
                            tv_no_data_content.setText(getString(R.string.community_no_assets));
                            tv_reload.requestFocus();
                        } else {
                            FooterUtil.INSTANCE.hideFooter(easyHeaderFooterAdapter);
                        }
                        return;
                    }

                    // Later pages stop here so the current video, selection and layout stay
                    // untouched.
                    if (start > 0) {
                        addMore(start, community.getAssets());
                        return;
                    }
                    rl_content.setVisibility(View.VISIBLE);
                    //--------------------------------------设置播放数据 开始
                    mMediaController.setContentType(1);
                    mMediaController.setContentId(communityId);
                    title = community.getCommunityName();
                    communityStyle = community.getStyle();
                    int openStyle = community.getOpenStyle();
                    LogUtil.v(TAG, "openStyle:" + openStyle);
                    // Style 1 hides the publisher views and lets the launch bar and banner decide
                    // the player height; every other style shows the publisher panel and sizes the
                    // player for it.
                    if (communityStyle == 1) {
                        setPublisherLayoutVisibility(View.GONE);
                    } else {
                        setPublisherLayoutVisibility(View.VISIBLE);
                    }

                    tv_title.setText(HtmlUtil.htmlDecode(title));
                    assetList = community.getAssets();
                    String imageUrl = community.getBackground();
                    String color = community.getColor();
                    LogUtil.v(TAG, "color:" + color);
                    // Color.parseColor throws for a string it cannot parse; the try block keeps
                    // such a value from aborting setup. The background image is loaded only when a
                    // color is present.
                    try {
                        if (!TextUtils.isEmpty(color)) {
                            iv_community_bg.setVisibility(View.VISIBLE);
                            GlideUtil.loadImage(imageUrl, iv_community_bg);
                            rl_main.setBackgroundColor(Color.parseColor(color));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // isAttention 0 shows the not-favorited icon and label; any other value shows
                    // the favorited state, and onClick flips it between 0 and 1.
                    isAttention = community.getIsFavorite();
                    if (isAttention == 0) {
                        iv_favorites.setImageResource(R.drawable.favorites_selector);
                        tv_favorites.setText("收藏");
                    } else {
                        iv_favorites.setImageResource(R.drawable.favorited_selector);
                        tv_favorites.setText("已收藏");
                    }
                    // playList is rebuilt from scratch for the first page so indices line up with
                    // assetList.
                    if (playList != null) {
                        playList.clear();
                    }
                    for (VideoAsset videoAsset : assetList) {
                        playList.add(getList("" + videoAsset.getId(), videoAsset.getSourceUrl(), videoAsset.getCover(), videoAsset.getAssetName(), "0", (int) videoAsset.getDuration()));
                    }
                    // play(1) hands playList to PlayerSettings and resets the play index to 0, so
                    // the controller list read on the next line already holds this page.
                    play(1);
                    mMediaController.setPlayList(mPlayerSettings.getMediaList());

                    // Looks for the asset whose id string equals relationId; e.g. relationId 57
                    // matching the third asset gives defaultPosition 2. Without a match
                    // defaultPosition keeps its earlier value, 0 on a fresh fragment.
                    if (relationId != null && !relationId.equals("")) {
                        int count = assetList.size();
                        for (int i = 0; i < count; i++) {
                            String tempId = "" + assetList.get(i).getId();
                            Log.d(TAG, "--demo_details_video_Id:" + tempId);
                            if (relationId.equals(tempId)) {
                                defaultPosition = i;
                                Log.d(TAG, "--demo_details_video_position:" + defaultPosition);
                                break;
                            }
                        }
                    }
                    // 设置初始选择项
                    mCommunityVideoAdapter.setList(assetList, defaultPosition);
                    mCommunityVideoAdapter.notifyDataSetChanged();

                    // Starts the chosen item; the callback gets the resolved VideoAsset or null.
                    // On a result it records whether the item is live, enters full screen when
                    // openStyle is 0, reports monitoring and copies likes, points and goods switch
                    // into assetList.
                    AsynchronousPlayUtil.play(getContext(), playList.get(defaultPosition), mMediaController, mVideoView, mLoadingView, new AsynchronousPlayUtil.VideoLoader<VideoAsset>() {
                        @Override
                        public void callBack(VideoAsset videoAsset) {
                            if (videoAsset != null) {
                                if (playList != null && playList.size() > defaultPosition) {
                                    MediaBean mediaBean = playList.get(defaultPosition);
                                    if (videoAsset.getVideoType() == 1) {
                                        mediaBean.isLive = 1;
                                    } else {
                                        mediaBean.isLive = 0;
                                    }

                                    mPlayerSettings.setMediaBean(defaultPosition, mediaBean);
                                }

                                if (openStyle == 0) {
                                    // 默认全屏
                                    setFullVideo();
                                }

                                // 设置播放监控
                                ExposureReportUtil.report(videoAsset.getMonitorCodes(), getContext());
                                if (assetList != null) {
                                    setListData(defaultPosition, videoAsset.getLikes());
                                    setVideoPoints(defaultPosition, videoAsset.getPoints());
                                    setLikes(videoAsset.getLikes());
                                    setGoodsSwitch(defaultPosition, videoAsset.getGoodsSwitch());
                                }
                            }
                        }
                    });
                    // Overrides the index 0 that play(1) set, so settings, the index field and the
                    // list all point at defaultPosition.
                    mPlayerSettings.setPlayIndex(defaultPosition);
                    index = defaultPosition;
                    setProgressTitle(playList.get(index));
                    dynamicUserInfo(defaultPosition);
                    // 滚动到指定位置
                    mRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (openStyle == 1) {
                                mRecyclerView.setSelection(defaultPosition);
                            }

                        }
                    });

                    // Recommendations are fetched now so they are ready if the completion screen
                    // is shown.
                    fetchRecoCommunities();

                    // 设置专辑监控
                    String[] commMonitorCodes = community.getMonitorCodes();
                    if (commMonitorCodes != null && commMonitorCodes.length > 0) {
                        ExposureReportUtil.report(commMonitorCodes, getActivity());
                    }
                } else {
                    FooterUtil.INSTANCE.hideFooter(easyHeaderFooterAdapter);
                    if (start == 0) {
                        no_data.setVisibility(View.VISIBLE);
                        tv_no_data_content.setText(getString(R.string.general_no_data_content));
                        tv_reload.requestFocus();
                    }
                }
            }

            @Override
            public void onError(int state, String error) {
                FooterUtil.INSTANCE.hideFooter(easyHeaderFooterAdapter);
                isLoading = false;
                loading.setVisibility(View.GONE);
                if (start == 0) {
                    no_data.setVisibility(View.VISIBLE);
                    tv_no_data_content.setText(getString(R.string.general_no_data_content));
                    tv_reload.requestFocus();
                }
            }
        });
    }

    /**
     * Appends a later page to assetList, the adapter, playList and the controller list. Rows are
     * inserted at start, which matches only when start equals the size before adding, e.g. 20
     * existing items and 15 new ones fill positions 20 to 34.
     */
    private void addMore(int start, List<VideoAsset> list) {
        if (assetList != null) {
            assetList.addAll(list);
            mCommunityVideoAdapter.notifyItemRangeInserted(start, list.size());
            for (VideoAsset videoAsset : list) {
                playList.add(getList("" + videoAsset.getId(), videoAsset.getSourceUrl(), videoAsset.getCover(), videoAsset.getAssetName(), "0", (int) videoAsset.getDuration()));
            }
            mPlayerSettings.setMediaList(playList);
            mMediaController.setPlayList(mPlayerSettings.getMediaList());
        }
    }

    /**
     * Pre-selection re-enables isToPlaying; a selection disables it and restarts the 5-second
     * timer that re-enables it. A click on the playing item opens full screen; a click elsewhere
     * switches videos.
     */
    private void initVideosRvListener() {
        mRecyclerView.setOnItemListener(new TvRecyclerView.OnItemListener() {
            @Override
            public void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {
                LogUtil.i(TAG, "onItemPreSelected:" + "position:" + position);
                isToPlaying = true;
            }

            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                LogUtil.i(TAG, "onItemSelected:" + position);
                if (!isFullScreen) {
                    Message msg = scrollerHandler.obtainMessage();
                    msg.obj = itemView;
                    scrollerHandler.sendMessageDelayed(msg, 100);
                }

                // Removing the pending message first means only the last selection's timer runs.
                mHandler.removeMessages(MSG_TIMT_TO_PLAYING);
                isToPlaying = false;
                mHandler.sendEmptyMessageDelayed(MSG_TIMT_TO_PLAYING, 5000);
            }

            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                LogUtil.i(TAG, "onItemClick:" + position);
                //视频停留时间上报
                ReportUtil.reportVideoTime(videoStartTime, mPlayerSettings.getCurrMedia());
                if (assetList == null || assetList.size() == 0) {
                    return;
                }

                int oldIndex = mPlayerSettings.getPlayIndex();
                if (position == oldIndex) {
                    rl_videoplayer.requestFocus();
                    setFullVideo();
                } else {
                    // Progress, reconnect position and the reconnect flag belong to the old video
                    // and are reset before the new one starts.
                    seekToPosition_qian = 0;
                    isNetOK = false;
                    communityVideosSeek.setProgress(0);
                    index = position;
                    startTime = DateUtil.getNowTime();
                    mPlayerSettings.setPlayIndex(index);
                    if (playList != null && playList.size() > index) {
                        setProgressTitle(playList.get(index));
                        ll_entering_bg.setVisibility(View.VISIBLE);
                        AsynchronousPlayUtil.play(getContext(), playList.get(index), mMediaController, mVideoView, mLoadingView, new AsynchronousPlayUtil.VideoLoader<VideoAsset>() {
                            @Override
                            public void callBack(VideoAsset videoAsset) {
                                if (videoAsset != null) {
                                    // The clicked position captured by the callback is used rather
                                    // than the index field, which may have moved by the time
                                    // loading finishes.
                                    MediaBean mediaBean = playList.get(position);
                                    if (videoAsset.getVideoType() == 1) {
                                        mediaBean.isLive = 1;
                                    } else {
                                        mediaBean.isLive = 0;
                                    }

                                    mPlayerSettings.setMediaBean(position, mediaBean);

                                    // 设置播放监控
                                    ExposureReportUtil.report(videoAsset.getMonitorCodes(), getContext());

                                    if (assetList != null) {
                                        setListData(position, videoAsset.getLikes());
                                        setVideoPoints(position, videoAsset.getPoints());
                                        setLikes(videoAsset.getLikes());
                                        setGoodsSwitch(position, videoAsset.getGoodsSwitch());
                                    }
                                }
                            }
                        });


                    }
                    dynamicUserInfo(index);

                    // Only the old and new rows are redrawn so the playing mark moves without
                    // rebinding the whole list.
                    mCommunityVideoAdapter.setList(assetList, index);
                    mCommunityVideoAdapter.notifyItemChanged(oldIndex);
                    mCommunityVideoAdapter.notifyItemChanged(index);

                }
            }

            @Override
            public void onReviseFocusFollow(TvRecyclerView parent, View itemView, int focusPosition) {
            }
        });


    }

    /**
     * With at least three recommendations, shows their titles and covers, focuses the first card
     * and opens the first one after a 5-second countdown. With fewer, and a finish listener
     * present, it marks lastCompletion so finish skips the coupon, then reports onFinish(false).
     */
    private void setCompletionCountDown() {
        if (recoCommunities != null && recoCommunities.size() > 2) {
            IndexMetadata metadata1 = recoCommunities.get(0);
            IndexMetadata metadata2 = recoCommunities.get(1);
            IndexMetadata metadata3 = recoCommunities.get(2);
            mRlCRecom.setVisibility(View.VISIBLE);
            mRlCRecom.bringToFront();
            rl_image_f.requestFocus();
            tv_desc_f.setText(HtmlUtil.htmlDecode(metadata1.getTitle()));
            tv_desc_s.setText(HtmlUtil.htmlDecode(metadata2.getTitle()));
            tv_desc_t.setText(HtmlUtil.htmlDecode(metadata3.getTitle()));
            GlideUtil.loadImage(metadata1.getCoverImage(), iv_poster_f);
            GlideUtil.loadImage(metadata2.getCoverImage(), iv_poster_s);
            GlideUtil.loadImage(metadata3.getCoverImage(), iv_poster_t);

            countDownTimer = new CountDownTimer();
            countDownTimer.setTextView(tv_countdown)
                    .setText(String.format(getString(R.string.circle_countdown_text), HtmlUtil.htmlDecode(metadata1.getTitle())))
                    .setTextColor(getResources().getColor(R.color.all_category_tag))
                    .setSeconds(5)
                    .setCountDownCallBack(new CountDownTimer.CountDownCallBack() {
                        @Override
                        public void callback() {
                            clickOnReco(0);
                        }
                    }).start();
        } else if (mOnFinishListener != null) {
            lastCompletion = true;
            mOnFinishListener.onFinish(false);
        }
    }

    /**
     * Needs countDownTimer from setCompletionCountDown to exist before it stops it. The chosen
     * recommendation replaces this fragment through the hosting CommunityDetailActivity, passing
     * an empty relationId and the same goHome value.
     */
    private void clickOnReco(int index) {
        mRlCRecom.setVisibility(View.GONE);
        countDownTimer.stop();
        if (recoCommunities != null) {
            IndexMetadata metadata = recoCommunities.get(index);
            ((CommunityDetailActivity) getActivity()).replaceFragment(metadata.getCid() + "", "", goHome);
        }
    }

    /**
     * A response without data keeps the previous list, and errors are ignored, so the completion
     * screen falls back to onFinish when nothing has arrived.
     */
    private void fetchRecoCommunities() {
        HuanApi.getInstance().fetchRecoCommunities(0, 20, 3, communityId, new HuanApi.Callback<ResponseEntity<List<IndexMetadata>>>() {
            @Override
            public void onCompleted(ResponseEntity<List<IndexMetadata>> responseEntity) {
                if (responseEntity.getData() != null) {
                    recoCommunities = responseEntity.getData();
                }
            }

            @Override
            public void onError(int state, String error) {

            }
        });
    }

    /**
     * Writes the fresh like count into the cached asset; indices beyond the list are ignored.
     */
    private void setListData(int index, long likes) {
        if (assetList.size() > index) {
            VideoAsset tempAsset = assetList.get(index);
            tempAsset.setLikes(likes);
            assetList.set(index, tempAsset);
        }
    }

    /**
     * Shows the frame on first use, then animates it over 100 ms to the view's screen position
     * minus the offsets; an item at (1200, 300) with offsets 5 and 4 puts the frame at (1195,
     * 296).
     */
    private void moveFocusView(View view) {
        if (!initialized) {
            iv_focus.setVisibility(View.VISIBLE);
        }

        initialized = true;
        // 获取控件位置
        int location[] = new int[2];
        view.getLocationOnScreen(location);
        Log.v(TAG, "x:" + location[0] + "|y:" + location[1]);

        // 移动至聚焦区
        scrollerAnimatorUtil.getTarget().getTarget().bringToFront();
        scrollerAnimatorUtil.animation(location[0] - x_offset, location[1] - y_offset, focusWidth, focusHeight, 100);
    }


    /**
     * Resets the shared settings to playList and index 0 before applying the type. Type 0 sets
     * player type 1; types 1 and 2 set player type 2 with setUsingHardwareDecoder false and true;
     * other values keep the base chain.
     */
    private void play(int type) {
        PlayerSettings.getInstance(getActivity())
                .setUsingHardwareDecoder(false)
                .setMediaCodecHandleResolutionChange(false)
                .setPlayerType(2)
                .setPlayIndex(0)
                .setMediaList(playList);
        switch (type) {
            case 0:
                PlayerSettings.getInstance(getContext()).setPlayerType(1);
                break;
            case 1:
                PlayerSettings.getInstance(getContext()).setUsingHardwareDecoder(false).setPlayerType(2);
                break;
            case 2:
                PlayerSettings.getInstance(getContext()).setUsingHardwareDecoder(true).setPlayerType(2);
                break;
        }

        initPlayer();
    }

    /**
     * When not using the Android player, native libraries are loaded once through a loader that
     * prints and swallows any load error, so a missing library shows up later as a playback error
     * rather than here.
     */
    private void initPlayer() {
        startTime = DateUtil.getNowTime();
        mVideoView.setOnEduMediaListener(this);
        if (mPlayerSettings.isAndroidPlayer()) {
            setProgressTitle(mPlayerSettings.getCurrMedia());
        } else {
            IjkMediaPlayer.loadLibrariesOnce(new IjkLibLoader() {
                @Override
                public void loadLibrary(String libName) {
                    try {
                        System.loadLibrary(libName);
                    } catch (UnsatisfiedLinkError e) {
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
            setProgressTitle(mPlayerSettings.getCurrMedia());
        }
    }

    // 准备完成
    @Override
    public void onPrepared(EduIVideoView mp) {
        videoStartTime = System.currentTimeMillis();
        fetchCouponGoods(false);
        if (mPlayerSettings != null) {
            MediaBean mediaBean = mPlayerSettings.getCurrMedia();
            if (mediaBean != null) {
                UserService.getInstance().addExp(HuanTvLiveApplication.mContext, "user_exp_viewvideo", mediaBean.videoId);
            }
        }
        ll_entering_bg.setVisibility(View.GONE);
        if (mMediaController != null) {
            mMediaController.hide();
        }

    }

    // 播放完成,播放下一个
    @Override
    public void onCompletion(EduIVideoView mp) {
        LogUtil.d(TAG, "onCompletion...");
        //视频停留时间上报
        ReportUtil.reportVideoTime(videoStartTime, mPlayerSettings.getCurrMedia());
        seekToPosition_qian = 0;
        mLoadingView.setVisibility(View.GONE);
        int playIndex = mPlayerSettings.getPlayIndex();
        MediaBean mediaBean = null;
        mediaBean = mPlayerSettings.getNextMedia();

        // The reverse fallback is tried only when the finished item was the last one in the media
        // list.
        if (playIndex == mPlayerSettings.getMediaList().size() - 1 && mediaBean == null) {
            mediaBean = mPlayerSettings.getReverseMedia();
        }
        final MediaBean finalMediaBean = mediaBean;
        if (mediaBean != null) {
            startTime = DateUtil.getNowTime();
            setProgressTitle(mediaBean);
            this.index = mPlayerSettings.getPlayIndex();

            ll_entering_bg.setVisibility(View.VISIBLE);
            AsynchronousPlayUtil.play(getContext(), mediaBean, mMediaController, mVideoView, mLoadingView, new AsynchronousPlayUtil.VideoLoader<VideoAsset>() {
                @Override
                public void callBack(VideoAsset videoAsset) {
                    if (videoAsset != null) {
                        if (videoAsset.getVideoType() == 1) {
                            finalMediaBean.isLive = 1;
                        } else {
                            finalMediaBean.isLive = 0;
                        }

                        mPlayerSettings.setMediaBean(mPlayerSettings.getPlayIndex(), finalMediaBean);
                        // 设置播放监控
                        ExposureReportUtil.report(videoAsset.getMonitorCodes(), getContext());

                        if (assetList != null) {
                            // The callback reads the index field when loading completes, which
                            // already holds the new play index set above.
                            setListData(index, videoAsset.getLikes());
                            setVideoPoints(index, videoAsset.getPoints());
                            setLikes(videoAsset.getLikes());
                            setGoodsSwitch(index, videoAsset.getGoodsSwitch());
                        }
                    }
                }
            });

            dynamicUserInfo(this.index);
            mCommunityVideoAdapter.setList(assetList, index);
            mCommunityVideoAdapter.notifyItemChanged(playIndex);
            mCommunityVideoAdapter.notifyItemChanged(index);
            // Scroll, activation and pre-selection always follow; setSelection is posted only when
            // the list has focus, so focus is not pulled into the list from elsewhere.
            if (isToPlaying) {
                LogUtil.v(TAG, "isToPlaying:" + isToPlaying);
                mRecyclerView.scrollToPosition(index);
                mRecyclerView.setItemActivated(index);
                mRecyclerView.setPreSelectedPosition(index);
                if (mRecyclerView.hasFocus()) {
                    mRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            mRecyclerView.setSelection(index);
                        }
                    });
                }
            }
        }


    }

    /**
     * A seek shows the loading view the same way as buffering; onBufferingEnd hides it again.
     */
    @Override
    public void onSeekStart(EduIVideoView mp) {
        Log.d(TAG, "onSeekStart...");
        onBufferingStart(mp);
    }

    /**
     * 视频开始缓冲时显示提示界面
     */
    private void onBufferingStart(EduIVideoView mp) {
        mLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSeekComplete(EduIVideoView mp) {
        Log.d(TAG, "onSeekComplete...");
    }

    // 播放失败
    @Override
    public boolean onError(EduIVideoView mp, int what, int extra) {
        Log.d(TAG, "onError...what=" + what + ", extra=" + extra);
        errorCode = what + "";

        if (what == -10000) {
            isNetInterrupt = true;
            isNetOK = true;
            seekToPosition = seekToPosition_qian;
        }

        mLoadingView.setVisibility(View.VISIBLE);

        MediaBean currMedia = null;
        if (mPlayerSettings != null) {
            currMedia = mPlayerSettings.getCurrMedia();
        }

        if (currMedia != null) {
            ll_entering_bg.setVisibility(View.VISIBLE);
            AsynchronousPlayUtil.play(getContext(), currMedia, mMediaController, mVideoView, mLoadingView, new AsynchronousPlayUtil.VideoLoader<VideoAsset>() {
                @Override
                public void callBack(VideoAsset videoAsset) {
                    if (videoAsset != null) {
                        // 设置播放监控
                        ExposureReportUtil.report(videoAsset.getMonitorCodes(), getContext());
                    }

                }
            });

        }
        return false;
    }

    /**
     * 缓冲状态提示
     *
     * @param mp    播放器实例
     * @param what  701、710表示缓冲开始，3、1003、702表示缓冲结束
     * @param extra
     */
    @Override
    public boolean onInfo(EduIVideoView mp, int what, int extra) {
        Log.d(TAG, "onInfo...what=" + what + ", extra=" + extra);

        switch (what) {
            case 701:
            case 710:
                onBufferingStart(mp);
                break;
            case 3:
            case 1003:
            case 702:
                onBufferingEnd(mp);
                break;
        }
        return true;
    }

    /**
     * Hides the loading and cover views, clears the loading flags and possibly runs the pending
     * reconnect seek, then starts playback unless the player is already playing.
     */
    private void onBufferingEnd(EduIVideoView mp) {
        mLoadingView.setVisibility(View.GONE);
        mCoverView.setVisibility(View.GONE);
        goneProgressBar();
        // A paused player stays paused.
        if (!mp.isPlaying() && !mp.isPause()) {
            mp.start();
        }
        if (mMediaController != null) {
            mMediaController.hide();
        }
    }

    /**
     * 隐藏加载的提示窗口
     */
    private void goneProgressBar() {
        isLoadding = false;
        isNetInterrupt = false;
        if (isNetOK) {
            isNetOK = false;
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    mVideoView.seekTo(seekToPosition);
                    seekToPosition = 0;
                }
            }, 100);
        }
    }


    //更新进度条
    @Override
    public void seekTime(int position, int pastTime, int totalTime) {
        this.totalTime = totalTime;
        seekToPosition_qian = position;

        if (communityVideosSeek != null) {
            if (totalTime > 0) {
                long pos = 1000L * pastTime / totalTime;
                pos = Math.min(pos, communityVideosSeek.getMax());
                int i = (int) pos;
                communityVideosSeek.setProgress(i);

            }
        }

        if (isFullScreen) {
            int currIndex = mPlayerSettings.getPlayIndex();
            if (assetList != null && assetList.size() != 0 && currIndex < assetList.size()) {
                VideoAsset tempAsset = assetList.get(currIndex);
                List<VideoAssetPoint> pointList = tempAsset.getPoints();
                if (pointList != null) {
                    int videoPointCount = pointList.size();
                    for (int i = 0; i < videoPointCount; i++) {
                        VideoAssetPoint videoAssetPoint = pointList.get(i);
                        // A null entry ends the scan for this tick, so later points in the list
                        // are not checked.
                        if (videoAssetPoint == null) {
                            return;
                        }
                        int time = videoAssetPoint.getPointTime();
                        String advertId = videoAssetPoint.getAdvertId();
                        String url = videoAssetPoint.getContent();
                        videoAssetPoint.getDuration();
                        int pause = videoAssetPoint.getPause();
                        boolean isDisplayed = videoAssetPoint.isDisplayed(); // 是否已经显示过了
                        int currTime = pastTime / 1000;
                        Log.d(TAG, "---demo_update_seek_pop:currTime:" + currTime + "," + "time:" + time + "," + "url:" + url + "," + "adId:" + advertId);
                        // isPoint turns false after a matching point and back to true on any
                        // non-matching point, so the same second does not launch a point twice
                        // across repeated ticks.
                        if (currTime == time && !isDisplayed) {
                            Log.d(TAG, "isPoint:" + isPoint + "|mPlayerSettings.isForward():" + mPlayerSettings.isForward());
                            if (isPoint && !TextUtils.isEmpty(url)) {
                                Log.d(TAG, "---demo_update_seek_pop:ok ok ok ok !!!!!!");
                                MessBody mb = new MessBody();
                                mb.setChannelCode(communityId);
                                mb.setChannelName("示例应用apk");
                                LogUtil.d(TAG, "pause:" + pause);
                                if (pause == 1) {
                                    if (mVideoView != null) {
                                        mVideoView.pause(); // 暂停
                                    }
                                }
                                // The point's page shows over the player for its duration;
                                // WebViewService posts that message when the page hides.
                                Intent pointIntent = new Intent(getContext(), WebViewService.class);
                                pointIntent.putExtra("URL", url);
                                pointIntent.putExtra("duration", videoAssetPoint.getDuration());
                                getContext().startService(pointIntent);

                                videoAssetPoint.setDisplayed(true);
                            }
                            isPoint = false;
                        } else {
                            isPoint = true;
                        }
                    }
                }
            }
        }

    }

    private boolean isPoint = true;  // 控制弹出有效性，只执行一次; true，执行;false，没执行
    /**
     * True from setProgressTitle until goneProgressBar; while set, full-screen keys and the
     * controller display are blocked.
     */
    private boolean isLoadding = false;

    /**
     * Marks the new item as loading, hides the controller and its list, resets the progress bar
     * and shows the item's decoded name on the loading view.
     */
    private void setProgressTitle(MediaBean mediaBeanNo) {
        isLoadding = true;
        if (mMediaController != null) {
            mMediaController.hidePlayList();
            mMediaController.hide();
        }
        communityVideosSeek.setProgress(0);
        String desc = mediaBeanNo.name;
        tv_loading_content.setText(HtmlUtil.htmlDecode(desc));
    }


    /**
     * 隐藏或显示达人、广告、跳转
     */
    private void hideOrShowLaunchLayout() {
        if (community != null) {
            Deeplink deeplink = community.getDeeplink();
            if (deeplink != null && deeplink.getType() == 1) {
                int isComplete = deeplink.getHasComplete();
                int isAppointment = deeplink.getHasAppointment();
                // A type 1 deeplink that has at least one button shows the launch bar. Anything
                // else hides the bar and lets the banner decide.
                if (isComplete != 1 && isAppointment != 1) {
                    hideLaunchLayout();
                } else {
                    showLaunchLayout(deeplink);
                }
            } else {
                // 隐藏跳转布局
                hideLaunchLayout();
            }
        }
    }

    /**
     * 展示启动app布局
     *
     * @param deeplink
     */
    private void showLaunchLayout(Deeplink deeplink) {
        // 先显示
        ll_launch.setVisibility(View.VISIBLE);
        reSizeVideoView(SCALE_DOWN);
        if (deeplink != null) {
            int hasComplete = deeplink.getHasComplete();
            if (hasComplete == 1) {
                tv_launch.setVisibility(View.VISIBLE);
            } else {
                tv_launch.setVisibility(View.GONE);
            }

            int hasAppointment = deeplink.getHasAppointment();
            if (hasAppointment == 1) {
                tv_preorder.setVisibility(View.VISIBLE);
            } else {
                tv_preorder.setVisibility(View.GONE);
            }

            // One button gets the wide size; two buttons share the standard width. With neither
            // flag set no width changes, but hideOrShowLaunchLayout does not call this method in
            // that case.
            if (hasComplete == 1 && hasAppointment != 1) {
                // 只显示跳转
                resizeLuanchTv(0, 0);
            } else if (hasComplete != 1 && hasAppointment == 1) {
                // 只显示预约
                resizeLuanchTv(1, 0);
            } else if (hasComplete == 1 && hasAppointment == 1) {
                // 显示两按钮
                resizeLuanchTv(0, 1);
            }


            String unifiedText = deeplink.getButtonText();
            String unifiedColor = deeplink.getButtonColor();
            if (!TextUtils.isEmpty(unifiedColor)) {
                int btnBgColor = Color.parseColor(unifiedColor);
                Drawable launchBg = DrawableHelper.Builder.getInstance()
                        .solidColor(new int[]{
                                btnBgColor
                        })
                        .shape(GradientDrawable.RECTANGLE)
                        .radius(30)
                        .strokeColor(new String[]{
                                "#FFFFFFFF",
                                "#FFFFFF"
                        })
                        .strokeWidth(0, 2)
                        .build()
                        .generateDrawable(getContext());
                tv_launch.setBackgroundDrawable(launchBg);
            }

            if (!TextUtils.isEmpty(unifiedText)) {
                tv_launch.setText(unifiedText);
            }


            String appointmentText = deeplink.getAppointmentButtonText();
            String appointmentColor = deeplink.getAppointmentButtonColor();
            if (!TextUtils.isEmpty(appointmentColor)) {
                int btnBgColor = Color.parseColor(appointmentColor);
                Drawable launchBg = DrawableHelper.Builder.getInstance()
                        .solidColor(new int[]{
                                btnBgColor
                        })
                        .shape(GradientDrawable.RECTANGLE)
                        .radius(30)
                        .strokeColor(new String[]{
                                "#FFFFFFFF",
                                "#FFFFFF"
                        })
                        .strokeWidth(0, 2)
                        .build()
                        .generateDrawable(getContext());
                tv_preorder.setBackgroundDrawable(launchBg);
            }

            if (!TextUtils.isEmpty(appointmentText)) {
                tv_preorder.setText(appointmentText);
            }

        } else {
            hideLaunchLayout();
        }
    }

    /**
     * preorderPosition 1 gives both buttons the standard width; 0 widens the single button chosen
     * by launchPosition, 0 for launch and 1 for preorder, by the offset dimension.
     */
    private void resizeLuanchTv(int launchPosition, int preorderPosition) {
        ViewGroup.LayoutParams launchParams = tv_launch.getLayoutParams();
        ViewGroup.LayoutParams preorderParams = tv_preorder.getLayoutParams();

        switch (preorderPosition) {
            case 0:
                switch (launchPosition) {
                    case 0:
                        launchParams.width = getResources().getDimensionPixelSize(R.dimen.community_launch_app_width) + getResources().getDimensionPixelSize(R.dimen.community_launch_offset);
                        break;
                    case 1:
                        preorderParams.width = getResources().getDimensionPixelSize(R.dimen.community_launch_app_width) + getResources().getDimensionPixelSize(R.dimen.community_launch_offset);
                        break;
                }
                break;
            case 1:
                launchParams.width = getResources().getDimensionPixelSize(R.dimen.community_launch_app_width);
                preorderParams.width = getResources().getDimensionPixelSize(R.dimen.community_launch_app_width);
                break;
        }
    }

    /**
     * Restores the player height first, then the banner check may shrink it again when the
     * deeplink is of type 2.
     */
    private void hideLaunchLayout() {
        reSizeVideoView(SCALE_UP);
        ll_launch.setVisibility(View.GONE);
        // 还需要考虑banner的
        hideOrShowBanner(community);
    }

    /**
     * Only a deeplink of type 2 shows the banner; a missing community, deeplink or other type
     * hides it.
     */
    private void hideOrShowBanner(Community community) {
        if (community != null) {
            Deeplink deeplink = community.getDeeplink();
            if (deeplink != null) {
                if (deeplink.getType() == 2) {
                    showBanner(deeplink);
                } else {
                    // 隐藏广告布局
                    hideBanner();
                }
            } else {
                // 隐藏广告布局
                hideBanner();
            }
        } else {
            // 隐藏广告布局
            hideBanner();
        }
    }

    /**
     * The click handler reports the banner click codes before opening the deeplink, and the banner
     * image loads into the view before the layout becomes visible.
     */
    private void showBanner(Deeplink deeplink) {
        if (deeplink != null) {
            reSizeVideoView(SCALE_DOWN);
            // 点击事件
            iv_banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deeplinkClickMonitor(CLICK_TYPE_BANNER, deeplink);
                    OpenUtil.INSTANCE.openType(getActivity(), deeplink);
                }
            });

            GlideUtil.loadImage(deeplink.getBanner(), iv_banner);
            ll_banner.setVisibility(View.VISIBLE);
        } else {
            reSizeVideoView(SCALE_UP);
            ll_banner.setVisibility(View.GONE);
        }

    }

    private void hideBanner() {
        reSizeVideoView(SCALE_UP);
        ll_banner.setVisibility(View.GONE);
    }

    /**
     * 隐藏发布人、发布时间、点赞、布局广告布局
     */
    private void setPublisherLayoutVisibility(int visible) {
        tv_video_name.setVisibility(visible);
        ll_publisher.setVisibility(visible);
        iv_heart_display.setVisibility(visible);
        tv_likes_count.setVisibility(visible);
        if (visible == View.VISIBLE) {
            reSizeVideoView(SCALE_FOR_PUBLISHER);
        } else {
            hideOrShowLaunchLayout();
        }

    }

    /**
     * 设置发布人显示
     *
     * @param visible
     */
    private void setPublisherVisibility(int visible) {
        ll_publisher.setVisibility(visible);
    }


    /**
     * Keeps the original height as the base, filling it from current params if initViewsSize has
     * not. With a base of 910, SCALE_DOWN gives 910/1.25 = 728, and SCALE_FOR_PUBLISHER with
     * rl_main at 930 gives 930/1.3 = 715. The result is stored for quitFullScreen.
     */
    private void reSizeVideoView(int type) {
        ViewGroup.LayoutParams videoParams = rl_videoplayer.getLayoutParams();
        if (originalVideoViewHeight == 0) {
            originalVideoViewHeight = videoParams.height;
        }

        switch (type) {
            case SCALE_UP:
                videoParams.height = originalVideoViewHeight;
                break;
            case SCALE_DOWN:
                double newHeight = originalVideoViewHeight / 1.25;
                videoParams.height = (int) newHeight;
                break;
            case SCALE_FOR_PUBLISHER:
                videoParams = rl_videoplayer.getLayoutParams();
                ViewGroup.LayoutParams params = rl_main.getLayoutParams();
                videoParams.height = (int) (params.height / 1.3);
                break;
        }

        videoViewHeight = videoParams.height;
    }

    /**
     * 更新用户信息
     */
    private void dynamicUserInfo(int index) {
        LogUtil.v(TAG, "assetList.size():" + assetList.size() + "|position:" + index);
        if (assetList != null && assetList.size() > index) {
            VideoAsset tempAsset = assetList.get(index);
            if (tempAsset != null) {
                tv_video_name.setText(HtmlUtil.htmlDecode(tempAsset.getAssetName()));
                String publisherName = tempAsset.getCpPublisherName();
                LogUtil.d(TAG, "dynamicUserInfo------publisherName:" + publisherName);
                LogUtil.d(TAG, "dynamicUserInfo------communityStyle:" + communityStyle);
                // 判断发布人是否存在
                if (TextUtils.isEmpty(publisherName)) {
                    setPublisherVisibility(View.GONE);
                } else {
                    if (communityStyle == 0) {
                        setPublisherVisibility(View.VISIBLE);
                    }

                    // 发布人
                    tv_publisher.setText(publisherName);
                    String publisherImage = tempAsset.getCpPublisherImage();
                    GlideUtil.loadImageToTarget(civ_publisher, publisherImage, R.color.new_home_half_transparence, new GlideUtil.MyTarget() {
                        @Override
                        public void onResourceReady(Drawable resource) {
                            if (resource != null) {
                                civ_publisher.setImageDrawable(resource);
                            }
                        }
                    });

                    // 发布时间
                    try {
                        String publisherTime = DateUtil.toChineseAccustomed(tempAsset.getOnlinedateMS());
                        tv_publish_time.setText(publisherTime + "发布");
                    } catch (Exception e) {
                        tv_publish_time.setText("");
                    }

                }
            }

        }
    }

    /**
     * 更新互动点
     *
     * @param points
     */
    private void setVideoPoints(int index, List<VideoAssetPoint> points) {
        LogUtil.v(TAG, "setVideoPoints");
        if (assetList != null && assetList.size() > index) {
            VideoAsset tempAsset = assetList.get(index);
            tempAsset.setPoints(points);
            assetList.set(index, tempAsset);
        }

        if (points != null && points.size() > 0) {
            showVpTips();
        } else {
            hideVpTips();
        }


    }

    /**
     * Any message, whatever its what value, hides the interaction-point tip.
     */
    private Handler vpTipsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideVpTips();
        }
    };

    /**
     * Outside full screen it restarts a 15-second timer whose message hides the tip; visibility of
     * the tip is not changed here.
     */
    private void showVpTips() {
        LogUtil.v(TAG, "showVpTips");
        if (!isFullScreen) { // 非全屏状态下提示
            LogUtil.v(TAG, "!isFullScreen");
            if (vpTipsHandler.hasMessages(0)) {
                vpTipsHandler.removeMessages(0);
            }
            vpTipsHandler.sendEmptyMessageDelayed(0, 15 * 1000);
        }
    }

    private void hideVpTips() {
        tv_videopoint_tips.setVisibility(View.GONE);
    }


    // 全屏
    private void setFullVideo() {
        if (!isFullScreen) {

            isFullScreen = true;
            hideVpTips();
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int widthPixels = dm.widthPixels;
            int heightPixels = dm.heightPixels;
            mRecyclerView.setFocusable(false);
            rl_right.removeView(rl_videoplayer);
            mRlFullScreen.addView(rl_videoplayer, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            mRlFullScreen.setVisibility(View.VISIBLE);
            communityVideosSeek.setVisibility(View.GONE);
            rl_videoplayer.requestFocus();
            rl_videoplayer.setBackgroundResource(R.drawable.video_focus);
            if (!mVideoView.isPlaying() && !isLoadding && !isNetInterrupt) {
                mMediaController.show();
            } else {
                if (!isLoadding && !isNetInterrupt) {
                    mMediaController.show(3000);
                }
            }

            mMediaController.setIsFull(true);
        }
    }

    // 退出全屏
    private void quitFullScreen() {
        if (isFullScreen) {

            mRlFullScreen.removeAllViews();
            mRlFullScreen.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.height = videoViewHeight;
            rl_right.addView(rl_videoplayer, params);
            rl_videoplayer.setBackgroundResource(R.drawable.home_page_play_item_bg);
            isFullScreen = false;
            mRecyclerView.setFocusable(true);
            mRecyclerView.setFocusableInTouchMode(true);
            mMediaController.setIsFull(false);
            mMediaController.hide();
            communityVideosSeek.setVisibility(View.VISIBLE);

            index = mPlayerSettings.getPlayIndex();
            dynamicUserInfo(index);
            mCommunityVideoAdapter.setList(assetList, index);
            mCommunityVideoAdapter.notifyDataSetChanged();
            mRecyclerView.scrollToPositionWithOffsetStart(index);
            mRecyclerView.setPreSelectedPosition(index);
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    rl_videoplayer.requestFocus();
                }
            });
        }
    }

    /**
     * 视频的宽和高设置
     *
     * @param view 控件
     * @param w    宽
     * @param h    高
     */
    private void setLayoutParams(View view, int w, int h, int left, int top, boolean isTop) {
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = h;
        if (isTop) {
            view.setPadding(left, top, 0, 0);
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * Only key-down on the player container is handled. In full screen, BACK exits, left and right
     * go to the controller unless loading or interrupted, down is swallowed unless loading, and
     * center or enter goes to the controller; other keys return false. Outside full screen BACK
     * goes to the activity and other keys clear the forward state.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        LogUtil.v(TAG, "onKey");
        if (v == rl_videoplayer && event.getAction() == KeyEvent.ACTION_DOWN) {
            LogUtil.v(TAG, "v == rl_videoplayer");
            if (isFullScreen) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        quitFullScreen();
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (isLoadding || isNetInterrupt) return false;
                        mMediaController.keyLeftAndRight(keyCode);
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (isLoadding) return false;
                        break;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                        if (isLoadding) return false;
                        mMediaController.keyEnter();
                        break;
                    default:
                        return false;
                }
                return true;
            } else {
                if (keyCode == KeyEvent.KEYCODE_BACK) { // 返回上一页
                    getActivity().onBackPressed();
                    return true;
                }

                if (mPlayerSettings != null) {
                    mPlayerSettings.setForwardsate(false);
                }

            }
        }
        return false;
    }

    /**
     * Favorites need a signed-in user; otherwise sign-up starts and the click ends, and the
     * favorite is not applied after sign-in. The icon and label flip before the request, so a
     * failed request leaves the new state shown with only a failure toast.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_favorites:
                if (!UserService.getInstance().isSignedUp()) {
                    signUp(1);
                    return;
                }

                if (isAttention == 0) {
                    iv_favorites.setImageResource(R.drawable.favorited_selector);
                    tv_favorites.setText(R.string.community_favorited);
                    isAttention = 1;
                } else {
                    iv_favorites.setImageResource(R.drawable.favorites_selector);
                    tv_favorites.setText(R.string.community_favorites);
                    isAttention = 0;
                }

                if (isAttention == 1) {
                    addFavourites();
                } else {
                    deleteFavourites();
                }

                break;
            case R.id.rl_videoplayer:
                setFullVideo();
                break;
            case R.id.iv_heart_display:
                checkSignedUp();
                break;
            case R.id.rl_image_f:
                clickOnReco(0);
                break;
            case R.id.rl_image_s:
                clickOnReco(1);
                break;
            case R.id.rl_image_t:
                clickOnReco(2);
                break;
            case R.id.tv_reload:
                fetchCommunity(0);
                break;
            case R.id.tv_launch:
                // community must be loaded here; these buttons become visible only through
                // showLaunchLayout after a community has arrived.
                deeplinkClickMonitor(CLICK_TYPE_BTN, community.getDeeplink());
                CommunityLaunchApp.launchApp(getContext(), community.getDeeplink());
                break;
            case R.id.tv_preorder:
                deeplinkClickMonitor(CLICK_TYPE_APPOINTMENT, community.getDeeplink());
                CommunityLaunchApp.preOrder(getContext(), community.getDeeplink());
                break;
        }
    }

    private void checkSignedUp() {
        toLike();
    }

    /**
     * Adds a heart, bumps the cached like count of the asset at index and debounces the report.
     * Taps at 0, 1.5 and 3 seconds count 1, 2 and 3, since each is within 2000 ms of the last; a
     * tap 2.5 seconds after the previous one restarts the count at 1.
     */
    private void toLike() {
        hl_animation.addHeart(Color.rgb(222, 118, 42));
        mCurTime = System.currentTimeMillis();
        if (mCurTime - mLastTime < DELAY) {
            // 快速点赞，累加次数
            mClickCount++;
        } else {
            // 重新计算次数
            mClickCount = 1;
        }

        VideoAsset tempVideoAsset = assetList.get(index);
        if (tempVideoAsset != null) {
            tempVideoAsset.setLikes(tempVideoAsset.getLikes() + 1);
            setLikes(tempVideoAsset.getLikes());
        }
        delayReportLike();
        mLastTime = mCurTime;
    }

    /**
     * Counts above 999 show as 999+; zero or a negative count shows the plain like label instead
     * of a number.
     */
    private void setLikes(long count) {
        LogUtil.v(TAG, "setLikes:" + count);
        if (count > 0) {
            if (count > 999) {
                tv_likes_count.setText("999+");
            } else {
                tv_likes_count.setText(count + "");
            }
        } else {
            tv_likes_count.setText("赞");
        }
    }

    /**
     * Stores the goods switch on the cached asset so fetchCouponGoods reads the latest value;
     * indices beyond the list are ignored.
     */
    private void setGoodsSwitch(int index, int goodsSwitch) {
        // 更新列表中内容
        if (assetList.size() > index) {
            VideoAsset tempAsset = assetList.get(index);
            tempAsset.setGoodsSwitch(goodsSwitch);
            assetList.set(index, tempAsset);
        }
    }


    /**
     * Sends the accumulated tap count for the video id carried in the message, then resets the
     * count for the next burst.
     */
    private Handler mLikeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String videoId = (String) msg.obj;
            reportLikeToServer(videoId, mClickCount);
            mClickCount = 0;
            super.handleMessage(msg);
        }
    };

    /**
     * Cancelling the pending message means only the last tap's report runs, 2 seconds after it.
     * The video id is captured at tap time, so a report still goes to the right video after a
     * switch.
     */
    private void delayReportLike() {
        if (mLikeHandler.hasMessages(MSG_TIMT_TO_PLAYING)) {
            mLikeHandler.removeMessages(MSG_TIMT_TO_PLAYING);
        }

        VideoAsset currentMedia = assetList.get(index);
        Message msg = new Message();
        msg.what = MSG_TIMT_TO_PLAYING;
        msg.obj = currentMedia.getId() + "";
        mLikeHandler.sendMessageDelayed(msg, DELAY);
    }

    /**
     * The server call is skipped when the list is empty; success also awards like experience for
     * the reported video.
     */
    private void reportLikeToServer(String videoId, int count) {
        LogUtil.v(TAG, "reportLikeToServer count:" + count);
        if (assetList != null && assetList.size() > 0) {
            HuanApi.getInstance().addLikes(videoId, count + "", 0, 20, new HuanApi.Callback<ResponseEntity>() {
                @Override
                public void onCompleted(ResponseEntity t) {
                    LogUtil.v(TAG, "reportLikeToServer onCompleted:" + t.getMessage());
                    UserService.getInstance().addExp(getContext(), "user_exp_likesvideo", videoId);
                }

                @Override
                public void onError(int code, String message) {
                    LogUtil.v(TAG, "reportLikeToServer onError:" + message);
                }
            });
        }
    }

    /**
     * Type 0 is the like flow and any other value the favorites flow; a successful sign-in is
     * broadcast, and only type 0 repeats its action by calling toLike.
     */
    private void signUp(int type) {
        String from = type == 0 ? "like" : "favorites";
        SignUpUtil.INSTANCE.signUp(from, getContext(), new SignUpUtil.Callback<User>() {
            @Override
            public void onCompleted(User entity) {
                EventBus.getDefault().post(new SignUpMessage(UserService.SIGN_IN_SUCCESS, "community_detail_activity"));
                if (type == 0) {
                    toLike(); // 直接执行点赞操作
                }
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    /**
     * 添加收藏
     */
    private void addFavourites() {
        HuanApi.getInstance().addFavourites(0, 20, generateFavoritesList(), new HuanApi.Callback<ResponseEntity>() {
            @Override
            public void onCompleted(ResponseEntity t) {
                ExpUtil.showToast(getContext(), getString(R.string.add_favorite_success), 3000);
                EventBus.getDefault().post(new UserCommunityMessage("reset"));
                //增加添加收藏经验值
                UserService.getInstance().addExp(getContext(), "user_exp_favcommunity", communityId);
            }

            @Override
            public void onError(int errorCode, String error) {
                ExpUtil.showToast(getContext(), getString(R.string.add_favorite_failure), 3000);
            }
        });
    }

    /**
     * 删除收藏
     */
    private void deleteFavourites() {
        // On success the same reset message as for adding is posted so other screens refresh their
        // favorites.
        HuanApi.getInstance().deleteFavourites(0, 20, generateFavoritesList(), new HuanApi.Callback<ResponseEntity>() {
            @Override
            public void onCompleted(ResponseEntity t) {
                // 发送收藏更新通知
                EventBus.getDefault().post(new UserCommunityMessage("reset"));
                ExpUtil.showToast(getContext(), getString(R.string.delete_favorite_success), 3000);
            }

            @Override
            public void onError(int errorCode, String error) {
                ExpUtil.showToast(getContext(), getString(R.string.delete_favorite_failure), 3000);
            }
        });
    }

    /**
     * Builds a one-entry request from the current user, token and device number for this
     * community, with communityId passed through ConvertUtil.NVL with 0.
     */
    private List<UserFavorite> generateFavoritesList() {
        List<UserFavorite> list = new ArrayList<>();
        list.add(new UserFavorite(UserService.getInstance().getUserId(), UserService.getInstance().getUserToken(), getDnum(),
                1, ConvertUtil.NVL(communityId, 0)));
        return list;
    }

    private String getDnum() {
        return DeviceUtil.getDnum();
    }

    /**
     * Focus on the favorites button or the player hides the list focus frame and resets
     * initialized, so the frame reappears on the next moveFocusView.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            int id = v.getId();
            switch (id) {
                case R.id.ll_favorites:
                case R.id.rl_videoplayer:
                    iv_focus.setVisibility(View.GONE);
                    initialized = false;
                    break;
            }
        }
    }

    /**
     * Pausing only affects a player that is playing; onResume restarts it when it is in a playback
     * state.
     */
    @Override
    public void onPause() {
        LogUtil.v(TAG, "onPause");
        super.onPause();
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.pause();
        }
    }

    /**
     * Registration happens on every resume because onStop unregisters; the check avoids a second
     * registration when onPause and onResume run without a stop.
     */
    @Override
    public void onResume() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (mVideoView != null && mVideoView.isInPlaybackState()) {
            mVideoView.start();
        }
        super.onResume();
    }

    /**
     * Reports the current video's and the page's dwell time, unregisters from EventBus and pauses
     * playback.
     */
    @Override
    public void onStop() {
        super.onStop();
        //视频停留时间上报
        if (mPlayerSettings != null) {
            ReportUtil.reportVideoTime(videoStartTime, mPlayerSettings.getCurrMedia());
        }
        //专辑详情停留时间上报
        ReportUtil.reportCommunityTime(communityStartTime, community);
        EventBus.getDefault().unregister(this);
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.pause();
        }
    }

    /**
     * Releases the controller before the video view and drops both references, so later callbacks
     * see null; the static playList is cleared as well.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.v(TAG, "onDestroy");
        if (mMediaController != null) {
            mMediaController.setIsFull(false);
            mMediaController.release();
            mMediaController = null;
        }

        if (mVideoView != null) {
            try {
                mVideoView.releaseBack();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mVideoView = null;
        }

        mOnFinishListener = null;
        if (assetList != null) {
            assetList.clear();
        }
        if (playList != null) {
            playList.clear();
        }
    }

    /**
     * 推广相关上报
     *
     * @param clickType
     */
    private void deeplinkClickMonitor(int clickType, Deeplink deeplink) {
        String[] clickMonitorCodes = null;
        switch (clickType) {
            case CLICK_TYPE_BTN:
                clickMonitorCodes = deeplink.getComClickMonitorCodes();
                break;
            case CLICK_TYPE_BANNER:
                clickMonitorCodes = deeplink.getBannerClickMonitorCodes();
                break;
            case CLICK_TYPE_APPOINTMENT:
                clickMonitorCodes = deeplink.getAppointmentClickMonitorCodes();
                break;
            default:
                break;
        }

        if (clickMonitorCodes != null && clickMonitorCodes.length > 0) {
            // 推广监控上报
            ExposureReportUtil.report(clickMonitorCodes, getContext());
        }
    }

    /**
     * popList comes from a pick in the player's list: the title, publisher info and goods switch
     * move to the new item and its monitor codes are reported. The local index shadows the field,
     * so the field keeps its previous value. lastItem only reports the dwell time of the given
     * media.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MideaMessage event) {
        if (event.getName().equals("popList")) {
            // 将跳转进度重置
            seekToPosition_qian = 0;
            int index = event.getPosition();
            MediaBean mediaBean = event.getValues();
            setProgressTitle(mediaBean);
            dynamicUserInfo(index);
            VideoAsset tempVideoAsset = event.getVideoAsset();
            if (tempVideoAsset != null) {
                setGoodsSwitch(index, tempVideoAsset.getGoodsSwitch());
            }

            //视频开始时间
            startTime = DateUtil.getNowTime();

            ExposureReportUtil.report(event.getMonitorCodes(), getContext());
            Log.i(TAG, "MideaMessage onMessageEvent:" + index);
        } else if (event.getName().equals("lastItem")) {

            MediaBean mediaBean = event.getValues();
            //视频停留时间上报
            ReportUtil.reportVideoTime(videoStartTime, mediaBean);
        }

    }

    /**
     * Load-more results arriving while the controller is full screen are appended through
     * addMoreFromFullScreen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoadMoreMessage event) {
        Log.i(TAG, "onMessageEvent,LoadMoreMessage:");
        if (event.getName().equals("loadmore")) {

            addMoreFromFullScreen(event.getStart(), event.getVideoAssets());
        }
    }

    /**
     * Type 1 resumes a stopped player and clears the displayed flags on the current video's
     * points, so they can show again on a later pass.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebViewServiceMessage event) {
        Log.i(TAG, "onMessageEvent,webViewServiceMessage:" + event.getType());
        if (event.getType() == 1) {
            if (mVideoView != null) {
                if (!mVideoView.isPlaying()) {
                    mVideoView.start();
                }
            }

            // 清空当前视频中互动点的标记
            if (mPlayerSettings != null) {
                int currIndex = mPlayerSettings.getPlayIndex();
                if (assetList != null && assetList.size() != 0 && currIndex < assetList.size()) {
                    VideoAsset tempAsset = assetList.get(currIndex);
                    List<VideoAssetPoint> pointList = tempAsset.getPoints();
                    if (pointList != null && pointList.size() > 0) {
                        for (VideoAssetPoint videoAssetPoint : pointList) {
                            videoAssetPoint.setDisplayed(false);
                        }
                    }
                }
            }
        }

    }

    /**
     * Adds the assets to assetList and the adapter only; playList and the controller list are left
     * as they are.
     */
    private void addMoreFromFullScreen(int start, List<VideoAsset> list) {
        if (assetList != null) {
            assetList.addAll(list);
            mCommunityVideoAdapter.notifyItemRangeInserted(start, list.size());
        }
    }

    /**
     * Only the exact string true returns to the home page; null, empty or any other value does
     * not.
     */
    private boolean goHome() {
        return !TextUtils.isEmpty(goHome) && goHome.equals("true");
    }

    /**
     * Requests coupon goods for the current video when its goods switch is 0; on exit the
     * community switch must also be 0. With a video switch of 0 and a community switch of 1, the
     * request runs on prepare but not on exit.
     */
    private void fetchCouponGoods(boolean isCompletion) {
        LogUtil.i(TAG, "fetchCouponGoods");
        MediaBean mediaBean = mPlayerSettings.getCurrMedia();
        if (mediaBean != null) {
            couponGoods = null;

            int index = mPlayerSettings.getPlayIndex();
            LogUtil.i(TAG, "fetchCouponGoods playIndex -> " + index);
            if (assetList != null && assetList.size() > index) {
                VideoAsset videoAsset = assetList.get(index);
                if (videoAsset != null) {
                    // 视频开关为0，且退出时专辑开关也需为0
                    if (videoAsset.getGoodsSwitch() == 0) {
                        if ((isCompletion && community.getGoodsSwitch() == 0)
                                || !isCompletion) {
                            LogUtil.i(TAG, "fetchCouponGoods -> mediaBean.videoId:" + mediaBean.videoId + "|||||videoAsset.getId():" + videoAsset.getId());
                            ReportUtil.fetchCouponGoods(mediaBean.videoId);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBufferingUpdate(EduIVideoView mp, int percent) {

    }

    @Override
    public void onNoPermission(EduIVideoView mVideoView, MediaBean currMedia) {

    }
}
