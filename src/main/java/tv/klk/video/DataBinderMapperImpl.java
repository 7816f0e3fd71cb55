/*
 * Turns a layout resource id and an inflated root view into the matching data binding object for
 * the app's layouts. A layout resource id is first mapped through a sparse table to a small
 * internal constant, a switch on that constant picks the binding class, and the root view's tag
 * must equal the expected "layout/<name>_0" string or an exception is thrown. Two nested lookup
 * classes hold the reverse data: tag strings back to layout resource ids, and binding variable ids
 * back to their names. All tables are static, filled once in static initializers and only read
 * afterwards, and the mapper also reports the base adapters mapper as its single dependency.
 */
package tv.klk.video;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tv.klk.video.databinding.ActivityLoadingBindingImpl;
import tv.klk.video.databinding.ActivityPaymentProductItemBindingImpl;
import tv.klk.video.databinding.AllMpsFirstTierItemBindingImpl;
import tv.klk.video.databinding.AllMpsResultItemBindingImpl;
import tv.klk.video.databinding.AllMpsSecondTierItemBindingImpl;
import tv.klk.video.databinding.AllMpsSecondTierSiftBindingImpl;
import tv.klk.video.databinding.AllMpsSiftGenreItemBindingImpl;
import tv.klk.video.databinding.AllMpsSiftRvItemBindingImpl;
import tv.klk.video.databinding.CommunityLaunchAppBindingImpl;
import tv.klk.video.databinding.CompletionRecommedationBindingImpl;
import tv.klk.video.databinding.FollowedUploaderItemBindingImpl;
import tv.klk.video.databinding.FragmentFavoritesItemBindingImpl;
import tv.klk.video.databinding.FragmentHistoryItemBindingImpl;
import tv.klk.video.databinding.GeneralNoDataLayoutBindingImpl;
import tv.klk.video.databinding.GeneralStaggeredItemBindingImpl;
import tv.klk.video.databinding.HafTabItemBindingImpl;
import tv.klk.video.databinding.HomeCategoryItemBindingImpl;
import tv.klk.video.databinding.HomeTabItemBindingImpl;
import tv.klk.video.databinding.HomeTabPicItemBindingImpl;
import tv.klk.video.databinding.LiveCommunityItemBindingImpl;
import tv.klk.video.databinding.LiveSettingsItemBindingImpl;
import tv.klk.video.databinding.LiveVideoItemBindingImpl;
import tv.klk.video.databinding.MineFavouritesItemBindingImpl;
import tv.klk.video.databinding.MineHistoryItemBindingImpl;
import tv.klk.video.databinding.MineHistoryItemMoreBindingImpl;
import tv.klk.video.databinding.MpDetailBlooperItemBindingImpl;
import tv.klk.video.databinding.MpDetailEpisodeGroupItemBindingImpl;
import tv.klk.video.databinding.MpDetailEpisodesItemBindingImpl;
import tv.klk.video.databinding.MpDetailSourceDialogRvItemBindingImpl;
import tv.klk.video.databinding.MpDetailVarietyEpisodeGroupItemBindingImpl;
import tv.klk.video.databinding.MpDetailVarietyEpisodeItemBindingImpl;
import tv.klk.video.databinding.MpRecommendItemBindingImpl;
import tv.klk.video.databinding.OrdersTabItemBindingImpl;
import tv.klk.video.databinding.PlazaAllUploaderFeaturesItemBindingImpl;
import tv.klk.video.databinding.PlazaAllUploaderItemBindingImpl;
import tv.klk.video.databinding.PlazeSharedContentItemBindingImpl;
import tv.klk.video.databinding.RecommendEmptyLayoutBindingImpl;
import tv.klk.video.databinding.RecommendItemFixedBindingImpl;
import tv.klk.video.databinding.RecommendItemMoreBindingImpl;
import tv.klk.video.databinding.RecommendItemSizableBindingImpl;
import tv.klk.video.databinding.RecommendItemVerBindingImpl;
import tv.klk.video.databinding.RecommendVerticalItemBindingImpl;
import tv.klk.video.databinding.RecommendedUploaderItemBindingImpl;
import tv.klk.video.databinding.SearchHotItemBindingImpl;
import tv.klk.video.databinding.SearchResultItemBindingImpl;
import tv.klk.video.databinding.SearchRvKeyboardItemBindingImpl;
import tv.klk.video.databinding.SearchTabItemBindingImpl;
import tv.klk.video.databinding.SingleMpOrdersItemBindingImpl;
import tv.klk.video.databinding.VideoIncludedLoadingLayoutBindingImpl;
import tv.klk.video.databinding.VipOrderItemBindingImpl;

