/*
 * Wraps the app's remote requests behind one shared object. Each request method copies its paging
 * arguments and any filters onto a shared parameter object, in some cases stores an RSA signature
 * on the shared developer object, and then calls the matching RetrofitUtil method. That call
 * receives fixed route strings plus the user, device, parameter and developer objects this
 * instance holds. Results come back through RetrofitUtil's callback and are handed to the caller's
 * callback, which may be null. Only searchCategoryMps filters results before handing them on. The
 * user, device and developer objects come in through the setters and are sent as they stand, so a
 * request made before they are set carries null for them. Because every request writes into the
 * same parameter object, a field set by one method stays in place for later requests unless
 * another method overwrites or clears it.
 */
package tv.huan.apilibrary.request;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import tv.huan.apilibrary.asset.Advert;
import tv.huan.apilibrary.asset.Apk;
import tv.huan.apilibrary.asset.AppPlayer;
import tv.huan.apilibrary.asset.AssetLongVideoCollection;
import tv.huan.apilibrary.asset.AssetLongVideoEpisode;
import tv.huan.apilibrary.asset.AssetLongVideoType;
import tv.huan.apilibrary.asset.Community;
import tv.huan.apilibrary.asset.GlobalSetting;
import tv.huan.apilibrary.asset.HelperMenu;
import tv.huan.apilibrary.asset.HomeArrangeModel;
import tv.huan.apilibrary.asset.HotWord;
import tv.huan.apilibrary.asset.IndexMetadata;
import tv.huan.apilibrary.asset.KlkPayModel;
import tv.huan.apilibrary.asset.KlkTradeRecord;
import tv.huan.apilibrary.asset.KlkUserVipModel;
import tv.huan.apilibrary.asset.KlkVipModel;
import tv.huan.apilibrary.asset.LiveChannel;
import tv.huan.apilibrary.asset.LiveChannelSource;
import tv.huan.apilibrary.asset.LiveCommunity;
import tv.huan.apilibrary.asset.LongVideoFilter;
import tv.huan.apilibrary.asset.LongVideoMetaData;
import tv.huan.apilibrary.asset.LongVideoMetaDataDetail;
import tv.huan.apilibrary.asset.UpLoaderModel;
import tv.huan.apilibrary.asset.UserFavorite;
import tv.huan.apilibrary.asset.UserHistory;
import tv.huan.apilibrary.asset.VideoAsset;
import tv.huan.apilibrary.asset.WebAsset;
import tv.huan.apilibrary.response.LoginConfig;
import tv.huan.apilibrary.response.ResponseEntity;
import tv.huan.apilibrary.util.RSAEncryptUtil;

/**
 * Holds the request context that every wrapper method sends. The constructor is private and
 * getInstance is the only place that creates an object, so all callers share one set of user,
 * device, parameter and developer fields.
 */
public class HuanApi {

    /**
     * Log tag, used only by the log lines in searchCategoryMps.
     */
    private static final String TAG = "HuanApi";

    /**
     * Selector values for searchCategoryMps. 1 routes the keyword into pinyin initials, 2 into the
     * free-text keyword and 3 into tags. 100 matches none of the branches, so the keyword is
     * dropped and all three filter fields go out empty.
     */
    public static int SEARCH_TYPE_NONE = 100;
    public static int SEARCH_TYPE_INITIAL = 1;
    public static int SEARCH_TYPE_MANDARIN = 2;
    public static int SEARCH_TYPE_TAGS = 3;

    /**
     * Created on the first getInstance call and returned unchanged on every later call.
     */
    private static HuanApi instance;
    /**
     * User context sent with every request. resetUserToken creates it when it is missing.
     * setUserId, setUserToken, fetchUserInfo and frequentlyUserInfo change it only if it already
     * exists, and do nothing to it otherwise.
     */
    private User mUser;
    /**
     * Device context sent with every request. Nothing in this class creates it; it arrives only
     * through setDevice. signInUserInfo writes the device number and MAC into it, but only when it
     * is already present.
     */
    private Device mDevice;
    /**
     * Shared paging and filter object. Each request method creates it if it is null and then
     * overwrites start and rows. Other fields such as asset type, advert code, activity code,
     * ftype, title and from are not reset automatically, so they carry over into later requests.
     */
    private Param param;

    /**
     * Developer context sent with every request. Four methods create it if it is missing and
     * overwrite its signature: fetchChannelSources, fetchSingleSource, fetchLiveChannel and
     * fetchMpEpisodeDetail. Every other method sends whatever signature was stored last, which may
     * come from one of those calls or from setDeveloper.
     */
    private Developer developer;

    /**
     * Private, so getInstance is the only way to obtain an object. This is why the getInstance()
     * calls inside searchCategoryMps read the fields of the same object that runs the method.
     */
    private HuanApi() {

    }

    /**
     * Lazily creates the single object on first use and returns that same reference afterwards.
     * The stored user, device, parameter and developer objects therefore persist across all
     * callers for the life of the process.
     */
    public static HuanApi getInstance() {
        if (instance == null) {
            instance = new HuanApi();
        }
        return instance;
    }

    /**
     * Result listener for the caller. Each wrapper calls exactly one of its two methods for each
     * RetrofitUtil callback it receives, passing the response object, error code and message on
     * unchanged.
     */
    public interface Callback<T> {
        void onCompleted(T data);

        void onError(int code, String msg);
    }

    /**
     * Listener variant used only by placeOrder and placeVipOrder. The extra int is whatever
     * RetrofitUtil reports alongside the result or error, passed through as is.
     */
    public interface CallbackWithInt<T> {
        void onCompleted(T data, int type);

        void onError(int code, String msg, int type);
    }

    /**
     * Unlike setUserToken, creates the User first when none exists, so a token can be installed
     * before setUser is ever called. A null or empty token leaves the stored token untouched. For
     * example, with no user yet and token "", the result is a fresh User whose token was never
     * set.
     */
    public void resetUserToken(String userToken) {
        if (mUser == null) {
            mUser = new User();
        }
        if (!TextUtils.isEmpty(userToken)) {
            mUser.setUserToken(userToken);
        }
    }

