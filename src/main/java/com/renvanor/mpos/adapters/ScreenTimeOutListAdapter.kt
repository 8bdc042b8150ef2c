/*
 * Offers screen timeout choices as a single-choice list of radio buttons in a RecyclerView; the
 * chosen option's id and title are saved in Prefs under default_screen_timeout and
 * default_screen_timeout_name, with ScreenTimeOut.NEVER's id taken when nothing is stored. Each
 * radio button sits in its own row, so mSelectedRB and mSelectedPosition remember the checked one
 * and the adapter unchecks it by hand when another is picked. After saving, the
 * ScreenTimeOutSelectionListener receives the new position.
 */
package com.renvanor.mpos.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton

import androidx.recyclerview.widget.RecyclerView

import com.renvanor.mpos.R
import com.renvanor.mpos.WaiterPadApplication
import com.renvanor.mpos.entities.ScreenTimeOut
import com.renvanor.mpos.interfaces.ScreenTimeOutSelectionListener
import com.renvanor.mpos.utils.CustomTextView
import com.renvanor.mpos.utils.Prefs

class ScreenTimeOutListAdapter(
    var context: Activity,
    var list: List<ScreenTimeOut>,
    val itemClick: ScreenTimeOutSelectionListener
) : RecyclerView.Adapter<ScreenTimeOutListAdapter.ScreenTimeOutHolder>() {

    var mItemClickListener: ScreenTimeOutSelectionListener? = null
    var mSelectedRB: RadioButton? = null
    /**
     * Stays -1 until a bind or a tap finds the selected option.
     */
    var mSelectedPosition = -1

    class ScreenTimeOutHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: CustomTextView = itemView.findViewById(R.id.tvName)
        val rbSelected: RadioButton = itemView.findViewById(R.id.rbSelected)
        val screenTimeOutView: View = itemView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScreenTimeOutHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_screen_time_out, parent, false)
        return ScreenTimeOutHolder(itemView)
    }

    override fun onBindViewHolder(holder: ScreenTimeOutHolder, position: Int) {
        mItemClickListener = itemClick
        holder.tvName?.text = WaiterPadApplication.getStringFromId(list[position].title)

        holder.rbSelected.visibility = View.VISIBLE
        var isChecked = false
        // A row is checked when its id equals the stored id; e.g. with nothing saved, only the row
        // whose id equals NEVER's id is checked.
        if (Prefs.getKeyInt("default_screen_timeout", ScreenTimeOut.NEVER.id) == list[position].id) {
            isChecked = true
        }
        holder.rbSelected.setOnCheckedChangeListener(null)
        holder.rbSelected?.isChecked = isChecked
        if (isChecked) {
            // Binding the stored option records its button so a later tap on another row can clear
            // it.
            mSelectedPosition = position
            mSelectedRB = holder.rbSelected
        }
        holder.screenTimeOutView.setOnClickListener { holder.rbSelected.performClick() }

        // This runs on both check and uncheck; only a check is acted on.
        holder.rbSelected.setOnCheckedChangeListener { buttonView, checked ->
            if (!checked) return@setOnCheckedChangeListener
            // Uncheck the previously selected option so only one stays checked
            if (position != mSelectedPosition && mSelectedRB != null) {
                // Unchecking the old button fires its own listener with checked false, which
                // returns at once, so only the new choice is saved.
                mSelectedRB?.isChecked = false
            }

            mSelectedPosition = position
            mSelectedRB = buttonView as RadioButton

            updateScreenTimeOutValue(position)
        }
    }

    fun updateScreenTimeOutValue(position: Int) {
        // The title saved here is the same value that getStringFromId resolves for display, not
        // the shown text.
        Prefs.addKey("default_screen_timeout", list[position].id)
        Prefs.addKey("default_screen_timeout_name", list[position].title)
        itemClick.onItemClick(position)
    }

    override fun getItemCount() = list.size

}
