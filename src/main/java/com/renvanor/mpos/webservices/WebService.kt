/*
 * Wraps APIService behind one shared, lazily created instance. On construction it picks the live
 * or test terminal host from the current user's Adyen data and builds an OkHttp client with
 * 20-second connect and read timeouts. It then binds Gson conversion. Callers pass an API key, a
 * request body and a Callback, and each call is enqueued asynchronously, so results arrive only
 * through that callback.
 */
package com.renvanor.mpos.webservices

import com.adyen.enums.Environment
import com.renvanor.mpos.entities.reqres.adyenrefund.AdyenRefundRequest
import com.renvanor.mpos.entities.reqres.adyenrefund.AdyenRefundResponse
import com.renvanor.mpos.entities.reqres.adyentprint.AdyenPrintRequest
import com.renvanor.mpos.managers.UserManager
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class WebService {

    private val client: OkHttpClient
    private val mApiService: APIService


    init {
        val baseURL: String
        val adyenData = UserManager.getInstance().adyenData
        // The match ignores case against Environment.LIVE's string. Null adyenData or any other
        // environment value falls back to the test host.
        baseURL = if (adyenData != null && adyenData!!.environment.equals(Environment.LIVE.toString(), true)) {
            "https://terminal-api-live.adyen.com/"
        } else {
            "https://terminal-api-test.adyen.com/"
        }
        client = makeOkHttpClient()
        // The base URL is fixed here, so a later change to the user's Adyen environment does not
        // reach an instance that already exists.
        mApiService = Retrofit.Builder()
            .baseUrl(baseURL)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
            .create(APIService::class.java)
    }

    private fun makeOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient().newBuilder()
        builder.connectTimeout(HTTP_CONNECT_TIMEOUT.toLong(), TimeUnit.SECONDS)
        builder.readTimeout(HTTP_READ_TIMEOUT.toLong(), TimeUnit.SECONDS)
        // Rebuilds each request with its original method and body
        builder.addInterceptor { chain ->
            val original = chain.request()
            val request = original.newBuilder()
                .method(original.method, original.body)
                .build()
            chain.proceed(request)
        }
        return builder.build()
    }

    private fun loggingInterceptor(): HttpLoggingInterceptor {
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.BODY
        return logging
    }


    fun printOnAdyen(apiKey : String,
                     adyenPrintRequest: AdyenPrintRequest,
                     listener: Callback<ResponseBody>): Call<ResponseBody>? {
        // Returns null after enqueueing; the response or failure reaches the caller only through
        // the listener.
        mApiService.printOnAdyen(apiKey,adyenPrintRequest).enqueue(listener)
        return null
    }


    fun refundPaymentAdyen(apiKey : String,
                           adyenRefundRequest: AdyenRefundRequest,
                           pspReference: String,
                           listener: Callback<AdyenRefundResponse>): Call<ResponseBody>? {
        mApiService.refundPaymentAdyen(apiKey,adyenRefundRequest,pspReference).enqueue(listener)
        return null
    }

    companion object {

        private val HTTP_CONNECT_TIMEOUT = 20
        private val HTTP_READ_TIMEOUT = 20
        var INSTANCE: WebService? = null

        /**
         * The first access constructs a WebService and later accesses reuse it. Because INSTANCE
         * is a public var, setting it to null makes the next access rebuild it with the current
         * environment.
         */
        val instance: WebService
            get() {
                if (INSTANCE != null) {
                    return INSTANCE!!
                } else {
                    INSTANCE = WebService()
                    return INSTANCE!!
                }
            }
    }
}
