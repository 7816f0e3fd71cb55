/*
 * Holds the ARouter path strings used to open each screen. Each value must match the path declared
 * on the target activity's route annotation, or navigation finds no destination.
 */
package tv.klk.video.util

object ARouterConstance {

    //首页
    const val HOME_PAGE_ACTIVITY = "/activity/home_page_activity"

    //通用带宣传片的媒体页面
    const val FULL_PLAYER_ACTIVITY = "/activity/full_player_activity"

    //通用不带带宣传片的媒体页面
    const val NORMAL_MP_DETAIL_ACTIVITY = "/activity/normal_mp_detail_activity"

    //应用详情
    const val APP_DETAIL_ACTIVITY = "/activity/app_detail_activity"

    //下单页面
    const val PAYMENT_ACTIVITY = "/activity/payment_activity"

    //webview
    const val WEBVIEW_ACTIVITY = "/activity/webview_activity"

    //商品专场列表
    const val CROSS_SCREEN_ACTIVITY = "/activity/cross_screen_activity"

    //商品专场详情
    const val COMMUNITY_DETAIL_ACTIVITY = "/activity/community_detail"

    /**
     * Route path with no label. Like every path here, it starts with /activity/, which ARouter
     * takes as the group name, so all these routes load together as one group.
     */
    const val ALL_MPS_ACTIVITY = "/activity/all_mps_activity"

    //数据接口服务器检测
    const val SERVER_DETECTION_ACTIVITY = "/activity/server_detection_activity"

    //历史与我的收藏
    const val HISTORY_AND_FAVORITES_ACTIVITY = "/activity/history_and_favorites_activity"

    //订单记录
    const val ORDERS_HISTORY_ACTIVITY = "/activity/orders_history_activity"

    //联系我们
    const val CONTACT_US_ACTIVITY = "/activity/contact_us_activity"

    //搜索
    const val SEARCH_ACTIVITY = "/activity/search_activity"

    //设置
    const val SETTINGS_ACTIVITY = "/activity/settings_activity"

    //设备信息
    const val DEVICE_INFO_ACTIVITY = "/activity/device_info_activity"
}
