/*
 * Shows a read-only list of payment method names in a list-style view, reusing recycled rows
 * through a holder kept in each row's tag. The row layout is the same one the selectable payment
 * method list uses, so its checkbox is hidden here.
 */
package com.renvanor.mpos.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox

import androidx.recyclerview.widget.RecyclerView

import com.renvanor.mpos.R
import com.renvanor.mpos.WaiterPadApplication
import com.renvanor.mpos.entities.PaymentMethods
import com.renvanor.mpos.utils.CustomTextView

class DefaultPaymentMethodListAdapter(var context: Activity, var filteredMethodList: List<PaymentMethods>) : BaseAdapter() {
    val mInflater: LayoutInflater

    override fun getCount(): Int {
        return filteredMethodList!!.size
    }

    override fun getItem(i: Int): Any {
        return filteredMethodList!![i]
    }

    override fun getItemId(i: Int): Long {
        // Every row reports the same id, 0, whatever its position.
        return 0L
    }

    override fun getView(i: Int, view: View?, viewGroup: ViewGroup): View? {
        var view1 = view
        val holder: PaymentMethodHolder
        // A null view means no row is free for reuse, so one is inflated (parent given for layout
        // params, not attached) and its holder is stored in the tag; a reused row takes its holder
        // from the tag instead of repeating findViewById.
        if (view1 == null) {
            view1 = mInflater.inflate(R.layout.item_payment_method, viewGroup, false)
            holder = PaymentMethodHolder(view1)
            view1.tag = holder
        } else {
            holder = view1.tag as PaymentMethodHolder
        }
        holder.tvMethodName.setText(WaiterPadApplication.getStringFromId(filteredMethodList[i].title))
        // The shared row layout carries a checkbox; hiding it leaves each row display-only.
        holder.cbIsSelected.visibility = View.GONE
        return view1
    }

    class PaymentMethodHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvMethodName: CustomTextView
        val cbIsSelected: CheckBox

        init {
            tvMethodName = itemView.findViewById(R.id.tvMethodName)
            cbIsSelected = itemView.findViewById(R.id.cbMethodSelected)
        }
    }

    /**
     * Runs during construction, so mInflater is set before any getView call.
     */
    init {
        mInflater = LayoutInflater.from(context)
    }
}
