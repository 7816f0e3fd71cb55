/*
 * Turns the static methods below into one-call wrappers around the HTTP endpoints declared in the
 * nested DataService interface, and reports each outcome through a small callback interface. Every
 * request method except getLocation first calls a buildActionType overload, which packs user,
 * device, developer and param data, plus an optional payload, into the ActionType request body and
 * stores the builder so toJson can log that body. The request then runs on a background scheduler
 * over one shared OkHttpClient, and the observer is moved to the Android main thread. There, a
 * ResponseEntity whose code is 0 goes to onCompleted, while a non-zero code or any transport,
 * HTTP-status or parse failure goes to onError. The retrofit and actionTypeBuilder fields are
 * static state shared by all calls, and resetUrl swaps the former in place.
 */
package tv.huan.apilibrary.request;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Url;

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
import tv.huan.apilibrary.asset.HomeArrangePlate;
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
import tv.huan.apilibrary.response.HVLocationInfo;
import tv.huan.apilibrary.response.LoginConfig;
import tv.huan.apilibrary.response.ResponseEntity;
import tv.huan.apilibrary.response.UserExpStatisticInfo;

/**
 * Has only static members, so callers use it without creating an instance. Each public method
 * fires its request and returns at once, and its result arrives later through the callback it was
 * given.
 */
public class RetrofitUtil {


    /**
     * Read once, when the retrofit field is initialized at class load. Assigning a new value later
     * does not move requests to another host; it only changes what fetchHomePageMenus logs.
     * resetUrl is the way to retarget requests, and resetUrl does not write this field, so after a
     * reset the two can differ.
     */
    public static String RETROFIT_URL = "https://api.example";



