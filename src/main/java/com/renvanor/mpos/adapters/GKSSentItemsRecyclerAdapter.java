/*
 * Shows the lines of an order that was already sent and lets staff act on them: copy a line into
 * the unsent order, reverse lines, change modifiers, add kitchen notes and apply discounts. A
 * reversal is a separate line of the same article with negative quantity, and the helper methods
 * pair positive lines with such negative lines by article, opposite quantity and modifiers. Edits
 * change orderEntity's table-sale list in place, are reported through GKSSentItemsAdapterListener,
 * and the list is then redrawn. The constructor first strips zero-quantity lines and keeps copies
 * of them, which getDeletedTableSales returns. Tapping a row records it as expanded and redraws
 * the old and new rows.
 */
package com.renvanor.mpos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavarel.order.GKSSentOrderBottomSheetDialog;
import com.quavarel.order.OrderOperationType;
import com.renvanor.mpos.R;
import com.renvanor.mpos.activities.OrderActivity;
import com.renvanor.mpos.controls.ApplyDiscountDialog;
import com.renvanor.mpos.controls.CommonConfirmDialog;
import com.renvanor.mpos.controls.KitchenNoteDialog;
import com.renvanor.mpos.entities.MenuButton;
import com.renvanor.mpos.entities.Modifier;
import com.renvanor.mpos.entities.OrderEntity;
import com.renvanor.mpos.entities.TableSale;
import com.renvanor.mpos.entities.reqres.SendPosOrderRequest;
import com.renvanor.mpos.managers.CacheOrderManager;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.MenuManager;
import com.renvanor.mpos.managers.OrderManager;
import com.renvanor.mpos.managers.UserManager;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class GKSSentItemsRecyclerAdapter extends RecyclerView.Adapter<GKSSentItemsRecyclerAdapter.SentViewHolder>
        implements View.OnClickListener, GKSSentOrderBottomSheetDialog.OrderBottomSheetItemListener {

    private Context context;
    private OrderActivity activity;
    private OrderEntity orderEntity;
    /**
     * Adapter position of the last tapped row; -1 means no row has been tapped yet.
     */
    private int expandedPosition = -1;
    private GKSSentItemsAdapterListener listener;
    private String selectedTableId;
    /**
     * Copies of the zero-quantity lines the constructor took out of the order, in their original
     * order.
     */
    private ArrayList<TableSale> tempTableSales = new ArrayList<>();


    public GKSSentItemsRecyclerAdapter(Context context, OrderActivity activity, OrderEntity list, GKSSentItemsAdapterListener listener, String selectedTableId) {
        this.context = context;
        this.activity = activity;
        this.orderEntity = list;
        this.listener = listener;
        this.selectedTableId = selectedTableId;

        // moves items with zero quantity out of the order
        int size = list.getTableSales().size();
        // deleteIndex only advances past kept lines, because a removal shifts the next line into
        // the same index. With quantities [0,2,0,3], the loop removes at index 0, keeps 2, removes
        // at index 1 and keeps 3, leaving [2,3] and two copies in tempTableSales. The loop runs
        // the original size times, so every line is checked once.
        int deleteIndex = 0;
        for (int i = 0; i < size; i++) {
            if (this.orderEntity.getTableSales().get(deleteIndex).getQuantity() == 0) {
                // The copy is taken before the removal, while the index still points at the
                // zero-quantity line.
                tempTableSales.add((TableSale) Utils.copy(this.orderEntity.getTableSales().get(deleteIndex)));
                this.orderEntity.removeTableSalesItem(deleteIndex);
                // Unless the "without_table_preference" flag is set, the trimmed order is written
                // back to the table's order and to the cache after each removal.
                if (!Prefs.getKeyBoolean("without_table_preference")) {
                    OrderManager.getInstance().changeOriginalTableOrder(selectedTableId, this.orderEntity);
                    CacheOrderManager.getInstance().updateCache(this.orderEntity);
                }
            } else {
                deleteIndex++;
            }
        }
    }

    /**
     * Returns the live list rather than a copy, so callers see and can change the adapter's own
     * list.
     */
    public ArrayList<TableSale> getDeletedTableSales() {
        return this.tempTableSales;
    }

    @Override
    public GKSSentItemsRecyclerAdapter.SentViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_sent_order_list, viewGroup, false);
        GKSSentItemsRecyclerAdapter.SentViewHolder sentViewHolder = new GKSSentItemsRecyclerAdapter.SentViewHolder(view);
        // Every row shares this adapter as its click listener; the holder is stored as the tag so
        // onClick can find the row's current position.
        sentViewHolder.llSentItemHolder.setOnClickListener(this);
        sentViewHolder.llSentItemHolder.setTag(sentViewHolder);
        return sentViewHolder;
    }

    @Override
    public int getItemCount() {
        // Counts the order's live list, so lines added by increaseQuantity or decreaseQuantity
        // appear once the list is redrawn.
        return orderEntity.getTableSales().size();
    }

    /**
     * Returns null for any position outside the list, including -1.
     */
    private TableSale getItem(int position) {
        if (position >= 0 && position < orderEntity.getTableSales().size()) {
            return orderEntity.getTableSales().get(position);
        }
        return null;
    }


    @Override
    public void onBindViewHolder(SentViewHolder holder, int position) {
        // The line is looked up by the holder's current adapter position rather than by the bind
        // position argument.
        final TableSale itemEntity =  getItem(holder.getAdapterPosition());
        addExpandScenario(holder, itemEntity);

        holder.txtItemName.setText(itemEntity.getDescription());
        int quantity = itemEntity.getQuantity();
        // Negative quantities from -1 to -9 are padded by hand because "%02d" counts the sign in
        // its width and would print -3 as "-3"; here it prints "-03". Positive 3 prints "03", and
        // -12 prints "-12".
        if (quantity > 0) {
            holder.txtItemQuantity.setText(String.format("%02d", quantity));
        } else {
            if (quantity > -10) {
                holder.txtItemQuantity.setText("-0" + (quantity * -1));
            } else {
                holder.txtItemQuantity.setText(String.format("%02d", quantity));
            }
        }
        // A cancelled line with positive quantity gets its unit price reset from the menu's price
        // string before the total is shown, and this only happens when the article is still in the
        // menu.
        if( (itemEntity.getQuantity() > 0) &&
                itemEntity.isCancelled() &&
                MenuManager.getInstance().getItemFromMap(itemEntity.getArticleId()) != null){
            itemEntity.setUnitPrice(Double.parseDouble(MenuManager.getInstance().getItemFromMap(itemEntity.getArticleId()).getUnitPrice()));
        }
        holder.txtItemPrice.setText(String.valueOf(itemEntity.getTotalPriceWithCurrency(false)));

        // Builds the detail text: each modifier value on its own line indented by two tabs, then
        // the extra description, the voucher label and the discount percentage. Each part after
        // the first starts on a new line.
        String extraInformation = "";
        if (itemEntity.getModifiers() != null && itemEntity.getModifiers().size() > 0) {
            extraInformation += ("" + "\t\t");
            int size = itemEntity.getModifiers().size();
            for (int i = 0; i < size; i++) {
                if (i != 0) {
                    extraInformation += "\n" + "\t\t";
                }
               extraInformation +=  itemEntity.getModifiers().get(i).getArticleModifierValueDescription();
            }
        }

        if (itemEntity.getExtraDescription().length() > 0) {
            if (extraInformation.length() > 0) {
                extraInformation += "\n";
            }
            extraInformation += itemEntity.getExtraDescription();
        }

        // A voucher matches a line through the values of the order's voucher map: the line id for
        // horeca lines, the organised visit id for other lines.
        if(orderEntity.getVoucherCodes() != null && orderEntity.getVoucherCodes().size() > 0){
            boolean isHoreca = OrderManager.getInstance().isHoreca(itemEntity);

            if(isHoreca == true) {
                if (orderEntity.getVoucherCodes().values().contains(itemEntity.getId())) {
                    if (extraInformation.length() > 0) {
                        extraInformation += "\n";
                    }
                    extraInformation += context.getString(R.string.with_voucher);
                }
            }
            else{
                if (orderEntity.getVoucherCodes().values().contains(itemEntity.getOrganisedVisitId())) {
                    if (extraInformation.length() > 0) {
                        extraInformation += "\n";
                    }
                    extraInformation += context.getString(R.string.with_voucher);
                }
            }
        }

        // The percentage is a Double, so a 10 percent discount shows as "10.0%".
        if(itemEntity.getWaiterPadDiscountPercentage() != null && itemEntity.getWaiterPadDiscountPercentage() > 0){
            if (extraInformation.length() > 0) {
                extraInformation += "\n";
            }
            extraInformation += itemEntity.getWaiterPadDiscountPercentage() +"%";
        }

        holder.txtExtraInfo.setText(extraInformation);
        // The detail view is hidden when no part produced text.
        if(holder.txtExtraInfo.getText().length() > 0){
            holder.txtExtraInfo.setVisibility(View.VISIBLE);
        }
        else{
            holder.txtExtraInfo.setVisibility(View.GONE);
        }

        ((View) holder.imgIncreaseQuantity.getParent()).setVisibility(View.GONE);
        ((View) holder.imgDecreaseQuantity.getParent()).setVisibility(View.GONE);
        ((View) holder.imgApplyDiscount.getParent()).setVisibility(View.GONE);
        ((View) holder.imgMoreOptions.getParent()).setVisibility(View.GONE);
        ((View) holder.imgKitchenNote.getParent()).setVisibility(View.GONE);

        // Null when the article is no longer in the menu; the add-to-unsent control is hidden in
        // that case.
        final MenuButton menuButton = MenuManager.getInstance().getItemFromMap(itemEntity.getArticleId());
        ((View) holder.imgChangeModifier.getParent()).setVisibility(View.GONE);

        if (MenuManager.getInstance().getItemFromMap(itemEntity.getArticleId()) != null) {
            ((View) holder.imgAddItemToUnsent.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((View) holder.imgAddItemToUnsent.getParent()).setVisibility(View.GONE);
        }

        // The remove control depends only on the employee's article-deletion right.
        if (UserManager.getInstance().getUser().getEmployeeConfiguration().isCanDeleteArticles()) {
            ((View) holder.imgRemoveItem.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((View) holder.imgRemoveItem.getParent()).setVisibility(View.GONE);
        }


        holder.imgAddItemToUnsent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addItemToUnsent(itemEntity);
            }
        });

        holder.imgIncreaseQuantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                increaseQuantity(itemEntity, menuButton);
            }
        });
        holder.imgDecreaseQuantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decreaseQuantity(itemEntity);
            }
        });
        holder.imgRemoveItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the last remaining line clears the main cash amount and hands over to
                // the activity's clear-all flow instead of building a single-item removal.
                if (orderEntity.getTableSales().size() == 1) {
                    OrderManager.getInstance().setMainCashAmount(null);
                    activity.performClearAllSentOrder();
                } else {
                    deleteItem(itemEntity, holder);
                }
            }
        });
        holder.imgChangeModifier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeModifiers(itemEntity, holder);
            }
        });

        holder.imgKitchenNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addKitchenNote(itemEntity);
            }
        });

        // The options menu is shown only to users who may discount, and only while the line can
        // still be reversed according to isNegativeItemPresent.
        if (UserManager.getInstance().getCanApplyDiscount()
                && isNegativeItemPresent(itemEntity, holder.getAdapterPosition())) {
            ((View) holder.imgMoreOptions.getParent()).setVisibility(View.VISIBLE);
            holder.imgMoreOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet gets the line at the bind-time position and the holder's current
                    // position, and it reports back through performedOperation.
                    GKSSentOrderBottomSheetDialog gksSentOrderBottomSheetDialog = new GKSSentOrderBottomSheetDialog(context, getItem(position), holder.getAdapterPosition(), GKSSentItemsRecyclerAdapter.this);
                    gksSentOrderBottomSheetDialog.show();
                }
            });
        }
    }


    /**
     * Hands the sent line to OrderManager to be added to the order's unsent items, keyed by order
     * id and article id, then confirms with a toast naming the item.
     */
    private void addItemToUnsent(TableSale itemEntity) {
        OrderManager.getInstance().addItemToGuest(orderEntity.getId(), itemEntity.getArticleId(), itemEntity);
        Utils.showToast(String.format(context.getString(R.string.added_to_unsent), itemEntity.getDescription()));
    }

    /**
     * For an article whose menu entry has modifiers, a copy of the line without its id is added as
     * a new line, keeping the modifiers together with the quantity. Other lines are incremented in
     * place. menuButton must be non-null here.
     */
    private void increaseQuantity(TableSale tableSale, MenuButton menuButton) {
        if (menuButton.getArticleModifierCollection() != null && menuButton.getArticleModifierCollection().size() > 0) {
            TableSale newTableSale = (TableSale) Utils.copy(tableSale);
            newTableSale.removeItemId();
            orderEntity.getTableSales().add(newTableSale);
        } else {
            tableSale.increaseNumOfItemByOne();
        }
        if (listener != null) {
            listener.onSendOrderItemAddChangedListener(orderEntity);
        }
        notifyDataSetChanged();
    }

    /**
     * A reversal is allowed only while the article's total quantity over all lines is positive.
     * For lines +2 and -1 the total is 1, so the existing negative line drops to -2. Without a
     * negative line, a copy of this line with quantity -1 and no id is added. The listener and the
     * redraw run even when nothing changed.
     */
    private void decreaseQuantity(TableSale itemEntity) {
        if (selectedArticleTotalQua(itemEntity.getArticleId()) > 0) {

            if (getAlreadyAddNegativeItem(itemEntity.getArticleId(), itemEntity.getId()) != null) {
                getAlreadyAddNegativeItem(itemEntity.getArticleId(), itemEntity.getId()).decreaseNumOfItemByOneNegative();
            } else {
                TableSale tableSale = (TableSale) Utils.copy(itemEntity);
                tableSale.removeItemId();
                tableSale.setQuantity(-1);
                orderEntity.getTableSales().add(tableSale);
            }
        }

        if (listener != null) {
            listener.onSendOrderItemQuantityChangedListener(orderEntity);
        }
        notifyDataSetChanged();
    }

    /**
     * The confirmation dialog opens only for a line that can still be reversed; otherwise the tap
     * does nothing.
     */
    private void deleteItem(TableSale itemEntity, SentViewHolder sentViewHolder) {
        boolean isNegative = isNegativeItemPresent(itemEntity, sentViewHolder.getAdapterPosition());
        if (isNegative) {
            openDeleteDialog(itemEntity, sentViewHolder.getAdapterPosition());
        }
    }

    /**
     * Returns true when the line can still be reversed. For a line with modifiers, it looks for
     * another negative line that matches it under compareTableSale and returns false if one is
     * found. For a line without modifiers, it uses the article's summed quantity.
     */
    private boolean isNegativeItemPresent(TableSale itemEntity, int position) {
        boolean isNegative;

        List<Modifier> modifiers = itemEntity.getModifiers();

        if (modifiers != null && itemEntity.getModifiers().size() > 0) {
            isNegative = false;
            int size = orderEntity.getTableSales().size();
            for (int i = 0; i < size; i++) {
                if (i == position) {
                    continue;
                }
                TableSale tableSale = orderEntity.getTableSales().get(i);

                if ((tableSale.getQuantity() < 0) && tableSale.getModifiers() != null) {
                    isNegative = compareTableSale(itemEntity, tableSale);
                }

                if (isNegative) {
                    break;
                }
            }
            // The flag held "a matching reversal exists", so it is inverted to mean "still
            // reversible".
            isNegative = !isNegative;
        }
        else{
            // For lines +1 and -1 of the same article the sum is 0, so the line is treated as
            // already reversed.
            isNegative = selectedArticleTotalQua(itemEntity.getArticleId()) > 0;
        }

        return isNegative;
    }

    /**
     * Returns the index of the first line other than position that offsets itemEntity under
     * compareTableSale, or -1 when none does.
     */
    private int getNegativeItemPosition(TableSale itemEntity, int position) {
        int index = -1;

        boolean isNegative = false;
        int size = orderEntity.getTableSales().size();
        for (int i = 0; i < size; i++) {
            if (i == position) {
                continue;
            }
            TableSale tableSale = orderEntity.getTableSales().get(i);

            if ((tableSale.getQuantity() < 0) && tableSale.getModifiers() != null) {
                isNegative = compareTableSale(itemEntity, tableSale);
            }

            if (isNegative) {
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * Two lines offset each other when they share a non-null article id, their quantities are
     * opposites (2 and -2), and their modifiers match. If either modifier list is null, article
     * and quantity are enough. Lists of different sizes never match.
     */
    private boolean compareTableSale(TableSale itemEntity, TableSale tableSale) {
        boolean isNegative = false;
        if (itemEntity.getArticleId() != null &&
                itemEntity.getArticleId().equals(tableSale.getArticleId())) {
            if (itemEntity.getQuantity() == tableSale.getQuantity() * -1) {
                if (itemEntity.getModifiers() != null && tableSale.getModifiers() != null) {
                    if (itemEntity.getModifiers().size() == tableSale.getModifiers().size()) {
                        isNegative = true;
                        // every modifier of the item must match one on the other line
                        for (Modifier oldModifier : itemEntity.getModifiers()) {
                            boolean isEqual = false;
                            for (Modifier newModifier : tableSale.getModifiers()) {
                                // A modifier matches by article id ignoring case, or by both
                                // description and value description ignoring case. Only presence
                                // is checked, so two modifiers may match the same counterpart.
                                if ((oldModifier.getArticleId() != null &&
                                        newModifier.getArticleId() != null &&
                                        oldModifier.getArticleId().equalsIgnoreCase(newModifier.getArticleId())) ||
                                        ((oldModifier.getArticleModifierDescription().equalsIgnoreCase(newModifier.getArticleModifierDescription()) &&
                                                oldModifier.getArticleModifierValueDescription().equalsIgnoreCase(newModifier.getArticleModifierValueDescription())))) {
                                    isEqual = true;
                                    break;
                                }
                            }

                            if (!isEqual) {
                                isNegative = false;
                                break;
                            }
                        }
                    }
                } else {
                    isNegative = true;
                }
            }
        }
        return isNegative;
    }

    /**
     * Nothing happens unless the menu entry for the article has modifiers. The listener receives
     * the menu entry, this line as the old line, the order and the row's current position.
     */
    private void changeModifiers(TableSale itemEntity, SentViewHolder sentViewHolder) {
        final MenuButton menuButton = MenuManager.getInstance().getItemFromMap(itemEntity.getArticleId());
        if (menuButton.getArticleModifierCollection() != null && menuButton.getArticleModifierCollection().size() > 0) {
            if (listener != null) {
                listener.onSendOrderItemModifierChangedListener(menuButton, itemEntity, orderEntity, sentViewHolder.getAdapterPosition());
            }
        }
    }

    /**
     * On OK the dialog has already applied the note to the line, so the adapter only reports the
     * change and redraws. Cancel changes nothing.
     */
    private void addKitchenNote(TableSale itemEntity) {
        KitchenNoteDialog kitchenNoteDialog = new KitchenNoteDialog(context, itemEntity, new KitchenNoteDialog.KitchenNoteDialogListener() {
            @Override
            public void onOkButtonClicked() {
                listener.onSendOrderItemKitchenNoteChangeListener(true);
                notifyDataSetChanged();
            }

            @Override
            public void onCancelButtonClicked() {

            }
        });
        kitchenNoteDialog.show();
    }


    /**
     * The expand area is hidden for promotional free lines and shown for every other line.
     */
    private void addExpandScenario(SentViewHolder holder, TableSale itemEntity) {
        boolean isEmployeeAllowedEditOrder = UserManager.getInstance().getUserRights().isEmployeeAllowedEditOrder();
        boolean isArticleSameEmployee = itemEntity.getEmployeeId().equals(UserManager.getInstance().getEmployeeId());

        boolean isOutOfStock = itemEntity.isOutOfStock();

        boolean isPromotionalFree = OrderManager.getInstance().isPromotionalFreeItem(itemEntity);

        if (isPromotionalFree) {
            holder.llExpandArea.setVisibility(View.GONE);
        } else {
            holder.llExpandArea.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The position is captured when the dialog opens and passed on unchanged when the user
     * confirms.
     */
    private void openDeleteDialog(final TableSale itemEntity, final int position) {
        CommonConfirmDialog confirmDialog = new CommonConfirmDialog(context,
                LanguageManager.getInstance().getDeleteItem(),
                itemEntity.getDescription() + " " + LanguageManager.getInstance().getMsgRemoveItem(),
                LanguageManager.getInstance().getDelete(), new CommonConfirmDialog.CommonConfirmDialogListener() {
            @Override
            public void onOkButtonPressed() {
                proceedDeleteItem(itemEntity, position);
            }

            @Override
            public void onCancelButtonClicked() {

            }
        });

        confirmDialog.show();

    }

    /**
     * It first asks OrderManager for a removal request built from the table id. If that returns
     * null, it builds one from a copy of this order. The listener receives whichever request
     * results, which may be null.
     */
    public void proceedDeleteItem(TableSale item, int position) {
        SendPosOrderRequest posOrderRequest = OrderManager.getInstance().getRemoveItemFromOrderRequest(selectedTableId, item, true);
        if (posOrderRequest == null) {
            posOrderRequest = OrderManager.getInstance().getRemoveItemFromOrderRequest((OrderEntity) Utils.copy(orderEntity), selectedTableId, item, false);
        }
        if (listener != null) {
            listener.onSendOrderItemRemoveChangedListener(posOrderRequest);
        }
    }

    /**
     * Sums the signed quantities of every line with this article id, so lines of 3 and -1 give 2.
     * articleId must not be null.
     */
    private int selectedArticleTotalQua(String articleId) {
        int total = 0;
        for (int i = 0; i < orderEntity.getTableSales().size(); i++) {
            if (articleId.equals(orderEntity.getTableSales().get(i).getArticleId())) {
                total += orderEntity.getTableSales().get(i).getQuantity();
            }
        }
        return total;
    }

    /**
     * Returns the first line whose id equals id, or null.
     */
    private TableSale getAlreadyDeletedModifierItem(String id) {
        for (int i = 0; i < orderEntity.getTableSales().size(); i++) {
            if (orderEntity.getTableSales().get(i).getId() != null &&
                    orderEntity.getTableSales().get(i).getId().equals(id)) {
                return orderEntity.getTableSales().get(i);
            }
        }
        return null;
    }

    /**
     * Finds the first negative line of the same article that is not the line with the given id. A
     * null id on a candidate counts as different.
     */
    private TableSale getAlreadyAddNegativeItem(String articleId, String id) {
        for (int i = 0; i < orderEntity.getTableSales().size(); i++) {
            if (orderEntity.getTableSales().get(i).getArticleId() != null &&
                    orderEntity.getTableSales().get(i).getArticleId().equals(articleId) &&
                    (orderEntity.getTableSales().get(i).getId() == null ||
                            !orderEntity.getTableSales().get(i).getId().equals(id)) &&
                    orderEntity.getTableSales().get(i).getQuantity() < 0) {
                return orderEntity.getTableSales().get(i);
            }
        }
        return null;
    }


    private void applyDiscount(final TableSale itemEntity, final int position) {
        ApplyDiscountDialog applyDiscountDialog = new ApplyDiscountDialog(context, itemEntity, itemEntity.getWaiterPadDiscountPercentage(), true, new ApplyDiscountDialog.ApplyDiscountListener() {
            @Override
            public void onDiscountApplied(Double discount) {
                // The discounted price is computed from the backup unit price, not the current
                // one. A backup price of 20.00 with a 15 percent discount gives 20.00 × 0.85 =
                // 17.0.
                double discountedPrice = itemEntity.getBackupUnitPrice() * ((100.0 - discount) / 100.0);

                itemEntity.setUnitPrice(discountedPrice);
                itemEntity.setWaiterPadDiscountPercentage(discount);

                // The matching negative line gets the same price and percentage, so the reversal
                // offsets the discounted amount.
                TableSale secondTableSale = getAlreadyAddNegativeItem(itemEntity.getArticleId(), itemEntity.getId());
                if (secondTableSale != null) {
                    secondTableSale.setUnitPrice(discountedPrice);
                    secondTableSale.setWaiterPadDiscountPercentage(discount);
                }

                if (listener != null) {
                    listener.onSendOrderItemDiscountAppliedListener(true);
                }
            }

            @Override
            public void onCancelButtonClicked() {

            }
        });
        applyDiscountDialog.show();
    }


    /**
     * Redraws the previously expanded row before the newly tapped one. The listener is told only
     * when the last row is expanded.
     */
    @Override
    public void onClick(View v) {
        GKSSentItemsRecyclerAdapter.SentViewHolder sentViewHolder = (GKSSentItemsRecyclerAdapter.SentViewHolder) v.getTag();
        if (expandedPosition >= 0) {
            notifyItemChanged(expandedPosition);
        }
        expandedPosition = sentViewHolder.getAdapterPosition();
        notifyItemChanged(expandedPosition);

        if(expandedPosition == getItemCount()-1){
            if(listener != null){
                listener.onItemExpand(expandedPosition);
            }
        }
    }

    /**
     * -1, the "not found" value of getNegativeItemPosition, is ignored. Otherwise one line is
     * removed with a single-item notification instead of a full redraw.
     */
    public void remove(int position) {
        if (position == -1) {
            return;
        }
        orderEntity.getTableSales().remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Only APPLY_DISCOUNT is handled; other operation types are ignored.
     */
    @Override
    public void performedOperation(TableSale itemEntity, final int position, OrderOperationType orderOperationType) {
        switch (orderOperationType){
            case APPLY_DISCOUNT:
                applyDiscount(itemEntity, position);
                break;
        }
    }


    /**
     * Visibility changes in onBindViewHolder act on the parents of the image views, so each
     * control is hidden or shown together with its container.
     */
    static class SentViewHolder extends RecyclerView.ViewHolder {
        View llSentItemHolder;
        View llExpandArea;

        TextView txtItemName;
        TextView txtItemQuantity;
        TextView txtItemPrice;
        TextView txtExtraInfo;

        View imgIncreaseQuantity;
        View imgDecreaseQuantity;
        View imgRemoveItem;
        View imgChangeModifier;
        View imgKitchenNote;
        View imgAddItemToUnsent;
        View imgApplyDiscount;
        View imgMoreOptions;

        private SentViewHolder(View view) {
            super(view);
            llSentItemHolder = (View) view.findViewById(R.id.llSentItemHolder);
            llExpandArea = (View) view.findViewById(R.id.llExpandArea);

            txtItemName = (TextView) view.findViewById(R.id.txtHistoryListItemName);
            txtItemQuantity = (TextView) view.findViewById(R.id.txtHistoryItemQuantity);
            txtItemPrice = (TextView) view.findViewById(R.id.txtHistoryItemPrice);
            txtExtraInfo = (TextView) view.findViewById(R.id.txtExtraInfo);

            imgIncreaseQuantity = (View) view.findViewById(R.id.imgOrderListAddItem);
            imgDecreaseQuantity = (View) view.findViewById(R.id.imgOrderListRemoveItem);
            imgRemoveItem = (View) view.findViewById(R.id.imgOrderListeDeleteItem);
            imgChangeModifier = (View) view.findViewById(R.id.imgOrderListModifier);
            imgKitchenNote = (View) view.findViewById(R.id.imgOrderKitchenNote);
            imgAddItemToUnsent = (View) view.findViewById(R.id.imgHistoryListAddItem);
            imgApplyDiscount = (View) view.findViewById(R.id.imgSentApplyDiscount);
            imgMoreOptions = (View) view.findViewById(R.id.imgMoreOptions);
        }
    }
}
