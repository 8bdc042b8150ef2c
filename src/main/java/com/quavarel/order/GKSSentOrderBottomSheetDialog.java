/*
 * Shows a dialog anchored to the bottom of the screen that lists actions for one order line; at
 * most one entry, apply discount, can appear. onCreate sizes and places the window, inflates the
 * layout and calls initViews, which sets up a one-column list and the header and then fills the
 * list in validateOptions. A tap on a row comes back through OrderSheetRecyclerAdapter to
 * onItemClicked. That method finds the chosen entry, passes the line, its position and the
 * operation type to the caller's listener, and then closes the dialog.
 */
package com.quavarel.order;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.adapters.SpacesItemDecoration;
import com.renvanor.mpos.entities.TableSale;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.OrderManager;
import com.renvanor.mpos.managers.UserManager;

import java.util.ArrayList;

public class GKSSentOrderBottomSheetDialog extends Dialog implements OrderSheetRecyclerAdapter.BottomSheetViewHolder.OrderSheetAdapterClickListener {

    /**
     * The order line the dialog acts on. Its description fills the header, and the same object is
     * handed back to the listener.
     */
    private TableSale itemEntity;
    /**
     * Position of the line in the caller's list, kept only to be returned with the chosen
     * operation; it is not a row index in this dialog.
     */
    private int itemPosition;

    private OrderBottomSheetItemListener listener;

    //RecyclerView
    private RecyclerView rvBottom;

    //TextView
    private TextView txtHeader;

    //Adapters
    private OrderSheetRecyclerAdapter orderSheetRecyclerAdapter;

    public GKSSentOrderBottomSheetDialog(@NonNull Context context, TableSale itemEntity, int itemPosition, OrderBottomSheetItemListener listener) {
        super(context, R.style.BottomSheet);
        this.itemEntity = itemEntity;
        this.itemPosition = itemPosition;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        int dialogWidth;
        dialogWidth = getContext().getResources().getDimensionPixelSize(R.dimen.bottom_sheet_width);
        this.setCancelable(true);
        if(window != null) {

            // A zero or negative dimension falls back to MATCH_PARENT, so the sheet spans the
            // window width; the height always wraps the rows.
            if(dialogWidth <= 0)
                dialogWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }

        // Must run before initViews, because findViewById only finds views in the content that has
        // been set.
        setContentView(R.layout.dashboard_bottom_layout);

        initViews();

    }

    private void initViews()
    {
        txtHeader = findViewById(R.id.txtBottomHeader);

        rvBottom = findViewById(R.id.rvBottom);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        RecyclerView.ItemDecoration itemDecoration = newItemDecoration(1);
        rvBottom.addItemDecoration(itemDecoration);
        rvBottom.setLayoutManager(gridLayoutManager);

        // The header is the localized options label, then " : ", then the line's description.
        txtHeader.setText(LanguageManager.getInstance().getOptions() + " : " + itemEntity.getDescription());

        validateOptions();


    }

    private RecyclerView.ItemDecoration newItemDecoration(int space) {
        return new SpacesItemDecoration(space, 5, true);
    }

    private void  validateOptions()
    {
        ArrayList<OrderSheetItem> list = new ArrayList<>();
        boolean canApplyDiscount = false;
        // Discount permission is asked only for lines that isHoreca accepts; for any other line
        // the list stays empty and the dialog shows only its header.
        if(OrderManager.getInstance().isHoreca(itemEntity)) {
            canApplyDiscount = UserManager.getInstance().getCanApplyDiscount();
        }
        if(canApplyDiscount)
            list.add(new OrderSheetItem(LanguageManager.getInstance().getApplyDiscount(), R.drawable.ic_discount, OrderOperationType.APPLY_DISCOUNT));

        // The adapter keeps this list, which lets onItemClicked turn a row index back into its
        // entry.
        orderSheetRecyclerAdapter = new OrderSheetRecyclerAdapter(getContext(), list, this);
        rvBottom.setAdapter(orderSheetRecyclerAdapter);
    }

    @Override
    public void onItemClicked(int itemPosition) {
        OrderSheetItem orderSheetItem = orderSheetRecyclerAdapter.getItem(itemPosition);
        // The stored position of the line is passed on, not the tapped row index; the row index
        // only selects the operation type.
        listener.performedOperation(itemEntity, this.itemPosition, orderSheetItem.getOperationType());
        this.dismiss();
    }

    public interface OrderBottomSheetItemListener{
        void performedOperation(TableSale itemEntity, int itemPosition, OrderOperationType orderOperationType);
    }
}