/**
 * Every override answers only from the static tables below or from its arguments, so instances
 * hold no state of their own and any number of them behave the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal layout constants run from 1 to 50 with no gaps. None is 0 because SparseIntArray.get
   * returns 0 for an absent key, and getDataBinder treats 0 as "not one of these layouts". A new
   * layout needs the next unused number, a put in the static block, a case in the switch and a tag
   * entry in InnerLayoutIdLookup, or one of the lookups will miss it.
   */
  private static final int LAYOUT_ACTIVITYLOADING = 1;

  private static final int LAYOUT_ACTIVITYPAYMENTPRODUCTITEM = 2;

  private static final int LAYOUT_ALLMPSFIRSTTIERITEM = 3;

  private static final int LAYOUT_ALLMPSRESULTITEM = 4;

  private static final int LAYOUT_ALLMPSSECONDTIERITEM = 5;

  private static final int LAYOUT_ALLMPSSECONDTIERSIFT = 6;

  private static final int LAYOUT_ALLMPSSIFTGENREITEM = 7;

  private static final int LAYOUT_ALLMPSSIFTRVITEM = 8;

  private static final int LAYOUT_COMMUNITYLAUNCHAPP = 9;

  private static final int LAYOUT_COMPLETIONRECOMMEDATION = 10;

  private static final int LAYOUT_FOLLOWEDUPLOADERITEM = 11;

  private static final int LAYOUT_FRAGMENTFAVORITESITEM = 12;

  private static final int LAYOUT_FRAGMENTHISTORYITEM = 13;

  private static final int LAYOUT_GENERALNODATALAYOUT = 14;

  private static final int LAYOUT_GENERALSTAGGEREDITEM = 15;

  private static final int LAYOUT_HAFTABITEM = 16;

  /**
   * The values only have to be distinct and positive; they are used solely as switch labels and as
   * table values, so their order carries no meaning beyond keeping the sequence easy to extend.
   */
  private static final int LAYOUT_HOMECATEGORYITEM = 17;

  private static final int LAYOUT_HOMETABITEM = 18;

  private static final int LAYOUT_HOMETABPICITEM = 19;

  private static final int LAYOUT_LIVECOMMUNITYITEM = 20;

  private static final int LAYOUT_LIVESETTINGSITEM = 21;

  private static final int LAYOUT_LIVEVIDEOITEM = 22;

  private static final int LAYOUT_MINEFAVOURITESITEM = 23;

  private static final int LAYOUT_MINEHISTORYITEM = 24;

  private static final int LAYOUT_MINEHISTORYITEMMORE = 25;

  /**
   * Constants 26 to 31 cover the mp_detail layouts; like the rest, each is referenced exactly once
   * in the static block and once as a case label.
   */
  private static final int LAYOUT_MPDETAILBLOOPERITEM = 26;

  private static final int LAYOUT_MPDETAILEPISODEGROUPITEM = 27;

  private static final int LAYOUT_MPDETAILEPISODESITEM = 28;

  private static final int LAYOUT_MPDETAILSOURCEDIALOGRVITEM = 29;

  private static final int LAYOUT_MPDETAILVARIETYEPISODEGROUPITEM = 30;

  private static final int LAYOUT_MPDETAILVARIETYEPISODEITEM = 31;

  private static final int LAYOUT_MPRECOMMENDITEM = 32;

  private static final int LAYOUT_ORDERSTABITEM = 33;

  private static final int LAYOUT_PLAZAALLUPLOADERFEATURESITEM = 34;

  private static final int LAYOUT_PLAZAALLUPLOADERITEM = 35;

  private static final int LAYOUT_PLAZESHAREDCONTENTITEM = 36;

  private static final int LAYOUT_RECOMMENDEMPTYLAYOUT = 37;

  private static final int LAYOUT_RECOMMENDITEMFIXED = 38;

  private static final int LAYOUT_RECOMMENDITEMMORE = 39;

  private static final int LAYOUT_RECOMMENDITEMSIZABLE = 40;

  private static final int LAYOUT_RECOMMENDITEMVER = 41;

  private static final int LAYOUT_RECOMMENDVERTICALITEM = 42;

  private static final int LAYOUT_RECOMMENDEDUPLOADERITEM = 43;

  private static final int LAYOUT_SEARCHHOTITEM = 44;

  private static final int LAYOUT_SEARCHRESULTITEM = 45;

  private static final int LAYOUT_SEARCHRVKEYBOARDITEM = 46;

  private static final int LAYOUT_SEARCHTABITEM = 47;

  private static final int LAYOUT_SINGLEMPORDERSITEM = 48;

  private static final int LAYOUT_VIDEOINCLUDEDLOADINGLAYOUT = 49;

  /**
   * Highest constant, equal to the number of layouts, so it also matches the initial capacity
   * given to INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static final int LAYOUT_VIPORDERITEM = 50;

  /**
   * Keys are R.layout resource ids and values are the internal constants above. SparseIntArray
   * keeps its keys sorted and finds them by binary search, so a lookup costs O(log n) without
   * boxing, and a capacity of 50 fits every entry without regrowing.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(50);

  static {
    // SparseIntArray.put keeps the keys sorted by itself, so the order of these calls does not
    // matter; a repeated resource id would overwrite the earlier value instead of adding a second
    // entry.
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.klk.video.R.layout.activity_loading, LAYOUT_ACTIVITYLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.klk.video.R.layout.activity_payment_product_item, LAYOUT_ACTIVITYPAYMENTPRODUCTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.klk.video.R.layout.all_mps_first_tier_item, LAYOUT_ALLMPSFIRSTTIERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.klk.video.R.layout.all_mps_result_item, LAYOUT_ALLMPSRESULTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.klk.video.R.layout.all_mps_second_tier_item, LAYOUT_ALLMPSSECONDTIERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.klk.video.R.layout.all_mps_second_tier_sift, LAYOUT_ALLMPSSECONDTIERSIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.klk.video.R.layout.all_mps_sift_genre_item, LAYOUT_ALLMPSSIFTGENREITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.klk.video.R.layout.all_mps_sift_rv_item, LAYOUT_ALLMPSSIFTRVITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.klk.video.R.layout.community_launch_app, LAYOUT_COMMUNITYLAUNCHAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.klk.video.R.layout.completion_recommedation, LAYOUT_COMPLETIONRECOMMEDATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.klk.video.R.layout.followed_uploader_item, LAYOUT_FOLLOWEDUPLOADERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.klk.video.R.layout.fragment_favorites_item, LAYOUT_FRAGMENTFAVORITESITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.klk.video.R.layout.fragment_history_item, LAYOUT_FRAGMENTHISTORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.klk.video.R.layout.general_no_data_layout, LAYOUT_GENERALNODATALAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.klk.video.R.layout.general_staggered_item, LAYOUT_GENERALSTAGGEREDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.klk.video.R.layout.haf_tab_item, LAYOUT_HAFTABITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.klk.video.R.layout.home_category_item, LAYOUT_HOMECATEGORYITEM);
    // For example, R.layout.home_tab_item is stored with the value 18, so getDataBinder given that
    // resource id lands in the LAYOUT_HOMETABITEM case and then expects the tag
    // "layout/home_tab_item_0".
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.klk.video.R.layout.home_tab_item, LAYOUT_HOMETABITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.klk.video.R.layout.home_tab_pic_item, LAYOUT_HOMETABPICITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.klk.video.R.layout.live_community_item, LAYOUT_LIVECOMMUNITYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.klk.video.R.layout.live_settings_item, LAYOUT_LIVESETTINGSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.klk.video.R.layout.live_video_item, LAYOUT_LIVEVIDEOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.klk.video.R.layout.mine_favourites_item, LAYOUT_MINEFAVOURITESITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.klk.video.R.layout.mine_history_item, LAYOUT_MINEHISTORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.klk.video.R.layout.mine_history_item_more, LAYOUT_MINEHISTORYITEMMORE);
    // The mp_detail entries follow the same pattern: each resource id maps to its own constant,
    // and no two resource ids share one.
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.klk.video.R.layout.mp_detail_blooper_item, LAYOUT_MPDETAILBLOOPERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.klk.video.R.layout.mp_detail_episode_group_item, LAYOUT_MPDETAILEPISODEGROUPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.klk.video.R.layout.mp_detail_episodes_item, LAYOUT_MPDETAILEPISODESITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.klk.video.R.layout.mp_detail_source_dialog_rv_item, LAYOUT_MPDETAILSOURCEDIALOGRVITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.klk.video.R.layout.mp_detail_variety_episode_group_item, LAYOUT_MPDETAILVARIETYEPISODEGROUPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.klk.video.R.layout.mp_detail_variety_episode_item, LAYOUT_MPDETAILVARIETYEPISODEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.klk.video.R.layout.mp_recommend_item, LAYOUT_MPRECOMMENDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.klk.video.R.layout.orders_tab_item, LAYOUT_ORDERSTABITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.klk.video.R.layout.plaza_all_uploader_features_item, LAYOUT_PLAZAALLUPLOADERFEATURESITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.klk.video.R.layout.plaza_all_uploader_item, LAYOUT_PLAZAALLUPLOADERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.klk.video.R.layout.plaze_shared_content_item, LAYOUT_PLAZESHAREDCONTENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.klk.video.R.layout.recommend_empty_layout, LAYOUT_RECOMMENDEMPTYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.klk.video.R.layout.recommend_item_fixed, LAYOUT_RECOMMENDITEMFIXED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.klk.video.R.layout.recommend_item_more, LAYOUT_RECOMMENDITEMMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.klk.video.R.layout.recommend_item_sizable, LAYOUT_RECOMMENDITEMSIZABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.klk.video.R.layout.recommend_item_ver, LAYOUT_RECOMMENDITEMVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.klk.video.R.layout.recommend_vertical_item, LAYOUT_RECOMMENDVERTICALITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.klk.video.R.layout.recommended_uploader_item, LAYOUT_RECOMMENDEDUPLOADERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.klk.video.R.layout.search_hot_item, LAYOUT_SEARCHHOTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.klk.video.R.layout.search_result_item, LAYOUT_SEARCHRESULTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.klk.video.R.layout.search_rv_keyboard_item, LAYOUT_SEARCHRVKEYBOARDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.klk.video.R.layout.search_tab_item, LAYOUT_SEARCHTABITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.klk.video.R.layout.single_mp_orders_item, LAYOUT_SINGLEMPORDERSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.klk.video.R.layout.video_included_loading_layout, LAYOUT_VIDEOINCLUDEDLOADINGLAYOUT);
    // Last of the fifty puts. Each layout listed here must also have a case in getDataBinder;
    // otherwise its id maps to a positive constant that no case handles, and the method falls
    // through to return null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.klk.video.R.layout.vip_order_item, LAYOUT_VIPORDERITEM);
  }

  /**
   * Builds the binding for a single root view. The layout id is translated to an internal
   * constant, the view's tag is compared with the one expected string for that layout, and on a
   * match a new binding that wraps the view and the given component is returned. Layout ids
   * outside the table give null; a known id with a missing or different tag throws instead.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For an id not in the table, such as a layout from another library, this yields 0, which
    // skips the whole block.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A positive value means one of the fifty layouts here. A value of 0 goes straight to the
    // final return null, which tells the caller that this mapper has no binding for the id.
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to belong here, so views of other layouts never
      // need a tag for this method to answer.
      final Object tag = view.getTag();
      // A null tag throws RuntimeException rather than the IllegalArgumentException used for a
      // wrong tag, so a caller that catches only the latter will not catch this case.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case has the same shape: compare the tag with one literal, return a new binding on
      // equality, otherwise throw. No case falls through to the next, because each block ends in a
      // return or a throw.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYLOADING: {
          // Calling equals on the literal lets a tag of any type be compared: a non-String tag
          // such as an Integer simply compares unequal and ends in the throw. Only the "_0" form
          // is accepted, so a tag like "layout-land/activity_loading_0" would also throw.
          if ("layout/activity_loading_0".equals(tag)) {
            return new ActivityLoadingBindingImpl(component, view);
          }
          // The message names the expected layout and appends the received tag through string
          // concatenation, which uses the tag's toString.
          throw new IllegalArgumentException("The tag for activity_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAYMENTPRODUCTITEM: {
          if ("layout/activity_payment_product_item_0".equals(tag)) {
            return new ActivityPaymentProductItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_payment_product_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ALLMPSFIRSTTIERITEM: {
          // The component argument is passed to the binding constructor unchanged; this mapper
          // never inspects it, and a null component is handed on as null.
          if ("layout/all_mps_first_tier_item_0".equals(tag)) {
            return new AllMpsFirstTierItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for all_mps_first_tier_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ALLMPSRESULTITEM: {
          if ("layout/all_mps_result_item_0".equals(tag)) {
            return new AllMpsResultItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for all_mps_result_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ALLMPSSECONDTIERITEM: {
          if ("layout/all_mps_second_tier_item_0".equals(tag)) {
            return new AllMpsSecondTierItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for all_mps_second_tier_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ALLMPSSECONDTIERSIFT: {
          if ("layout/all_mps_second_tier_sift_0".equals(tag)) {
            return new AllMpsSecondTierSiftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for all_mps_second_tier_sift is invalid. Received: " + tag);
        }
        case  LAYOUT_ALLMPSSIFTGENREITEM: {
          if ("layout/all_mps_sift_genre_item_0".equals(tag)) {
            return new AllMpsSiftGenreItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for all_mps_sift_genre_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ALLMPSSIFTRVITEM: {
          if ("layout/all_mps_sift_rv_item_0".equals(tag)) {
            return new AllMpsSiftRvItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for all_mps_sift_rv_item is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMUNITYLAUNCHAPP: {
          if ("layout/community_launch_app_0".equals(tag)) {
            return new CommunityLaunchAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for community_launch_app is invalid. Received: " + tag);
        }
        // The layout name in the literal, the binding class and the entries in both static tables
        // must match character for character, or the id lookup and the tag check will disagree.
        case  LAYOUT_COMPLETIONRECOMMEDATION: {
          if ("layout/completion_recommedation_0".equals(tag)) {
            return new CompletionRecommedationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for completion_recommedation is invalid. Received: " + tag);
        }
        case  LAYOUT_FOLLOWEDUPLOADERITEM: {
          if ("layout/followed_uploader_item_0".equals(tag)) {
            return new FollowedUploaderItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for followed_uploader_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFAVORITESITEM: {
          if ("layout/fragment_favorites_item_0".equals(tag)) {
            return new FragmentFavoritesItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_favorites_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHISTORYITEM: {
          if ("layout/fragment_history_item_0".equals(tag)) {
            return new FragmentHistoryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_history_item is invalid. Received: " + tag);
        }
        case  LAYOUT_GENERALNODATALAYOUT: {
          // A new binding instance is created on every call; nothing is cached per view, so
          // calling twice with the same view returns two distinct objects.
          if ("layout/general_no_data_layout_0".equals(tag)) {
            return new GeneralNoDataLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for general_no_data_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_GENERALSTAGGEREDITEM: {
          if ("layout/general_staggered_item_0".equals(tag)) {
            return new GeneralStaggeredItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for general_staggered_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HAFTABITEM: {
          if ("layout/haf_tab_item_0".equals(tag)) {
            return new HafTabItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_tab_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMECATEGORYITEM: {
          if ("layout/home_category_item_0".equals(tag)) {
            return new HomeCategoryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_category_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMETABITEM: {
          if ("layout/home_tab_item_0".equals(tag)) {
            return new HomeTabItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_tab_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMETABPICITEM: {
          if ("layout/home_tab_pic_item_0".equals(tag)) {
            return new HomeTabPicItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_tab_pic_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVECOMMUNITYITEM: {
          if ("layout/live_community_item_0".equals(tag)) {
            return new LiveCommunityItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_community_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVESETTINGSITEM: {
          if ("layout/live_settings_item_0".equals(tag)) {
            return new LiveSettingsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_settings_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVEVIDEOITEM: {
          if ("layout/live_video_item_0".equals(tag)) {
            return new LiveVideoItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_video_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEFAVOURITESITEM: {
          if ("layout/mine_favourites_item_0".equals(tag)) {
            return new MineFavouritesItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_favourites_item is invalid. Received: " + tag);
        }
        // Tags are compared whole, not by prefix, so "layout/mine_history_item_more_0" does not
        // satisfy this case even though it begins with the same text; it throws here unless the id
        // passed in was R.layout.mine_history_item_more, which selects the next case.
        case  LAYOUT_MINEHISTORYITEM: {
          if ("layout/mine_history_item_0".equals(tag)) {
            return new MineHistoryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_history_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEHISTORYITEMMORE: {
          if ("layout/mine_history_item_more_0".equals(tag)) {
            return new MineHistoryItemMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_history_item_more is invalid. Received: " + tag);
        }
        case  LAYOUT_MPDETAILBLOOPERITEM: {
          if ("layout/mp_detail_blooper_item_0".equals(tag)) {
            return new MpDetailBlooperItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mp_detail_blooper_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MPDETAILEPISODEGROUPITEM: {
          if ("layout/mp_detail_episode_group_item_0".equals(tag)) {
            return new MpDetailEpisodeGroupItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mp_detail_episode_group_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MPDETAILEPISODESITEM: {
          // Again an exact match: "layout/mp_detail_episode_group_item_0" and
          // "layout/mp_detail_episodes_item_0" belong to different cases, and which case runs is
          // decided by the layout id, not by the tag.
          if ("layout/mp_detail_episodes_item_0".equals(tag)) {
            return new MpDetailEpisodesItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mp_detail_episodes_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MPDETAILSOURCEDIALOGRVITEM: {
          if ("layout/mp_detail_source_dialog_rv_item_0".equals(tag)) {
            return new MpDetailSourceDialogRvItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mp_detail_source_dialog_rv_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MPDETAILVARIETYEPISODEGROUPITEM: {
          if ("layout/mp_detail_variety_episode_group_item_0".equals(tag)) {
            return new MpDetailVarietyEpisodeGroupItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mp_detail_variety_episode_group_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MPDETAILVARIETYEPISODEITEM: {
          if ("layout/mp_detail_variety_episode_item_0".equals(tag)) {
            return new MpDetailVarietyEpisodeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mp_detail_variety_episode_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MPRECOMMENDITEM: {
          if ("layout/mp_recommend_item_0".equals(tag)) {
            return new MpRecommendItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mp_recommend_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ORDERSTABITEM: {
          if ("layout/orders_tab_item_0".equals(tag)) {
            return new OrdersTabItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for orders_tab_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAZAALLUPLOADERFEATURESITEM: {
          if ("layout/plaza_all_uploader_features_item_0".equals(tag)) {
            return new PlazaAllUploaderFeaturesItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for plaza_all_uploader_features_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAZAALLUPLOADERITEM: {
          if ("layout/plaza_all_uploader_item_0".equals(tag)) {
            return new PlazaAllUploaderItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for plaza_all_uploader_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAZESHAREDCONTENTITEM: {
          if ("layout/plaze_shared_content_item_0".equals(tag)) {
            return new PlazeSharedContentItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for plaze_shared_content_item is invalid. Received: " + tag);
        }
        case  LAYOUT_RECOMMENDEMPTYLAYOUT: {
          if ("layout/recommend_empty_layout_0".equals(tag)) {
            return new RecommendEmptyLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_empty_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_RECOMMENDITEMFIXED: {
          if ("layout/recommend_item_fixed_0".equals(tag)) {
            return new RecommendItemFixedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_item_fixed is invalid. Received: " + tag);
        }
        case  LAYOUT_RECOMMENDITEMMORE: {
          if ("layout/recommend_item_more_0".equals(tag)) {
            return new RecommendItemMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_item_more is invalid. Received: " + tag);
        }
        case  LAYOUT_RECOMMENDITEMSIZABLE: {
          if ("layout/recommend_item_sizable_0".equals(tag)) {
            return new RecommendItemSizableBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_item_sizable is invalid. Received: " + tag);
        }
        case  LAYOUT_RECOMMENDITEMVER: {
          // recommend_item_ver and recommend_vertical_item are separate layouts with separate
          // constants, tags and binding classes; a view tagged for one passed with the other's id
          // throws.
          if ("layout/recommend_item_ver_0".equals(tag)) {
            return new RecommendItemVerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_item_ver is invalid. Received: " + tag);
        }
        case  LAYOUT_RECOMMENDVERTICALITEM: {
          if ("layout/recommend_vertical_item_0".equals(tag)) {
            return new RecommendVerticalItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_vertical_item is invalid. Received: " + tag);
        }
        case  LAYOUT_RECOMMENDEDUPLOADERITEM: {
          if ("layout/recommended_uploader_item_0".equals(tag)) {
            return new RecommendedUploaderItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recommended_uploader_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHHOTITEM: {
          if ("layout/search_hot_item_0".equals(tag)) {
            return new SearchHotItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_hot_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHRESULTITEM: {
          if ("layout/search_result_item_0".equals(tag)) {
            return new SearchResultItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_result_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHRVKEYBOARDITEM: {
          if ("layout/search_rv_keyboard_item_0".equals(tag)) {
            return new SearchRvKeyboardItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_rv_keyboard_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHTABITEM: {
          if ("layout/search_tab_item_0".equals(tag)) {
            return new SearchTabItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_tab_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SINGLEMPORDERSITEM: {
          if ("layout/single_mp_orders_item_0".equals(tag)) {
            return new SingleMpOrdersItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for single_mp_orders_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOINCLUDEDLOADINGLAYOUT: {
          if ("layout/video_included_loading_layout_0".equals(tag)) {
            return new VideoIncludedLoadingLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_included_loading_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPORDERITEM: {
          // Last case, for the highest constant; every constant from 1 to 50 has exactly one case
          // in this switch.
          if ("layout/vip_order_item_0".equals(tag)) {
            return new VipOrderItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vip_order_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from the table, because every constant stored in the
    // table has a case that either returns or throws.
    return null;
  }

  /**
   * Overload for a binding built over several root views. Its switch has no cases, so it never
   * returns a binding: the outcomes are null for a missing or empty array, an exception for an
   * untagged first view of a known layout, and null otherwise.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, which also keeps views[0] from being
    // read on an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // With no case labels, a known layout id whose first view is tagged still ends at the null
      // below.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check: turns a tag string such as "layout/home_tab_item_0" into
   * R.layout.home_tab_item. A null tag and any string not in the table both give 0, the same
   * "absent" value used for unknown ids elsewhere in this class.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // Returning early gives the same answer as the lookup below would, since a HashMap holding
      // no null key returns null for it, which then becomes 0.
      return 0;
    }
    // HashMap.get returns null for an unknown key; testing for null before unboxing avoids a
    // NullPointerException when the Integer is turned into an int.
    final Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding variable id to its name; for example 15 gives "videoAsset". Ids outside 0 to 26
   * have no entry, SparseArray.get returns null for them, and that null is passed straight back.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a fresh list on every call, so changing the returned list has no effect on later calls
   * or on this mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 fits the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is needed because the dependency shares the simple name
    // DataBinderMapperImpl with this class, which rules out importing it; a new instance is
    // created on each call.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the variable-name table. As a nested static class it is initialized on its first
   * use, which here is the first convertBrIdToString call, not when the outer class is loaded.
   */
  private static class InnerBrLookup {
    /**
     * The initial capacity is only a sizing hint; SparseArray grows if more entries are put than
     * it was sized for.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(28);

    static {
      // Ids run consecutively from 0 to 26, and each id maps to exactly one name, so
      // convertBrIdToString answers every id in that range with a non-null string.
      sKeys.put(0, "_all");
      sKeys.put(1, "channel");
      sKeys.put(2, "focus");
      sKeys.put(3, "episode");
      sKeys.put(4, "episodeGroup");
      // The ids do not follow the digits in the names: id 7 returns "advert1", id 5 returns
      // "advert3" and id 21 returns "advert4".
      sKeys.put(5, "advert3");
      sKeys.put(6, "advert2");
      sKeys.put(7, "advert1");
      sKeys.put(8, "tab");
      // "tab_name" here and "tabName" at id 17 are separate entries, so each of the two ids
      // returns its own spelling.
      sKeys.put(9, "tab_name");
      sKeys.put(10, "genre");
      sKeys.put(11, "hotword");
      sKeys.put(12, "placeHolder");
      sKeys.put(13, "key");
      sKeys.put(14, "order");
      sKeys.put(15, "videoAsset");
      sKeys.put(16, "product");
      sKeys.put(17, "tabName");
      sKeys.put(18, "history");
      sKeys.put(19, "community");
      sKeys.put(20, "secondTierCategory");
      sKeys.put(21, "advert4");
      sKeys.put(22, "sourceItem");
      sKeys.put(23, "homeArrangePlate");
      sKeys.put(24, "name");
      sKeys.put(25, "assetMetaData");
      sKeys.put(26, "category");
    }
  }

  /**
   * Holder for tag strings to layout resource ids, the inverse of the literals checked in
   * getDataBinder, initialized on the first getLayoutId call. Round trip:
   * getLayoutId("layout/home_tab_item_0") gives R.layout.home_tab_item, INTERNAL_LAYOUT_ID_LOOKUP
   * turns that into 18, and getDataBinder with a view carrying that same tag returns a
   * HomeTabItemBindingImpl.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Fifty entries, one for each layout in INTERNAL_LAYOUT_ID_LOOKUP; every key has the "layout/"
     * prefix and the "_0" suffix that getDataBinder expects.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(50);

    static {
      // Each key here must be the exact literal used in the matching case of getDataBinder; if the
      // two differed, getLayoutId would return an id whose tag check then throws
      // IllegalArgumentException.
      sKeys.put("layout/activity_loading_0", tv.klk.video.R.layout.activity_loading);
      sKeys.put("layout/activity_payment_product_item_0", tv.klk.video.R.layout.activity_payment_product_item);
      sKeys.put("layout/all_mps_first_tier_item_0", tv.klk.video.R.layout.all_mps_first_tier_item);
      sKeys.put("layout/all_mps_result_item_0", tv.klk.video.R.layout.all_mps_result_item);
      sKeys.put("layout/all_mps_second_tier_item_0", tv.klk.video.R.layout.all_mps_second_tier_item);
      sKeys.put("layout/all_mps_second_tier_sift_0", tv.klk.video.R.layout.all_mps_second_tier_sift);
      sKeys.put("layout/all_mps_sift_genre_item_0", tv.klk.video.R.layout.all_mps_sift_genre_item);
      sKeys.put("layout/all_mps_sift_rv_item_0", tv.klk.video.R.layout.all_mps_sift_rv_item);
      sKeys.put("layout/community_launch_app_0", tv.klk.video.R.layout.community_launch_app);
      sKeys.put("layout/completion_recommedation_0", tv.klk.video.R.layout.completion_recommedation);
      sKeys.put("layout/followed_uploader_item_0", tv.klk.video.R.layout.followed_uploader_item);
      sKeys.put("layout/fragment_favorites_item_0", tv.klk.video.R.layout.fragment_favorites_item);
      sKeys.put("layout/fragment_history_item_0", tv.klk.video.R.layout.fragment_history_item);
      sKeys.put("layout/general_no_data_layout_0", tv.klk.video.R.layout.general_no_data_layout);
      sKeys.put("layout/general_staggered_item_0", tv.klk.video.R.layout.general_staggered_item);
      sKeys.put("layout/haf_tab_item_0", tv.klk.video.R.layout.haf_tab_item);
      sKeys.put("layout/home_category_item_0", tv.klk.video.R.layout.home_category_item);
      sKeys.put("layout/home_tab_item_0", tv.klk.video.R.layout.home_tab_item);
      sKeys.put("layout/home_tab_pic_item_0", tv.klk.video.R.layout.home_tab_pic_item);
      sKeys.put("layout/live_community_item_0", tv.klk.video.R.layout.live_community_item);
      sKeys.put("layout/live_settings_item_0", tv.klk.video.R.layout.live_settings_item);
      sKeys.put("layout/live_video_item_0", tv.klk.video.R.layout.live_video_item);
      sKeys.put("layout/mine_favourites_item_0", tv.klk.video.R.layout.mine_favourites_item);
      sKeys.put("layout/mine_history_item_0", tv.klk.video.R.layout.mine_history_item);
      sKeys.put("layout/mine_history_item_more_0", tv.klk.video.R.layout.mine_history_item_more);
      sKeys.put("layout/mp_detail_blooper_item_0", tv.klk.video.R.layout.mp_detail_blooper_item);
      sKeys.put("layout/mp_detail_episode_group_item_0", tv.klk.video.R.layout.mp_detail_episode_group_item);
      sKeys.put("layout/mp_detail_episodes_item_0", tv.klk.video.R.layout.mp_detail_episodes_item);
      sKeys.put("layout/mp_detail_source_dialog_rv_item_0", tv.klk.video.R.layout.mp_detail_source_dialog_rv_item);
      sKeys.put("layout/mp_detail_variety_episode_group_item_0", tv.klk.video.R.layout.mp_detail_variety_episode_group_item);
      sKeys.put("layout/mp_detail_variety_episode_item_0", tv.klk.video.R.layout.mp_detail_variety_episode_item);
      sKeys.put("layout/mp_recommend_item_0", tv.klk.video.R.layout.mp_recommend_item);
      sKeys.put("layout/orders_tab_item_0", tv.klk.video.R.layout.orders_tab_item);
      sKeys.put("layout/plaza_all_uploader_features_item_0", tv.klk.video.R.layout.plaza_all_uploader_features_item);
      sKeys.put("layout/plaza_all_uploader_item_0", tv.klk.video.R.layout.plaza_all_uploader_item);
      sKeys.put("layout/plaze_shared_content_item_0", tv.klk.video.R.layout.plaze_shared_content_item);
      sKeys.put("layout/recommend_empty_layout_0", tv.klk.video.R.layout.recommend_empty_layout);
      sKeys.put("layout/recommend_item_fixed_0", tv.klk.video.R.layout.recommend_item_fixed);
      sKeys.put("layout/recommend_item_more_0", tv.klk.video.R.layout.recommend_item_more);
      sKeys.put("layout/recommend_item_sizable_0", tv.klk.video.R.layout.recommend_item_sizable);
      sKeys.put("layout/recommend_item_ver_0", tv.klk.video.R.layout.recommend_item_ver);
      sKeys.put("layout/recommend_vertical_item_0", tv.klk.video.R.layout.recommend_vertical_item);
      sKeys.put("layout/recommended_uploader_item_0", tv.klk.video.R.layout.recommended_uploader_item);
      sKeys.put("layout/search_hot_item_0", tv.klk.video.R.layout.search_hot_item);
      sKeys.put("layout/search_result_item_0", tv.klk.video.R.layout.search_result_item);
      sKeys.put("layout/search_rv_keyboard_item_0", tv.klk.video.R.layout.search_rv_keyboard_item);
      sKeys.put("layout/search_tab_item_0", tv.klk.video.R.layout.search_tab_item);
      sKeys.put("layout/single_mp_orders_item_0", tv.klk.video.R.layout.single_mp_orders_item);
      sKeys.put("layout/video_included_loading_layout_0", tv.klk.video.R.layout.video_included_loading_layout);
      // Last entry, paired with LAYOUT_VIPORDERITEM, the highest internal constant, which
      // completes the one-to-one match with the fifty puts in INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/vip_order_item_0", tv.klk.video.R.layout.vip_order_item);
    }
  }
}
