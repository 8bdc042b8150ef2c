/*
 * Declares the Retrofit endpoints for Adyen: a print request posted relative to the client's base
 * URL and a refund posted to a fixed checkout URL. Both send the API key in the x-api-key header.
 */
package com.renvanor.mpos.webservices

import com.renvanor.mpos.entities.reqres.adyenrefund.AdyenRefundRequest
import com.renvanor.mpos.entities.reqres.adyenrefund.AdyenRefundResponse
import com.renvanor.mpos.entities.reqres.adyentprint.AdyenPrintRequest
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface APIService {

    @POST("sync")
    fun printOnAdyen(@Header("x-api-key") apiKey : String,
     @Body adyenPrintRequest: AdyenPrintRequest
    ): Call<ResponseBody>

    /**
     * The {pspReference} segment is filled from the pspReference argument. Because this URL is
     * absolute, Retrofit ignores the client's base URL for this call.
     */
    @POST("https://checkout-test.adyen.com/checkout/v68/payments/{pspReference}/refunds")
    fun refundPaymentAdyen(@Header("x-api-key") apiKey : String,
                           @Body adyenRefundRequest: AdyenRefundRequest,
                           @Path("pspReference") pspReference: String,
    ): Call<AdyenRefundResponse>
}
