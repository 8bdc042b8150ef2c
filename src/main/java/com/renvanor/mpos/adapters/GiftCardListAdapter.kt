/*
 * Displays applied gift card discounts in a RecyclerView, one row per entry with its number and
 * remaining amount after the current currency sign. Tapping a row's remove text opens a yes/no
 * confirmation dialog, and only the positive answer passes the bound discount to the
 * GiftCardClickListener. The adapter never changes its own list, so the listener's owner has to
 * update the data and refresh the view.
 */
package com.renvanor.mpos.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renvanor.mpos.R
import com.renvanor.mpos.controls.CommonConfirmDialog
import com.renvanor.mpos.entities.AdditionalDiscount
import com.renvanor.mpos.managers.LanguageManager
import com.renvanor.mpos.utils.CustomTextView
import com.renvanor.mpos.utils.Utils

class GiftCardListAdapter(private val context: Activity, private val additionalDiscountList: List<AdditionalDiscount>, private val giftCardClickListener: GiftCardClickListener) :
    RecyclerView.Adapter<GiftCardListAdapter.GiftCardHolder>() {

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        i: Int
    ): GiftCardHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.item_gift_card, viewGroup, false)
        return GiftCardHolder(v)
    }

    override fun onBindViewHolder(holder: GiftCardHolder, position: Int) {
        val additionalDiscount = additionalDiscountList[position]
        holder.txtGiftCardNumber.text = additionalDiscount.number
        // The text is the currency sign, one space, then the remaining amount converted to Double
        // and passed through Utils.roundValue.
        holder.txtGiftRemaining.text = (LanguageManager.getInstance().getCurrencySign() + " "
                + Utils.roundValue(additionalDiscount.remainingAmount.toDouble()))

        // The listener is replaced on every bind, so a recycled holder acts on the discount of its
        // current position; the lambda captures that discount object, not the position.
        holder.txtGiftRemove.setOnClickListener {
            CommonConfirmDialog(context)
                .setTitle(LanguageManager.getInstance().getAlert())
                .setMessage(context.getString(R.string.alert_gift_card_remove))
                .setPositiveButton(context.getString(R.string.yes))
                .setNegativeButton(context.getString(R.string.no))
                .registerListener(object : CommonConfirmDialog.CommonConfirmDialogListener {
                    override fun onOkButtonPressed() {
                        giftCardClickListener.onRemoveGiftCardClicked(additionalDiscount)
                    }

                    // Cancelling does nothing, so the card stays in the list.
                    override fun onCancelButtonClicked() {}
                })
                .show()
        }
    }

    override fun getItemCount(): Int {
        return additionalDiscountList.size
    }

    class GiftCardHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txtGiftCardNumber: CustomTextView
        val txtGiftRemaining: CustomTextView
        val txtGiftRemove: CustomTextView

        init {
            txtGiftCardNumber = itemView.findViewById(R.id.txtGiftCardNumber)
            txtGiftRemaining = itemView.findViewById(R.id.txtGiftRemaining)
            txtGiftRemove = itemView.findViewById(R.id.txtGiftRemove)
        }
    }

    /**
     * Implemented by the owner, which receives the discount only after the user confirms removal.
     */
    interface GiftCardClickListener {
        fun onRemoveGiftCardClicked(additionalDiscount: AdditionalDiscount)
    }
}
