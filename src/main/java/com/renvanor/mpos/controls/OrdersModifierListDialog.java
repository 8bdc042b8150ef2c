/*
 * Shows a read-only list of sale details in a vertical RecyclerView, titled with the given
 * modifier name followed by the localized word for modifiers. ModifiersAdapter binds each
 * SaleDetail into an OrderViewHolder row that shows the name, quantity, unit price and line total
 * with the currency sign. The only button is OK, which just dismisses the dialog.
 */
package com.renvanor.mpos.controls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.entities.SaleDetail;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.utils.CustomButton;
import com.renvanor.mpos.utils.CustomTextView;
import com.renvanor.mpos.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class OrdersModifierListDialog extends BaseDialog {

    private CustomTextView lblModifiers;
    private RecyclerView lvModifiers;
    private CustomButton btnAlertDialogOk;

    public OrdersModifierListDialog(final Context context, List<SaleDetail> saleDetails, String modifierName) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The background is made transparent and the window stretched to full width, so only the
        // layout's own drawing shows.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.orders_modifier_list_dialog);
        this.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setCancelable(false);

        lblModifiers = (CustomTextView) findViewById(R.id.lblModifiers);
        lvModifiers = (RecyclerView) findViewById(R.id.lvModifiers);

        // A RecyclerView displays nothing until it has a layout manager.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lvModifiers.setLayoutManager(linearLayoutManager);

        btnAlertDialogOk = (CustomButton) findViewById(R.id.btnAlertDialogOk);

        // For example, a modifierName of "Size" gives the title "Size" followed by a space and the
        // localized modifiers text.
        lblModifiers.setText(modifierName + " " + LanguageManager.getInstance().getModifiers());

        btnAlertDialogOk.setText(LanguageManager.getInstance().getOk());
        btnAlertDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The adapter keeps the caller's list reference, so the list must be non-null, or
        // getItemCount throws when the list is laid out.
        lvModifiers.setAdapter(new ModifiersAdapter(context, saleDetails));
    }

    /**
     * Inner adapter that turns each SaleDetail into one row and reads the list only on demand.
     */
    class ModifiersAdapter extends RecyclerView.Adapter<OrderViewHolder> {

        private Context context;
        private List<SaleDetail> saleDetails = new ArrayList<>();
        private LayoutInflater inflater;

        public ModifiersAdapter(Context context, List<SaleDetail> saleDetails) {
            this.context = context;
            this.saleDetails = saleDetails;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getItemCount() {
            return saleDetails.size();
        }

        @Override
        public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent but attachToRoot false applies the parent's layout params,
            // and the RecyclerView attaches the row itself.
            View v = LayoutInflater.from(context).inflate(R.layout.account_overview_child_item, parent, false);
            return new OrderViewHolder(v);
        }

        @Override
        public void onBindViewHolder(OrderViewHolder holder, int position) {
            SaleDetail saleDetail = saleDetails.get(position);
            // The line total is the long quantity times the double unit price. For example, 3 ×
            // 2.5 gives 7.5 before Utils.roundValue.
            long qty = saleDetail.getQuantity();
            double criUP = saleDetail.getUnitPrice();

            // A price group's code takes precedence over the item's own name.
            if (saleDetail.getPriceGroup() != null) {
                holder.txtItemName.setText(saleDetail.getPriceGroup().getCode());
            } else {
                String priceGroupName = saleDetail.getName();
                holder.txtItemName.setText(priceGroupName);
            }

            holder.txtItemQty.setText(String.valueOf(saleDetail.getQuantity()));
            holder.txtItemUnit.setText(LanguageManager.getInstance().getCurrencySign() + Utils.roundValue(saleDetail.getUnitPrice()));
            holder.txtItemTotal.setText(LanguageManager.getInstance().getCurrencySign() + Utils.roundValue(qty * criUP));
        }
    }

    /**
     * Caches the four TextViews of an account_overview_child_item row, so binding avoids repeated
     * lookups.
     */
    private static class OrderViewHolder extends RecyclerView.ViewHolder {

        private TextView txtItemName;
        private TextView txtItemQty;
        private TextView txtItemTotal;
        private TextView txtItemUnit;

        public OrderViewHolder(View itemView) {
            super(itemView);
            txtItemName = (TextView) itemView.findViewById(R.id.txtAccounItemName);
            txtItemQty = (TextView) itemView.findViewById(R.id.txtAccounItemQuantity);
            txtItemTotal = (TextView) itemView.findViewById(R.id.txtAccounItemTotalPrice);
            txtItemUnit = (TextView) itemView.findViewById(R.id.txtAccounItemUnitPrice);
        }
    }
}
