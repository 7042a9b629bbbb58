package com.telrator.retrofit

import com.telrator.retrofit.api.ActivityAPi
import com.telrator.retrofit.api.HomeAPi
import com.telrator.retrofit.api.ImageLoadApi
import com.telrator.retrofit.api.LoginAPi
import com.telrator.retrofit.api.MessageAPi
import com.telrator.retrofit.api.MineAPi
import com.telrator.retrofit.api.ReleaseAPi
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class RetrofitManager {

    companion object {

        /**
         * Only this client carries MyInterceptor and the 30-second timeouts. callTimeout bounds
         * the whole call, including the interceptor reading the body.
         */
        private val mRetrofitLazy = lazy {
            val client = OkHttpClient().newBuilder()
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .callTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(MyInterceptor())
                .build()

            Retrofit.Builder()
                .baseUrl(url_current.httpUrl)
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
        }


        private inline fun <reified T> createApi(): T {
            return mRetrofit.create(T::class.java)
        }

        /**
         * Uses OkHttp's default client, so downloads get no Authorization header, no sign and
         * default timeouts.
         */
        private val mDownLoadRetrofitLazy = lazy {
            Retrofit.Builder()
                .baseUrl(url_current.httpUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
        }

        internal val mDownLoadRetrofit: Retrofit by mDownLoadRetrofitLazy

        internal val mRetrofit: Retrofit by mRetrofitLazy


        /**
         * Each API proxy is built on first access and then reused. Kotlin's lazy is synchronized
         * by default, so concurrent first access builds it once.
         */
        private val homeAPiLazy = lazy { createApi<HomeAPi>() }
        val homeAPi: HomeAPi by homeAPiLazy

        private val activityAPiLazy = lazy { createApi<ActivityAPi>() }
        val activityAPi: ActivityAPi by activityAPiLazy

        /** Function form of [activityAPi]; its JVM name differs so both can stand. */
        @JvmName("obtainActivityAPi")
        fun getActivityAPi() = activityAPi

        private val loginAPiLazy = lazy { createApi<LoginAPi>() }
        val loginAPi: LoginAPi by loginAPiLazy

        /** Function form of [loginAPi]; its JVM name differs so both can stand. */
        @JvmName("obtainLoginAPi")
        fun getLoginAPi() = loginAPi

        private val messageAPiLazy = lazy { createApi<MessageAPi>() }
        val messageAPi: MessageAPi by messageAPiLazy

        /** Function form of [messageAPi]; its JVM name differs so both can stand. */
        @JvmName("obtainMessageAPi")
        fun getMessageAPi() = messageAPi

        private val mineAPiLazy = lazy { createApi<MineAPi>() }
        val mineAPi: MineAPi by mineAPiLazy

        /** Function form of [mineAPi]; its JVM name differs so both can stand. */
        @JvmName("obtainMineAPi")
        fun getMineAPi() = mineAPi

        private val releaseAPiLazy = lazy { createApi<ReleaseAPi>() }
        val releaseAPi: ReleaseAPi by releaseAPiLazy

        /** Function form of [releaseAPi]; its JVM name differs so both can stand. */
        @JvmName("obtainReleaseAPi")
        fun getReleaseAPi() = releaseAPi

        private val imageLoadApiLazy = lazy { createApi<ImageLoadApi>() }
        val imageLoadApi: ImageLoadApi by imageLoadApiLazy

        /** Function form of [imageLoadApi]; its JVM name differs so both can stand. */
        @JvmName("obtainImageLoadApi")
        fun getImageLoadApi() = imageLoadApi

        /**
         * Same interface as imageLoadApi, but bound to the download Retrofit.
         */
        private val downApiLazy = lazy { mDownLoadRetrofit.create(ImageLoadApi::class.java) }
        val downApi: ImageLoadApi by downApiLazy

    }
}
