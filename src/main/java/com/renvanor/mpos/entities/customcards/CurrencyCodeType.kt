/*
 * Pairs currency symbols with currency codes and resolves a symbol string back to its entry.
 */
package com.renvanor.mpos.entities.customcards

enum class CurrencyCodeType(val currencySymbol: String, val currencyCode: String) {
    EURO("€ ", "EUR"),
    USD("$ ", "USD"),
    JPY("¥ ", "JPY"),
    GBP("£ ", "GBP"),
    CHF("CHf ", "CHF"),
    INR("₹ ", "INR");

    companion object {
        /**
         * Each symbol includes a trailing space, so "$" without it matches nothing and returns
         * EURO.
         */
        fun getCurrencyCodeTypeBySymbol(type: String): CurrencyCodeType {
            for (currencyCodeType in values()) {
                if (type.equals(currencyCodeType.currencySymbol, ignoreCase = true)) {
                    return currencyCodeType
                }
            }
            return EURO
        }
    }
}
