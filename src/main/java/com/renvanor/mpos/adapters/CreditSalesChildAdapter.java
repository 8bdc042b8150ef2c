/*
 * Shows the items of one credit sale order as rows with name, quantity, unit price and total. An
 * item's title is its own name unless its type and details select the first detail's name, which
 * is then written back onto the item. Rows whose item has sale details get an info icon and open a
 * dialog listing those details when tapped.
 */
package com.renvanor.mpos.adapters;

import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.controls.OrdersModifierListDialog;
import com.renvanor.mpos.entities.NonHorecaItemType;
import com.renvanor.mpos.entities.SalesItem;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.utils.Utils;

import java.util.ArrayList;

public class CreditSalesChildAdapter extends RecyclerView.Adapter<CreditSalesChildAdapter.CreditSalesHolder> {

    private ArrayList<SalesItem> salesItems;

    public CreditSalesChildAdapter(ArrayList<SalesItem> salesItems) {
        this.salesItems = salesItems;
    }

    @NonNull
    @Override
    public CreditSalesHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_credit_sales_list_child, parent, false);
        return new CreditSalesHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CreditSalesHolder holder, int position) {
        final SalesItem item = salesItems.get(position);
        String title;
        // The first three branches keep the item's name: type OTHER with no details, with an empty
        // detail list, or whose first detail is also OTHER.
        if (item.getType() == NonHorecaItemType.OTHER && item.getSaleDetails() == null) {
            title = item.getName();
        } else if (item.getType() == NonHorecaItemType.OTHER
                && item.getSaleDetails() != null && item.getSaleDetails().size() == 0) {
            title = item.getName();
        } else if (item.getType() == NonHorecaItemType.OTHER
                && item.getSaleDetails() != null && item.getSaleDetails().size() > 0
                && item.getSaleDetails().get(0).getType() == NonHorecaItemType.OTHER) {
            title = item.getName();
        } else {
            // Show the name of the first sale detail instead of the item's own name
            item.setName(item.getSaleDetails().get(0).getName());
            title = item.getName();
        }
        holder.txtCreditItemName.setText(title);
        holder.txtCreditItemQuantity.setText(Utils.roundValue(item.getQuantity()));
        holder.txtCreditItemUnitPrice.setText(LanguageManager.getInstance()
                .getCurrencySign() + Utils.roundValue(item.getUnitPrice()));
        // Shows getTotalAmount as last computed; the parent adapter calls calculateTotalAmount on
        // these items before creating this adapter.
        holder.txtCreditItemTotalPrice.setText(LanguageManager.getInstance()
                .getCurrencySign() + Utils.roundValue(item.getTotalAmount()));

        // Clears any click handler left from a recycled row so items without details don't open a
        // dialog.
        if (item.getSaleDetails() == null || item.getSaleDetails().size() == 0) {
            holder.txtCreditItemName.setText(title);
            holder.llCreditSalesChildRoot.setOnClickListener(null);
        } else {
            // Prefix the name with an info icon; tapping the row shows the sale details
            SpannableString spannableString = new SpannableString("  " + title);
            // The two leading spaces give the icon a character to replace (index 0 to 1) and leave
            // one space between icon and title.
            ImageSpan span = new ImageSpan(holder.txtCreditItemName.getContext(), R.drawable.info_icon);
            spannableString.setSpan(span, 0, 1, 0);
            holder.txtCreditItemName.setText(spannableString);
            // Captures the bound item, so the dialog uses its details and name as they are when
            // tapped.
            holder.llCreditSalesChildRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    (new OrdersModifierListDialog(holder.txtCreditItemName.getContext(),
                            item.getSaleDetails(),
                            item.getName())).show();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return salesItems != null ? salesItems.size() : 0;
    }

    public static class CreditSalesHolder extends RecyclerView.ViewHolder {

        public TextView txtCreditItemName, txtCreditItemQuantity, txtCreditItemUnitPrice, txtCreditItemTotalPrice;
        public LinearLayout llCreditSalesChildRoot;

        public CreditSalesHolder(View itemView) {
            super(itemView);
            txtCreditItemName = itemView.findViewById(R.id.txtCreditItemName);
            txtCreditItemQuantity = itemView.findViewById(R.id.txtCreditItemQuantity);
            txtCreditItemUnitPrice = itemView.findViewById(R.id.txtCreditItemUnitPrice);
            txtCreditItemTotalPrice = itemView.findViewById(R.id.txtCreditItemTotalPrice);
            // Casts the inflated root, so the child layout's root view must be a LinearLayout.
            llCreditSalesChildRoot = (LinearLayout) itemView;
        }
    }
}
