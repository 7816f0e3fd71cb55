/*
 * A static Retrofit instance, rebuilt by resetUrl around one shared OkHttpClient, sends each
 * report as a fire-and-forget GET on the io scheduler. The reply body is only closed and logged.
 * Call resetUrl first when relative URLs are used, since they otherwise resolve against the
 * built-in default base.
 */
package tv.huan.apilibrary.report;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Sends exposure and monitor reports (GET to the report URL) through the monitor server. A full
 * URL goes where it points; a relative one is resolved against the base that resetUrl set.
 */
public class RetrofitReport {

    private static final String TAG = RetrofitReport.class.getSimpleName();

    /**
     * Every Retrofit built here shares this client, so the 10-second timeouts and the connection
     * pool survive resetUrl.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    private static Retrofit retrofit = build("http://monitor.example");

    private static Retrofit build(String url) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static void resetUrl(String url) {
        Log.d(TAG, "resetUrl:" + url);
        // The url must be a valid HTTP or HTTPS URL that ends in / if it has a path; otherwise
        // baseUrl throws IllegalArgumentException and the old instance stays. Reports already
        // started keep the instance they began with.
        retrofit = build(url);
    }

    public static void reportLongVideo(final String url) {
        // No Disposable is kept and no observeOn is set, so a report cannot be cancelled and its
        // callbacks run on an io thread.
        retrofit.create(ReportService.class).report(url)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        // Closing the body releases the pooled connection; skipping this would
                        // hold one connection open per report.
                        body.close();
                        Log.d(TAG, "reportLongVideo done:" + url);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures, including non-2xx replies raised as HttpException, are only
                        // logged and the report is not retried.
                        Log.v(TAG, "reportLongVideo onError:" + e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    interface ReportService {
        @GET
        Observable<ResponseBody> report(@Url String url);
    }
}
