/*
 * Sends long-video search requests to a JSON API and hands the parsed reply to a caller's callback
 * on the Android main thread. The constructor builds one Retrofit instance over an OkHttp client.
 * Each search call first builds the request body through buildActionType, which also stores the
 * builder that toJson logs. It then creates a DataService proxy and subscribes to its Observable.
 * A reply code of 0 counts as success; any other code, and any transport failure, reaches onError
 * with code 1001.
 */
package tv.huan.apilibrary.request;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

import tv.huan.apilibrary.BaseConstant;
import tv.huan.apilibrary.asset.LongVideoMetaData;
import tv.huan.apilibrary.response.ResponseEntity;

public class RetrofitAsynApi {

    private final String TAG = RetrofitAsynApi.class.getSimpleName();

    /**
     * Builder from the most recent request, replaced on every buildActionType call, so toJson
     * reflects whichever search ran last.
     */
    private ActionTypeBuilder actionTypeBuilder;
    private Retrofit retrofit;

    /**
     * One code is reported both for non-zero server codes and for transport failures, so callers
     * tell them apart only by the message.
     */
    private final int ERROR_CODE_FAILURE = 1001;

    /**
     * Fixed message passed to the callback when the request itself fails, in place of the
     * exception text.
     */
    private final String ERROR_MESSAGE_SEARCH_MPS = "长视频搜索失败";

    public RetrofitAsynApi() {
        String url = BaseConstant.CHOSEN_BASE_API_URL;

        // Connect, read and write each get their own 30-second limit, so a stalled request ends in
        // the Observer's onError instead of waiting indefinitely.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        // Converter factories are tried in the order added: the scalars converter only claims
        // String and primitive types, so ActionType bodies and ResponseEntity replies fall through
        // to Gson.
        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Both methods share one URL template and differ only in name. The leading slash resolves the
     * path from the host root, replacing any path in the base URL. module fills the {module}
     * segment and the ActionType is serialized as the JSON body.
     */
    private interface DataService {
        @POST("/api/v2/klk/tv/longvideo/{module}/")
        Observable<ResponseEntity<ArrayList<LongVideoMetaData>>> searchMps(@Path("module") String module, @Body ActionType actionType);
        @POST("/api/v2/klk/tv/longvideo/{module}/")
        Observable<ResponseEntity<ArrayList<LongVideoMetaData>>> searchHomeMps(@Path("module") String module, @Body ActionType actionType);
    }

    /**
     * Returns an empty string only before any request has been built; each search calls it right
     * after buildActionType, so it logs that same request's body.
     */
    private String toJson() {
        return null != actionTypeBuilder ? actionTypeBuilder.toJson() : "";
    }

    /**
     * Builds a fresh ActionTypeBuilder from the user, device and developer objects and asks it for
     * the body for module, action and param, keeping the builder in the field for toJson.
     */
    @SuppressWarnings("unchecked")
    private ActionType buildActionType(String module, String action, User user, Device device, Param param, Developer developer) {
        actionTypeBuilder = new ActionTypeBuilder<>(user, device, developer);
        return actionTypeBuilder.buildActionType(module, action, param);
    }


    /**
     * categoryType is never sent to the server; it is only echoed back in every callback so a
     * caller running several searches can match each answer to its request.
     */
    @SuppressWarnings("unchecked")
    public void searchMps(final String categoryType, String module, String action, User user, Device device, Param param, Developer developer
            , final CallbackWithType<ResponseEntity<ArrayList<LongVideoMetaData>>> callback) {
        ActionType actionType = buildActionType(module, action, user, device, param, developer);
        Log.d(TAG, "searchMps_requestJson:" + toJson());
        DataService service = retrofit.create(DataService.class);
        Observable<ResponseEntity<ArrayList<LongVideoMetaData>>> observable = service.searchMps(module, actionType);
        Log.d(TAG, "observable hashcode : " + observable.hashCode());
        Scheduler scheduler = Schedulers.io();
        Log.d(TAG, "scheduler hashcode : " + scheduler.hashCode());
        // subscribeOn moves the HTTP call onto the io pool, and observeOn switches the Observer
        // methods to the main thread so callbacks may touch views.
        service.searchMps(module, actionType)
                .subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseEntity<ArrayList<LongVideoMetaData>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.v(TAG, "searchMps onSubscribe : " + categoryType);
                    }

                    @Override
                    public void onNext(ResponseEntity<ArrayList<LongVideoMetaData>> entity) {
                        // A reply that parsed is not yet a success: code 0 goes to onCompleted,
                        // while any other code, e.g. 5, becomes onError(1001, server message,
                        // categoryType). With a null callback the reply is dropped.
                        int code = entity.getCode();
                        if (callback != null) {
                            if (code == 0) {
                                callback.onCompleted(entity, categoryType);
                            } else {
                                callback.onError(ERROR_CODE_FAILURE, entity.getMessage(), categoryType);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v(TAG, "searchMps onError:" + e.toString());
                        if (callback != null) {
                            callback.onError(ERROR_CODE_FAILURE, ERROR_MESSAGE_SEARCH_MPS, categoryType);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.v(TAG, "searchMps onComplete : " + categoryType);
                    }
                });
    }

    /**
     * Same flow as searchMps against the same endpoint template, differing only in the DataService
     * method invoked and the log tags.
     */
    @SuppressWarnings("unchecked")
    public void searchHomeMps(final String categoryType, String module, String action, User user, Device device, Param param, Developer developer
            , final CallbackWithType<ResponseEntity<ArrayList<LongVideoMetaData>>> callback) {
        ActionType actionType = buildActionType(module, action, user, device, param, developer);
        Log.d(TAG, "searchHomeMps_requestJson:" + toJson());
        retrofit.create(DataService.class).searchHomeMps(module, actionType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseEntity<ArrayList<LongVideoMetaData>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.v(TAG, "searchHomeMps onSubscribe : " + categoryType);
                    }

                    @Override
                    public void onNext(ResponseEntity<ArrayList<LongVideoMetaData>> entity) {
                        int code = entity.getCode();
                        if (callback != null) {
                            if (code == 0) {
                                callback.onCompleted(entity, categoryType);
                            } else {
                                callback.onError(ERROR_CODE_FAILURE, entity.getMessage(), categoryType);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v(TAG, "searchHomeMps onError:" + e.toString());
                        if (callback != null) {
                            callback.onError(ERROR_CODE_FAILURE, ERROR_MESSAGE_SEARCH_MPS, categoryType);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.v(TAG, "searchHomeMps onComplete : " + categoryType);
                    }
                });
    }


    /*****************************************************返回jar自定义回调**************************************************/

    public interface Callback<T> {
        /**
         * Error variant without a category: receives an error code and a message.
         */
        void onError(int code, String message);

        void onCompleted(T entity);

    }

    /**
     * Variant whose methods also carry the categoryType given to the search call; both search
     * methods report through this one.
     */
    public interface CallbackWithType<T> {
        void onError(int code, String message, String categoryType);

        void onCompleted(T entity, String categoryType);

    }
}