    /**
     * Requests one page of a menu's arranged content. menuCode is passed straight to RetrofitUtil,
     * and start and rows become the paging window. For example, start 0 and rows 20 ask for the
     * first twenty entries.
     */
    public void fetchMenuContent(int start, int rows, String menuCode,
                                 final Callback<ResponseEntity<HomeArrangeModel>> callback) {
        if (param == null) {
            param = new Param();
        }
        // Start and rows are overwritten on every call because the parameter object is shared.
        // Without this, the previous request's window would be sent.
        param.setStart(start);
        param.setRows(rows);
        // The two fixed strings select the route inside RetrofitUtil. The shared context objects
        // go along as they currently stand.
        RetrofitUtil.fetchMenuContent("home", "arrange", menuCode,
                mUser, mDevice, param, developer, new RetrofitUtil.Callback<ResponseEntity<HomeArrangeModel>>() {
                    @Override
                    public void onCompleted(ResponseEntity<HomeArrangeModel> data) {
                        // A null callback is allowed; the response is then discarded without
                        // error.
                        if (callback != null) {
                            callback.onCompleted(data);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                });
    }

    /**
     * Same pattern as fetchMenuContent, but with fixed route strings and no caller-supplied code.
     * Only the paging window varies between calls.
     */
    public void fetchRecommendData(int start, int rows,
                                   final Callback<ResponseEntity<AppPlayer>> callback) {
        if (param == null) {
            param = new Param();
        }
        param.setStart(start);
        param.setRows(rows);
        RetrofitUtil.fetchRecommendData("MAIN_PLAYER", "menu",
                mUser, mDevice, param, developer, new RetrofitUtil.Callback<ResponseEntity<AppPlayer>>() {
                    @Override
                    public void onCompleted(ResponseEntity<AppPlayer> data) {
                        if (callback != null) {
                            callback.onCompleted(data);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                });
    }

    /**
     * 获取主页菜单
     *
     * @param start
     * @param rows
     * @param callback
     */
    public void fetchHomePageMenus(int start, int rows, final Callback<ResponseEntity<ArrayList<HelperMenu>>> callback) {
        // Created here only on first use. After that, each call reuses the same object and changes
        // only start and rows.
        if (param == null) {
            param = new Param();
        }
        param.setStart(start);
        param.setRows(rows);
        // The response is typed as a list of HelperMenu and passed on unchanged. An empty list
        // reaches the caller as is.
        RetrofitUtil.fetchHomePageMenus("menu", "menu",
                mUser, mDevice, param, developer, new RetrofitUtil.Callback<ResponseEntity<ArrayList<HelperMenu>>>() {
                    @Override
                    public void onCompleted(ResponseEntity<ArrayList<HelperMenu>> data) {
                        if (callback != null) {
                            callback.onCompleted(data);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                });
    }

    /**
     * Searches one asset category by a single keyword. searchType decides which filter field
     * receives it. Replies are filtered so that only results tagged with this categoryType reach
     * the caller.
     */
    public void searchCategoryMps(final String categoryType,
                                  final int searchType,
                                  final String keyword,
                                  int start, int rows, final Callback<ResponseEntity<ArrayList<LongVideoMetaData>>> callback) {
        // Reads the field through the singleton. Since this object is that singleton, the value is
        // the field itself, and the null check still ensures an object exists.
        param = HuanApi.getInstance().getParam();
        if (param == null) {
            param = new Param();
        }
        param.setStart(start);
        param.setRows(rows);
        // These five filters are cleared before the keyword is placed. Otherwise values left by an
        // earlier search would narrow this one. For example, after searchType 2 with keyword
        // "abc", the keyword field holds "abc" and initials, tags, region and year are all "".
        param.setPinyinInitials("");
        param.setKeyword("");
        param.setTags("");
        param.setRegion("");
        param.setYear("");
        // categoryType is used three times: as the asset-type filter, as RetrofitUtil's first
        // argument, and as the tag that replies must match further down.
        param.setAssetType(categoryType);

        // Only one filter field is set. Any other searchType value, including SEARCH_TYPE_NONE,
        // leaves all three empty, so the search runs on category and paging alone.
        if (searchType == SEARCH_TYPE_INITIAL) {
            param.setPinyinInitials(keyword);
        } else if (searchType == SEARCH_TYPE_MANDARIN) {
            param.setKeyword(keyword);
        } else if (searchType == SEARCH_TYPE_TAGS) {
            param.setTags(keyword);
        }

        // Reloads the user, device and developer fields from the singleton. As with the parameter
        // object, this is the same object, so the values do not change.
        mUser = HuanApi.getInstance().getUser();
        mDevice = HuanApi.getInstance().getDevice();
        developer = HuanApi.getInstance().getDeveloper();

        // Uses the typed callback variant. RetrofitUtil hands back a type string with each result,
        // and that string is what the checks below compare.
        RetrofitUtil.searchMps(categoryType, "search", "arrange", mUser, mDevice, param, developer,
                new RetrofitUtil.CallbackWithType<ResponseEntity<ArrayList<LongVideoMetaData>>>() {
                    @Override
                    public void onCompleted(ResponseEntity<ArrayList<LongVideoMetaData>> data, String type) {
                        // Logs the requested and returned type so that replies dropped by the
                        // filter below can be traced.
                        Log.v(TAG, "onCompleted------------------categoryType:" + categoryType + "|type:" + type);
                        if (data.getData() != null && !data.getData().isEmpty()) {
                            // Logs the first item's name only when the list is non-empty, so an
                            // empty page produces no index error here.
                            Log.i(TAG, "firstNmae : " + data.getData().get(0).getAssetName());
                        }
                        // A reply reaches the caller only when its type equals this request's
                        // categoryType. A null or different type is dropped silently. In that case
                        // the caller receives neither onCompleted nor onError for that reply.
                        if (type != null && type.equals(categoryType)) {
                            if (callback != null) {
                                callback.onCompleted(data);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg, String type) {
                        Log.v(TAG, "onError------------------categoryType:" + categoryType + "|type:" + type);
                        // Errors go through the same type match as results. An error tagged with
                        // another category, or with null, is not reported to this caller.
                        if (type != null && type.equals(categoryType)) {
                            if (callback != null) {
                                callback.onError(code, msg);
                            }
                        }
                    }
                });
    }


    /**
     * Installs the given token on the stored user before the request. If no user has been set, the
     * token is ignored and the request goes out with a null user.
     */
    public void fetchUserInfo(String userToken, int start, int rows,
                              final Callback<ResponseEntity<tv.huan.apilibrary.response.User>> callback) {
        if (null != mUser) {
            mUser.setUserToken(userToken);
        }
        if (param == null) {
            param = new Param();
        }
        // The paging values are sent even though the response is a single user object, because
        // every route here receives the same shared parameter object.
        param.setStart(start);
        param.setRows(rows);
        RetrofitUtil.fetchUserInfo("userinfo", "arrange", mUser, mDevice, param, developer,
                new RetrofitUtil.Callback<ResponseEntity<tv.huan.apilibrary.response.User>>() {
                    @Override
                    public void onCompleted(ResponseEntity<tv.huan.apilibrary.response.User> data) {
                        if (callback != null) {
                            callback.onCompleted(data);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                });
    }

    /**
     * Same flow as fetchUserInfo but with a different route string. The token is again applied
     * only to an existing user.
     */
    public void frequentlyUserInfo(String userToken, int start, int rows,
                                    final Callback<ResponseEntity<tv.huan.apilibrary.response.User>> callback) {
        if (null != mUser) {
            mUser.setUserToken(userToken);
        }
        if (param == null) {
            param = new Param();
        }
        param.setStart(start);
        param.setRows(rows);
        RetrofitUtil.frequentlyUserInfo("getuserinfo", "arrange", mUser, mDevice, param, developer,
                new RetrofitUtil.Callback<ResponseEntity<tv.huan.apilibrary.response.User>>() {
                    @Override
                    public void onCompleted(ResponseEntity<tv.huan.apilibrary.response.User> data) {
                        if (callback != null) {
                            callback.onCompleted(data);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                });
    }

    /**
     * Sends the sign-in token as a separate argument and does not store it on the user. The device
     * number and MAC are written into the stored device only if one exists. Without a device they
     * are not sent as device fields.
     */
    public void signInUserInfo(String token, String dnum, String mac, int start, int rows,
                                   final Callback<ResponseEntity<tv.huan.apilibrary.response.User>> callback) {
        if (null != mDevice) {
            mDevice.setDnum(dnum);
            mDevice.setMac(mac);
        }
        if (param == null) {
            param = new Param();
        }
        param.setStart(start);
        param.setRows(rows);
        RetrofitUtil.signInUserInfo(token, "userinfo", "arrange",
                mUser, mDevice, param, developer,
                new RetrofitUtil.Callback<ResponseEntity<tv.huan.apilibrary.response.User>>() {
                    @Override
                    public void onCompleted(ResponseEntity<tv.huan.apilibrary.response.User> data) {
                        if (callback != null) {
                            callback.onCompleted(data);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                });
    }

    /**
     * Requests an advert by code. The code is written into the shared parameter object and stays
     * there, so later requests that send that object also carry it.
     */
    public void fetchAdvertByCode(String advertCode, int start, int rows,
                                  final Callback<ResponseEntity<Advert>> callback) {
        if (param == null) {
            param = new Param();
        }
        param.setStart(start);
        param.setRows(rows);
        param.setAdvertCode(advertCode);
        RetrofitUtil.fetchAdvert("common", "arrange",
                mUser, mDevice, param, developer,
                new RetrofitUtil.Callback<ResponseEntity<Advert>>() {
                    @Override
                    public void onCompleted(ResponseEntity<Advert> data) {
                        if (callback != null) {
                            callback.onCompleted(data);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                });
    }

    /**
     * 登录信息以及杂项
     */

    public void fetchSignInMiscellany(int start, int rows,
                                      final Callback<ResponseEntity<LoginConfig>> callback) {
        // Delegates with an empty activity code. The overload below then explicitly clears any
        // code left by an earlier call.
        fetchSignInMiscellany("", start, rows, callback);
    }

    /**
     * 登录信息以及杂项
     *
     * @param activityCode
     * @param start
     * @param rows
     * @param callback
     */
    public void fetchSignInMiscellany(String activityCode, int start, int rows,
                                      final Callback<ResponseEntity<LoginConfig>> callback) {
        if (param == null) {
            param = new Param();
        }
        param.setStart(start);
        param.setRows(rows);
        // The else branch is needed because the parameter object is shared. Skipping it would
        // resend the activity code from a previous sign-in request. Both null and "" end up as "".
        if (!TextUtils.isEmpty(activityCode)) {
            param.setActivityCode(activityCode);
        } else {
            param.setActivityCode("");
        }
        // The response type is LoginConfig, and it is passed to the caller unchanged.
        RetrofitUtil.fetchSignInMiscellany("login", "arrange",
                mUser, mDevice, param, developer,
                new RetrofitUtil.Callback<ResponseEntity<LoginConfig>>() {
                    @Override
                    public void onCompleted(ResponseEntity<LoginConfig> data) {
                        if (callback != null) {
                            callback.onCompleted(data);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                });
    }

    /**
     * Fetches home-page long-video items for one asset type. It clears initials, keyword and tags
     * but leaves region and year untouched. Those two therefore keep whatever an earlier request
     * stored on the shared object.
     */
    public void searchHomeMps(String assetType, int start, int rows,
                              final Callback<ResponseEntity<ArrayList<LongVideoMetaData>>> callback) {
        if (param == null) {
            param = new Param();
        }
        param.setStart(start);
        param.setRows(rows);
        param.setPinyinInitials("");
        param.setKeyword("");
        param.setTags("");
        param.setAssetType(assetType);

        // assetType is both stored in the parameter object and passed as RetrofitUtil's first
        // argument.
        RetrofitUtil.searchHomeMps(assetType, "homelongvideo", "arrange",
                mUser, mDevice, param, developer,
                new RetrofitUtil.Callback<ResponseEntity<ArrayList<LongVideoMetaData>>>() {
                    @Override
                    public void onCompleted(ResponseEntity<ArrayList<LongVideoMetaData>> data) {
                        if (callback != null) {
                            callback.onCompleted(data);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                });
    }

    /**
     * 电视直播
     *
     * @param start
     * @param rows
     * @param callback
     */
    public void fetchLive(int start, int rows,
                          final Callback<ResponseEntity<ArrayList<LiveCommunity>>> callback) {
        // Lazily creates the parameter object. This request adds nothing beyond the paging window.
        if (param == null) {
            param = new Param();
        }
        param.setStart(start);
        param.setRows(rows);

        // Fetches the live-channel community list. Other filters left on the parameter object by
        // earlier calls are sent along.
        RetrofitUtil.fetchLive("community", "findLiveCommunityList",
                mUser, mDevice, param, developer,
                new RetrofitUtil.Callback<ResponseEntity<ArrayList<LiveCommunity>>>() {
                    @Override
                    public void onCompleted(ResponseEntity<ArrayList<LiveCommunity>> data) {
                        if (callback != null) {
                            callback.onCompleted(data);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                });
    }

    /**
     * Lists play sources for one live channel. The developer object is created if missing, because
     * the signature must be stored before the request is sent.
     */
    public void fetchChannelSources(String channelCode, int start, int rows,
                                    final Callback<ResponseEntity<ArrayList<LiveChannelSource>>> callback) {
        if (param == null) {
            param = new Param();
        }
        param.setStart(start);
        param.setRows(rows);

        if (developer == null) {
            developer = new Developer();
        }
        // Signs the channel code with RSAEncryptUtil and stores the result on the shared developer
        // object. The signature stays there, so later unsigned requests still send this value
        // until another signing method overwrites it.
        developer.setSign(RSAEncryptUtil.sign(channelCode));
        RetrofitUtil.fetchChannelSources("source", channelCode, "findLiveChannelSourceList",
                mUser, mDevice, param, developer,
                new RetrofitUtil.Callback<ResponseEntity<ArrayList<LiveChannelSource>>>() {
                    @Override
                    public void onCompleted(ResponseEntity<ArrayList<LiveChannelSource>> data) {
                        if (callback != null) {
                            callback.onCompleted(data);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                });
    }

    /**
     * Resolves the play address of one source. The channel, line type and source code form both
     * the path arguments and the signed string.
     */
    public void fetchSingleSource(String channelCode, String lineType, String sourceCode,
                                  int start, int rows,
                                  final Callback<ResponseEntity<LiveChannelSource>> callback) {
        if (param == null) {
            param = new Param();
        }
        param.setStart(start);
        param.setRows(rows);

        if (developer == null) {
            developer = new Developer();
        }
        // The three parts are joined with no separator before signing. For example, "c1", "hd" and
        // "s9" are signed as "c1hds9". Because Java string concatenation turns a null part into
        // "null", a null argument is signed as that text.
        developer.setSign(RSAEncryptUtil.sign(channelCode + lineType + sourceCode));
        RetrofitUtil.fetchSingleSource("source", channelCode, lineType, sourceCode, "getPlayUrl",
                mUser, mDevice, param, developer,
                new RetrofitUtil.Callback<ResponseEntity<LiveChannelSource>>() {
                    @Override
                    public void onCompleted(ResponseEntity<LiveChannelSource> data) {
                        if (callback != null) {
                            callback.onCompleted(data);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                });
    }

    /**
     * Fetches one live channel's details. It signs the channel code the same way
     * fetchChannelSources does, with the same shared-signature effect on later requests.
     */
    public void fetchLiveChannel(String channelCode, int start, int rows,
                                 final Callback<ResponseEntity<LiveChannel>> callback) {
        if (param == null) {
            param = new Param();
        }
        param.setStart(start);
        param.setRows(rows);

        if (developer == null) {
            developer = new Developer();
        }
        developer.setSign(RSAEncryptUtil.sign(channelCode));

        RetrofitUtil.fetchLiveChannel("info", channelCode, "findLiveChannelSourceList",
                mUser, mDevice, param, developer,
                new RetrofitUtil.Callback<ResponseEntity<LiveChannel>>() {
                    @Override
                    public void onCompleted(ResponseEntity<LiveChannel> data) {
                        if (callback != null) {
                            callback.onCompleted(data);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                });
    }

    /**
     * Fetches one web asset by id. The id goes to RetrofitUtil as a separate argument and is not
     * stored in the parameter object.
     */
    public void fetchWebAssetById(String webAssetId,
                                  int start, int rows,
                                  final Callback<ResponseEntity<WebAsset>> callback) {
        if (param == null) {
            param = new Param();
        }
        param.setStart(start);
        param.setRows(rows);

        RetrofitUtil.fetchWebAssetById("webasset", "detail", webAssetId,
                mUser, mDevice, param, developer,
                new RetrofitUtil.Callback<ResponseEntity<WebAsset>>() {
                    @Override
                    public void onCompleted(ResponseEntity<WebAsset> data) {
                        if (callback != null) {
                            callback.onCompleted(data);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                });
    }

    /**
     * Fetches long-video detail. ftype, title and from are written only when given, so -1 or an
     * empty string leaves the previous value in place. For example, a call with ftype 3 followed
     * by a call with ftype -1 sends 3 both times.
     */
    public void fetchMpDetail(String assetId,
                              int ftype, String title, String from,
                              int start, int rows,
                              final Callback<ResponseEntity<LongVideoMetaDataDetail>> callback) {
        if (param == null) {
            param = new Param();
        }
        param.setStart(start);
        param.setRows(rows);
        if (ftype != -1) {
            param.setFtype(ftype);
        }
        if (!TextUtils.isEmpty(title)) {
            param.setTitle(title);
        }
        if (!TextUtils.isEmpty(from)) {
            param.setFrom(from);
        }
        // assetId is passed as an argument and is not stored on the parameter object.
        RetrofitUtil.fetchMpDetail("detail", "detail", assetId,
                mUser, mDevice, param, developer,
                new RetrofitUtil.Callback<ResponseEntity<LongVideoMetaDataDetail>>() {
                    @Override
                    public void onCompleted(ResponseEntity<LongVideoMetaDataDetail> data) {
                        if (callback != null) {
                            callback.onCompleted(data);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                });
    }

    /**
     * Convenience overload that fixes the action to "detail" and otherwise behaves like the full
     * version.
     */
    public void fetchMpEpisodeDetail(String assetId, String lineType, String keyword,
                                     int start, int rows,
                                     final Callback<ResponseEntity<AssetLongVideoEpisode>> callback) {
        fetchMpEpisodeDetail(assetId, "detail", lineType, keyword, start, rows, callback);
    }

    /**
     * Fetches the episodes of a long video for one line type and keyword. The action string is
     * chosen by the caller.
     */
    public void fetchMpEpisodeDetail(String assetId, String action, String lineType, String keyword,
                                     int start, int rows,
                                     final Callback<ResponseEntity<AssetLongVideoEpisode>> callback) {
        if (param == null) {
            param = new Param();
        }
        param.setStart(start);
        param.setRows(rows);
        if (developer == null) {
            developer = new Developer();
        }
        // Signs assetId, lineType and keyword joined with no separator, for example "a1" + "2" +
        // "x" gives "a12x". The action string is not part of the signed text. The signature
        // persists on the shared developer object for later requests.
        developer.setSign(RSAEncryptUtil.sign(assetId + lineType + keyword));
        RetrofitUtil.fetchMpEpisodeDetail("episode", action, assetId, lineType, keyword,
                mUser, mDevice, param, developer,
                new RetrofitUtil.Callback<ResponseEntity<AssetLongVideoEpisode>>() {
                    @Override
                    public void onCompleted(ResponseEntity<AssetLongVideoEpisode> data) {
                        if (callback != null) {
                            callback.onCompleted(data);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                });
    }

    /**
     * Fetches related recommendations for an asset. The asset type is cleared first so that a
     * category left by an earlier search does not restrict the related list.
     */
    public void fetchMpDetailRecommends(String assetId,
                                        int start, int rows,
                                        final Callback<ResponseEntity<List<LongVideoMetaData>>> callback) {
        if (param == null) {
            param = new Param();
        }
        param.setStart(start);
        param.setRows(rows);
        param.setAssetType("");
        RetrofitUtil.fetchMpDetailRecommends("relation", "arrange", assetId,
                mUser, mDevice, param, developer,
                new RetrofitUtil.Callback<ResponseEntity<List<LongVideoMetaData>>>() {
                    @Override
                    public void onCompleted(ResponseEntity<List<LongVideoMetaData>> data) {
                        if (callback != null) {
                            callback.onCompleted(data);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                });
    }

    /**
     * Asks for update information. The channel code goes into channelCode2 on the shared object
     * and the version code into its own field. Both remain set for later requests.
     */
    public void fetchAppUpdateInfo(int start, int rows, String channelCode, int versionCode,
                                   final Callback<ResponseEntity<Apk>> callback) {
        if (param == null) {
            param = new Param();
        }
        param.setStart(start);
        param.setRows(rows);
        param.setChannelCode2(channelCode);
        param.setVersionCode(versionCode);
        RetrofitUtil.fetchAppUpdateInfo("updateinfo", "findList",
                mUser, mDevice, param, developer,
                new RetrofitUtil.Callback<ResponseEntity<Apk>>() {
                    @Override
                    public void onCompleted(ResponseEntity<Apk> data) {
                        if (callback != null) {
                            callback.onCompleted(data);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                });
    }

    /**
     * Fetches search hot words. The asset type is cleared so that the list is not limited to a
     * category from an earlier search.
     */
    public void fetchSearchHotWords(int start, int rows,
                                    final Callback<ResponseEntity<ArrayList<HotWord>>> callback) {
        if (param == null) {
            param = new Param();
        }
        param.setStart(start);
        param.setRows(rows);
        param.setAssetType("");
        RetrofitUtil.fetchSearchHotWords("hotword", "menu",
                mUser, mDevice, param, developer,
                new RetrofitUtil.Callback<ResponseEntity<ArrayList<HotWord>>>() {
                    @Override
                    public void onCompleted(ResponseEntity<ArrayList<HotWord>> data) {
                        if (callback != null) {
                            callback.onCompleted(data);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                });
    }

    /**
     * 搜索分类
     *
     * @param start
     * @param rows
     * @param callback
     */
    public void fetchSearchTypes(int start, int rows,
                                 final Callback<ResponseEntity<ArrayList<AssetLongVideoType>>> callback) {
        // Fetches the search category list. The asset type is cleared first for the same
        // carry-over reason as in the hot-word request.
        if (param == null) {
            param = new Param();
        }
        param.setStart(start);
        param.setRows(rows);
        param.setAssetType("");
        RetrofitUtil.fetchSearchTypes("searchassettype", "arrange",
                mUser, mDevice, param, developer,
                new RetrofitUtil.Callback<ResponseEntity<ArrayList<AssetLongVideoType>>>() {
                    @Override
                    public void onCompleted(ResponseEntity<ArrayList<AssetLongVideoType>> data) {
                        if (callback != null) {
                            callback.onCompleted(data);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                });
    }

    /**
     * 分类
     *
     * @param start
     * @param rows
     * @param callback
     */
    public void fetchSiftSearchTypes(int start, int rows,
                                     final Callback<ResponseEntity<ArrayList<AssetLongVideoType>>> callback) {
        // Uses the same RetrofitUtil method as fetchSearchTypes and differs only in the route
        // string, "assettype" instead of "searchassettype". The asset type is again cleared.
        if (param == null) {
            param = new Param();
        }
        param.setStart(start);
        param.setRows(rows);
        param.setAssetType("");
        RetrofitUtil.fetchSearchTypes("assettype", "arrange",
                mUser, mDevice, param, developer,
                new RetrofitUtil.Callback<ResponseEntity<ArrayList<AssetLongVideoType>>>() {
                    @Override
                    public void onCompleted(ResponseEntity<ArrayList<AssetLongVideoType>> data) {
                        if (callback != null) {
                            callback.onCompleted(data);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                });
    }

    /**
     * Fetches the second level of filter types for a category. The category is stored as the asset
     * type and stays on the shared object afterwards.
     */
    public void fetchSiftSecondTierTypes(String category, int start, int rows,
                                         final Callback<ResponseEntity<ArrayList<AssetLongVideoCollection>>> callback) {
        if (param == null) {
            param = new Param();
        }
        param.setStart(start);
        param.setRows(rows);
        param.setAssetType(category);
        RetrofitUtil.fetchSiftSecondTierTypes("category", "arrange",
                mUser, mDevice, param, developer,
                new RetrofitUtil.Callback<ResponseEntity<ArrayList<AssetLongVideoCollection>>>() {
                    @Override
                    public void onCompleted(ResponseEntity<ArrayList<AssetLongVideoCollection>> data) {
                        if (callback != null) {
                            callback.onCompleted(data);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                });
    }

    /**
     * Fetches filtered results. The category is passed only as an argument, so the stored asset
     * type keeps whatever an earlier request set.
     */
    public void fetchSiftNormalResults(String category, int start, int rows,
                                       final Callback<ResponseEntity<ArrayList<LongVideoMetaData>>> callback) {
        if (param == null) {
            param = new Param();
        }
        param.setStart(start);
        param.setRows(rows);
        RetrofitUtil.fetchSiftNormalResults(category, "categorydata", "detail",
                mUser, mDevice, param, developer,
                new RetrofitUtil.Callback<ResponseEntity<ArrayList<LongVideoMetaData>>>() {
                    @Override
                    public void onCompleted(ResponseEntity<ArrayList<LongVideoMetaData>> data) {
                        if (callback != null) {
                            callback.onCompleted(data);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                });
    }

    /**
     * Fetches the filter options for a category. The category is stored as the asset type, so it
     * also applies to later requests that do not reset it.
     */
    public void fetchSiftTypes(String category, int start, int rows,
                               final Callback<ResponseEntity<LongVideoFilter>> callback) {
        if (param == null) {
            param = new Param();
        }
        param.setStart(start);
        param.setRows(rows);
        param.setAssetType(category);
        RetrofitUtil.fetchSiftTypes("filter", "arrange",
                mUser, mDevice, param, developer,
                new RetrofitUtil.Callback<ResponseEntity<LongVideoFilter>>() {
                    @Override
                    public void onCompleted(ResponseEntity<LongVideoFilter> data) {
                        if (callback != null) {
                            callback.onCompleted(data);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                });
    }

    /**
     * Fetches one video asset by id. The id is an argument, and the parameter object carries only
     * paging plus any leftovers.
     */
    public void fetchVideoAssetById(String videoAssetId,
                                    int start, int rows,
                                    final Callback<ResponseEntity<VideoAsset>> callback) {
        if (param == null) {
            param = new Param();
        }
        param.setStart(start);
        param.setRows(rows);
        RetrofitUtil.fetchVideoAssetById("videoassets", "detail", videoAssetId,
                mUser, mDevice, param, developer,
                new RetrofitUtil.Callback<ResponseEntity<VideoAsset>>() {
                    @Override
                    public void onCompleted(ResponseEntity<VideoAsset> data) {
                        if (callback != null) {
                            callback.onCompleted(data);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                });
    }

    /**
     * 我的收藏:userId
     *
     * @param userId
     * @param start
     * @param rows
     * @param callback
     */
    public void queryFavourites(String userId, int start, int rows,
                                final Callback<ResponseEntity<ArrayList<UserFavorite>>> callback) {
        // Lists a user's favourites. The userId is passed as an argument and is independent of the
        // stored user object, which is also sent.
        if (param == null) {
            param = new Param();
        }
        param.setStart(start);
        param.setRows(rows);
        RetrofitUtil.queryFavourites(userId, "favorites", "findList",
                mUser, mDevice, param, developer,
                new RetrofitUtil.Callback<ResponseEntity<ArrayList<UserFavorite>>>() {
                    @Override
                    public void onCompleted(ResponseEntity<ArrayList<UserFavorite>> data) {
                        if (callback != null) {
                            callback.onCompleted(data);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                });
    }

    /**
     * 添加多个收藏
     *
     * @param start
     * @param rows
     * @param userFavorites
     * @param callback
     */

    public void addFavourites(int start, int rows,
                              List<UserFavorite> userFavorites,
                              final Callback<ResponseEntity> callback) {
        // Adds several favourites in one request. The list is handed to RetrofitUtil as is, and
        // paging still goes into the shared object.
        if (param == null) {
            param = new Param();
        }
        param.setStart(start);
        param.setRows(rows);

        RetrofitUtil.addFavourites("userfavorites", "put", mUser, mDevice, param, developer,
                userFavorites,
                new RetrofitUtil.Callback<ResponseEntity>() {
                    @Override
                    public void onCompleted(ResponseEntity data) {
                        if (callback != null) {
                            callback.onCompleted(data);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                });
    }

    /**
     * 删除多个收藏
     *
     * @param start
     * @param rows
     * @param userFavorites
     * @param callback
     */
    public void deleteFavourites(int start, int rows,
                                 List<UserFavorite> userFavorites,
                                 final Callback<ResponseEntity> callback) {
        if (param == null) {
            param = new Param();
        }
        param.setStart(start);
        param.setRows(rows);

        // Uses the same two route strings as addFavourites. Whether entries are added or removed
        // depends only on which RetrofitUtil method is called.
        RetrofitUtil.deleteFavourites("userfavorites", "put", mUser, mDevice, param, developer,
                userFavorites,
                new RetrofitUtil.Callback<ResponseEntity>() {
                    @Override
                    public void onCompleted(ResponseEntity data) {
                        if (callback != null) {
                            callback.onCompleted(data);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                });
    }

    /**
     * 添加多个浏览历史
     *
     * @param start
     * @param rows
     * @param usesHistories
     * @param callback
     */
    public void addHistory(int start, int rows,
                           List<UserHistory> usesHistories,
                           final Callback<ResponseEntity> callback) {
        if (param == null) {
            param = new Param();
        }
        param.setStart(start);
        param.setRows(rows);

        // Adds several history entries in one request. The list is passed through unchanged.
        RetrofitUtil.addHistory("userhistory", "findList", mUser, mDevice, param, developer,
                usesHistories,
                new RetrofitUtil.Callback<ResponseEntity>() {
                    @Override
                    public void onCompleted(ResponseEntity data) {
                        if (callback != null) {
                            callback.onCompleted(data);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                });
    }

    /**
     * 删除多个浏览历史
     *
     * @param start
     * @param rows
     * @param usesHistories
     * @param callback
     */
    public void deleteHistory(int start, int rows,
                              List<UserHistory> usesHistories,
                              final Callback<ResponseEntity> callback) {
        if (param == null) {
            param = new Param();
        }
        param.setStart(start);
        param.setRows(rows);

        // Shares its route strings with addHistory. Removal versus addition is decided by the
        // RetrofitUtil method called.
        RetrofitUtil.deleteHistory("userhistory", "findList", mUser, mDevice, param, developer,
                usesHistories,
                new RetrofitUtil.Callback<ResponseEntity>() {
                    @Override
                    public void onCompleted(ResponseEntity data) {
                        if (callback != null) {
                            callback.onCompleted(data);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                });
    }

    /**
     * 我的历史:userId
     *
     * @param userId
     * @param start
     * @param rows
     * @param callback
     */
    public void queryHistory(String userId, int start, int rows,
                             final Callback<ResponseEntity<ArrayList<UserHistory>>> callback) {
        // Lists a user's viewing history, with userId passed as an argument and paged through
        // start and rows.
        if (param == null) {
            param = new Param();
        }
        param.setStart(start);
        param.setRows(rows);
        RetrofitUtil.queryHistory(userId, "history", "findList",
                mUser, mDevice, param, developer,
                new RetrofitUtil.Callback<ResponseEntity<ArrayList<UserHistory>>>() {
                    @Override
                    public void onCompleted(ResponseEntity<ArrayList<UserHistory>> data) {
                        if (callback != null) {
                            callback.onCompleted(data);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                });
    }

    /**
     * 我的历史:userId,historyId
     *
     * @param userId
     * @param historyId
     * @param start
     * @param rows
     * @param callback
     */
    public void queryHistoryById(String userId, String historyId,
                                 int start, int rows,
                                 final Callback<ResponseEntity<List<UserHistory>>> callback) {
        // Looks up history by user and history id. The result is typed as a List rather than an
        // ArrayList, unlike queryHistory.
        if (param == null) {
            param = new Param();
        }
        param.setStart(start);
        param.setRows(rows);
        RetrofitUtil.queryHistoryById(userId, historyId, "history", "findList",
                mUser, mDevice, param, developer,
                new RetrofitUtil.Callback<ResponseEntity<List<UserHistory>>>() {
                    @Override
                    public void onCompleted(ResponseEntity<List<UserHistory>> data) {
                        if (callback != null) {
                            callback.onCompleted(data);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                });
    }


    /**
     * 获取配置信息
     *
     * @param start
     * @param rows
     * @param callback
     */
    public void fetchGlobalSetting(int start, int rows,
                                   final Callback<ResponseEntity<GlobalSetting>> callback) {
        // Fetches the global configuration. Only paging is written into the parameter object
        // before the call.
        if (param == null) {
            param = new Param();
        }
        param.setStart(start);
        param.setRows(rows);
        RetrofitUtil.fetchGlobalSetting("set", "detail",
                mUser, mDevice, param, developer,
                new RetrofitUtil.Callback<ResponseEntity<GlobalSetting>>() {
                    @Override
                    public void onCompleted(ResponseEntity<GlobalSetting> data) {
                        if (callback != null) {
                            callback.onCompleted(data);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                });
    }

    /**
     * Fetches the current user's VIP status. The user is identified only through the stored user
     * object, since no id is passed.
     */
    public void fetchUserVipStatus(int start, int rows,
                                   final Callback<ResponseEntity<KlkUserVipModel>> callback) {
        if (param == null) {
            param = new Param();
        }
        param.setStart(start);
        param.setRows(rows);

        RetrofitUtil.fetchUserVipStatus("vip", "detail", mUser, mDevice, param, developer,
                new RetrofitUtil.Callback<ResponseEntity<KlkUserVipModel>>() {
                    @Override
                    public void onCompleted(ResponseEntity<KlkUserVipModel> data) {
                        if (callback != null) {
                            callback.onCompleted(data);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                });
    }

    /**
     * Lists a user's orders. userId is passed as an argument, while paging goes through the shared
     * object.
     */
    public void queryOrders(String userId,
                            int start, int rows,
                            final Callback<ResponseEntity<ArrayList<KlkTradeRecord>>> callback) {
        if (param == null) {
            param = new Param();
        }
        param.setStart(start);
        param.setRows(rows);
        RetrofitUtil.queryOrders(userId, "list", "detail",
                mUser, mDevice, param, developer,
                new RetrofitUtil.Callback<ResponseEntity<ArrayList<KlkTradeRecord>>>() {
                    @Override
                    public void onCompleted(ResponseEntity<ArrayList<KlkTradeRecord>> data) {
                        if (callback != null) {
                            callback.onCompleted(data);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                });
    }

    /**
     * 获取vip产品
     *
     * @param contentId
     * @param start
     * @param rows
     * @param callback
     */
    public void fetchVipProducts(String contentId,
                                 int start, int rows,
                                 final Callback<ResponseEntity<KlkVipModel>> callback) {
        // Fetches VIP products for a content id. The id is written into the shared object and
        // remains there for later requests.
        if (param == null) {
            param = new Param();
        }
        param.setStart(start);
        param.setRows(rows);
        param.setContentId(contentId);
        RetrofitUtil.fetchVipProducts("list", "detail",
                mUser, mDevice, param, developer,
                new RetrofitUtil.Callback<ResponseEntity<KlkVipModel>>() {
                    @Override
                    public void onCompleted(ResponseEntity<KlkVipModel> data) {
                        if (callback != null) {
                            callback.onCompleted(data);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                });
    }

    /**
     * Creates an order for a content id and pay type, both passed as arguments. Results come back
     * through the int-carrying callback with that int forwarded as is.
     */
    public void placeOrder(String contentId, int payType,
                           int start, int rows,
                           final CallbackWithInt<ResponseEntity<KlkPayModel>> callback) {
        if (param == null) {
            param = new Param();
        }
        param.setStart(start);
        param.setRows(rows);
        RetrofitUtil.placeOrder("order", payType, contentId, "detail",
                mUser, mDevice, param, developer,
                new RetrofitUtil.CallbackWithInt<ResponseEntity<KlkPayModel>>() {
                    @Override
                    public void onCompleted(ResponseEntity<KlkPayModel> data, int type) {
                        if (callback != null) {
                            callback.onCompleted(data, type);
                        }
                    }

                    @Override
                    public void onError(int code, String msg, int type) {
                        if (callback != null) {
                            callback.onError(code, msg, type);
                        }
                    }
                });
    }

    /**
     * Same flow as placeOrder, but through RetrofitUtil's VIP order method.
     */
    public void placeVipOrder(String contentId, int payType,
                              int start, int rows,
                              final CallbackWithInt<ResponseEntity<KlkPayModel>> callback) {
        if (param == null) {
            param = new Param();
        }
        param.setStart(start);
        param.setRows(rows);
        RetrofitUtil.placeVipOrder("order", payType, contentId, "detail",
                mUser, mDevice, param, developer,
                new RetrofitUtil.CallbackWithInt<ResponseEntity<KlkPayModel>>() {
                    @Override
                    public void onCompleted(ResponseEntity<KlkPayModel> data, int type) {
                        if (callback != null) {
                            callback.onCompleted(data, type);
                        }
                    }

                    @Override
                    public void onError(int code, String msg, int type) {
                        if (callback != null) {
                            callback.onError(code, msg, type);
                        }
                    }
                });
    }

    /**
     * Checks an order's payment status once per call. Any repeated checking has to come from the
     * caller invoking this method again.
     */
    public void pollOrderPayment(String orderId,
                                 int start, int rows,
                                 final Callback<ResponseEntity> callback) {
        if (param == null) {
            param = new Param();
        }
        param.setStart(start);
        param.setRows(rows);
        RetrofitUtil.pollOrderPayment(orderId, "polling", "arrange",
                mUser, mDevice, param, developer,
                new RetrofitUtil.Callback<ResponseEntity>() {
                    @Override
                    public void onCompleted(ResponseEntity data) {
                        if (callback != null) {
                            callback.onCompleted(data);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                });
    }

    /**
     * Fetches an uploader by id. The id is an argument and is not stored in the parameter object.
     */
    public void getUploaderById(String upLoadId,
                                int start, int rows,
                                final Callback<ResponseEntity<UpLoaderModel>> callback) {
        if (param == null) {
            param = new Param();
        }
        param.setStart(start);
        param.setRows(rows);
        RetrofitUtil.getUploaderById("up", upLoadId, "detail",
                mUser, mDevice, param, developer,
                new RetrofitUtil.Callback<ResponseEntity<UpLoaderModel>>() {
                    @Override
                    public void onCompleted(ResponseEntity<UpLoaderModel> data) {
                        if (callback != null) {
                            callback.onCompleted(data);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                });
    }

    /**
     * Requests authentication for an asset. The response is untyped and passed on as is.
     */
    public void sheerMpAuth(String assetId,
                            int start, int rows,
                            final Callback<ResponseEntity> callback) {
        if (param == null) {
            param = new Param();
        }
        param.setStart(start);
        param.setRows(rows);
        RetrofitUtil.sheerMpAuth("authentication", assetId, "detail",
                mUser, mDevice, param, developer,
                new RetrofitUtil.Callback<ResponseEntity>() {
                    @Override
                    public void onCompleted(ResponseEntity data) {
                        if (callback != null) {
                            callback.onCompleted(data);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                });
    }

    /**
     * Uses the same route strings as fetchAdvertByCode and also stores the advert code on the
     * shared object, but calls RetrofitUtil's getSwitchState method.
     */
    public void getSwitchState(String advertCode, int start, int rows,
                               final Callback<ResponseEntity<Advert>> callback) {
        if (param == null) {
            param = new Param();
        }
        param.setStart(start);
        param.setRows(rows);
        param.setAdvertCode(advertCode);
        RetrofitUtil.getSwitchState("common", "arrange", mUser, mDevice, param, developer,
                new RetrofitUtil.Callback<ResponseEntity>() {
                    @Override
                    public void onCompleted(ResponseEntity data) {
                        if (callback != null) {
                            callback.onCompleted(data);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                });
    }

    public void fetchCommunityDetail(String communityId,
                                     int start, int rows,
                                     final Callback<ResponseEntity<Community>> callback) {
        if (param == null) {
            param = new Param();
        }
        param.setStart(start);
        param.setRows(rows);
        RetrofitUtil.fetchCommunityDetail("communitys", "detail", communityId,
                mUser, mDevice, param, developer,
                new RetrofitUtil.Callback<ResponseEntity<Community>>() {
                    @Override
                    public void onCompleted(ResponseEntity<Community> data) {
                        if (callback != null) {
                            callback.onCompleted(data);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                });
    }

    /**
     * Fetches recommended videos. The numeric recommendation id is turned into text by
     * concatenating it with "", so 42 is sent as "42".
     */
    public void fetchRecoVideos(int start, int rows, int reconmmendId, String videoId,
                                final Callback<ResponseEntity<List<IndexMetadata>>> callback) {
        if (param == null) {
            param = new Param();
        }
        param.setStart(start);
        param.setRows(rows);
        RetrofitUtil.fetchRecoVideos("recommendbyid", "arrange", videoId, "" + reconmmendId,
                mUser, mDevice, param, developer,
                new RetrofitUtil.Callback<ResponseEntity<List<IndexMetadata>>>() {
                    @Override
                    public void onCompleted(ResponseEntity<List<IndexMetadata>> data) {
                        if (callback != null) {
                            callback.onCompleted(data);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                });
    }


    /**
     * Same as fetchRecoVideos but for communities, with "detail" as the action string.
     */
    public void fetchRecoCommunities(int start, int rows, int reconmmendId, String communitId,
                                     final Callback<ResponseEntity<List<IndexMetadata>>> callback) {
        if (param == null) {
            param = new Param();
        }
        param.setStart(start);
        param.setRows(rows);
        RetrofitUtil.fetchRecoCommunities("recommendbyid", "detail", communitId, "" + reconmmendId,
                mUser, mDevice, param, developer,
                new RetrofitUtil.Callback<ResponseEntity<List<IndexMetadata>>>() {
                    @Override
                    public void onCompleted(ResponseEntity<List<IndexMetadata>> data) {
                        if (callback != null) {
                            callback.onCompleted(data);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                });
    }


    /**
     * Records a like. likeType and assetId are arguments, and paging goes through the shared
     * object.
     */
    public void addLikes(String likeType,
                         String assetId,
                         int start, int rows,
                         final Callback<ResponseEntity> callback) {
        if (param == null) {
            param = new Param();
        }
        param.setStart(start);
        param.setRows(rows);
        RetrofitUtil.addLikes("likes",
                likeType,
                assetId, "detail",
                mUser, mDevice, param, developer,
                new RetrofitUtil.Callback<ResponseEntity>() {
                    @Override
                    public void onCompleted(ResponseEntity data) {
                        if (callback != null) {
                            callback.onCompleted(data);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                });
    }


    /**
     * Submits one experience action object, which is passed to RetrofitUtil unchanged alongside
     * the shared context.
     */
    public void addExp(int start, int rows, UserExpAction userExpAction,
                       final Callback<ResponseEntity> callback) {
        if (param == null) {
            param = new Param();
        }
        param.setStart(start);
        param.setRows(rows);
        RetrofitUtil.addExp("add", "add",
                mUser, mDevice, param, developer,
                userExpAction,
                new RetrofitUtil.Callback<ResponseEntity>() {
                    @Override
                    public void onCompleted(ResponseEntity data) {
                        if (callback != null) {
                            callback.onCompleted(data);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                });
    }


    /**
     * Returns the stored developer object itself. Changing it, or a signing call, affects every
     * later request.
     */
    public Developer getDeveloper() {
        return developer;
    }

    public void setDeveloper(Developer developer) {
        this.developer = developer;
    }

    /**
     * Returns the stored user object, which may be null until setUser or resetUserToken has run.
     */
    public User getUser() {
        return mUser;
    }

    public void setUser(User user) {
        this.mUser = user;
    }

    public Device getDevice() {
        return mDevice;
    }

    public void setDevice(Device device) {
        this.mDevice = device;
    }

    /**
     * Returns the shared parameter object, including any filters left by earlier requests.
     */
    public Param getParam() {
        return param;
    }

    /**
     * Replaces the shared parameter object. Every later request writes into the object passed
     * here, so passing null makes the next request create a fresh one.
     */
    public void setParam(Param param) {
        this.param = param;
    }

    /**
     * Does nothing when no user is stored. Unlike resetUserToken, it never creates one.
     */
    public void setUserId(long userId) {
        if (mUser != null) {
            mUser.setUserId(userId);
        }
    }

    /**
     * Does nothing when no user is stored. Unlike resetUserToken, a null or empty token is written
     * as given.
     */
    public void setUserToken(String userToken) {
        if (mUser != null) {
            mUser.setUserToken(userToken);
        }
    }
}
