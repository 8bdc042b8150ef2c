/*
 * Lets the user choose which payment methods are enabled and which enabled method is the default,
 * storing both choices through Prefs. setUpPaymentMethods must run first to fill the lateinit
 * lists and load the stored default. The list adapter reports toggles through onItemClick, which
 * rebuilds the default spinner from the per-method pref flags. When "setting_show_digital_wallet"
 * is false, the digital wallet is removed from both lists.
 */
package com.renvanor.mpos.activities

import android.app.Activity
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvanor.mpos.R
import com.renvanor.mpos.adapters.DefaultPaymentMethodListAdapter
import com.renvanor.mpos.adapters.PaymentMethodListAdapter
import com.renvanor.mpos.entities.PaymentMethods
import com.renvanor.mpos.interfaces.PaymentMethodClickListener
import com.renvanor.mpos.utils.CustomTextView
import com.renvanor.mpos.utils.Prefs
import com.renvanor.mpos.utils.Utils

class SelectPaymentMethodActivity : BaseActionbarActivity(), PaymentMethodClickListener {

    /**
     * The source for both the toggle list and the spinner. It holds every PaymentMethods value
     * except DIGITAL_WALLET when the wallet setting is off.
     */
    lateinit var allPaymentMethods: List<PaymentMethods>
    /**
     * The methods whose prefName flag is true, counting an unset flag as true. It is recomputed on
     * each setSpinnerAdater call.
     */
    lateinit var selectedPaymentMethods: List<PaymentMethods>
    /**
     * If this method drops out of the enabled list, setSpinnerAdater replaces it with the first
     * enabled method.
     */
    var defaultPaymentMethod: PaymentMethods? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        // Window setup is applied before super.onCreate and setContentView.
        this.apply { Utils.makeFullScreenWindow(this, true) }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_payment_method)
        initToolbar()
        // Must come before the adapters are created, because they read the lateinit lists and an
        // unset lateinit throws on access.
        setUpPaymentMethods()
        val rvPaymentMethods = findViewById<RecyclerView>(R.id.rvPaymentMethods)
        rvPaymentMethods.layoutManager = LinearLayoutManager(this)
        rvPaymentMethods.adapter = PaymentMethodListAdapter(this, allPaymentMethods, this)
        setSpinnerAdater()
        // Each selection stores the method's id and its title string resolved now, so the stored
        // name is in the language in use at selection time.
        findViewById<Spinner>(R.id.spnDefaultPaymentMethod)?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                val paymentItem: PaymentMethods = parent.adapter.getItem(position) as PaymentMethods
                defaultPaymentMethod = paymentItem
                Prefs.addKey("default_payment_method", paymentItem.id)
                Prefs.addKey("default_payment_method_name", getString(paymentItem.title))
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}

        }
    }

    private fun setUpPaymentMethods() {
        allPaymentMethods = PaymentMethods.values().toList()

        // first throws NoSuchElementException when no PaymentMethods value has the stored id.
        defaultPaymentMethod = PaymentMethods.values().first { it.id == Prefs.getKeyInt("default_payment_method") }

        selectedPaymentMethods = allPaymentMethods.filter { Prefs.getKeyBoolean(it.prefName, true) }
        if (!Prefs.getKeyBoolean("setting_show_digital_wallet")) {
            allPaymentMethods = allPaymentMethods.filter { it.id != PaymentMethods.DIGITAL_WALLET.id }
            selectedPaymentMethods = selectedPaymentMethods.filter { it.id != PaymentMethods.DIGITAL_WALLET.id }

            // Only the stored default is reset here; the field still holds the wallet, and
            // setSpinnerAdater later replaces it because the wallet is no longer in the enabled
            // list.
            if (Prefs.getKeyInt("default_payment_method") == PaymentMethods.DIGITAL_WALLET.id) {
                PaymentMethods.resetDefaultMethod()
            }
        }
    }

    private fun initToolbar() {
        findViewById<CustomTextView>(R.id.txtToolbarTitle).text = getString(R.string.payment_methods)
        findViewById<CustomTextView>(R.id.txtToolbarTitle).measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(
            ContextCompat.getColor(
                this@SelectPaymentMethodActivity,
                R.color.toolbar_bg
            )
        )

        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(getResIdFromAttribute(this, R.attr.homeAsUpIndicator))

        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }
        findViewById<CustomTextView>(R.id.txtHome).setOnClickListener { onBackPressed() }
    }

    /**
     * Returns 0 for a zero attribute; otherwise it returns the resource id the theme resolves for
     * the attribute.
     */
    private fun getResIdFromAttribute(activity: Activity, attr: Int): Int {
        if (attr == 0) {
            return 0
        }
        val typedValue = TypedValue()
        activity.theme.resolveAttribute(attr, typedValue, true)
        return typedValue.resourceId
    }

    override fun onItemClick(paymentId: Int, isSelected: Boolean) {
        // -1 leads to the minimum-selection error toast; any other id rebuilds the spinner.
        if (paymentId != -1) {
            this.setSpinnerAdater()
        } else {
            Utils.showToast(getString(R.string.min_payment_method_selection_error))
        }
    }

    private fun setSpinnerAdater() {
        // Flags are re-read from Prefs, so the spinner matches the latest toggles rather than the
        // list built in onCreate.
        selectedPaymentMethods = allPaymentMethods.filter { Prefs.getKeyBoolean(it.prefName, true) }
        // Example: if the default was method A and A is now unchecked, the default becomes the
        // first enabled method; first() throws if none are enabled.
        selectedPaymentMethods.firstOrNull { it.id == defaultPaymentMethod?.id }
            ?: run { defaultPaymentMethod = selectedPaymentMethods.first() }
        findViewById<Spinner>(R.id.spnDefaultPaymentMethod).adapter = DefaultPaymentMethodListAdapter(this, selectedPaymentMethods)
        // After the step above the default is always in the list, so indexOf returns a valid
        // position rather than -1.
        findViewById<Spinner>(R.id.spnDefaultPaymentMethod).setSelection(selectedPaymentMethods.indexOf(defaultPaymentMethod))
    }
}
