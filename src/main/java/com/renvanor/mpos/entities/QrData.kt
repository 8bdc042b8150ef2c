package com.renvanor.mpos.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Class that represents the data read from a QR code.
 *
 * @property appName The name of the application.
 * @property webShopId The ID of the web shop.
 * @property webShopPassword The password of the web shop.
 * @property webShopUrl The URL of the web shop.
 */
@Suppress("MemberVisibilityCanBePrivate")
class QrData {
    @SerializedName("app_name")
    @Expose
    var appName: String? = null

    @SerializedName("web_shop_id")
    @Expose
    var webShopId: String? = null

    @SerializedName("web_shop_password")
    @Expose
    var webShopPassword: String? = null

    @SerializedName("web_shop_url")
    @Expose
    var webShopUrl: String? = null
}
