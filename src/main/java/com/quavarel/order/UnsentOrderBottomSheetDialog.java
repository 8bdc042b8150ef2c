/*
 * Shows a dialog anchored to the bottom of the screen with up to three actions for one order line:
 * apply discount, add kitchen note and change price. The choice depends on isHoreca, on the user's
 * discount permission, and on whether the menu entry for the line's article allows a custom price.
 * onCreate sizes and places the window and inflates the layout; initViews prepares the list and
 * header and calls validateOptions to build the entries. onItemClicked receives a tapped row from
 * OrderSheetRecyclerAdapter, reports the line, its position and the operation type to the
 * listener, and dismisses the dialog.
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
import com.renvanor.mpos.entities.MenuButton;
import com.renvanor.mpos.entities.TableSale;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.MenuManager;
import com.renvanor.mpos.managers.OrderManager;
import com.renvanor.mpos.managers.UserManager;

import java.util.ArrayList;

public class UnsentOrderBottomSheetDialog extends Dialog implements OrderSheetRecyclerAdapter.BottomSheetViewHolder.OrderSheetAdapterClickListener {

    /**
     * The order line acted on; it supplies the article id and the header description, and it is
     * handed back to the listener.
     */
    private TableSale itemEntity;
    /**
     * Position of the line in the caller's list, returned unchanged with the chosen operation.
     */
    private int itemPosition;

    private OrderBottomSheetItemListener listener;

    //RecyclerView
    private RecyclerView rvBottom;

    //TextView
    private TextView txtHeader;

    //Adapters
    private OrderSheetRecyclerAdapter orderSheetRecyclerAdapter;

    public UnsentOrderBottomSheetDialog(@NonNull Context context, TableSale itemEntity, int itemPosition, OrderBottomSheetItemListener listener) {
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

            // A non-positive width dimension falls back to MATCH_PARENT; the height wraps the
            // list.
            if(dialogWidth <= 0)
                dialogWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }

        // Must run before initViews so that the header and list views can be found.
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

        // Header format is the localized options label, " : ", and then the line's description.
        txtHeader.setText(LanguageManager.getInstance().getOptions() + " : " + itemEntity.getDescription());

        validateOptions();


    }

    private RecyclerView.ItemDecoration newItemDecoration(int space) {
        return new SpacesItemDecoration(space, 5, true);
    }

    private void  validateOptions()
    {
        ArrayList<OrderSheetItem> list = new ArrayList<>();
        // Menu entry for the line's article, used for the custom price check; it may be null.
        MenuButton menuItem = MenuManager.getInstance().getItemFromMap(itemEntity.getArticleId());
        boolean canCustomPrice = false;
        boolean canKitchenNote = false;
        boolean canApplyDiscount = false;
        // isHoreca gates all three entries. An accepted line always gets a kitchen note entry; a
        // discount entry and a price entry are added only when their checks pass.
        canKitchenNote = OrderManager.getInstance().isHoreca(itemEntity);
        if(canKitchenNote) {
            if(menuItem != null)
                if (menuItem.getArticleModifierCollection() != null)
                    menuItem.getArticleModifierCollection().size();
            // isAllowCustomPrice is a boxed Boolean, so it is checked for null before unboxing;
            // null means no price entry.
            if(menuItem != null)
                if(menuItem.isAllowCustomPrice() != null)
                    if(menuItem.isAllowCustomPrice())
                        canCustomPrice = true;

            canApplyDiscount = UserManager.getInstance().getCanApplyDiscount();
        }
        // The order of the adds fixes the row order: discount, kitchen note, price. For example,
        // with no discount permission but custom price allowed, row 0 is kitchen note and row 1 is
        // change price.
        if(canApplyDiscount)
            list.add(new OrderSheetItem(LanguageManager.getInstance().getApplyDiscount(), R.drawable.ic_discount, OrderOperationType.APPLY_DISCOUNT));

        if(canKitchenNote)
            list.add(new OrderSheetItem(LanguageManager.getInstance().getAddKitchenNote(), R.drawable.ic_send_message, OrderOperationType.ADD_KITCHEN_NOTE));
        if(canCustomPrice)
            list.add(new OrderSheetItem(LanguageManager.getInstance().getChangePrice(), R.drawable.ic_change_price, OrderOperationType.CHANGE_PRICE));

        orderSheetRecyclerAdapter = new OrderSheetRecyclerAdapter(getContext(), list, this);
        rvBottom.setAdapter(orderSheetRecyclerAdapter);
    }

    @Override
    public void onItemClicked(int itemPosition) {
        // The row index is looked up in the list that validateOptions gave to the adapter.
        OrderSheetItem orderSheetItem = orderSheetRecyclerAdapter.getItem(itemPosition);
        // Reports the stored position of the line, not the row index, and then closes the dialog.
        listener.performedOperation(itemEntity, this.itemPosition, orderSheetItem.getOperationType());
        this.dismiss();
    }

    public interface OrderBottomSheetItemListener{
        void performedOperation(TableSale itemEntity, int itemPosition, OrderOperationType orderOperationType);
    }
}
