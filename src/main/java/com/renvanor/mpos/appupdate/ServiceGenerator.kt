/*
 * Builds Retrofit service proxies with Gson conversion against a base URL taken from CipherClient.
 * The first createService call adds a BASIC logging interceptor to the shared OkHttp builder and
 * rebuilds retrofit with that client. Later calls reuse the rebuilt instance.
 */
package com.renvanor.mpos.appupdate

import net.idik.lib.cipher.so.CipherClient
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ServiceGenerator {
    private val BASE_URL = CipherClient.appCenterHttp()

    private val builder = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .addConverterFactory(GsonConverterFactory.create())

    private var retrofit = builder.build()

    private val loggingInterceptor = HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC)

    private val httpClient = OkHttpClient.Builder()

    fun <S> createService(serviceClass: Class<S>): S {
        // The contains check keeps the interceptor from being added twice, so the rebuild happens
        // only once.
        if (!httpClient.interceptors().contains(loggingInterceptor)) {
            httpClient.addInterceptor(loggingInterceptor)
            builder.client(httpClient.build())
            retrofit = builder.build()
        }
        return retrofit.create(serviceClass)
    }
}
