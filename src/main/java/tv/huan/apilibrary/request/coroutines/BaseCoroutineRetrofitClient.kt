/*
 * Builds Retrofit service proxies on an OkHttpClient that has basic logging and 30-second connect,
 * read and write timeouts. Subclasses adjust the client through handleBuilder, which runs after
 * those defaults, so timeouts set there replace them. Each getService call builds a new client and
 * a new Retrofit instance.
 */
package tv.huan.apilibrary.request.coroutines

import android.util.Log
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Retrofit基类，调用协程
 */
abstract class BaseCoroutineRetrofitClient {

    companion object {
        private const val TAG = "BaseCoroutineRetrofit"

        /**
         * 超时时间
         */
        private const val TIME_OUT = 30L
    }

    /**
     * 构造okhttp
     */
    private fun getClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()

        //set log level
        val httpLoggingInterceptor = HttpLoggingInterceptor().apply {
            // BASIC logs only the request and response lines, not the headers or bodies.
            setLevel(HttpLoggingInterceptor.Level.BASIC)
        }
        builder.addInterceptor(httpLoggingInterceptor)
            .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(TIME_OUT, TimeUnit.SECONDS)
            .writeTimeout(TIME_OUT, TimeUnit.SECONDS)

        // This runs after the logging interceptor is added, so any interceptors added here come
        // after it in the chain.
        handleBuilder(builder)

        return builder.build()
    }

    /**
     * 重写来处理Builder
     */
    protected abstract fun handleBuilder(builder: OkHttpClient.Builder)

    /**
     * 需要获取service时使用该方法，这里简单的传个url过来，具体由子类去实现
     */
    fun <S> getService(clazz: Class<S>, baseUrl: String): S {
        Log.v(TAG, "baseUrl : $baseUrl")
        // Retrofit tries the converter factories in the order they are added.
        val builder = Retrofit.Builder()
            .client(getClient())
            .addConverterFactory(GsonConverterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .baseUrl(baseUrl)
        val retrofit = builder.build()
        // create returns a dynamic proxy, so clazz must be an interface.
        return retrofit.create(clazz)
    }
}
