/*
 * Names configuration keys; toString lowercases each constant name, so WEB_SHOP_ID yields
 * web_shop_id.
 */
package com.renvanor.mpos.entities

enum class CustomKey {
    WEB_SERVICE_URL,
    WEB_SHOP_ID,
    WEB_SERVICE_VERSION,
    SALES_ZONE,
    POINT_OF_SALES,
    CASHIER;

    override fun toString(): String {
        return super.toString().lowercase()
    }
}
