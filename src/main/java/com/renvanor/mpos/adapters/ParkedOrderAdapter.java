/*
 * Shows parked orders as cards in a RecyclerView, each with its name, date, time, total and a
 * nested, non-scrolling list of its sales lines. Card taps and delete taps go to one registered
 * ParkedOrderListener with the holder's current adapter position and order. The adapter handles
 * card taps itself, finding the holder through the card's tag. The order list is the caller's own
 * list, so add and remove change it in place, and remove also drops the order from
 * CacheOrderManager. A boolean preference can hide the delete control entirely.
 */
package com.renvanor.mpos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.entities.OrderEntity;
import com.renvanor.mpos.entities.TableSale;
import com.renvanor.mpos.managers.CacheOrderManager;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * One instance is the click listener for every card, so per-row data comes from the clicked view's
 * tag, never from fields.
 */
public class ParkedOrderAdapter extends RecyclerView.Adapter<ParkedOrderAdapter.OrderViewHolder> implements View.OnClickListener {

    /**
     * Stays null until registerForListener is called; while null, card and delete taps do nothing.
     */
    private ParkedOrderListener parkedOrderListener;
    /**
     * Held by reference, so add, remove and clearAllOrders change the list the caller passed in.
     */
    private List<OrderEntity> parkedOrderList;
    private final LayoutInflater mInflater;

    /**
     * 24-hour hours and minutes in the default locale and time zone, reused for every bind.
     */
    private final SimpleDateFormat sdf;

    public interface ParkedOrderListener {
        void onParkedOrderSelected(int position, OrderEntity order);

        void onParkedOrderDeleted(int position, OrderEntity order);
    }

    public ParkedOrderAdapter(Context context, List<OrderEntity> orderList) {
        this.parkedOrderList = orderList;
        this.mInflater = LayoutInflater.from(context);
        this.sdf = new SimpleDateFormat("HH:mm");
    }

