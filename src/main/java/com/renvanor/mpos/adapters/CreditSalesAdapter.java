/*
 * Lists credit sales grouped by order code, each row showing the code, date, total and a nested
 * list of the order's items. Row order is the map's key order at construction time, while the item
 * lists are read from the map at each bind. Each bind builds a fresh child adapter and layout
 * manager for the nested list.
 */
package com.renvanor.mpos.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.entities.SalesItem;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.utils.DateUtils;
import com.renvanor.mpos.utils.Utils;

import java.util.ArrayList;
import java.util.Map;

public class CreditSalesAdapter extends RecyclerView.Adapter<CreditSalesAdapter.CreditSalesHolder> {

    private final ArrayList<String> orderList;
    private Map<String, ArrayList<SalesItem>> salesItems;

    public CreditSalesAdapter(Map<String, ArrayList<SalesItem>> salesItems) {
        this.salesItems = salesItems;
        // Key snapshot taken once; row positions index into it.
        this.orderList = new ArrayList<>(this.salesItems.keySet());
    }

    @NonNull
    @Override
    public CreditSalesHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_credit_sales_list, parent, false);
        return new CreditSalesHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CreditSalesHolder holder, int position) {
        String orderCode = orderList.get(position);
        ArrayList<SalesItem> item = salesItems.get(orderCode);
        holder.txtOrderNum.setText(LanguageManager.getInstance().getOrder() + " : " + orderCode);
        // The date comes from the first item, so every order's list must hold at least one item.
        holder.txtOrderDate.setText(DateUtils.formatDateEmployeeOrder(item.get(0).getDate()));
        LinearLayoutManager layoutManager = new LinearLayoutManager(holder.txtOrderNum.getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        holder.rvChildSales.setLayoutManager(layoutManager);
        double totalSalesAmount = 0;
        // Recomputes each item's total before summing, so the child rows bound afterwards show
        // fresh totals; e.g. items totalling 3.50 and 1.25 give a subtotal of 4.75 before rounding
        // for display.
        for (int i = 0; i < salesItems.get(orderCode).size(); i++) {
            salesItems.get(orderCode).get(i).calculateTotalAmount();
            totalSalesAmount += salesItems.get(orderCode).get(i).getTotalAmount();
        }
        holder.childAdapter = new CreditSalesChildAdapter(item);
        holder.rvChildSales.setAdapter(holder.childAdapter);
        holder.txtSubTotal.setText(LanguageManager.getInstance()
                .getCurrencySign() + Utils.roundValue(totalSalesAmount));
    }

    @Override
    public int getItemCount() {
        return salesItems != null ? salesItems.size() : 0;
    }

    static class CreditSalesHolder extends RecyclerView.ViewHolder {

        /**
         * Replaced on every bind; only the holder's reference to the nested list's current
         * adapter.
         */
        CreditSalesChildAdapter childAdapter;
        TextView txtOrderNum, txtSubTotal, txtOrderDate;
        RecyclerView rvChildSales;

        CreditSalesHolder(View itemView) {
            super(itemView);
            txtOrderNum = itemView.findViewById(R.id.txtOrderNum);
            txtSubTotal = itemView.findViewById(R.id.txtSubTotal);
            txtOrderDate = itemView.findViewById(R.id.txtOrderDate);
            rvChildSales = itemView.findViewById(R.id.rvChildSales);
        }
    }
}
