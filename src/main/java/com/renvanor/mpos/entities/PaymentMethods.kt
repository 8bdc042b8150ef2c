/*
 * Defines payment methods, each with an id, a string resource title and a preference key name.
 * findById returns the last entry with the given id and throws when none matches.
 * resetDefaultMethod reads the configured default method from the user manager's common settings
 * and stores the chosen id plus an enabled flag in Prefs.
 */
package com.renvanor.mpos.entities

import com.renvanor.mpos.R
import com.renvanor.mpos.managers.UserManager
import com.renvanor.mpos.utils.Prefs

@Suppress("MemberVisibilityCanBePrivate")
enum class PaymentMethods(val id: Int, val title: Int, var prefName:String) {
    CASH(0, R.string.cash, "cash_pref"),
    CARD(1, R.string.card, "card_pref"),
    INVOICE(2, R.string.invoice, "invoice_pref"),
    PUT_ON_TAB(3, R.string.put_on_tab, "put_on_tab_pref"),
    DIGITAL_WALLET(4, R.string.digital_wallet, "digital_wallet_pref"),
    E_PURSE(5, R.string.e_purse, "e-purse_pref");

    companion object {
        /**
         * Find payment methods by id.
         *
         * @param id The id to look for.
         * @return The found payment methods.
         */


        fun findById(id: Int): PaymentMethods = entries
                .lastOrNull { value -> value.id == id }!!


        fun resetDefaultMethod(){
            val cfg  = UserManager.getInstance().appConfig.config.commonSetting
            val defaultPaymentMethod = cfg.defaultPaymentMethod

            // Matching ignores case, so "CASH" also selects CASH; each flag key written equals the
            // prefName of the chosen entry.
            if (defaultPaymentMethod.equals("cash", ignoreCase = true)){
                Prefs.addKey("default_payment_method", CASH.id)
                Prefs.addKey("cash_pref", true)
            }
            else if (defaultPaymentMethod.equals("card", ignoreCase = true)){
                Prefs.addKey("default_payment_method", CARD.id)
                Prefs.addKey("card_pref", true)
            }
            else{
                Prefs.addKey("default_payment_method", PUT_ON_TAB.id)
                Prefs.addKey("put_on_tab_pref", true)
            }
        }
    }
}
