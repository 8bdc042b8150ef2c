/*
 * Lists payment methods in a RecyclerView with one checkbox each, whose state is stored in Prefs
 * under each method's own prefName key and counts as checked when nothing is stored. Toggling a
 * row writes that flag, keeps a string list under selected_payment_methods in step with the
 * localized titles, then calls the PaymentMethodClickListener. Unchecking is refused with a toast
 * when that method is the only one still stored as selected.
 */
package com.renvanor.mpos.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

import androidx.recyclerview.widget.RecyclerView

import com.renvanor.mpos.R
import com.renvanor.mpos.WaiterPadApplication
import com.renvanor.mpos.entities.PaymentMethods
import com.renvanor.mpos.interfaces.PaymentMethodClickListener
import com.renvanor.mpos.utils.CustomTextView
import com.renvanor.mpos.utils.Prefs
import com.renvanor.mpos.utils.Utils

class PaymentMethodListAdapter(
    var context: Activity,
    var list: List<PaymentMethods>,
    val itemClick: PaymentMethodClickListener
) : RecyclerView.Adapter<PaymentMethodListAdapter.PaymentMethodHolder>() {

    /**
     * Assigned from itemClick on every bind; callbacks in this adapter go through itemClick
     * directly.
     */
    var mItemClickListener: PaymentMethodClickListener? = null

    class PaymentMethodHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvMethodName: CustomTextView = itemView.findViewById(R.id.tvMethodName)
        val cbIsSelected: CheckBox = itemView.findViewById(R.id.cbMethodSelected)
        val mMethodView: View = itemView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentMethodHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_payment_method, parent, false)
        return PaymentMethodHolder(itemView)
    }

    override fun onBindViewHolder(holder: PaymentMethodHolder, position: Int) {
        mItemClickListener = itemClick
        holder.tvMethodName?.text = WaiterPadApplication.getStringFromId(list[position].title)

        holder.cbIsSelected.visibility = View.VISIBLE
        // Clearing the old listener before setting isChecked keeps the restored state of a
        // recycled holder from firing a toggle and writing Prefs for the wrong position.
        holder.cbIsSelected.setOnCheckedChangeListener(null)
        holder.cbIsSelected?.isChecked = Prefs.getKeyBoolean(list[position].prefName, true)
        // A tap anywhere on the row clicks the checkbox, which flips it and fires the listener set
        // below.
        holder.mMethodView.setOnClickListener { holder.cbIsSelected.performClick() }

        holder.cbIsSelected.setOnCheckedChangeListener { _, isChecked ->
            // At least one payment method has to stay selected
            if (!isChecked) {
                // The count comes from Prefs, not from the checkboxes, and the unchecked method's
                // flag is still true here because updatePaymentMethod has not run; e.g. with only
                // method A stored as selected, unchecking A counts 1.
                val selectedMethods = ArrayList<PaymentMethods>()
                for (method in list) {
                    val isSelected = Prefs.getKeyBoolean(method.prefName, true);
                    if (isSelected) {
                        selectedMethods.add(method)
                    }
                }
                if (selectedMethods.size == 1) {
                    Utils.showToast(WaiterPadApplication.getStringFromId(R.string.min_payment_method_selection_error))
                    // Checking the box again fires this listener with isChecked true, which goes
                    // straight to updatePaymentMethod, rewrites the true flag and calls itemClick
                    // once more.
                    holder.cbIsSelected.isChecked = true
                    return@setOnCheckedChangeListener
                }
            }
            updatePaymentMethod(position, isChecked)
        }
    }

    fun updatePaymentMethod(position: Int, isSelected: Boolean) {
        Prefs.addKey(list[position].prefName, isSelected)
        val methods: ArrayList<String> = Prefs.getArrayList("selected_payment_methods")
        // The stored entry is the title resolved through the Activity's resources, so the list
        // holds text in the language current at that moment.
        val methodName = context.getString(list[position].title)
        if (isSelected) {
            // Keeps a method from being listed twice when it is checked again.
            if (!methods.contains(methodName)) {
                methods.add(methodName)
            }
        } else {
            methods.remove(methodName)
        }
        Prefs.saveArrayList("selected_payment_methods", methods)
        itemClick.onItemClick(position, isSelected)
    }


    override fun getItemCount() = list.size

}