    public void registerForListener(ParkedOrderListener listener) {
        this.parkedOrderListener = listener;
    }

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_parked_orders_list, parent, false);
        OrderViewHolder holder = new OrderViewHolder(view);

        // The listener is set once per holder rather than per bind; the tag lets onClick find the
        // holder and read its position at tap time.
        holder.cvParkOrderHolder.setOnClickListener(this);
        holder.cvParkOrderHolder.setTag(holder);

        return holder;
    }

    @Override
    public void onBindViewHolder(final OrderViewHolder holder, int position) {
        OrderEntity order = getItem(position);
        // Title is the parked-orders string, a space, then the order's name.
        String title = holder.txtOrderNum.getContext().getResources().getString(R.string.title_parked_orders) + " " + order.getName();
        holder.txtOrderNum.setText(title);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(order.getDateTime());
        // Day and month are not zero-padded, and Calendar.MONTH counts from zero, hence the +1:
        // the fifth day of the third month gives 5/3/ followed by the year.
        String stringDate = calendar.get(Calendar.DAY_OF_MONTH) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR);
        String stringTime = sdf.format(calendar.getTime());
        holder.txtOrderDate.setText(stringDate);
        holder.txtOrderTime.setText(stringTime);

        // The total is converted to double and rounded by Utils.roundValue, then shown after the
        // currency sign and one space.
        double subTotal = order.getTotalAmount().doubleValue();
        holder.txtSubTotal.setText(LanguageManager.getInstance().getCurrencySign() + " " + Utils.roundValue(subTotal));

        // Initialize the order's sales lines list
        OrderSalesAdapter parkedSalesAdapter = new OrderSalesAdapter(holder.txtSubTotal.getContext(), order.getTableSales());
        // A new inner adapter is built on every bind, so a recycled card always shows the lines of
        // the order now bound to it.
        holder.rvSalesLines.setAdapter(parkedSalesAdapter);
        NpaLinearLayoutManager linearLayoutManager = new NpaLinearLayoutManager(holder.txtSubTotal.getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        holder.rvSalesLines.setLayoutManager(linearLayoutManager);
        // Freezing makes the inner list drop scroll and touch events, so its lines stay fixed
        // inside the card.
        holder.rvSalesLines.setLayoutFrozen(true);
        holder.rvSalesLines.setVisibility(View.VISIBLE);

        // When GKS_PREF is set the delete control's parent is hidden; the other branch sets it
        // visible again because a recycled holder may still be GONE from an earlier bind.
        if (Prefs.getKeyBoolean("GKS_PREF"))
            ((View) holder.imgDelete.getParent()).setVisibility(View.GONE);
        else {
            ((View) holder.imgDelete.getParent()).setVisibility(View.VISIBLE);

            // Replaced on each bind; it captures the holder, not the bound position.
            holder.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (parkedOrderListener != null) {
                        // Position is read at tap time so it matches the current list after
                        // inserts or removals; NO_POSITION, as during a pending removal, drops the
                        // tap.
                        int position = holder.getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION)
                            return;
                        // Only reports the request; the list changes only if the listener then
                        // calls remove.
                        parkedOrderListener.onParkedOrderDeleted(position, getItem(position));
                    }
                }
            });
        }
    }

    public OrderEntity getItem(int position) {
        return parkedOrderList.get(position);
    }

    @Override
    public int getItemCount() {
        return parkedOrderList.size();
    }

    @Override
    public void onClick(View view) {
        if (parkedOrderListener != null) {
            OrderViewHolder holder = (OrderViewHolder) view.getTag();
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION)
                return;
            parkedOrderListener.onParkedOrderSelected(position, getItem(position));
        }
    }

    public void add(OrderEntity order) {
        // Appends at the end, so the notified index is the new last one: with three orders the new
        // one lands at index 3 and item 3 is reported inserted.
        this.parkedOrderList.add(parkedOrderList.size(), order);
        notifyItemInserted(parkedOrderList.size() - 1);
    }

    public void clearAllOrders() {
        // No notify call is made here, so redrawing after the list is emptied is left to the
        // caller.
        parkedOrderList.clear();
    }

    public void remove(int position) {
        // Positions at or past the end are ignored.
        if (position >= parkedOrderList.size())
            return;

        OrderEntity order = parkedOrderList.remove(position);
        // Keeps CacheOrderManager's parked orders in step with the list shown.
        CacheOrderManager.getInstance().removeParkedOrder(order);
        // Notified only after the list shrinks, so the RecyclerView sees the new size.
        notifyItemRemoved(position);
    }

    static class OrderViewHolder extends RecyclerView.ViewHolder {
        CardView cvParkOrderHolder;
        View llOrderHolder;
        TextView txtOrderNum;
        TextView txtSubTotal;
        TextView txtOrderDate;
        TextView txtOrderTime;
        View imgDelete;
        RecyclerView rvSalesLines;

        OrderViewHolder(View view) {
            super(view);
            cvParkOrderHolder = view.findViewById(R.id.cvParkOrderHolder);
            llOrderHolder = view.findViewById(R.id.llOrderHolder);
            txtOrderNum = view.findViewById(R.id.txtOrderNum);
            txtSubTotal = view.findViewById(R.id.txtSubTotal);
            txtOrderDate = view.findViewById(R.id.txtOrderDate);
            txtOrderTime = view.findViewById(R.id.txtOrderTime);
            imgDelete = view.findViewById(R.id.imgDelete);
            rvSalesLines = view.findViewById(R.id.rvSalesLines);
        }
    }


    /**
     * Shows one order's sales lines read-only: it has no click handling and nothing that changes
     * the list.
     */
    private class OrderSalesAdapter extends RecyclerView.Adapter<SalesViewHolder> {
        private final List<TableSale> orderSalesItems;
        private final LayoutInflater mInflater;

        OrderSalesAdapter(Context context, List<TableSale> items) {
            orderSalesItems = items;
            mInflater = LayoutInflater.from(context);
        }

        @NonNull
        @Override
        public SalesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.item_employee_order_list_child, parent, false);
            return new SalesViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull SalesViewHolder holder, int position) {
            holder.bind(getItem(position));
        }

        @Override
        public int getItemCount() {
            return orderSalesItems.size();
        }

        public TableSale getItem(int position) {
            return orderSalesItems.get(position);
        }
    }

    /**
     * llCreditSalesChildRoot is the item view itself rather than a looked-up child.
     */
    static class SalesViewHolder extends RecyclerView.ViewHolder {

        TextView txtCreditItemName;
        TextView txtCreditItemQuantity;
        TextView txtCreditItemUnitPrice;
        TextView txtCreditItemTotalPrice;
        View llCreditSalesChildRoot;

        SalesViewHolder(View itemView) {
            super(itemView);
            this.txtCreditItemName = itemView.findViewById(R.id.txtCreditItemName);
            this.txtCreditItemQuantity = itemView.findViewById(R.id.txtCreditItemQuantity);
            this.txtCreditItemUnitPrice = itemView.findViewById(R.id.txtCreditItemUnitPrice);
            this.txtCreditItemTotalPrice = itemView.findViewById(R.id.txtCreditItemTotalPrice);
            this.llCreditSalesChildRoot = itemView;

        }

        /**
         * Fills quantity, unit price and line total with the currency sign, and description for
         * one sales line.
         */
        public void bind(TableSale sale) {
            this.txtCreditItemQuantity.setText(Utils.roundValue(sale.getQuantity()));
            // The currency sign is joined to the unit price with no space, unlike the card total.
            this.txtCreditItemUnitPrice.setText(LanguageManager.getInstance().getCurrencySign() + Utils.roundValue(sale.getUnitPrice().doubleValue()));
            this.txtCreditItemTotalPrice.setText(sale.getTotalPriceWithCurrency(true));
            this.txtCreditItemName.setText(sale.getDescription());
        }
    }
}