    /**
     * Rebuilds the shared Retrofit from the current one with a new base URL and keeps the same
     * OkHttpClient, so timeouts and logging carry over. Each request method calls retrofit.create
     * at call time, so only requests started after this returns use the new host; requests already
     * running keep the old one. Retrofit rejects a null URL, a URL that cannot be parsed, or one
     * whose path does not end in '/'. Such a value throws before the assignment, and the previous
     * client stays installed.
     */
    public static void resetUrl(String url) {
        if (retrofit != null) {
            Log.d(TAG, "retrofit is not null");
            Log.d(TAG, "resetUrl:" + url);
            // newBuilder starts from the current configuration. The scalars converter is
            // registered before Gson because Retrofit asks converters in registration order: a
            // bare String or primitive body is handled by scalars, and every other type, including
            // ActionType and ResponseEntity, falls through to Gson.
            retrofit = retrofit.newBuilder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
    }


    /**
     * Log tag for every message in this class. It is also the tag whose loggable level decides,
     * once at class load, whether HTTP bodies are logged.
     */
    private static final String TAG = RetrofitUtil.class.getSimpleName();
    /**
     * Routes each OkHttp log line to the Android log under TAG. The level is fixed when the class
     * loads. If Log.isLoggable reports DEBUG enabled for TAG at that moment, the level is BODY,
     * which logs request and response lines, headers and bodies. Otherwise it is NONE and nothing
     * is logged. Changing the log property later has no effect until the process restarts.
     */
    private static final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            Log.e(TAG, "--->>>>> ：" + message);
        }
    }).setLevel(Log.isLoggable(TAG, Log.DEBUG) ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

    /**
     * One client serves every request and also any Retrofit that resetUrl builds, so they share
     * its connection pool and dispatcher. Connect, read and write each time out after 30 seconds.
     * A timeout surfaces as an IOException and ends in the calling method's onError with its fixed
     * failure text.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(interceptor)
            .build();


    /**
     * Built during static initialization, which runs fields in declaration order. This initializer
     * reads RETROFIT_URL and client by simple name, so both must stay declared above it; moving it
     * up is a compile-time forward-reference error. RxJava2CallAdapterFactory.create() makes each
     * DataService call a synchronous Observable, so the blocking HTTP call runs on whatever thread
     * subscribeOn provides.
     */
    private static Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(RETROFIT_URL)
            .client(client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build();

    /**
     * Holds the builder from the most recent buildActionType call so that toJson can log the
     * request body afterwards. This is one static slot shared by every method and thread. toJson
     * therefore returns the body of whichever request was built last, wherever it came from.
     */
    private static ActionTypeBuilder actionTypeBuilder;


    /**
     * Builds the body for requests that carry no payload. A fresh ActionTypeBuilder takes the
     * user, device and developer, and its buildActionType then combines them with the package
     * name, action name and param. The builder is stored in the static field before it is used, so
     * a following toJson call can log the same body.
     */
    private static ActionType buildActionType(String package_, String actionName, User user, Device device, Param param
            , Developer developer) {
        actionTypeBuilder = new ActionTypeBuilder(user, device, developer);
        return actionTypeBuilder.buildActionType(package_, actionName, param);
    }

    /**
     * Variant for requests that carry a list, such as favourite or history entries. listToJson is
     * called on the builder before buildActionType, so the list is attached first and the body is
     * built afterwards. Java chooses this overload over the Object one whenever the argument's
     * static type is a List, so addFavourites passing a List<UserFavorite> lands here.
     */
    private static ActionType buildActionType(String package_,   String actionName, User user, Device device, Param param
            , Developer developer, List datas) {
        actionTypeBuilder = new ActionTypeBuilder(user, device, developer);
        actionTypeBuilder.listToJson(datas);
        return actionTypeBuilder.buildActionType(package_, actionName, param);
    }

    /**
     * Variant for a single object payload; addExp passes its UserExpAction here. It follows the
     * same attach-then-build order as the List overload, calling listToJson with the object before
     * buildActionType.
     */
    private static ActionType buildActionType(String package_,  String actionName, User user, Device device, Param param
            , Developer developer, Object data) {
        actionTypeBuilder = new ActionTypeBuilder(user, device, developer);
        actionTypeBuilder.listToJson(data);
        return actionTypeBuilder.buildActionType(package_, actionName, param);
    }

    /**
     * Returns the JSON of the last built body for the debug logs. Before any request has been
     * built since class load, it returns an empty string instead of failing. It reads the shared
     * field, so it shows a method's own body only when called right after that method's
     * buildActionType.
     */
    private static String toJson() {
        if (actionTypeBuilder != null) {
            return actionTypeBuilder.toJson();
        }
        return "";
    }

    /**
     * Result sink for most request methods, always invoked on the main thread. onError receives
     * ERROR_CODE_FAILURE, except in fetchUserInfo, frequentlyUserInfo, signInUserInfo,
     * fetchSignInMiscellany and pollOrderPayment, which pass on the server's own non-zero code.
     * The message is either the server's text or one of the fixed texts at the end of the class.
     */
    public interface Callback<T> {
        void onError(int code, String message);

        void onCompleted(T obj);
    }

    /**
     * Like Callback, but every call also hands back a string the caller supplied with the request.
     * searchMps passes its categoryType here, so a caller running several searches at once can
     * tell which category each result or error belongs to.
     */
    public interface CallbackWithType<T> {
        void onError(int code, String message, String type);

        void onCompleted(T obj, String type);
    }

    /**
     * Like Callback, with an int handed back unchanged. placeOrder and placeVipOrder pass the
     * caller's position to both onCompleted and onError, so the outcome can be tied to the item
     * that started the order.
     */
    public interface CallbackWithInt<T> {
        void onError(int code, String message, int type);

        void onCompleted(T obj, int type);
    }

    /**
     * Sends a UserExpAction as the payload of a PUT to /api/v1/user/exp/{module}; with module
     * "daily" the path becomes /api/v1/user/exp/daily on the current base URL's host. The action
     * goes through the Object overload of buildActionType. Any non-zero server code is replaced by
     * ERROR_CODE_FAILURE while the server's message is kept.
     */
    public static void addExp(String module, String actionName, User user, Device device,
                              Param param, Developer developer, UserExpAction action, final Callback<ResponseEntity> callback) {
        ActionType actionType = RetrofitUtil.buildActionType(module, actionName, user, device, param,
                developer, action);
        // Must stay directly after buildActionType, because toJson reads the shared builder and a
        // later call on another thread would replace it.
        Log.d(TAG, "addExp_requestJson:" + RetrofitUtil.toJson());
        // A new DataService proxy is created from the current retrofit field on each call, so a
        // resetUrl done earlier takes effect here. subscribeOn(newThread) runs the blocking HTTP
        // call on a thread started for this request alone. observeOn(mainThread) then delivers
        // every observer callback on the Android main thread, where the caller may update views.
        retrofit.create(DataService.class).addExp(module, actionType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseEntity>() {

                    // The Disposable is not kept, so nothing in this class can cancel the request;
                    // the callback fires whenever the request finishes.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseEntity response) {
                        // Retrofit's Rx adapter emits here only for an HTTP 2xx response whose
                        // body Gson parsed. The business outcome is the code field. If callback is
                        // null, the response is received and then dropped.
                        int code = response.getCode();
                        if (callback != null) {
                            // Code 0 is the only success value. A reply with code 0 and an empty
                            // data field still reaches onCompleted, so checking the data is left
                            // to the caller.
                            if (code == 0) {
                                callback.onCompleted(response);
                            } else {
                                // The server's code is not passed on. A reply with code 5 and
                                // message "busy" reaches the caller as onError(1001, "busy").
                                callback.onError(ERROR_CODE_FAILURE, response.getMessage());
                            }
                        }
                    }

                    // Reached on connection failure, timeout, a non-2xx HTTP status (Retrofit
                    // raises HttpException) or a JSON parse error. The cause is only logged; the
                    // caller gets ERROR_CODE_FAILURE with a fixed text, the same code as a
                    // server-side rejection, and only the message tells the two apart.
                    @Override
                    public void onError(Throwable e) {
                        Log.v(TAG, "addExp onError:" + e.toString());
                        if (callback != null) {
                            callback.onError(ERROR_CODE_FAILURE, ERROR_MESSAGE_ADDEXP);
                        }
                    }

                    // Runs after onNext for the single response, or not at all if onError fired.
                    // It only logs, because the callback was already invoked in onNext.
                    @Override
                    public void onComplete() {
                        Log.v(TAG, "addExp onComplete");
                    }
                });
    }

    /**
     * POSTs the common body to /api/v1/klk/tv/user/{module}/ and returns the user record. Unlike
     * most methods here, a non-zero server code reaches onError unchanged, so a caller can react
     * to specific codes. Only transport and parse failures become ERROR_CODE_FAILURE.
     */
    public static void fetchUserInfo(String module, String actionName, User user, Device device,
                                     Param param, Developer developer, final Callback<ResponseEntity<tv.huan.apilibrary.response.User>> callback) {
        ActionType actionType = RetrofitUtil.buildActionType(module, actionName, user, device, param,
                developer);
        Log.d(TAG, "fetchUserInfo_requestJson:" + RetrofitUtil.toJson());
        retrofit.create(DataService.class).fetchUserInfo(module, actionType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseEntity<tv.huan.apilibrary.response.User>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseEntity<tv.huan.apilibrary.response.User> response) {
                        int code = response.getCode();
                        if (callback != null) {
                            if (code == 0) {
                                callback.onCompleted(response);
                            } else {
                                // The server's code is passed through. A reply with code 2 calls
                                // onError(2, server message), while a timeout calls onError(1001,
                                // the fixed user-info text).
                                callback.onError(code, response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v(TAG, "fetchUserInfo onError:" + e.toString());
                        if (callback != null) {
                            callback.onError(ERROR_CODE_FAILURE, ERROR_MESSAGE_FETCH_USER_INFO);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.v(TAG, "fetchUserInfo onComplete");
                    }
                });
    }

    /**
     * 频繁获取用户信息
     *
     * @param module
     * @param actionName
     * @param user
     * @param device
     * @param param
     * @param developer
     * @param callback
     */
    public static void frequentlyUserInfo(String module, String actionName, User user, Device device, Param param, Developer developer, final Callback<ResponseEntity<tv.huan.apilibrary.response.User>> callback) {
        // Same URL template, body shape and result type as fetchUserInfo, through its own
        // DataService method. Only the module and action name the caller supplies, and the fixed
        // failure text, set the two apart. Server codes pass through unchanged, as in
        // fetchUserInfo.
        ActionType actionType = RetrofitUtil.buildActionType(module, actionName, user, device, param,
                developer);
        Log.d(TAG, "frequentlyUserInfo_requestJson:" + RetrofitUtil.toJson());
        retrofit.create(DataService.class).frequentlyUserInfo(module, actionType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseEntity<tv.huan.apilibrary.response.User>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseEntity<tv.huan.apilibrary.response.User> response) {
                        int code = response.getCode();
                        if (callback != null) {
                            if (code == 0) {
                                callback.onCompleted(response);
                            } else {
                                callback.onError(code, response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v(TAG, "fetchUserInfo onError:" + e.toString());
                        if (callback != null) {
                            callback.onError(ERROR_CODE_FAILURE, ERROR_MESSAGE_FREQUENTLY_USER_INFO);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.v(TAG, "fetchUserInfo onComplete");
                    }
                });
    }

    /**
     * 用户信息定时查询
     *
     * @param userId
     * @param module
     * @param actionName
     * @param user
     * @param device
     * @param param
     * @param developer
     * @param callback
     */
    public static void signInUserInfo(String userId, String module, String actionName, User user, Device device,
                                      Param param, Developer developer, final Callback<ResponseEntity<tv.huan.apilibrary.response.User>> callback) {
        // The HTTP target is taken entirely from userId through @Url, and module goes only into
        // the request body, as in pollOrderPayment. A relative userId such as "api/v1/x" is
        // resolved against the current base URL. A value with its own scheme and host replaces the
        // base URL entirely. Server codes pass through to onError unchanged.
        ActionType actionType = RetrofitUtil.buildActionType(module, actionName, user, device, param,
                developer);
        Log.d(TAG, "signInUserInfo_requestJson:" + RetrofitUtil.toJson());
        retrofit.create(DataService.class).signInUserInfo(userId, actionType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseEntity<tv.huan.apilibrary.response.User>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseEntity<tv.huan.apilibrary.response.User> response) {
                        int code = response.getCode();
                        if (callback != null) {
                            if (code == 0) {
                                callback.onCompleted(response);
                            } else {
                                callback.onError(code, response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v(TAG, "signInUserInfo onError:" + e.toString());
                        if (callback != null) {
                            callback.onError(ERROR_CODE_FAILURE, ERROR_MESSAGE_SIGN_IN_USER_INFO);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.v(TAG, "signInUserInfo onComplete");
                    }
                });
    }


    /**
     * 用户登录二维码以及相关信息获取
     *
     * @param module
     * @param actionName
     * @param user
     * @param device
     * @param param
     * @param developer
     * @param callback
     */
    public static void fetchSignInMiscellany(String module, String actionName, User user, Device device,
                                             Param param, Developer developer, final Callback<ResponseEntity<LoginConfig>> callback) {
        // Posts the common body to the sign-in configuration endpoint under /api/v1 and returns a
        // LoginConfig. As in the other sign-in and user-info methods, a non-zero server code
        // reaches onError unchanged.
        ActionType actionType = RetrofitUtil.buildActionType(module, actionName, user, device, param,
                developer);
        Log.d(TAG, "fetchSignInMiscellany_requestJson:" + RetrofitUtil.toJson());
        retrofit.create(DataService.class).fetchSignInMiscellany(module, actionType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseEntity<LoginConfig>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseEntity<LoginConfig> response) {
                        int code = response.getCode();
                        if (callback != null) {
                            if (code == 0) {
                                callback.onCompleted(response);
                            } else {
                                callback.onError(code, response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v(TAG, "fetchSignInMiscellany onError:" + e.toString());
                        if (callback != null) {
                            callback.onError(ERROR_CODE_FAILURE, ERROR_MESSAGE_FETCH_SIGN_IN_MISCELLANY);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.v(TAG, "fetchSignInMiscellany onComplete");
                    }
                });
    }

    /**
     * 长视频搜索
     *
     * @param categoryType
     * @param module
     * @param actionName
     * @param user
     * @param device
     * @param param
     * @param developer
     * @param callback
     */
    public static void searchHomeMps(final String categoryType, String module, String actionName,
                                     User user, Device device, Param param, Developer developer,
                                     final Callback<ResponseEntity<ArrayList<LongVideoMetaData>>> callback) {
        // Same DataService endpoint and result type as searchMps, but it answers through a plain
        // Callback. It runs on Schedulers.io(), whose cached pool reuses idle threads instead of
        // starting one per request. categoryType is never sent. It only tags the subscribe and
        // complete log lines, so interleaved searches can be told apart in the log. Non-zero codes
        // become ERROR_CODE_FAILURE.
        ActionType actionType = RetrofitUtil.buildActionType(module, actionName, user, device, param,
                developer);
        Log.d(TAG, "searchHomeMps_requestJson:" + toJson());
        retrofit.create(DataService.class).searchHomeMps(module, actionType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseEntity<ArrayList<LongVideoMetaData>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.v(TAG, "searchHomeMps onSubscribe : " + categoryType);
                    }

                    @Override
                    public void onNext(ResponseEntity<ArrayList<LongVideoMetaData>> response) {
                        int code = response.getCode();
                        if (callback != null) {
                            if (code == 0) {
                                callback.onCompleted(response);
                            } else {
                                callback.onError(ERROR_CODE_FAILURE, response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v(TAG, "searchHomeMps onError:" + e.toString());
                        if (callback != null) {
                            callback.onError(ERROR_CODE_FAILURE, ERROR_MESSAGE_SEARCH_MPS);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.v(TAG, "searchHomeMps onComplete : " + categoryType);
                    }
                });
    }


    /**
     * 全局配置项
     *
     * @param module
     * @param actionName
     * @param user
     * @param device
     * @param param
     * @param developer
     * @param callback
     */
    public static void fetchGlobalSetting(String module, String actionName,
                                          User user, Device device, Param param, Developer developer, final Callback<ResponseEntity<GlobalSetting>> callback) {
        // Posts to /api/v1/klk/tv/pay/{module}/, the template fetchVipProducts also uses, and Gson
        // reads the data as a GlobalSetting. Like searchHomeMps and fetchUserVipStatus, it runs on
        // the io pool rather than a new thread. A non-zero code becomes ERROR_CODE_FAILURE with
        // the server's message.
        ActionType actionType = RetrofitUtil.buildActionType(module, actionName, user, device, param,
                developer);
        Log.d(TAG, "fetchGlobalSetting_requestJson:" + toJson());
        retrofit.create(DataService.class).fetchGlobalSetting(module, actionType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseEntity<GlobalSetting>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseEntity<GlobalSetting> response) {
                        int code = response.getCode();
                        if (callback != null) {
                            if (code == 0) {
                                callback.onCompleted(response);
                            } else {
                                callback.onError(ERROR_CODE_FAILURE, response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v(TAG, "fetchGlobalSetting onError:" + e.toString());
                        if (callback != null) {
                            callback.onError(ERROR_CODE_FAILURE, ERROR_MESSAGE_SEARCH_MPS);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.v(TAG, "fetchGlobalSetting onComplete");
                    }
                });
    }


    /**
     * vip 状态
     *
     * @param module
     * @param actionName
     * @param user
     * @param device
     * @param param
     * @param developer
     * @param callback
     */
    public static void fetchUserVipStatus(String module, String actionName,
                                          User user, Device device, Param param, Developer developer, final Callback<ResponseEntity<KlkUserVipModel>> callback) {
        // Returns a KlkUserVipModel from /api/v1/klk/tv/pay/user/{module}/ on the io pool. Any
        // non-zero code reaches onError as ERROR_CODE_FAILURE carrying the server's message.
        ActionType actionType = RetrofitUtil.buildActionType(module, actionName, user, device, param,
                developer);
        Log.d(TAG, "fetchUserVipStatus_requestJson:" + toJson());
        retrofit.create(DataService.class).fetchUserVipStatus(module, actionType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseEntity<KlkUserVipModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseEntity<KlkUserVipModel> response) {
                        int code = response.getCode();
                        if (callback != null) {
                            if (code == 0) {
                                callback.onCompleted(response);
                            } else {
                                callback.onError(ERROR_CODE_FAILURE, response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v(TAG, "fetchUserVipStatus onError:" + e.toString());
                        if (callback != null) {
                            callback.onError(ERROR_CODE_FAILURE, ERROR_MESSAGE_SEARCH_MPS);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.v(TAG, "fetchUserVipStatus onComplete");
                    }
                });
    }

    /**
     * 获取用户行为数据
     *
     * @param module
     * @param actionName
     * @param user
     * @param device
     * @param param
     * @param developer
     * @param callback
     */
    public static void fetchUserBehavior(String module, String actionName, User user, Device device,
                                         Param param, Developer developer,
                                         final Callback<ResponseEntity<UserExpStatisticInfo>> callback) {
        // Posts to the same /api/v1/user/exp/{module} path that addExp sends a PUT to, so the HTTP
        // method and the module are what distinguish the two. It carries no payload beyond the
        // common body, and Gson parses the data as UserExpStatisticInfo.
        ActionType actionType = RetrofitUtil.buildActionType(module, actionName, user, device, param,
                developer);
        Log.d(TAG, "fetchUserBehavior_requestJson:" + RetrofitUtil.toJson());
        retrofit.create(DataService.class).fetchUserBehavior(module, actionType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseEntity<UserExpStatisticInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseEntity<UserExpStatisticInfo> response) {
                        int code = response.getCode();
                        if (callback != null) {
                            if (code == 0) {
                                callback.onCompleted(response);
                            } else {
                                callback.onError(ERROR_CODE_FAILURE, response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v(TAG, "fetchUserBehavior onError:" + e.toString());
                        if (callback != null) {
                            callback.onError(ERROR_CODE_FAILURE, ERROR_MESSAGE_FETCH_USER_BEHAVIOR);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.v(TAG, "fetchUserBehavior onComplete");
                    }
                });
    }

    /**
     * 网页资产查询
     *
     * @param module
     * @param actionName
     * @param id
     * @param user
     * @param device
     * @param param
     * @param developer
     * @param callback
     */
    public static void fetchWebAssetById(String module, String actionName, String id,
                                         User user, Device device, Param param, Developer developer, final Callback<ResponseEntity<WebAsset>> callback) {
        // The id becomes a path segment after the module: module "web" and id "42" give
        // /api/v1/klk/tv/web/42. Retrofit percent-encodes path values, so an id containing '/' is
        // sent as %2F and stays one segment.
        ActionType actionType = RetrofitUtil.buildActionType(module, actionName, user, device, param,
                developer);
        Log.d(TAG, "fetchWebAssetById_requestJson:" + RetrofitUtil.toJson());
        Log.d(TAG, "fetchWebAssetById_id:" + id);
        retrofit.create(DataService.class).fetchWebAssetById(module, id, actionType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseEntity<WebAsset>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseEntity<WebAsset> response) {
                        int code = response.getCode();
                        if (callback != null) {
                            if (code == 0) {
                                callback.onCompleted(response);
                            } else {
                                callback.onError(ERROR_CODE_FAILURE, response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v(TAG, "fetchWebAssetById onError:" + e.toString());
                        if (callback != null) {
                            callback.onError(ERROR_CODE_FAILURE, ERROR_MESSAGE_WEBASSET);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.v(TAG, "fetchWebAssetById onComplete");
                    }
                });
    }

    /**
     * 首页菜单
     *
     * @param module
     * @param actionName
     * @param user
     * @param device
     * @param param
     * @param developer
     * @param callback
     */
    public static void fetchHomePageMenus(String module, String actionName,
                                          User user, Device device, Param param, Developer developer,
                                          final Callback<ResponseEntity<ArrayList<HelperMenu>>> callback) {
        // Fetches the HelperMenu list from /api/v1/klk/tv/{module}/. The two extra log lines below
        // show both the RETROFIT_URL field and the base URL actually in use. They differ once
        // resetUrl has switched hosts, because resetUrl does not update the field.
        ActionType actionType = RetrofitUtil.buildActionType(module, actionName, user, device, param,
                developer);
        Log.d(TAG, "fetchHomePageMenus_url:" + RETROFIT_URL);
        // retrofit.baseUrl() reports the base URL of the client currently installed, including any
        // change made by resetUrl.
        Log.d(TAG, "fetchHomePageMenus_baseUrl:" + retrofit.baseUrl());
        Log.d(TAG, "fetchHomePageMenus_requestJson:" + RetrofitUtil.toJson());
        retrofit.create(DataService.class).fetchHomePageMenus(module, actionType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseEntity<ArrayList<HelperMenu>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseEntity<ArrayList<HelperMenu>> response) {
                        int code = response.getCode();
                        if (callback != null) {
                            if (code == 0) {
                                callback.onCompleted(response);
                            } else {
                                callback.onError(ERROR_CODE_FAILURE, response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v(TAG, "fetchHomePageMenus onError:" + e.toString());
                        if (callback != null) {
                            callback.onError(ERROR_CODE_FAILURE, ERROR_MESSAGE_FETCH_HOME_PAGE_MENUS);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.v(TAG, "fetchHomePageMenus onComplete");
                    }
                });
    }

    /**
     * 菜单对应内容
     *
     * @param module
     * @param actionName
     * @param menuCode
     * @param user
     * @param device
     * @param param
     * @param developer
     * @param callback
     */
    public static void fetchMenuContent(String module, String actionName,
                                        final String menuCode, User user, Device device, Param param,
                                        Developer developer,
                                        final Callback<ResponseEntity<HomeArrangeModel>> callback) {
        // The only method that reworks the response before handing it over. The HTTP call runs on
        // one new thread, the plate data is reparsed on a second new thread, and only then does
        // the stream move to the main thread. menuCode fills the {code} segment of
        // /api/v1/klk/tv/{module}/layout/{code}/.
        ActionType actionType = RetrofitUtil.buildActionType(module, actionName, user, device, param,
                developer);
        Log.d(TAG, "fetchMenuContent_requestJson:" + RetrofitUtil.toJson());
        Log.d(TAG, "fetchMenuContent_menuCode:" + menuCode);
        retrofit.create(DataService.class).fetchMenuContent(module, menuCode, actionType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .doOnNext(new Consumer<ResponseEntity<HomeArrangeModel>>() {
                    @Override
                    public void accept(ResponseEntity<HomeArrangeModel> response) throws Exception {
                        int code = response.getCode();
                        // Only successful responses are reworked. A non-zero code passes through
                        // unchanged and is reported by onNext below.
                        if (code == 0) {
                            Log.v(TAG, menuCode + "----------menuCode fetchMenuContent type adjustment start");
                            long startTime = System.currentTimeMillis();
                            List<HomeArrangePlate> plates = response.getData().getHomeArrange().getPlates();
                            // A null or empty plate list skips the loop but still reaches the
                            // timing log below.
                            if (null != plates && plates.size() > 0) {
                                int type;
                                // One Gson instance is created per response and reused for every
                                // plate. enableComplexMapKeySerialization writes maps with
                                // non-primitive keys as arrays of key-value pairs instead of using
                                // the key's toString.
                                Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
                                String json;
                                // 按板块类型把数据重新解析成对应的实体列表
                                for (HomeArrangePlate plate : plates) {
                                    // Only types 9 and 4 are reworked. Plates of any other type
                                    // keep their data exactly as the first parse left it.
                                    type = plate.getType();
                                    Log.v(TAG, "fetchMenuContent plate type:" + type);
                                    // Type 9 data makes a round trip: it is serialized back to
                                    // JSON, then parsed as List<Advert>, so consumers can cast the
                                    // plate data to that list. Data holding two objects becomes a
                                    // list of two Advert entries, with each matching field filled
                                    // and absent fields left at their defaults.
                                    if (type == 9) {
                                        List<Advert> adverts = new ArrayList<Advert>();
                                        json = gson.toJson(plate.getData());
                                        // The anonymous TypeToken subclass captures the full
                                        // generic type List<Advert>, which a plain class literal
                                        // cannot express because of erasure.
                                        adverts = gson.fromJson(json, new TypeToken<List<Advert>>() {
                                        }.getType());
                                        plate.setData(adverts);
                                    } else if (type == 4) {
                                        List<LongVideoMetaData> lvmd = new ArrayList<LongVideoMetaData>();
                                        json = gson.toJson(plate.getData());
                                        lvmd = gson.fromJson(json, new TypeToken<List<LongVideoMetaData>>() {
                                        }.getType());
                                        plate.setData(lvmd);
                                    }
                                }
                            }
                            // Measures only the reparse above, not the network time, and logs it
                            // with the menuCode so a slow menu can be spotted.
                            long endTime = System.currentTimeMillis();
                            Log.v(TAG, menuCode + "---------menuCode fetchMenuContent type adjustment takes:" + (endTime - startTime) + "ms!");
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseEntity<HomeArrangeModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // By this point, plate data of types 9 and 4 is typed. The code check is still
                    // needed here, because doOnNext reworks responses but does not filter out
                    // failed ones.
                    @Override
                    public void onNext(ResponseEntity<HomeArrangeModel> response) {
                        int code = response.getCode();
                        if (callback != null) {
                            if (code == 0) {
                                callback.onCompleted(response);
                            } else {
                                callback.onError(ERROR_CODE_FAILURE, response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v(TAG, "fetchMenuContent onError:" + menuCode + ":" + e.toString());
                        if (callback != null) {
                            // The menuCode is prepended, so with menuCode "home" the caller
                            // receives "home:" followed by the fixed failure text.
                            callback.onError(ERROR_CODE_FAILURE, menuCode + ":" + ERROR_MESSAGE_FETCH_MENU_CONTENT);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.v(TAG, "fetchMenuContent onComplete");
                    }
                });
    }

    /**
     * 背景推荐视频
     *
     * @param module
     * @param actionName
     * @param user
     * @param device
     * @param param
     * @param developer
     * @param callback
     */
    public static void fetchRecommendData(String module, String actionName,
                                          User user, Device device, Param param, Developer developer,
                                          final Callback<ResponseEntity<AppPlayer>> callback) {
        // Calls DataService.getRecommendData, the same endpoint
        // /api/v1/klk/tv/player/get/{module}/ that the getRecommendData method further down uses.
        // Here the observer and callback are typed for AppPlayer. Non-zero codes become
        // ERROR_CODE_FAILURE.
        ActionType actionType = RetrofitUtil.buildActionType(module, actionName, user, device, param,
                developer);
        Log.d(TAG, "fetchMenuContent_requestJson:" + RetrofitUtil.toJson());
        retrofit.create(DataService.class).getRecommendData(module, actionType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseEntity<AppPlayer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseEntity<AppPlayer> response) {
                        int code = response.getCode();
                        if (callback != null) {
                            if (code == 0) {
                                callback.onCompleted(response);
                            } else {
                                callback.onError(ERROR_CODE_FAILURE, response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v(TAG, "fetchRecommendData onError:" + e.toString());
                        if (callback != null) {
                            callback.onError(ERROR_CODE_FAILURE, ERROR_MESSAGE_GET_RECOMMEND_DATA);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.v(TAG, "fetchRecommendData onComplete");
                    }
                });
    }

    /**
     * 长视频分集详情查询
     *
     * @param module
     * @param actionName
     * @param metadataId
     * @param assetId
     * @param episodeId
     * @param user
     * @param device
     * @param param
     * @param developer
     * @param callback
     */
    public static void fetchMpEpisodeDetail(String module, String actionName,
                                            final String metadataId, final String assetId, final String episodeId
            , User user, Device device, Param param,
                                            Developer developer,
                                            final Callback<ResponseEntity<AssetLongVideoEpisode>> callback) {
        // Three ids fill consecutive path segments after the module: module "ep", metadataId "m1",
        // assetId "a2" and episodeId "e3" give /api/v2/klk/tv/longvideo/ep/m1/a2/e3. Each value is
        // percent-encoded on its own. Retrofit binds values by their @Path names, so the arguments
        // only need to match DataService's parameter list.
        ActionType actionType = RetrofitUtil.buildActionType(module, actionName, user, device, param,
                developer);
        Log.d(TAG, "fetchMpEpisodeDetail_requestJson:" + RetrofitUtil.toJson());
        Log.d(TAG, "fetchMpEpisodeDetail_metadataId:" + metadataId);
        Log.d(TAG, "fetchMpEpisodeDetail_assetId:" + assetId);
        Log.d(TAG, "fetchMpEpisodeDetail_episodeId:" + episodeId);
        retrofit.create(DataService.class).fetchMpEpisodeDetail(module, metadataId, assetId,
                episodeId, actionType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseEntity<AssetLongVideoEpisode>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseEntity<AssetLongVideoEpisode> response) {
                        int code = response.getCode();
                        if (callback != null) {
                            if (code == 0) {
                                callback.onCompleted(response);
                            } else {
                                callback.onError(ERROR_CODE_FAILURE, response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v(TAG, "fetchMpEpisodeDetail onError:" + e.toString());
                        if (callback != null) {
                            callback.onError(ERROR_CODE_FAILURE, ERROR_MESSAGE_MP_EPISODE_DETAIL);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.v(TAG, "fetchMpEpisodeDetail onComplete");
                    }
                });
    }

    /**
     * 长视频详情
     *
     * @param module
     * @param actionName
     * @param id
     * @param user
     * @param device
     * @param param
     * @param developer
     * @param callback
     */
    public static void fetchMpDetail(String module, String actionName, final String id
            , User user, Device device, Param param, Developer developer,
                                     final Callback<ResponseEntity<LongVideoMetaDataDetail>> callback) {
        // Returns a LongVideoMetaDataDetail for one id. fetchMpDetailRecommends posts to the same
        // /api/v2/klk/tv/longvideo/{module}/{id} template and parses a list instead, so between
        // the two calls only the module, action name and expected type differ.
        ActionType actionType = RetrofitUtil.buildActionType(module, actionName, user, device, param,
                developer);
        Log.d(TAG, "fetchMpDetail_requestJson:" + RetrofitUtil.toJson());
        Log.d(TAG, "fetchMpDetail_id:" + id);
        retrofit.create(DataService.class).fetchMpDetail(module, id, actionType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseEntity<LongVideoMetaDataDetail>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseEntity<LongVideoMetaDataDetail> response) {
                        int code = response.getCode();
                        if (callback != null) {
                            if (code == 0) {
                                callback.onCompleted(response);
                            } else {
                                callback.onError(ERROR_CODE_FAILURE, response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v(TAG, "fetchMpDetail onError:" + e.toString());
                        if (callback != null) {
                            callback.onError(ERROR_CODE_FAILURE, ERROR_MESSAGE_MPDETAIL);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.v(TAG, "fetchMpDetail onComplete");
                    }
                });
    }


    /**
     * 长视频推荐
     *
     * @param module
     * @param actionName
     * @param id
     * @param user
     * @param device
     * @param param
     * @param developer
     * @param callback
     */
    public static void fetchMpDetailRecommends(String module, String actionName, final String id
            , User user, Device device, Param param, Developer developer,
                                               final Callback<ResponseEntity<List<LongVideoMetaData>>> callback) {
        // The result is declared as a List. Gson fills a List-typed value with an ArrayList, so
        // the caller may treat it as either.
        ActionType actionType = RetrofitUtil.buildActionType(module, actionName, user, device, param,
                developer);
        Log.d(TAG, "fetchMpDetailRecommends_requestJson:" + RetrofitUtil.toJson());
        Log.d(TAG, "fetchMpDetailRecommends_id:" + id);
        retrofit.create(DataService.class).fetchMpDetailRecommends(module, id, actionType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseEntity<List<LongVideoMetaData>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseEntity<List<LongVideoMetaData>> response) {
                        int code = response.getCode();
                        if (callback != null) {
                            if (code == 0) {
                                callback.onCompleted(response);
                            } else {
                                callback.onError(ERROR_CODE_FAILURE, response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v(TAG, "fetchMpDetailRecommends onError:" + e.toString());
                        if (callback != null) {
                            callback.onError(ERROR_CODE_FAILURE, ERROR_MESSAGE_MP_DETAIL_RECOMMENDS);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.v(TAG, "fetchMpDetailRecommends onComplete");
                    }
                });
    }

    /**
     * 长视频分类
     *
     * @param module
     * @param actionName
     * @param user
     * @param device
     * @param param
     * @param developer
     * @param callback
     */
    public static void fetchMpCategories(String module, String actionName,
                                         User user, Device device, Param param, Developer developer,
                                         final Callback<ResponseEntity<List<String>>> callback) {
        // Returns plain category name strings wrapped in a ResponseEntity. Gson, not the scalars
        // converter, parses this reply, because the scalars converter handles only a bare String
        // or primitive body.
        ActionType actionType = RetrofitUtil.buildActionType(module, actionName, user, device, param,
                developer);
        Log.d(TAG, "fetchMpCategories_requestJson:" + RetrofitUtil.toJson());
        retrofit.create(DataService.class).fetchMpCategories(module, actionType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseEntity<List<String>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseEntity<List<String>> response) {
                        int code = response.getCode();
                        if (callback != null) {
                            if (code == 0) {
                                callback.onCompleted(response);
                            } else {
                                callback.onError(ERROR_CODE_FAILURE, response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v(TAG, "fetchMpCategories onError:" + e.toString());
                        if (callback != null) {
                            callback.onError(ERROR_CODE_FAILURE, ERROR_MESSAGE_MP_CATEGORIES);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.v(TAG, "fetchMpCategories onComplete");
                    }
                });
    }


    /**
     * 长视频搜索
     *
     * @param categoryType
     * @param module
     * @param actionName
     * @param user
     * @param device
     * @param param
     * @param developer
     * @param callback
     */
    public synchronized static void searchMps(final String categoryType, String module, String actionName,
                                              User user, Device device, Param param, Developer developer,
                                              final CallbackWithType<ResponseEntity<ArrayList<LongVideoMetaData>>> callback) {
        // Declared synchronized, so the class lock is held while the body is built, logged and
        // subscribed. The lock is released before the reply arrives, because subscribe returns as
        // soon as the new thread is scheduled. categoryType is never sent. It comes back in every
        // callback call, so several category searches can run at once and each answer can be
        // routed to its own list. Non-zero server codes still become ERROR_CODE_FAILURE.
        ActionType actionType = RetrofitUtil.buildActionType(module, actionName, user, device, param,
                developer);
        Log.d(TAG, "searchMps_requestJson:" + toJson());
        retrofit.create(DataService.class).searchMps(module, actionType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseEntity<ArrayList<LongVideoMetaData>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseEntity<ArrayList<LongVideoMetaData>> response) {
                        int code = response.getCode();
                        if (callback != null) {
                            if (code == 0) {
                                // On success the response and the same categoryType go back
                                // together.
                                callback.onCompleted(response, categoryType);
                            } else {
                                callback.onError(ERROR_CODE_FAILURE, response.getMessage(), categoryType);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v(TAG, "searchMps onError:" + e.toString());
                        if (callback != null) {
                            // Even transport failures keep the tag, so the caller can route each
                            // failure to the right category.
                            callback.onError(ERROR_CODE_FAILURE, ERROR_MESSAGE_SEARCH_MPS, categoryType);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.v(TAG, "searchMps onComplete");
                    }
                });
    }


    /**
     * 直播列表
     *
     * @param module
     * @param actionName
     * @param user
     * @param device
     * @param param
     * @param developer
     * @param callback
     */
    public static void fetchLive(String module, String actionName,
                                 User user, Device device, Param param,
                                 Developer developer, final Callback<ResponseEntity<ArrayList<LiveCommunity>>> callback) {
        // Returns the LiveCommunity list from /api/v1/klk/live/{module}. This template has no
        // trailing slash, and Retrofit sends the path exactly as written.
        ActionType actionType = RetrofitUtil.buildActionType(module, actionName, user, device, param,
                developer);
        Log.d(TAG, "fetchLive_requestJson:" + RetrofitUtil.toJson());
        retrofit.create(DataService.class).fetchLive(module, actionType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseEntity<ArrayList<LiveCommunity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseEntity<ArrayList<LiveCommunity>> response) {
                        int code = response.getCode();
                        if (callback != null) {
                            if (code == 0) {
                                callback.onCompleted(response);
                            } else {
                                callback.onError(ERROR_CODE_FAILURE, response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v(TAG, "fetchLive onError:" + e.toString());
                        if (callback != null) {
                            callback.onError(ERROR_CODE_FAILURE, ERROR_MESSAGE_LIVE);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.v(TAG, "fetchLive onComplete");
                    }
                });
    }

    /**
     * 单频道多源详情
     *
     * @param module
     * @param chcode
     * @param actionName
     * @param user
     * @param device
     * @param param
     * @param developer
     * @param callback
     */
    public static void fetchChannelSources(String module, String chcode, String actionName,
                                           User user, Device device, Param param,
                                           Developer developer, final Callback<ResponseEntity<ArrayList<LiveChannelSource>>> callback) {
        // Mind the argument order: chcode is the segment right after channel/, and module comes
        // last. chcode "c7" with module "sources" gives /api/v1/klk/live/channel/c7/sources.
        // fetchLiveChannel posts to the same template.
        ActionType actionType = RetrofitUtil.buildActionType(module, actionName, user, device, param,
                developer);
        Log.d(TAG, "fetchChannelSources_requestJson:" + RetrofitUtil.toJson());
        Log.d(TAG, "fetchChannelSources_chcode:" + chcode);
        retrofit.create(DataService.class).fetchChannelSources(chcode, module, actionType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseEntity<ArrayList<LiveChannelSource>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseEntity<ArrayList<LiveChannelSource>> response) {
                        int code = response.getCode();
                        if (callback != null) {
                            if (code == 0) {
                                callback.onCompleted(response);
                            } else {
                                callback.onError(ERROR_CODE_FAILURE, response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v(TAG, "fetchChannelSources onError:" + e.toString());
                        if (callback != null) {
                            callback.onError(ERROR_CODE_FAILURE, ERROR_MESSAGE_LIVE);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.v(TAG, "fetchChannelSources onComplete");
                    }
                });
    }

    /**
     * 单频道Epg及相关详情详情
     *
     * @param module
     * @param chcode
     * @param actionName
     * @param user
     * @param device
     * @param param
     * @param developer
     * @param callback
     */
    public static void fetchLiveChannel(String module, String chcode, String actionName,
                                        User user, Device device, Param param,
                                        Developer developer, final Callback<ResponseEntity<LiveChannel>> callback) {
        // Same URL template and argument order as fetchChannelSources, but Gson reads the data as
        // a single LiveChannel object. A reply whose data is a JSON array fails parsing here and
        // ends in onError with the fixed text.
        ActionType actionType = RetrofitUtil.buildActionType(module, actionName, user, device, param,
                developer);
        Log.d(TAG, "fetchLiveChannel_requestJson:" + RetrofitUtil.toJson());
        Log.d(TAG, "fetchLiveChannel_chcode:" + chcode);
        retrofit.create(DataService.class).fetchLiveChannel(chcode, module, actionType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseEntity<LiveChannel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseEntity<LiveChannel> response) {
                        int code = response.getCode();
                        if (callback != null) {
                            if (code == 0) {
                                callback.onCompleted(response);
                            } else {
                                callback.onError(ERROR_CODE_FAILURE, response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v(TAG, "fetchLiveChannel onError:" + e.toString());
                        if (callback != null) {
                            callback.onError(ERROR_CODE_FAILURE, ERROR_MESSAGE_LIVE_SINGLE_SOURCE);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.v(TAG, "fetchLiveChannel onComplete");
                    }
                });
    }


    /**
     * 单源数据
     *
     * @param module
     * @param chcode
     * @param sourceId
     * @param isBroadcast
     * @param actionName
     * @param user
     * @param device
     * @param param
     * @param developer
     * @param callback
     */
    public static void fetchSingleSource(String module, String chcode, String sourceId, String isBroadcast,
                                         String actionName, User user, Device device, Param param,
                                         Developer developer, final Callback<ResponseEntity<LiveChannelSource>> callback) {
        // All four values are path segments, in the order module, chcode, sourceId, isBroadcast.
        // isBroadcast is a String, so whatever text the caller passes, such as "1" or "true",
        // lands in the URL as given, apart from percent-encoding.
        ActionType actionType = RetrofitUtil.buildActionType(module, actionName, user, device, param,
                developer);
        Log.d(TAG, "fetchSingleSource_requestJson:" + RetrofitUtil.toJson());
        Log.d(TAG, "fetchSingleSource_chcode:" + chcode);
        Log.d(TAG, "fetchSingleSource_isBroadcast:" + isBroadcast);
        Log.d(TAG, "fetchSingleSource_sourceId:" + sourceId);
        retrofit.create(DataService.class).fetchSingleSource(module, chcode, sourceId, isBroadcast, actionType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseEntity<LiveChannelSource>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseEntity<LiveChannelSource> response) {
                        int code = response.getCode();
                        if (callback != null) {
                            if (code == 0) {
                                callback.onCompleted(response);
                            } else {
                                callback.onError(ERROR_CODE_FAILURE, response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v(TAG, "fetchSingleSource onError:" + e.toString());
                        if (callback != null) {
                            callback.onError(ERROR_CODE_FAILURE, ERROR_MESSAGE_LIVE_SINGLE_SOURCE);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.v(TAG, "fetchSingleSource onComplete");
                    }
                });
    }


    /**
     * 广告
     *
     * @param module
     * @param actionName
     * @param user
     * @param device
     * @param param
     * @param developer
     * @param callback
     */
    public static void fetchAdvert(String module, String actionName,
                                   User user, Device device, Param param, Developer developer,
                                   final Callback<ResponseEntity<Advert>> callback) {
        // Posts to /api/v1/bdvert/{module}/ and returns a single Advert. getSwitchState uses the
        // same template and result type, and differs only in the module and action name the caller
        // passes.
        ActionType actionType = RetrofitUtil.buildActionType(module, actionName, user, device, param,
                developer);
        Log.d(TAG, "fetchAdvert_requestJson:" + RetrofitUtil.toJson());
        retrofit.create(DataService.class).fetchAdvert(module, actionType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseEntity<Advert>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseEntity<Advert> response) {
                        int code = response.getCode();
                        if (callback != null) {
                            if (code == 0) {
                                callback.onCompleted(response);
                            } else {
                                callback.onError(ERROR_CODE_FAILURE, response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v(TAG, "fetchAdvert:onError:" + e.toString());
                        if (callback != null) {
                            callback.onError(ERROR_CODE_FAILURE, ERROR_MESSAGE_ADVERT);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.v(TAG, "fetchAdvert:onComplete");
                    }
                });
    }

    /**
     * 应用更新信息
     *
     * @param module
     * @param actionName
     * @param user
     * @param device
     * @param param
     * @param developer
     * @param callback
     */
    public static void fetchAppUpdateInfo(String module, String actionName, User user, Device device,
                                          Param param, Developer developer, final Callback<ResponseEntity<Apk>> callback) {
        // Returns the parsed Apk description. This method neither downloads nor installs anything;
        // the callback receives only the response.
        ActionType actionType = RetrofitUtil.buildActionType(module, actionName, user, device, param,
                developer);
        Log.d(TAG, "fetchAppUpdateInfo_requestJson:" + RetrofitUtil.toJson());
        retrofit.create(DataService.class).fetchAppUpdateInfo(module, actionType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseEntity<Apk>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseEntity<Apk> response) {
                        int code = response.getCode();
                        if (callback != null) {
                            if (code == 0) {
                                callback.onCompleted(response);
                            } else {
                                callback.onError(ERROR_CODE_FAILURE, response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v(TAG, "fetchAppUpdateInfo onError:" + e.toString());
                        if (callback != null) {
                            callback.onError(ERROR_CODE_FAILURE, ERROR_MESSAGE_FETCH_APP_UPDATE_INFO);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.v(TAG, "fetchAppUpdateInfo onComplete");
                    }
                });
    }

    /**
     * 搜素页热词查询
     *
     * @param module
     * @param actionName
     * @param user
     * @param device
     * @param param
     * @param developer
     * @param callback
     */
    public static void fetchSearchHotWords(String module, String actionName,
                                           User user, Device device, Param param, Developer developer, final Callback<ResponseEntity<ArrayList<HotWord>>> callback) {
        // Posts to /api/v2/klk/tv/longvideo/{module} with no trailing slash, the template
        // fetchSearchTypes and fetchSiftSecondTierTypes also use. Each of the three expects a
        // different element type, and Gson maps whatever list comes back onto HotWord fields,
        // leaving absent fields at their defaults.
        ActionType actionType = RetrofitUtil.buildActionType(module, actionName, user, device, param,
                developer);
        Log.d(TAG, "fetchSearchHotWords_requestJson:" + RetrofitUtil.toJson());
        retrofit.create(DataService.class).fetchSearchHotWords(module, actionType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseEntity<ArrayList<HotWord>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseEntity<ArrayList<HotWord>> response) {
                        int code = response.getCode();
                        if (callback != null) {
                            if (code == 0) {
                                callback.onCompleted(response);
                            } else {
                                callback.onError(ERROR_CODE_FAILURE, response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v(TAG, "fetchSearchHotWords onError:" + e.toString());
                        if (callback != null) {
                            callback.onError(ERROR_CODE_FAILURE, ERROR_MESSAGE_FETCH_SEARCH_HOT_WORDS);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.v(TAG, "fetchSearchHotWords onComplete");
                    }
                });
    }

    /**
     * 搜索页类型查询
     *
     * @param module
     * @param actionName
     * @param user
     * @param device
     * @param param
     * @param developer
     * @param callback
     */
    public static void fetchSearchTypes(String module, String actionName, User user, Device device,
                                        Param param, Developer developer,
                                        final Callback<ResponseEntity<ArrayList<AssetLongVideoType>>> callback) {
        // Parses the list as AssetLongVideoType entries from the template described at
        // fetchSearchHotWords. A non-zero code reaches onError as ERROR_CODE_FAILURE with the
        // server's message.
        ActionType actionType = RetrofitUtil.buildActionType(module, actionName, user, device, param,
                developer);
        Log.d(TAG, "fetchSearchTypes_requestJson:" + RetrofitUtil.toJson());
        retrofit.create(DataService.class).fetchSearchTypes(module, actionType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseEntity<ArrayList<AssetLongVideoType>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseEntity<ArrayList<AssetLongVideoType>> response) {
                        int code = response.getCode();
                        if (callback != null) {
                            if (code == 0) {
                                callback.onCompleted(response);
                            } else {
                                callback.onError(ERROR_CODE_FAILURE, response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v(TAG, "fetchSearchTypes onError:" + e.toString());
                        if (callback != null) {
                            callback.onError(ERROR_CODE_FAILURE, ERROR_MESSAGE_FETCH_SEARCH_TYPES);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.v(TAG, "fetchSearchTypes onComplete");
                    }
                });
    }

    /**
     * 筛选页二级类型查询
     *
     * @param module
     * @param actionName
     * @param user
     * @param device
     * @param param
     * @param developer
     * @param callback
     */
    public static void fetchSiftSecondTierTypes(String module, String actionName, User user, Device device,
                                                Param param, Developer developer,
                                                final Callback<ResponseEntity<ArrayList<AssetLongVideoCollection>>> callback) {
        // Parses AssetLongVideoCollection entries from the same no-trailing-slash long-video
        // template as fetchSearchHotWords and fetchSearchTypes.
        ActionType actionType = RetrofitUtil.buildActionType(module, actionName, user, device, param,
                developer);
        Log.d(TAG, "fetchSiftSecondTierTypes_requestJson:" + RetrofitUtil.toJson());
        retrofit.create(DataService.class).fetchSiftSecondTierTypes(module, actionType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseEntity<ArrayList<AssetLongVideoCollection>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseEntity<ArrayList<AssetLongVideoCollection>> response) {
                        int code = response.getCode();
                        if (callback != null) {
                            if (code == 0) {
                                callback.onCompleted(response);
                            } else {
                                callback.onError(ERROR_CODE_FAILURE, response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v(TAG, "fetchSiftSecondTierTypes onError:" + e.toString());
                        if (callback != null) {
                            callback.onError(ERROR_CODE_FAILURE, ERROR_MESSAGE_FETCH_SIFT_SECOND_TIER_TYPES);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.v(TAG, "fetchSiftSecondTierTypes onComplete");
                    }
                });
    }


    /**
     * 筛选页二级类型内容查询
     *
     * @param id
     * @param module
     * @param actionName
     * @param user
     * @param device
     * @param param
     * @param developer
     * @param callback
     */
    public static void fetchSiftNormalResults(String id, String module, String actionName, User user, Device device,
                                              Param param, Developer developer,
                                              final Callback<ResponseEntity<ArrayList<LongVideoMetaData>>> callback) {
        // id comes first in this signature but second in the URL: id "8" with module "list" gives
        // /api/v2/klk/tv/longvideo/list/8. The matches come back as LongVideoMetaData entries.
        ActionType actionType = RetrofitUtil.buildActionType(module, actionName, user, device, param,
                developer);
        Log.d(TAG, "fetchSiftNormalResults_requestJson:" + RetrofitUtil.toJson());
        Log.d(TAG, "fetchSiftNormalResults_id:" + id);
        retrofit.create(DataService.class)
                .fetchSiftNormalResults(module, id, actionType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseEntity<ArrayList<LongVideoMetaData>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseEntity<ArrayList<LongVideoMetaData>> response) {
                        int code = response.getCode();
                        if (callback != null) {
                            if (code == 0) {
                                callback.onCompleted(response);
                            } else {
                                callback.onError(ERROR_CODE_FAILURE, response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v(TAG, "fetchSiftNormalResults onError:" + e.toString());
                        if (callback != null) {
                            callback.onError(ERROR_CODE_FAILURE, ERROR_MESSAGE_FETCH_SIFT_SECOND_TIER_CONTENT);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.v(TAG, "fetchSiftNormalResults onComplete");
                    }
                });
    }

    /**
     * 筛选页筛选类型查询
     *
     * @param module
     * @param actionName
     * @param user
     * @param device
     * @param param
     * @param developer
     * @param callback
     */
    public static void fetchSiftTypes(String module, String actionName, User user, Device device,
                                      Param param, Developer developer,
                                      final Callback<ResponseEntity<LongVideoFilter>> callback) {
        // Returns one LongVideoFilter object rather than a list. It posts to
        // /api/v2/klk/tv/longvideo/{module}/ with a trailing slash, the same template searchMps
        // and searchHomeMps use.
        ActionType actionType = RetrofitUtil.buildActionType(module, actionName, user, device, param,
                developer);
        Log.d(TAG, "fetchSiftTypes_requestJson:" + RetrofitUtil.toJson());
        retrofit.create(DataService.class)
                .fetchSiftTypes(module, actionType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseEntity<LongVideoFilter>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseEntity<LongVideoFilter> response) {
                        int code = response.getCode();
                        if (callback != null) {
                            if (code == 0) {
                                callback.onCompleted(response);
                            } else {
                                callback.onError(ERROR_CODE_FAILURE, response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v(TAG, "fetchSiftTypes onError:" + e.toString());
                        if (callback != null) {
                            callback.onError(ERROR_CODE_FAILURE, ERROR_MESSAGE_FETCH_SIFT_SIFT_TYPES);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.v(TAG, "fetchSiftTypes onComplete");
                    }
                });
    }

    /**
     * 短视频信息获取
     *
     * @param module
     * @param actionName
     * @param id
     * @param user
     * @param device
     * @param param
     * @param developer
     * @param callback
     */
    public static void fetchVideoAssetById(String module, String actionName, String id,
                                           User user, Device device, Param param, Developer developer,
                                           final Callback<ResponseEntity<VideoAsset>> callback) {
        // The path is /api/v1/{module}/{id}, with no fixed segment between /api/v1 and the module,
        // so the module alone decides which resource path is hit. fetchCommunityDetail shares this
        // template and parses a different type.
        ActionType actionType = RetrofitUtil.buildActionType(module, actionName, user, device, param,
                developer);
        Log.d(TAG, "fetchVideoAssetById_requestJson:" + RetrofitUtil.toJson());
        Log.d(TAG, "fetchVideoAssetById_id:" + id);
        retrofit.create(DataService.class)
                .fetchVideoAssetById(module, id, actionType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseEntity<VideoAsset>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseEntity<VideoAsset> response) {
                        int code = response.getCode();
                        if (callback != null) {
                            if (code == 0) {
                                callback.onCompleted(response);
                            } else {
                                callback.onError(ERROR_CODE_FAILURE, response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v(TAG, "fetchVideoAssetById onError:" + e.toString());
                        if (callback != null) {
                            callback.onError(ERROR_CODE_FAILURE, ERROR_MESSAGE_VIDEOASSET);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.v(TAG, "fetchVideoAssetById onComplete");
                    }
                });
    }

    /**
     * 残存用户我的收藏
     *
     * @param ctype
     * @param module
     * @param actionName
     * @param user
     * @param device
     * @param param
     * @param developer
     * @param callback
     */
    public static void queryFavourites(String ctype, String module, String actionName, User user, Device device,
                                       Param param, Developer developer,
                                       final Callback<ResponseEntity<ArrayList<UserFavorite>>> callback) {
        // ctype is a path segment after the module: ctype "video" with module "list" gives
        // /api/v1/klk/userfavorites/list/video. The entries come back as UserFavorite objects.
        ActionType actionType = RetrofitUtil.buildActionType(module, actionName, user, device, param,
                developer);
        Log.d(TAG, "queryFavourites_requestJson:" + RetrofitUtil.toJson());
        retrofit.create(DataService.class)
                .queryFavourites(module, ctype, actionType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseEntity<ArrayList<UserFavorite>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseEntity<ArrayList<UserFavorite>> response) {
                        int code = response.getCode();
                        if (callback != null) {
                            if (code == 0) {
                                callback.onCompleted(response);
                            } else {
                                callback.onError(ERROR_CODE_FAILURE, response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v(TAG, "queryFavourites onError:" + e.toString());
                        if (callback != null) {
                            callback.onError(ERROR_CODE_FAILURE, ERROR_MESSAGE_QUERY_FAVOURITES);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.v(TAG, "queryFavourites onComplete");
                    }
                });
    }

    /**
     * 添加我的收藏
     *
     * @param module
     * @param actionName
     * @param user
     * @param device
     * @param param
     * @param developer
     * @param datas
     * @param callback
     */
    public static void addFavourites(String module, String actionName, User user, Device device,
                                     Param param, Developer developer, List<UserFavorite> datas,
                                     final Callback<ResponseEntity> callback) {
        // The entries travel as the request payload through the List overload of buildActionType,
        // in a PUT to /api/v1/klk/{module}/. The reply is read as a raw ResponseEntity, so only
        // its code and message matter to the caller. An empty list is still sent, because nothing
        // here checks its size.
        ActionType actionType = RetrofitUtil.buildActionType(module, actionName, user, device, param,
                developer, datas);
        Log.d(TAG, "addFavourites_requestJson:" + RetrofitUtil.toJson());
        retrofit.create(DataService.class)
                .addFavourites(module, actionType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseEntity response) {
                        int code = response.getCode();
                        if (callback != null) {
                            if (code == 0) {
                                callback.onCompleted(response);
                            } else {
                                callback.onError(ERROR_CODE_FAILURE, response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v(TAG, "addFavourites onError:" + e.toString());
                        if (callback != null) {
                            callback.onError(ERROR_CODE_FAILURE, ERROR_MESSAGE_ADD_FAVOURITES);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.v(TAG, "addFavourites onComplete");
                    }
                });
    }

    /**
     * 删除我的收藏
     *
     * @param module
     * @param actionName
     * @param user
     * @param device
     * @param param
     * @param developer
     * @param datas
     * @param callback
     */
    public static void deleteFavourites(String module, String actionName, User user, Device device,
                                        Param param, Developer developer, List<UserFavorite> datas,
                                        final Callback<ResponseEntity> callback) {
        // Same template as addFavourites, sent as DELETE with a body. DataService declares it
        // through @HTTP with hasBody = true, because Retrofit's @DELETE annotation does not accept
        // a @Body parameter.
        ActionType actionType = RetrofitUtil.buildActionType(module, actionName, user, device, param,
                developer, datas);
        Log.d(TAG, "deleteFavourites_requestJson:" + RetrofitUtil.toJson());
        retrofit.create(DataService.class)
                .deleteFavourites(module, actionType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseEntity response) {
                        int code = response.getCode();
                        if (callback != null) {
                            if (code == 0) {
                                callback.onCompleted(response);
                            } else {
                                callback.onError(ERROR_CODE_FAILURE, response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v(TAG, "deleteFavourites onError:" + e.toString());
                        if (callback != null) {
                            callback.onError(ERROR_CODE_FAILURE, ERROR_MESSAGE_DELETE_FAVOURITES);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.v(TAG, "deleteFavourites onComplete");
                    }
                });
    }

    /**
     * 添加历史
     *
     * @param module
     * @param actionName
     * @param user
     * @param device
     * @param param
     * @param developer
     * @param datas
     * @param callback
     */
    public static void addHistory(String module, String actionName, User user, Device device,
                                  Param param, Developer developer, List<UserHistory> datas,
                                  final Callback<ResponseEntity> callback) {
        // Same request shape as addFavourites, a PUT to /api/v1/klk/{module}/ with the list
        // attached, but carrying UserHistory entries. The two differ only by module, action name
        // and payload type.
        ActionType actionType = RetrofitUtil.buildActionType(module, actionName, user, device, param,
                developer, datas);
        Log.d(TAG, "addHistory_requestJson:" + RetrofitUtil.toJson());
        retrofit.create(DataService.class)
                .addHistory(module, actionType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseEntity response) {
                        int code = response.getCode();
                        if (callback != null) {
                            if (code == 0) {
                                callback.onCompleted(response);
                            } else {
                                callback.onError(ERROR_CODE_FAILURE, response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v(TAG, "addHistory onError:" + e.toString());
                        if (callback != null) {
                            callback.onError(ERROR_CODE_FAILURE, ERROR_MESSAGE_ADD_HISTORY);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.v(TAG, "addHistory onComplete");
                    }
                });
    }

    /**
     * 删除历史
     *
     * @param module
     * @param actionName
     * @param user
     * @param device
     * @param param
     * @param developer
     * @param datas
     * @param callback
     */
    public static void deleteHistory(String module, String actionName, User user, Device device,
                                     Param param, Developer developer, List<UserHistory> datas,
                                     final Callback<ResponseEntity> callback) {
        // Mirrors deleteFavourites for UserHistory entries: a DELETE that carries the body. The
        // entries reach the server only through the builder's listToJson, so their JSON form is
        // whatever that method produces.
        ActionType actionType = RetrofitUtil.buildActionType(module, actionName, user, device, param,
                developer, datas);
        Log.d(TAG, "deleteHistory_requestJson:" + RetrofitUtil.toJson());
        retrofit.create(DataService.class)
                .deleteHistory(module, actionType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseEntity response) {
                        int code = response.getCode();
                        if (callback != null) {
                            if (code == 0) {
                                callback.onCompleted(response);
                            } else {
                                callback.onError(ERROR_CODE_FAILURE, response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v(TAG, "deleteHistory onError:" + e.toString());
                        if (callback != null) {
                            callback.onError(ERROR_CODE_FAILURE, ERROR_MESSAGE_DELETE_HISTORY);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.v(TAG, "deleteHistory onComplete");
                    }
                });
    }

    /**
     * 直接返回历史记录
     *
     * @param ctype
     * @param module
     * @param actionName
     * @param user
     * @param device
     * @param param
     * @param developer
     * @param callback
     */
    public static void queryHistory(String ctype, String module, String actionName, User user, Device device,
                                    Param param, Developer developer,
                                    final Callback<ResponseEntity<ArrayList<UserHistory>>> callback) {
        // Lists history entries of one ctype from /api/v1/klk/userhistory/{module}/{ctype}.
        // queryHistoryById adds a cid segment to the same path.
        ActionType actionType = RetrofitUtil.buildActionType(module, actionName, user, device, param,
                developer);
        Log.d(TAG, "queryHistory_requestJson:" + RetrofitUtil.toJson());
        retrofit.create(DataService.class)
                .queryHistory(module, ctype, actionType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseEntity<ArrayList<UserHistory>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseEntity<ArrayList<UserHistory>> response) {
                        int code = response.getCode();
                        if (callback != null) {
                            if (code == 0) {
                                callback.onCompleted(response);
                            } else {
                                callback.onError(ERROR_CODE_FAILURE, response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v(TAG, "queryHistory onError:" + e.toString());
                        if (callback != null) {
                            callback.onError(ERROR_CODE_FAILURE, ERROR_MESSAGE_QUERY_HISTORY);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.v(TAG, "queryHistory onComplete");
                    }
                });
    }

    /**
     * 查询单个历史
     *
     * @param ctype
     * @param cid
     * @param module
     * @param actionName
     * @param user
     * @param device
     * @param param
     * @param developer
     * @param callback
     */
    public static void queryHistoryById(String ctype, String cid, String module, String actionName,
                                        User user, Device device,
                                        Param param, Developer developer,
                                        final Callback<ResponseEntity<List<UserHistory>>> callback) {
        // Segments are filled in the order module, ctype, cid: module "get", ctype "video" and cid
        // "99" give /api/v1/klk/userhistory/get/video/99. The result is typed as a list, so the
        // caller has to check its size even in onCompleted.
        ActionType actionType = RetrofitUtil.buildActionType(module, actionName, user, device, param,
                developer);
        Log.d(TAG, "queryHistoryById_requestJson:" + RetrofitUtil.toJson());
        retrofit.create(DataService.class)
                .queryHistoryById(module, ctype, cid, actionType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseEntity<List<UserHistory>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseEntity<List<UserHistory>> response) {
                        int code = response.getCode();
                        if (callback != null) {
                            if (code == 0) {
                                callback.onCompleted(response);
                            } else {
                                callback.onError(ERROR_CODE_FAILURE, response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v(TAG, "queryHistoryById onError:" + e.toString());
                        if (callback != null) {
                            callback.onError(ERROR_CODE_FAILURE, ERROR_MESSAGE_QUERY_HISTORY_BY_ID);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.v(TAG, "queryHistoryById onComplete");
                    }
                });
    }

    /**
     * 查询绑定订单
     *
     * @param orderType
     * @param module
     * @param actionName
     * @param user
     * @param device
     * @param param
     * @param developer
     * @param callback
     */
    public static void queryOrders(String orderType, String module, String actionName, User user, Device device,
                                   Param param, Developer developer,
                                   final Callback<ResponseEntity<ArrayList<KlkTradeRecord>>> callback) {
        // orderType is a path segment after the module under /api/v1/klk/tv/pay/order/. The
        // KlkTradeRecord list reaches onCompleted inside the response wrapper, untouched.
        ActionType actionType = RetrofitUtil.buildActionType(module, actionName, user, device, param,
                developer);
        Log.d(TAG, "queryOrders_requestJson:" + RetrofitUtil.toJson());
        retrofit.create(DataService.class)
                .queryOrders(module, orderType, actionType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseEntity<ArrayList<KlkTradeRecord>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseEntity<ArrayList<KlkTradeRecord>> response) {
                        int code = response.getCode();
                        if (callback != null) {
                            if (code == 0) {
                                callback.onCompleted(response);
                            } else {
                                callback.onError(ERROR_CODE_FAILURE, response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v(TAG, "queryOrders onError:" + e.toString());
                        if (callback != null) {
                            callback.onError(ERROR_CODE_FAILURE, ERROR_MESSAGE_QUERY_HISTORY);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.v(TAG, "queryOrders onComplete");
                    }
                });
    }


    /**
     * 查询vip产品列表和信息
     *
     * @param module
     * @param actionName
     * @param user
     * @param device
     * @param param
     * @param developer
     * @param callback
     */
    public static void fetchVipProducts(String module, String actionName, User user, Device device,
                                        Param param, Developer developer,
                                        final Callback<ResponseEntity<KlkVipModel>> callback) {
        // Shares /api/v1/klk/tv/pay/{module}/ with fetchGlobalSetting but parses the data as
        // KlkVipModel. It runs on a new thread rather than on the io pool that fetchGlobalSetting
        // uses.
        ActionType actionType = RetrofitUtil.buildActionType(module, actionName, user, device, param,
                developer);
        Log.d(TAG, "fetchVipProducts_requestJson:" + RetrofitUtil.toJson());
        retrofit.create(DataService.class).fetchVipProducts(module, actionType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseEntity<KlkVipModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseEntity<KlkVipModel> response) {
                        int code = response.getCode();
                        if (callback != null) {
                            if (code == 0) {
                                callback.onCompleted(response);
                            } else {
                                callback.onError(ERROR_CODE_FAILURE, response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v(TAG, "fetchVipProducts onError:" + e.toString());
                        if (callback != null) {
                            callback.onError(ERROR_CODE_FAILURE, ERROR_MESSAGE_SEARCH_MPS);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.v(TAG, "fetchVipProducts onComplete");
                    }
                });
    }

    /**
     * 资产定购与订单更新
     *
     * @param module
     * @param position
     * @param assetId
     * @param actionName
     * @param user
     * @param device
     * @param param
     * @param developer
     * @param callback
     */
    public static void placeOrder(String module, final int position, String assetId, String actionName, User user, Device device,
                                  Param param, Developer developer,
                                  final CallbackWithInt<ResponseEntity<KlkPayModel>> callback) {
        // Creates an order for assetId through /api/v1/klk/tv/pay/create/{module}/{assetId}.
        // position is never sent. The anonymous observer captures it, which is why it is final,
        // and hands it back in every callback call: position 3 arrives as onCompleted(response, 3)
        // or onError(1001, message, 3).
        ActionType actionType = RetrofitUtil.buildActionType(module, actionName, user, device, param,
                developer);
        Log.d(TAG, "placeOrder_requestJson:" + RetrofitUtil.toJson());
        Log.d(TAG, "placeOrder_assetId:" + assetId);
        retrofit.create(DataService.class)
                .placeOrder(module, assetId, actionType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseEntity<KlkPayModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseEntity<KlkPayModel> response) {
                        int code = response.getCode();
                        if (callback != null) {
                            if (code == 0) {
                                callback.onCompleted(response, position);
                            } else {
                                callback.onError(ERROR_CODE_FAILURE, response.getMessage(), position);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v(TAG, "placeOrder onError:" + e.toString());
                        if (callback != null) {
                            callback.onError(ERROR_CODE_FAILURE, ERROR_MESSAGE_PAYMENT_MP_ORDER, position);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.v(TAG, "placeOrder onComplete");
                    }
                });
    }

    /**
     * 包月定购
     *
     * @param module
     * @param position
     * @param vipType
     * @param actionName
     * @param user
     * @param device
     * @param param
     * @param developer
     * @param callback
     */
    public static void placeVipOrder(String module, final int position, String vipType, String actionName, User user, Device device,
                                     Param param, Developer developer,
                                     final CallbackWithInt<ResponseEntity<KlkPayModel>> callback) {
        // The subscription counterpart of placeOrder: vipType fills the last segment of
        // /api/v1/klk/tv/pay/create/vip/{module}/{vipType}, and position is handed back without
        // being sent. Non-zero codes become ERROR_CODE_FAILURE.
        ActionType actionType = RetrofitUtil.buildActionType(module, actionName, user, device, param,
                developer);
        Log.d(TAG, "placeVipOrder_requestJson:" + RetrofitUtil.toJson());
        retrofit.create(DataService.class)
                .placeVipOrder(module, vipType, actionType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseEntity<KlkPayModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseEntity<KlkPayModel> response) {
                        int code = response.getCode();
                        if (callback != null) {
                            if (code == 0) {
                                callback.onCompleted(response, position);
                            } else {
                                callback.onError(ERROR_CODE_FAILURE, response.getMessage(), position);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v(TAG, "placeVipOrder onError:" + e.toString());
                        if (callback != null) {
                            callback.onError(ERROR_CODE_FAILURE, ERROR_MESSAGE_PAYMENT_VIP_ORDER, position);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.v(TAG, "placeVipOrder onComplete");
                    }
                });
    }


    /**
     * 遗留订单支付轮询（url完整）
     *
     * @param url
     * @param module
     * @param actionName
     * @param user
     * @param device
     * @param param
     * @param developer
     * @param callback
     */
    public static void pollOrderPayment(String url, String module, String actionName, User user, Device device,
                                        Param param, Developer developer,
                                        final Callback<ResponseEntity> callback) {
        // The url argument is the whole request target through @Url. A relative value resolves
        // against the current base URL, while one with its own scheme and host replaces it. Each
        // call sends exactly one request, so any repetition has to come from the caller. Server
        // codes pass through to onError unchanged.
        ActionType actionType = RetrofitUtil.buildActionType(module, actionName, user, device, param,
                developer);
        Log.d(TAG, "pollOrderPayment_requestJson:" + RetrofitUtil.toJson());
        retrofit.create(DataService.class)
                .pollOrderPayment(url, actionType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseEntity response) {
                        int code = response.getCode();
                        if (callback != null) {
                            if (code == 0) {
                                callback.onCompleted(response);
                            } else {
                                callback.onError(code, response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v(TAG, "pollOrderPayment onError:" + e.toString());
                        if (callback != null) {
                            callback.onError(ERROR_CODE_FAILURE, ERROR_MESSAGE_PAYMENT_ORDER_POLL);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.v(TAG, "signInUserInfo onComplete");
                    }
                });
    }


    /**
     * 根据uperId获取up主信息
     *
     * @param module
     * @param uperUserId
     * @param actionName
     * @param user
     * @param device
     * @param param
     * @param developer
     * @param callback
     */
    public static void getUploaderById(String module, String uperUserId, String actionName, User user, Device device,
                                       Param param, Developer developer,
                                       final Callback<ResponseEntity<UpLoaderModel>> callback) {
        // uperUserId becomes the segment after the module in /api/v1/klk/tv/{module}/{uperUserId},
        // the same two-segment template fetchWebAssetById uses, here parsed into an UpLoaderModel.
        ActionType actionType = RetrofitUtil.buildActionType(module, actionName, user, device, param,
                developer);
        Log.d(TAG, "getUploaderById_requestJson:" + RetrofitUtil.toJson());
        Log.d(TAG, "getUploaderById uperUserId:" + uperUserId);
        retrofit.create(DataService.class)
                .getUploaderById(module, uperUserId, actionType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseEntity<UpLoaderModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseEntity<UpLoaderModel> response) {
                        int code = response.getCode();
                        if (callback != null) {
                            if (code == 0) {
                                callback.onCompleted(response);
                            } else {
                                callback.onError(ERROR_CODE_FAILURE, response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v(TAG, "getUploaderById onError:" + e.toString());
                        if (callback != null) {
                            callback.onError(ERROR_CODE_FAILURE, ERROR_MESSAGE_UPLOADER_BY_ID);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.v(TAG, "getUploaderById onComplete");
                    }
                });
    }

    /**
     * 单片鉴权
     *
     * @param module
     * @param metadataId
     * @param actionName
     * @param user
     * @param device
     * @param param
     * @param developer
     * @param callback
     */
    public static void sheerMpAuth(String module, String metadataId, String actionName, User user, Device device,
                                   Param param, Developer developer,
                                   final Callback<ResponseEntity> callback) {
        // The outcome is carried by the response code alone: code 0 goes to onCompleted with a raw
        // ResponseEntity, and any other code goes to onError as ERROR_CODE_FAILURE with the
        // server's message. The template has the same shape as fetchMpDetail's.
        ActionType actionType = RetrofitUtil.buildActionType(module, actionName, user, device, param,
                developer);
        Log.d(TAG, "sheerMpAuth_requestJson:" + RetrofitUtil.toJson());
        Log.d(TAG, "sheerMpAuth metadataId:" + metadataId);
        retrofit.create(DataService.class)
                .sheerMpAuth(module, metadataId, actionType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseEntity response) {
                        int code = response.getCode();
                        if (callback != null) {
                            if (code == 0) {
                                callback.onCompleted(response);
                            } else {
                                callback.onError(ERROR_CODE_FAILURE, response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v(TAG, "sheerMpAuth onError:" + e.toString());
                        if (callback != null) {
                            callback.onError(ERROR_CODE_FAILURE, ERROR_MESSAGE_SHEER_MP_AUTH);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.v(TAG, "sheerMpAuth onComplete");
                    }
                });
    }


    /**
     * 获取RecommendData（与背景推荐视频使用同一接口）
     *
     * @param module
     * @param actionName
     * @param user
     * @param device
     * @param param
     * @param developer
     * @param callback
     */
    public static void getRecommendData(String module, String actionName, User user, Device device,
                                        Param param, Developer developer,
                                        final Callback<ResponseEntity> callback) {
        // Uses the same DataService method and URL as fetchRecommendData, but the observer and
        // callback use ResponseEntity without a type argument. Gson still parses the data as
        // AppPlayer, because Retrofit reads the interface's declared return type, so the caller
        // receives it as Object and must cast.
        ActionType actionType = RetrofitUtil.buildActionType(module, actionName, user, device, param,
                developer);
        Log.d(TAG, "getRecommendData_requestJson:" + RetrofitUtil.toJson());
        retrofit.create(DataService.class)
                .getRecommendData(module, actionType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseEntity response) {
                        int code = response.getCode();
                        if (callback != null) {
                            if (code == 0) {
                                callback.onCompleted(response);
                            } else {
                                callback.onError(ERROR_CODE_FAILURE, response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v(TAG, "getRecommendData onError:" + e.toString());
                        if (callback != null) {
                            callback.onError(ERROR_CODE_FAILURE, ERROR_MESSAGE_GET_RECOMMEND_DATA);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.v(TAG, "getRecommendData onComplete");
                    }
                });
    }


    /**
     * 开关状态获取
     *
     * @param module
     * @param actionName
     * @param user
     * @param device
     * @param param
     * @param developer
     * @param callback
     */
    public static void getSwitchState(String module, String actionName, User user, Device device,
                                      Param param, Developer developer,
                                      final Callback<ResponseEntity> callback) {
        // The observer is typed ResponseEntity<Advert>, matching what Gson parses, while the
        // caller's callback takes a raw ResponseEntity. Passing one to the other is an unchecked
        // but legal conversion. The request goes to the same template as fetchAdvert.
        ActionType actionType = RetrofitUtil.buildActionType(module, actionName, user, device, param,
                developer);
        Log.d(TAG, "getSwitchState:" + RetrofitUtil.toJson());
        retrofit.create(DataService.class).getSwitchState(module, actionType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseEntity<Advert>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseEntity<Advert> response) {
                        int code = response.getCode();
                        if (callback != null) {
                            if (code == 0) {
                                callback.onCompleted(response);
                            } else {
                                callback.onError(ERROR_CODE_FAILURE, response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v(TAG, "getSwitchState:onError:" + e.toString());
                        if (callback != null) {
                            callback.onError(ERROR_CODE_FAILURE, ERROR_MESSAGE_GET_SWITCH_STATE);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.v(TAG, "getSwitchState:onComplete");
                    }
                });
    }

    /**
     * 获取圈子详情
     *
     * @param module
     * @param actionName
     * @param id
     * @param user
     * @param device
     * @param param
     * @param developer
     * @param callback
     */
    public static void fetchCommunityDetail(String module, String actionName, String id,
                                            User user, Device device, Param param, Developer developer,
                                            final Callback<ResponseEntity<Community>> callback) {
        // Uses the /api/v1/{module}/{id} template shared with fetchVideoAssetById and parses the
        // data as a Community. Non-zero codes become ERROR_CODE_FAILURE.
        ActionType actionType = RetrofitUtil.buildActionType(module, actionName, user, device, param,
                developer);
        Log.d(TAG, "fetchCommunityDetail_requestJson:" + RetrofitUtil.toJson());
        Log.d(TAG, "fetchCommunityDetail_id:" + id);
        retrofit.create(DataService.class)
                .fetchCommunityDetail(module, id, actionType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseEntity<Community>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseEntity<Community> response) {
                        int code = response.getCode();
                        if (callback != null) {
                            if (code == 0) {
                                callback.onCompleted(response);
                            } else {
                                callback.onError(ERROR_CODE_FAILURE, response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v(TAG, "onError:" + e.toString());
                        if (callback != null) {
                            callback.onError(ERROR_CODE_FAILURE, ERROR_MESSAGE_COMMUNITY_DETAIL);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.v(TAG, "onComplete");
                    }
                });
    }

    /**
     * 相关视频查询
     *
     * @param module
     * @param actionName
     * @param id
     * @param user
     * @param device
     * @param param
     * @param developer
     * @param callback
     */
    public static void fetchRecoVideos(String module, String actionName, String id, String size,
                                       User user, Device device, Param param, Developer developer,
                                       final Callback<ResponseEntity<List<IndexMetadata>>> callback) {
        // size is a String path segment, not a number. Module "related", id "5" and size "10" give
        // /api/v1/videoassets/related/5/size/10, with the literal size segment between the id and
        // the count. The results are IndexMetadata entries.
        ActionType actionType = RetrofitUtil.buildActionType(module, actionName, user, device, param,
                developer);
        Log.d(TAG, "fetchRecoVideos_requestJson:" + RetrofitUtil.toJson());
        Log.d(TAG, "fetchRecoVideos_id:" + id);
        Log.d(TAG, "fetchRecoVideos_size:" + size);
        retrofit.create(DataService.class)
                .fetchRecoVideos(module, id, size, actionType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseEntity<List<IndexMetadata>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseEntity<List<IndexMetadata>> response) {
                        int code = response.getCode();
                        if (callback != null) {
                            if (code == 0) {
                                callback.onCompleted(response);
                            } else {
                                callback.onError(ERROR_CODE_FAILURE, response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v(TAG, "onError:" + e.toString());
                        if (callback != null) {
                            callback.onError(ERROR_CODE_FAILURE, ERROR_MESSAGE_FETCH_RECO_VIDEOS);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.v(TAG, "onComplete");
                    }
                });
    }

    /**
     * 根据视频id查询相关圈子
     *
     * @param module
     * @param actionName
     * @param id
     * @param user
     * @param device
     * @param param
     * @param developer
     * @param callback
     */
    public static void fetchRecoCommunities(String module, String actionName, String id, String size,
                                            User user, Device device, Param param, Developer developer,
                                            final Callback<ResponseEntity<List<IndexMetadata>>> callback) {
        // Same shape as fetchRecoVideos, under /api/v1/communitys/{module}/{id}/size/{size}, and
        // it also returns IndexMetadata entries.
        ActionType actionType = RetrofitUtil.buildActionType(module, actionName, user, device, param,
                developer);
        Log.d(TAG, "fetchRecoCommunities_requestJson:" + RetrofitUtil.toJson());
        Log.d(TAG, "fetchRecoCommunities_id:" + id);
        Log.d(TAG, "fetchRecoCommunities_size:" + size);
        retrofit.create(DataService.class)
                .fetchRecoCommunities(module, id, size, actionType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseEntity<List<IndexMetadata>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseEntity<List<IndexMetadata>> response) {
                        int code = response.getCode();
                        if (callback != null) {
                            if (code == 0) {
                                callback.onCompleted(response);
                            } else {
                                callback.onError(ERROR_CODE_FAILURE, response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v(TAG, "onError:" + e.toString());
                        if (callback != null) {
                            callback.onError(ERROR_CODE_FAILURE, ERROR_MESSAGE_FETCH_RECO_VIDEOS);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.v(TAG, "onComplete");
                    }
                });
    }

    /**
     * 点赞
     *
     * @param module
     * @param id
     * @param likes
     * @param actionName
     * @param user
     * @param device
     * @param param
     * @param developer
     * @param callback
     */
    public static void addLikes(String module, String id, String likes, String actionName, User user,
                                Device device, Param param, Developer developer,
                                final Callback<ResponseEntity> callback) {
        // In this template the id comes before the module:
        // /api/v1/videoassets/{id}/{module}/{likes}, unlike most paths here. The Java parameters
        // are declared module, id, likes, and the call below reorders them to match DataService.
        ActionType actionType = RetrofitUtil.buildActionType(module, actionName, user, device, param,
                developer);
        Log.d(TAG, "addLikes_requestJson:" + RetrofitUtil.toJson());
        Log.d(TAG, "addLikes_id:" + id);
        Log.d(TAG, "addLikes_likes:" + likes);
        retrofit.create(DataService.class)
                .addLikes(id, module, likes, actionType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseEntity response) {
                        int code = response.getCode();
                        if (callback != null) {
                            if (code == 0) {
                                callback.onCompleted(response);
                            } else {
                                callback.onError(ERROR_CODE_FAILURE, response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v(TAG, "addLikes:onError:" + e.toString());
                        if (callback != null) {
                            callback.onError(ERROR_CODE_FAILURE, ERROR_MESSAGE_ADDLIKES);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.v(TAG, "addLikes:onComplete");
                    }
                });
    }

    /**
     * 定位信息获取
     *
     * @param callback
     */
    public static void getLocation(final Callback<HVLocationInfo> callback) {
        // The only request without an ActionType body. DataService's @GET holds an absolute URL,
        // so the base URL and resetUrl have no effect on it. Success is decided by the response's
        // own string code field, and on failure the message is the response's error text rather
        // than a fixed one.
        Log.d(TAG, "getLocation :");
        retrofit.create(DataService.class)
                .getLocation()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<HVLocationInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HVLocationInfo info) {
                        // A string comparison, so only the exact text "0" counts as success; "00"
                        // or " 0" take the failure branch.
                        if (info.code.equals("0")) {
                            callback.onCompleted(info);
                        } else {
                            callback.onError(ERROR_CODE_FAILURE, info.error);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v(TAG, "getLocation : onError:" + e.getLocalizedMessage());
                        // Only the localized message is logged, not the stack trace; the caller
                        // gets the fixed location failure text.
                        callback.onError(ERROR_CODE_FAILURE, ERROR_MESSAGE_GETLOCATION);
                    }

                    @Override
                    public void onComplete() {
                        Log.v(TAG, "getLocation :onComplete");
                    }
                });
    }

    interface DataService {
        /**
         * 经验添加
         */
        @PUT("/api/v1/user/exp/{module}")
        Observable<ResponseEntity> addExp(@Path("module") String module, @Body ActionType actionType);

        /**
         * 用户信息获取
         */
        @POST("/api/v1/klk/tv/user/{module}/")
        Observable<ResponseEntity<tv.huan.apilibrary.response.User>> fetchUserInfo(@Path("module") String module, @Body ActionType actionType);

        /**
         * 频繁用户信息获取
         */
        @POST("/api/v1/klk/tv/user/{module}/")
        Observable<ResponseEntity<tv.huan.apilibrary.response.User>> frequentlyUserInfo(@Path("module") String module, @Body ActionType actionType);

        /**
         * 用户信息轮寻
         */
        @POST
        Observable<ResponseEntity<tv.huan.apilibrary.response.User>> signInUserInfo(@Url String userId, @Body ActionType actionType);

        /**
         * 用户登录二维码以及相关信息获取
         */
        @POST("/api/v1/wechat/klk/{module}/")
        Observable<ResponseEntity<LoginConfig>> fetchSignInMiscellany(@Path("module") String module, @Body ActionType actionType);

        /**
         * 长视频搜索
         */
        @POST("/api/v2/klk/tv/longvideo/{module}/")
        Observable<ResponseEntity<ArrayList<LongVideoMetaData>>> searchHomeMps(@Path("module") String module, @Body ActionType actionType);

        /**
         * 全局配置项
         */
        @POST("/api/v1/klk/tv/pay/{module}/")
        Observable<ResponseEntity<GlobalSetting>> fetchGlobalSetting(@Path("module") String module, @Body ActionType actionType);


        /**
         * vip 状态
         */
        @POST("/api/v1/klk/tv/pay/user/{module}/")
        Observable<ResponseEntity<KlkUserVipModel>> fetchUserVipStatus(@Path("module") String module, @Body ActionType actionType);


        /**
         * 获取用户行为数据
         */
        @POST("/api/v1/user/exp/{module}")
        Observable<ResponseEntity<UserExpStatisticInfo>> fetchUserBehavior(@Path("module") String module, @Body ActionType actionType);

        /**
         * 网页资产查询
         */
        @POST("/api/v1/klk/tv/{module}/{id}")
        Observable<ResponseEntity<WebAsset>> fetchWebAssetById(@Path("module") String module, @Path("id") String id, @Body ActionType actionType);

        /**
         * 首页菜单
         */
        @POST("/api/v1/klk/tv/{module}/")
        Observable<ResponseEntity<ArrayList<HelperMenu>>> fetchHomePageMenus(@Path("module") String module, @Body ActionType actionType);

        /**
         * 菜单对应内容
         */
        @POST("/api/v1/klk/tv/{module}/layout/{code}/")
        Observable<ResponseEntity<HomeArrangeModel>> fetchMenuContent(@Path("module") String module, @Path("code") String code, @Body ActionType actionType);

        /**
         * 背景推荐视频
         */
        @POST("/api/v1/klk/tv/player/get/{module}/")
        Observable<ResponseEntity<AppPlayer>> getRecommendData(@Path("module") String module, @Body ActionType actionType);


        /**
         * 长视频分集详情查询
         */
        @POST("/api/v2/klk/tv/longvideo/{module}/{metadataId}/{assetId}/{episodeId}")
        Observable<ResponseEntity<AssetLongVideoEpisode>> fetchMpEpisodeDetail(@Path("module") String module, @Path("metadataId") String metadataId, @Path("assetId") String assetId, @Path("episodeId") String episodeId, @Body ActionType actionType);

        /**
         * 长视频详情
         */
        @POST("/api/v2/klk/tv/longvideo/{module}/{id}")
        Observable<ResponseEntity<LongVideoMetaDataDetail>> fetchMpDetail(@Path("module") String module, @Path("id") String id, @Body ActionType actionType);


        /**
         * 长视频推荐
         */
        @POST("/api/v2/klk/tv/longvideo/{module}/{id}")
        Observable<ResponseEntity<List<LongVideoMetaData>>> fetchMpDetailRecommends(@Path("module") String module, @Path("id") String id, @Body ActionType actionType);


        /**
         * 长视频分类
         */
        @POST("/api/v1/longvideo/{module}/13")
        Observable<ResponseEntity<List<String>>> fetchMpCategories(@Path("module") String module, @Body ActionType actionType);


        /**
         * 长视频搜索
         */
        @POST("/api/v2/klk/tv/longvideo/{module}/")
        Observable<ResponseEntity<ArrayList<LongVideoMetaData>>> searchMps(@Path("module") String module, @Body ActionType actionType);


        /**
         * 直播列表
         */
        @POST("/api/v1/klk/live/{module}")
        Observable<ResponseEntity<ArrayList<LiveCommunity>>> fetchLive(@Path("module") String module, @Body ActionType actionType);

        /**
         * 单频道多源详情
         */
        @POST("/api/v1/klk/live/channel/{chcode}/{module}")
        Observable<ResponseEntity<ArrayList<LiveChannelSource>>> fetchChannelSources(@Path("chcode") String chcode, @Path("module") String module, @Body ActionType actionType);

        /**
         * 单频道Epg及相关详情详情
         */
        @POST("/api/v1/klk/live/channel/{chcode}/{module}")
        Observable<ResponseEntity<LiveChannel>> fetchLiveChannel(@Path("chcode") String chcode, @Path("module") String module, @Body ActionType actionType);

        /**
         * 单源数据
         */
        @POST("/api/v1/klk/live/{module}/{chcode}/{sourceId}/{isBroadcast}")
        Observable<ResponseEntity<LiveChannelSource>> fetchSingleSource(@Path("module") String module, @Path("chcode") String chcode, @Path("sourceId") String sourceId, @Path("isBroadcast") String isBroadcast, @Body ActionType actionType);


        /**
         * 广告
         */
        @POST("/api/v1/bdvert/{module}/")
        Observable<ResponseEntity<Advert>> fetchAdvert(@Path("module") String module, @Body ActionType actionType);

        /**
         * 应用更新信息
         */
        @POST("/api/v1/klk/apks/{module}")
        Observable<ResponseEntity<Apk>> fetchAppUpdateInfo(@Path("module") String module, @Body ActionType actionType);

        /**
         * 搜素页热词查询
         */
        @POST("/api/v2/klk/tv/longvideo/{module}")
        Observable<ResponseEntity<ArrayList<HotWord>>> fetchSearchHotWords(@Path("module") String module, @Body ActionType actionType);


        /**
         * 搜索页类型查询
         */
        @POST("/api/v2/klk/tv/longvideo/{module}")
        Observable<ResponseEntity<ArrayList<AssetLongVideoType>>> fetchSearchTypes(@Path("module") String module, @Body ActionType actionType);

        /**
         * 筛选页二级类型查询
         */
        @POST("/api/v2/klk/tv/longvideo/{module}")
        Observable<ResponseEntity<ArrayList<AssetLongVideoCollection>>> fetchSiftSecondTierTypes(@Path("module") String module, @Body ActionType actionType);

        /**
         * 筛选页二级类型内容查询
         */
        @POST("/api/v2/klk/tv/longvideo/{module}/{id}")
        Observable<ResponseEntity<ArrayList<LongVideoMetaData>>> fetchSiftNormalResults(@Path("module") String module, @Path("id") String id, @Body ActionType actionType);

        /**
         * 筛选页筛选类型查询
         */
        @POST("/api/v2/klk/tv/longvideo/{module}/")
        Observable<ResponseEntity<LongVideoFilter>> fetchSiftTypes(@Path("module") String module, @Body ActionType actionType);

        /**
         * 短视频信息获取
         */
        @POST("/api/v1/{module}/{id}")
        Observable<ResponseEntity<VideoAsset>> fetchVideoAssetById(@Path("module") String module, @Path("id") String id, @Body ActionType actionType);

        /**
         * 残存用户我的收藏
         */
        @POST("/api/v1/klk/userfavorites/{module}/{ctype}")
        Observable<ResponseEntity<ArrayList<UserFavorite>>> queryFavourites(@Path("module") String module, @Path("ctype") String ctype, @Body ActionType actionType);

        /**
         * 添加收藏
         */
        @PUT("/api/v1/klk/{module}/")
        Observable<ResponseEntity> addFavourites(@Path("module") String module, @Body ActionType actionType);

        /**
         * 删除收藏
         */
        @HTTP(method = "DELETE", path = "/api/v1/klk/{module}/", hasBody = true)
        Observable<ResponseEntity> deleteFavourites(@Path("module") String module, @Body ActionType actionType);

        /**
         * 添加历史
         */
        @PUT("/api/v1/klk/{module}/")
        Observable<ResponseEntity> addHistory(@Path("module") String module, @Body ActionType actionType);

        /**
         * 删除历史
         */
        @HTTP(method = "DELETE", path = "/api/v1/klk/{module}/", hasBody = true)
        Observable<ResponseEntity> deleteHistory(@Path("module") String module, @Body ActionType actionType);

        /**
         * 查询历史
         */
        @POST("/api/v1/klk/userhistory/{module}/{ctype}")
        Observable<ResponseEntity<ArrayList<UserHistory>>> queryHistory(@Path("module") String module, @Path("ctype") String ctype, @Body ActionType actionType);

        /**
         * 查询单个历史
         */
        @POST("/api/v1/klk/userhistory/{module}/{ctype}/{cid}")
        Observable<ResponseEntity<List<UserHistory>>> queryHistoryById(@Path("module") String module, @Path("ctype") String ctype, @Path("cid") String cid, @Body ActionType actionType);

        /**
         * 查询绑定订单
         */
        @POST("/api/v1/klk/tv/pay/order/{module}/{orderType}")
        Observable<ResponseEntity<ArrayList<KlkTradeRecord>>> queryOrders(@Path("module") String module, @Path("orderType") String orderType, @Body ActionType actionType);


        /**
         * 查询vip产品列表和信息
         */
        @POST("/api/v1/klk/tv/pay/{module}/")
        Observable<ResponseEntity<KlkVipModel>> fetchVipProducts(@Path("module") String module, @Body ActionType actionType);

        /**
         * 资产定购与订单更新
         */
        @POST("/api/v1/klk/tv/pay/create/{module}/{assetId}")
        Observable<ResponseEntity<KlkPayModel>> placeOrder(@Path("module") String module, @Path("assetId") String assetId, @Body ActionType actionType);

        /**
         * 包月定购
         */
        @POST("/api/v1/klk/tv/pay/create/vip/{module}/{vipType}")
        Observable<ResponseEntity<KlkPayModel>> placeVipOrder(@Path("module") String module, @Path("vipType") String vipType, @Body ActionType actionType);

        /**
         * 遗留订单支付轮询
         */
        @POST
        Observable<ResponseEntity> pollOrderPayment(@Url String url, @Body ActionType actionType);

        /**
         * 根据uperId获取up主信息
         */
        @POST("/api/v1/klk/tv/{module}/{uperUserId}")
        Observable<ResponseEntity<UpLoaderModel>> getUploaderById(@Path("module") String module, @Path("uperUserId") String uperUserId, @Body ActionType actionType);

        /**
         * 单片鉴权
         */
        @POST("/api/v2/klk/tv/longvideo/{module}/{metadataId}")
        Observable<ResponseEntity> sheerMpAuth(@Path("module") String module, @Path("metadataId") String metadataId, @Body ActionType actionType);


        /**
         * 开关状态获取
         */
        @POST("/api/v1/bdvert/{module}/")
        Observable<ResponseEntity<Advert>> getSwitchState(@Path("module") String module, @Body ActionType actionType);

        /**
         * 获取圈子详情
         */
        @POST("/api/v1/{module}/{id}")
        Observable<ResponseEntity<Community>> fetchCommunityDetail(@Path("module") String module, @Path("id") String id, @Body ActionType actionType);


        /**
         * 相关视频查询
         */
        @POST("/api/v1/videoassets/{module}/{id}/size/{size}")
        Observable<ResponseEntity<List<IndexMetadata>>> fetchRecoVideos(@Path("module") String module, @Path("id") String id, @Path("size") String size, @Body ActionType actionType);


        /**
         * 根据视频id查询相关圈子
         */
        @POST("/api/v1/communitys/{module}/{id}/size/{size}")
        Observable<ResponseEntity<List<IndexMetadata>>> fetchRecoCommunities(@Path("module") String module, @Path("id") String id, @Path("size") String size, @Body ActionType actionType);


        /**
         * 点赞
         */
        @POST("/api/v1/videoassets/{id}/{module}/{likes}")
        Observable<ResponseEntity> addLikes(@Path("id") String id, @Path("module") String module, @Path("likes") String likes, @Body ActionType actionType);

        /**
         * 定位查询接口
         */
        @GET("http://geo.example/location/jsonService.do")
        Observable<HVLocationInfo> getLocation();
    }

    /**
     * The code given to onError for every transport failure and, in most methods, for any non-zero
     * server code. The user-info, sign-in and payment-polling methods pass the server's code
     * instead, so one callback type can see either kind.
     */
    private static final int ERROR_CODE_FAILURE = 1001;
    /**
     * This and the following texts reach onError only when the request itself fails, through a
     * network error, a non-2xx status or a parse error. Server rejections carry the server's own
     * message instead.
     */
    private static final String ERROR_MESSAGE_ADDEXP = "经验添加失败";
    private static final String ERROR_MESSAGE_ADVERT = "广告获取失败";
    private static final String ERROR_MESSAGE_FETCH_APP_UPDATE_INFO = "应用更新信息查询失败";
    private static final String ERROR_MESSAGE_ADD_HISTORY = "添加历史失败";
    private static final String ERROR_MESSAGE_QUERY_HISTORY = "查询历史列表失败";
    private static final String ERROR_MESSAGE_QUERY_HISTORY_BY_ID = "查询单个历史失败";
    private static final String ERROR_MESSAGE_DELETE_HISTORY = "删除历史失败";
    private static final String ERROR_MESSAGE_ADD_FAVOURITES = "添加收藏失败";
    /**
     * Reported by both fetchLive and fetchChannelSources when their request fails.
     */
    private static final String ERROR_MESSAGE_LIVE = "直播数据获取失败";
    private static final String ERROR_MESSAGE_FETCH_USER_INFO = "获取用户信息失败";
    private static final String ERROR_MESSAGE_FREQUENTLY_USER_INFO = "频繁获取用户信息失败";
    private static final String ERROR_MESSAGE_SIGN_IN_USER_INFO = "用户信息轮寻失败";
    private static final String ERROR_MESSAGE_FETCH_SIGN_IN_MISCELLANY = "用户登录二维码以及相关信息获取失败";
    private static final String ERROR_MESSAGE_MP_CATEGORIES = "长视频分类获取失败";
    private static final String ERROR_MESSAGE_MP_DETAIL_RECOMMENDS = "长视频推荐获取失败";
    /**
     * Reported by both fetchLiveChannel and fetchSingleSource when their request fails.
     */
    private static final String ERROR_MESSAGE_LIVE_SINGLE_SOURCE = "单源数据获取失败";
    private static final String ERROR_MESSAGE_SEARCH_MPS = "长视频搜索失败";
    private static final String ERROR_MESSAGE_MPDETAIL = "长视频详情查询失败";
    private static final String ERROR_MESSAGE_WEBASSET = "网页资产查询失败";
    private static final String ERROR_MESSAGE_PAYMENT_MP_ORDER = "单片下单失败";
    private static final String ERROR_MESSAGE_GETLOCATION = "获取定位信息失败";
    private static final String ERROR_MESSAGE_FETCH_USER_BEHAVIOR = "获取用户行为数据失败";
    private static final String ERROR_MESSAGE_FETCH_HOME_PAGE_MENUS = "首页菜单查询失败";
    private static final String ERROR_MESSAGE_PAYMENT_ORDER_POLL = "订单付款轮询地址获取失败";
    private static final String ERROR_MESSAGE_VIDEOASSET = "短视频信息获取失败";
    /**
     * fetchMenuContent puts the menu code and a colon in front of this text before passing it on.
     */
    private static final String ERROR_MESSAGE_FETCH_MENU_CONTENT = "菜单对应内容查询失败";
    private static final String ERROR_MESSAGE_FETCH_SEARCH_HOT_WORDS = "搜索页热词查询失败";
    private static final String ERROR_MESSAGE_FETCH_SIFT_SECOND_TIER_CONTENT = "筛选页二级类型内容查询失败";
    private static final String ERROR_MESSAGE_FETCH_SIFT_SECOND_TIER_TYPES = "筛选页二级类型查询失败";
    private static final String ERROR_MESSAGE_FETCH_SEARCH_TYPES = "搜索页类型查询失败";
    private static final String ERROR_MESSAGE_FETCH_SIFT_SIFT_TYPES = "筛选页筛选类型查询失败";
    private static final String ERROR_MESSAGE_FETCH_SIFT_SIFT_CONTENT = "筛选页筛选内容查询失败";
    private static final String ERROR_MESSAGE_MP_EPISODE_DETAIL = "长视频分集详情查询失败";
    private static final String ERROR_MESSAGE_UPLOADER_BY_ID = "up主查询失败";
    private static final String ERROR_MESSAGE_SHEER_MP_AUTH = "单片鉴权失败";
    private static final String ERROR_MESSAGE_GET_RECOMMEND_DATA = "获取推荐视频失败";
    private static final String ERROR_MESSAGE_GET_SWITCH_STATE = "获取广告位开关状态失败";
    private static final String ERROR_MESSAGE_COMMUNITY_DETAIL = "获取圈子详情失败";
    private static final String ERROR_MESSAGE_FETCH_RECO_VIDEOS = "相关视频查询失败";
    private static final String ERROR_MESSAGE_ADDLIKES = "点赞失败";
    private static final String ERROR_MESSAGE_QUERY_FAVOURITES = "查询收藏列表失败";
    private static final String ERROR_MESSAGE_DELETE_FAVOURITES = "删除收藏失败";
    private static final String ERROR_MESSAGE_PAYMENT_VIP_ORDER = "VIP订单下单失败";

}
