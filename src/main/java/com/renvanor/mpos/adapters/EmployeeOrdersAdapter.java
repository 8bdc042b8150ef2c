/*
 * Shows an employee's orders in a list whose rows expand to show each order's sales lines in a
 * nested list, and lets the user print or cancel an order. A tap on a row updates expandedPosition
 * and rebinds the old and new rows, and onBindViewHolder shows the nested list only for the row
 * that matches it. The print button runs PrintOrderAsync with asyncHandler. Byte data arriving at
 * that handler is kept in directPrintData and written to the Bluetooth socket held in
 * WaiterPadApplication, or BluetoothWrapperActivity is started first when no socket exists. Cancel
 * taps go to the EmployeeOrdersView given through setAdapterCallBack.
 */
package com.renvanor.mpos.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.activities.BluetoothWrapperActivity;
import com.renvanor.mpos.activities.EmployeeOrdersActivity;
import com.renvanor.mpos.activities.EmployeeOrdersView;
import com.renvanor.mpos.asynctasks.PrintOrderAsync;
import com.renvanor.mpos.controls.CommonDialog;
import com.renvanor.mpos.entities.EmployeeOrderSalesLine;
import com.renvanor.mpos.entities.EmployeeOrdersItem;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.VersionManager;
import com.renvanor.mpos.utils.DateUtils;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public class EmployeeOrdersAdapter extends RecyclerView.Adapter<EmployeeOrdersAdapter.OrderViewHolder> implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        // onCreateViewHolder tags the row view with its holder, so any view given this listener
        // must carry its holder as tag or the cast fails.
        OrderViewHolder holder = (OrderViewHolder)view.getTag();
        // Check for an expanded view, collapse if you find one
        if (expandedPosition >= 0) {
            notifyItemChanged(expandedPosition);
        }

        // Set the current position to "expanded"
        if(holder.getAdapterPosition() != expandedPosition){
            expandedPosition = holder.getAdapterPosition();
        }else{
            expandedPosition = -1;
        }

        // Example: row 3 is open and row 5 is tapped, so row 3 rebinds closed, expandedPosition
        // becomes 5 and row 5 rebinds open. Tapping row 5 again rebinds it closed and leaves
        // expandedPosition at -1.
        notifyItemChanged(expandedPosition);
    }

    private class OrderSalesAdapter extends RecyclerView.Adapter<SalesViewHolder>{


        /**
         * Held by reference, not copied, and read by position, so the caller's list decides what
         * the nested list shows.
         */
        private final List<EmployeeOrderSalesLine> orderSalesItems;

        private final LayoutInflater mInflater;


        OrderSalesAdapter(Context context, List<EmployeeOrderSalesLine> orderSalesItems) {
            this.orderSalesItems = orderSalesItems;
            mInflater = LayoutInflater.from(context);
        }
        @Override
        public SalesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.item_employee_order_list_child, parent, false);
            return new SalesViewHolder(view);
        }

        @Override
        public void onBindViewHolder(SalesViewHolder holder, final int position) {

            // Formatting of a line is left to SalesViewHolder.bind.
            holder.bind(getItem(position));
        }

        public EmployeeOrderSalesLine getItem(int position) {
            return orderSalesItems.get(position);
        }

        @Override
        public int getItemCount() {
            return orderSalesItems.size();
        }

    }
    private final List<EmployeeOrdersItem> orderSalesItems;

    private final LayoutInflater mInflater;

    private final Context context;

    /**
     * -1 means no row is expanded, so at most one row shows its sales lines at a time.
     */
    private int expandedPosition = -1;

    /**
     * Null until setAdapterCallBack is called, and cancel taps call it directly.
     */
    private EmployeeOrdersView employeeOrdersView;

    public EmployeeOrdersAdapter(Context context, List<EmployeeOrdersItem> orderSalesItems) {
        this.context = context;
        this.orderSalesItems = orderSalesItems;
        mInflater = LayoutInflater.from(context);

        // A Handler built with only a Callback uses the looper of the constructing thread, so
        // these messages are handled there, where the dialogs and toasts are shown.
        asyncHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Codes not listed here fall through to return false without any action.
                switch (msg.what) {
                    case 113:

                        new CommonDialog(context, LanguageManager.getInstance().getSuccess(),
                                LanguageManager
                                        .getInstance().getPrintReportSuccess(), null).show();

                        break;

                    case 114:

                        if (msg.obj != null) {

                            // A String payload only shows a success toast and ends handling, so
                            // nothing is printed.
                            if (msg.obj instanceof String) {

                                Utils.showToast(LanguageManager.getInstance().getMessageSuccess());
                                return false;
                            }

                            // Any other non-null payload is taken as the bytes to print and kept
                            // in the field that sendDataToDevice writes out.
                            directPrintData = (byte[]) msg.obj;

                            Utils.logd("Print Data => " + directPrintData);

                            if (directPrintData.length > 0) {
                                startBluetoothConnection();
                            } else {

                                // Empty print data counts as a failure, and this preference picks
                                // a dialog over a toast.
                                if (Prefs.getKeyBoolean("setting_enable_popup")) {

                                    new CommonDialog(context, LanguageManager.getInstance().getFail(),
                                            LanguageManager
                                                    .getInstance().getMessageFail(), null).show();

                                } else {
                                    Utils.showToast(LanguageManager.getInstance().getMessageFail());
                                }
                            }
                        }
                        break;

                    // Both codes show the same printing-failed dialog.
                    case 115:
                    case 127:

                        new CommonDialog(context, LanguageManager.getInstance().getFail(),
                                LanguageManager
                                        .getInstance().getOrderPrintingFailed(), null).show();
                        break;
                }
                return false;
            }
        });
    }
    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_employee_orders_list, parent, false);
        OrderViewHolder holder = new OrderViewHolder(view);
        // One adapter instance listens for every row and finds the tapped row through the tag at
        // tap time.
        holder.llOrderHolder.setOnClickListener(EmployeeOrdersAdapter.this);
        holder.llOrderHolder.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(final OrderViewHolder holder, final int position) {

        final EmployeeOrdersItem orderItem = getItem(position);

        // Example: numbers "12" and "15" give "<label>: 12", a line break, then "<label>: 15". An
        // empty list leaves the text empty.
        String orderNums = "";
        boolean isFirstOrder = true;

        for (String num : orderItem.getOrderNumberList()) {
            orderNums += (isFirstOrder ? "" : "\n") + LanguageManager.getInstance().getOrderId() + ": " + num;
            isFirstOrder = false;
        }

        holder.txtOrderNum.setText(orderNums);

        holder.txtOrderDate.setText(DateUtils.formatDateEmployeeOrder(orderItem.getDate()));

        holder.txtOrderTime.setText(DateUtils.formatTimeEmployeeOrder(orderItem.getDate()));

        holder.txtSubTotal.setText(LanguageManager.getInstance().getCurrencySign() +
                Utils.roundValue(orderItem.getTotalAmount()));
        // The cancel action appears only for a positive total, so a zero or negative total hides
        // it.
        if(orderItem.getTotalAmount() > 0)
        {
            holder.txtCancelOrder.setVisibility(View.VISIBLE);
        } else
            {
            holder.txtCancelOrder.setVisibility(View.GONE);
        }

        // This runs after the total check and overrides it. Cancel is hidden when the version
        // check passes and the first payment line is a digital-wallet or gift-certificate payment.
        // Only the first payment line is checked.
        if (VersionManager.isAfterRCXVersion821()
                && orderItem.getPaymentLines().size() > 0
                && (orderItem.getPaymentLines().get(0).getDigitalWalletPayment() ||
                orderItem.getPaymentLines().get(0).getGiftCertificatePayment()
        ))
            holder.txtCancelOrder.setVisibility(View.GONE);

        // A new nested adapter and layout manager are set on every bind, so a recycled row never
        // keeps another order's lines.
        final OrderSalesAdapter adapter = new OrderSalesAdapter(holder.txtSubTotal.getContext(), orderItem.getSalesItems());
        holder.rvSalesLines.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holder.txtSubTotal.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.rvSalesLines.setLayoutManager(linearLayoutManager);

        // When this preference is true the print button is hidden.
        if (Prefs.getKeyBoolean("GKS_PREF"))
            holder.imgPrint.setVisibility(View.GONE);
        else
            holder.imgPrint.setVisibility(View.VISIBLE);

        holder.imgPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each tap starts a new task for this order's sales series id, and its results
                // arrive through asyncHandler.
                new PrintOrderAsync(context, asyncHandler, orderItem.getSalesSeriesId()).execute();

            }
        });

        // The position is captured at bind time. setAdapterCallBack must have been called before
        // any tap.
        holder.txtCancelOrder.setOnClickListener(view -> employeeOrdersView.cancelOrder(position));

        // Visibility is set both ways on every bind because recycled holders keep the state of
        // their previous row.
        if(holder.getAdapterPosition() == expandedPosition){
            // Show Items
            holder.rvSalesLines.setVisibility(View.VISIBLE);
        }else{
            // Hide Items
            holder.rvSalesLines.setVisibility(View.GONE);
        }
    }

    /**
     * Child views are looked up once when the holder is created and reused on every bind.
     */
    static class OrderViewHolder extends RecyclerView.ViewHolder {
        View llOrderHolder;
        TextView txtOrderNum;
        TextView txtSubTotal;
        TextView txtOrderDate;
        TextView txtOrderTime;
        TextView txtCancelOrder;
        RecyclerView rvSalesLines;
        View imgPrint;

        OrderViewHolder(View llOrderRoot) {
            super(llOrderRoot);
            llOrderHolder = llOrderRoot.findViewById(R.id.llOrderHolder);
            txtOrderNum = (TextView) llOrderRoot.findViewById(R.id.txtOrderNum);
            txtSubTotal = (TextView) llOrderRoot.findViewById(R.id.txtSubTotal);
            txtOrderDate = (TextView) llOrderRoot.findViewById(R.id.txtOrderDate);
            txtOrderTime = (TextView) llOrderRoot.findViewById(R.id.txtOrderTime);
            txtCancelOrder = (TextView) llOrderRoot.findViewById(R.id.txtCancelOrder);
            rvSalesLines = llOrderRoot.findViewById(R.id.rvSalesLines);
            imgPrint = llOrderRoot.findViewById(R.id.imgPrint);
        }
    }

    static class SalesViewHolder extends RecyclerView.ViewHolder {
        TextView txtCreditItemName;
        TextView txtCreditItemQuantity;
        TextView txtCreditItemUnitPrice;
        TextView txtCreditItemTotalPrice;
        View llCreditSalesChildRoot;

        SalesViewHolder(View llCreditSalesChildRoot) {
            super(llCreditSalesChildRoot);
            this.txtCreditItemName = llCreditSalesChildRoot.findViewById(R.id.txtCreditItemName);
            this.txtCreditItemQuantity = llCreditSalesChildRoot.findViewById(R.id.txtCreditItemQuantity);
            this.txtCreditItemUnitPrice = llCreditSalesChildRoot.findViewById(R.id.txtCreditItemUnitPrice);
            this.txtCreditItemTotalPrice = llCreditSalesChildRoot.findViewById(R.id.txtCreditItemTotalPrice);
            this.llCreditSalesChildRoot = llCreditSalesChildRoot;
        }

        public void bind(final EmployeeOrderSalesLine item) {

            txtCreditItemQuantity.setText(Utils.roundValue(item.getQuantity()));

            // The unit price is derived, not stored. For example, a total of 7.50 over a quantity
            // of 3 gives 2.5 before rounding.
            txtCreditItemUnitPrice.setText(LanguageManager.getInstance().getCurrencySign() +
                    Utils.roundValue(item.getTotalPrice() / item.getQuantity()));

            txtCreditItemTotalPrice.setText(LanguageManager.getInstance().getCurrencySign() +
                    Utils.roundValue(item.getTotalPrice()));

            txtCreditItemName.setText(item.getDescription());
        }
    }

    public EmployeeOrdersItem getItem(int position) {
        return orderSalesItems.get(position);
    }

    @Override
    public int getItemCount() {
        return orderSalesItems.size();
    }

    public void setAdapterCallBack(EmployeeOrdersView employeeOrdersView)
    {
        this.employeeOrdersView = employeeOrdersView;
    }

    // Direct print

    private OutputStream mbtOutputStream;
    /**
     * Keeps the last byte payload from asyncHandler so sendDataToDevice can write it after the
     * connection step.
     */
    private byte[] directPrintData;
    /**
     * Sent as the n byte of the print-mode command. As a byte field it starts at 0 and is not set
     * in this class.
     */
    byte FontStyleVal;
    private final Handler asyncHandler;

    private void startBluetoothConnection() {

        // With no shared socket, the user is first sent to BluetoothWrapperActivity. The context
        // must be an EmployeeOrdersActivity for this cast, and the result comes back to that
        // activity under request code 8960.
        if (WaiterPadApplication.mbtSocket == null) {

            Intent intent = new Intent(context, BluetoothWrapperActivity.class);

            ((EmployeeOrdersActivity) context).startActivityForResult(intent, 8960);

        } else {

            OutputStream bthOutputStream = null;
            try {
                bthOutputStream = WaiterPadApplication.mbtSocket.getOutputStream();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // sendDataToDevice fetches the socket's stream again on its own, so this assignment is
            // overwritten there.
            mbtOutputStream = bthOutputStream;
            sendDataToDevice();
        }
    }

    /**
     * Writes in a fixed order: the mode header, the data, five bytes of 13, then a flush. The
     * first IOException stops the writes and reports failure once. It needs the shared socket and
     * directPrintData to be set already.
     */
    public void sendDataToDevice() {

        try {
            mbtOutputStream = WaiterPadApplication.mbtSocket.getOutputStream();
            // ESC ! n: select print mode
            mbtOutputStream.write(new byte[]{27, 33, FontStyleVal});
            mbtOutputStream.write(directPrintData);
            mbtOutputStream.write(13);
            mbtOutputStream.write(13);
            mbtOutputStream.write(13);
            mbtOutputStream.write(13);
            mbtOutputStream.write(13);
            mbtOutputStream.flush();
            directPrintSucess(true);
        } catch (IOException e) {
            directPrintSucess(false);
            e.printStackTrace();
        }
    }

    /**
     * Uses the same texts as handler code 113 on success and codes 115 and 127 on failure.
     */
    public void directPrintSucess(boolean success) {


        if (success) {

            new CommonDialog(context, LanguageManager.getInstance().getSuccess(),
                    LanguageManager
                            .getInstance().getPrintReportSuccess(), null).show();
        } else {
            new CommonDialog(context, LanguageManager.getInstance().getFail(),
                    LanguageManager
                            .getInstance().getOrderPrintingFailed(), null).show();
        }

    }
}
