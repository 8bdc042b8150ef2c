/*
 * Shows the already-sent lines of one order in a RecyclerView and routes every edit made on them
 * back to the owner. Building the adapter first removes all zero-quantity lines from the order,
 * keeps copies of them, and for table orders rewrites the stored table order and cache. Binding
 * builds each row's quantity, price and extra text, and shows or hides its controls by line kind
 * (horeca or not) and by user rights. Horeca edits open dialogs and report the whole order or a
 * request built by OrderManager to the SentItemAdapterListener. Other line kinds start background
 * tasks whose results come back through asyncHandler. The order's table sales list is the shared
 * state: rows read it live and several paths change it in place.
 */
package com.renvanor.mpos.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavarel.order.OrderOperationType;
import com.quavarel.order.SentOrderBottomSheetDialog;
import com.renvanor.mpos.R;
import com.renvanor.mpos.activities.ExhibitionViewActivity;
import com.renvanor.mpos.activities.OrderActivity;
import com.renvanor.mpos.asynctasks.ListLockedPosBasketItemsAsync;
import com.renvanor.mpos.asynctasks.UnlockPosBasketItemAsync;
import com.renvanor.mpos.controls.ApplyDiscountDialog;
import com.renvanor.mpos.controls.ChangePriceDialog;
import com.renvanor.mpos.controls.ChangeQuantityDialog;
import com.renvanor.mpos.controls.CommonConfirmDialog;
import com.renvanor.mpos.controls.CommonDialog;
import com.renvanor.mpos.controls.KitchenNoteDialog;
import com.renvanor.mpos.entities.ExhibitionResponseBasketItem;
import com.renvanor.mpos.entities.MenuButton;
import com.renvanor.mpos.entities.NonHorecaItemType;
import com.renvanor.mpos.entities.OrderEntity;
import com.renvanor.mpos.entities.TableSale;
import com.renvanor.mpos.entities.ValidationResult;
import com.renvanor.mpos.entities.reqres.SendPosOrderRequest;
import com.renvanor.mpos.entities.reqres.UnlockPosBasketResponse;
import com.renvanor.mpos.managers.CacheOrderManager;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.MenuManager;
import com.renvanor.mpos.managers.OrderManager;
import com.renvanor.mpos.managers.UserManager;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

import java.util.ArrayList;

/**
 * Serves as the click listener for whole-row taps, which toggle expansion, and as the bottom
 * sheet's listener, so an action picked there comes back through performedOperation with the row's
 * position.
 */
public class SentItemsRecyclerAdapter extends RecyclerView.Adapter<SentItemsRecyclerAdapter.SentViewHolder> implements View.OnClickListener, SentOrderBottomSheetDialog.OrderBottomSheetItemListener
{
    private Context                 context;
    private OrderActivity           activity;
    /**
     * Backs every row through its table sales list. The adapter reads and changes that list in
     * place, so anyone holding the same entity sees the changes.
     */
    private OrderEntity             orderEntity;
    private SentItemAdapterListener listener;
    /**
     * Table key passed to OrderManager whenever a request is built, and used to sync the table
     * order in the constructor.
     */
    private String                      selectedTableId;
    /**
     * Adapter position of the expanded row, or -1 when no row is expanded. It is changed only in
     * onClick.
     */
    private int                         expandedPosition = -1;
    /**
     * Holds the lines the constructor dropped because their quantity was zero.
     * getDeletedTableSales hands them out.
     */
    private ArrayList<TableSale>        tempTableSales   = new ArrayList<>();
    /**
     * Description of the non-horeca line whose locked items are being looked up. It is reset to
     * empty when message 87 or 76 arrives.
     */
    private String selectedItem = "";

    /**
     * Collects results from the background tasks started here. It is built without an explicit
     * looper, so messages run on the thread that created the adapter, and the branches may show
     * dialogs and start activities. Returning false lets the Handler's own handleMessage run
     * afterwards, and on a plain Handler that does nothing.
     */
    private Handler asyncHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 87:
                    // The 87 branch uses only the first entry of the list in msg.obj. It hands
                    // that entry to the detail screen under Global.ARTICLE_NAME.
                    ArrayList<ExhibitionResponseBasketItem> lst = (ArrayList<ExhibitionResponseBasketItem>) msg.obj;
                    ExhibitionResponseBasketItem exhibitionResponseBasketItem = lst.get(0);
                    Intent intent = new Intent(context, ExhibitionViewActivity.class);
                    intent.putExtra(Global.ARTICLE_NAME, exhibitionResponseBasketItem);
                    context.startActivity(intent);
                    // The slide animation is applied right after startActivity. The pending line
                    // marker is then cleared.
                    Global.activityStartAnimationRightToLeft(context);
                    selectedItem = "";
                    break;
                case 76:
                    selectedItem = "";
                    break;
                case 85:
                    // Both the 85 and 84 branches report the same way: a popup dialog when the
                    // "setting_enable_popup" preference is on, and a toast otherwise.
                    if (Prefs.getKeyBoolean("setting_enable_popup")) {
                        new CommonDialog(context, LanguageManager.getInstance().getSuccess(), LanguageManager.getInstance().getOrderDeleted(), null).show();
                    } else
                        Utils.showToast(LanguageManager.getInstance().getOrderDeleted());

                    // The owner is told only after the success notice. The adapter does not change
                    // its own list in this branch.
                    if (listener != null)
                        listener.onUnlockBasketItem();
                    break;
                case 84:

                    // The generic failure text stays unless all of these hold: the response
                    // reports not valid, it has at least one validation entry, and that entry
                    // carries details. A valid result, or a null or empty validation list, keeps
                    // the generic text.
                    String err = LanguageManager.getInstance().getOrderNotPlaced();

                    if (msg.obj != null){
                        UnlockPosBasketResponse response = (UnlockPosBasketResponse) msg.obj;

                        if (response.getUnlockBasketItemsResult() != null &&
                                !response.getUnlockBasketItemsResult().getIsValid() &&
                                response.getUnlockBasketItemsResult().getValidationResult() != null &&
                                response.getUnlockBasketItemsResult().getValidationResult().size() > 0 &&
                                response.getUnlockBasketItemsResult().getValidationResult().get(0).getValidationResult() != null
                        ){
                            // Only the first validation entry's message is shown. Any further
                            // entries are ignored.
                            ValidationResult validationResult = response.getUnlockBasketItemsResult().getValidationResult().get(0);

                            err = validationResult.getValidationResult().getMessage();
                        }
                    }
                    if (Prefs.getKeyBoolean("setting_enable_popup")) {
                        new CommonDialog(context, LanguageManager.getInstance().getFail(), err, null).show();
                    } else
                        Utils.showToast(err);
                    break;
            }
            return false;
        }
    });

    /**
     * Cleans the order as soon as the adapter exists. Each zero-quantity line is copied into
     * tempTableSales and removed from the order. Unless "without_table_preference" is set, the
     * table's original order and the cache are rewritten after each removal.
     */
    public SentItemsRecyclerAdapter(Context context, OrderActivity activity, OrderEntity orderEntity, SentItemAdapterListener listener, String selectedTableId) {
        this.context = context;
        this.activity = activity;
        this.orderEntity = orderEntity;
        this.listener = listener;
        this.selectedTableId = selectedTableId;

        tempTableSales.clear();
        // index only advances when the current entry stays, since a removal shifts the rest down
        int index = 0, len = this.orderEntity.getTableSales().size();
        for (int i = 0; i < len; ++i) {
            // Worked example: for quantities [2,0,0,3] the loop runs four times. index moves from
            // 0 to 1, stays at 1 through two removals, then moves to 2. The order ends as [2,3],
            // and two copies are kept.
            if (this.orderEntity.getTableSales().get(index).getQuantity() == 0) {
                tempTableSales.add((TableSale) Utils.copy(this.orderEntity.getTableSales().get(index)));
                this.orderEntity.removeTableSalesItem(index);
                // The sync sits inside the loop, so it runs once per removed line. Two zero lines
                // mean two writes to the table order and the cache.
                if (!Prefs.getKeyBoolean("without_table_preference")) {
                    OrderManager.getInstance().changeOriginalTableOrder(selectedTableId, this.orderEntity);
                    CacheOrderManager.getInstance().updateCache(this.orderEntity);
                }
            } else {
                index++;
            }
        }
    }

    /**
     * Returns the adapter's own list, not a new one. It is empty when no line had zero quantity.
     */
    public ArrayList<TableSale> getDeletedTableSales() {
        return tempTableSales;
    }

    @NonNull
    @Override
    public SentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View                historyViewHolder;
        // The row is inflated with attachToRoot false because RecyclerView adds the view to the
        // parent itself.
        historyViewHolder = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sent_order_list, parent, false);
        SentViewHolder SentViewHolder = new SentViewHolder(historyViewHolder);

        // Every row shares this adapter as its click listener. The holder stored as the tag lets
        // onClick find the tapped position.
        SentViewHolder.llSentItemHolder.setOnClickListener(this);
        SentViewHolder.llSentItemHolder.setTag(SentViewHolder);
        return SentViewHolder;
    }

    //region size of items in list
    @Override
    public int getItemCount() {
        // Counts the order's live list, so removals in the constructor and in remove() change the
        // row count at once.
        return orderEntity.getTableSales().size();
    }
    //endregion

    //region getting current items
    private TableSale getItem(int position) {
        // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) while an update is pending. In
        // that case the first line is bound instead.
        if (position > -1) {
            return orderEntity.getTableSales().get(position);
        } else {
            return orderEntity.getTableSales().get(0);
        }
    }
    //endregion

    //region binding data from list and setting on views
    @Override
    public void onBindViewHolder(@NonNull SentViewHolder holder, int position) {

        // The position is read from the holder, not from the position argument. The edit controls
        // and listeners below all work on this captured line.
        final TableSale itemEntity = getItem(holder.getAdapterPosition());
        addExpandScenario(holder, itemEntity);
        holder.txtItemName.setText(itemEntity.getDescription());
        int numOfItem = itemEntity.getQuantity();
        // Quantities show at least two digits. String.format("%02d", -3) gives "-3", because the
        // minus sign fills the width, so a single-digit negative is built by hand as "-03". -12
        // and 0 fall to the last branch and give "-12" and "00"; 5 gives "05".
        if (numOfItem > 0) {
            holder.txtItemQuantity.setText(String.format("%02d", itemEntity.getQuantity()));
        } else if (numOfItem < 0 && numOfItem > -10) {
            holder.txtItemQuantity.setText("-0" + (numOfItem * -1));
        } else {
            holder.txtItemQuantity.setText(String.format("%02d", itemEntity.getQuantity()));
        }

        // Rental lines show their stored amount after the currency sign. All other lines show
        // their total price with currency.
        if (itemEntity.getRentalLineId() != null)
            holder.txtItemPrice.setText(LanguageManager.getInstance().getCurrencySign() + Utils.roundValue(itemEntity.getAmount()));
        else holder.txtItemPrice.setText(String.valueOf(itemEntity.getTotalPriceWithCurrency(false)));

        String ExtraDescription = "";

        // The extra text is built in a fixed order: modifiers, kitchen note, voucher marker,
        // discount. A part starts on a new line only when something came before it. For example,
        // modifiers "A" and "B" with note "N" give "\t\tA\n\t\tB\nN".
        if (itemEntity.getModifiers() != null && itemEntity.getModifiers().size() > 0) {
            ExtraDescription += "\t\t";
            int   i = 0;

            // Loop through modifiers and add them
            for (i = 0; i < itemEntity.getModifiers().size(); i++) {

                if (i != 0) {
                    ExtraDescription += "\n\t\t";
                }

                ExtraDescription += itemEntity.getModifiers().get(i).getArticleModifierValueDescription();
            }
        }

        // Add kitchen note with modifiers
        if (itemEntity.getExtraDescription().length()>0) {
            if (ExtraDescription.length()>0) {
                ExtraDescription += "\n";
            }
            ExtraDescription += itemEntity.getExtraDescription();
        }

        // Voucher map values are matched against the line's id for horeca lines and against its
        // organised visit id for other lines. The map keys are never examined.
        if (orderEntity.getVoucherCodes() != null && orderEntity.getVoucherCodes().size() > 0) {
            if (OrderManager.getInstance().isHoreca(itemEntity)) {
                if (orderEntity.getVoucherCodes().values().contains(itemEntity.getId())) {
                    if (ExtraDescription.length() > 0) {
                        ExtraDescription += "\n";
                    }

                    ExtraDescription += context.getString(R.string.with_voucher);
                }
            }
            else{
                if (orderEntity.getVoucherCodes().values().contains(itemEntity.getOrganisedVisitId())) {
                    if (ExtraDescription.length()>0) {
                        ExtraDescription += "\n";
                    }

                    ExtraDescription += context.getString(R.string.with_voucher);
                }
            }
        }


        if (itemEntity.getWaiterPadDiscountPercentage() != null && itemEntity.getWaiterPadDiscountPercentage() > 0) {

            if (ExtraDescription.length() > 0) {
                ExtraDescription += "\n";
            }

            // The Double is concatenated as is, so a 10 percent discount shows as "10.0%".
            ExtraDescription += itemEntity.getWaiterPadDiscountPercentage()+"%";

        }

        holder.txtExtraInfo.setText(ExtraDescription);
        // An empty extra text is hidden so the row takes no extra space.
        if (holder.txtExtraInfo.getText().length() > 0) {
            holder.txtExtraInfo.setVisibility(View.VISIBLE);
        } else {
            holder.txtExtraInfo.setVisibility(View.GONE);
        }

        // The article's menu entry is looked up once per bind. The increase button and the
        // quantity dialog below both use it.
        final MenuButton menuButton = MenuManager.getInstance().getItemFromMap(itemEntity.getArticleId());

        // Every visibility call goes through the control's parent, so the whole touch area shows
        // or hides. In the horeca branch the quantity controls are set first by the modifier check
        // and then by the edit-rights check, which runs last and decides what the row shows.
        if (OrderManager.getInstance().isHoreca(itemEntity)) {
            if (menuButton != null) {
                if (menuButton.getArticleModifierCollection() != null && menuButton.getArticleModifierCollection().size() > 0) {
                    ((View) holder.btnDecreaseQuantity.getParent()).setVisibility(View.GONE);
                    ((View) holder.btnIncreaseQuantity.getParent()).setVisibility(View.GONE);
                } else {
                    ((View) holder.btnDecreaseQuantity.getParent()).setVisibility(View.VISIBLE);
                    ((View) holder.btnIncreaseQuantity.getParent()).setVisibility(View.VISIBLE);
                }
            } else {
                ((View) holder.btnDecreaseQuantity.getParent()).setVisibility(View.VISIBLE);
                ((View) holder.btnIncreaseQuantity.getParent()).setVisibility(View.VISIBLE);
            }

            // The add-to-unsent control appears only when the article is still found in the menu
            // map.
            if (MenuManager.getInstance().getItemFromMap(itemEntity.getArticleId()) != null) {
                ((View) holder.imgAddItem.getParent()).setVisibility(View.VISIBLE);
            } else {
                ((View) holder.imgAddItem.getParent()).setVisibility(View.GONE);
            }

            if (!UserManager.getInstance().getUserRights().isEmployeeAllowedEditOrder()) {
                ((View) holder.btnIncreaseQuantity.getParent()).setVisibility(View.GONE);
                ((View) holder.btnDecreaseQuantity.getParent()).setVisibility(View.GONE);
            } else {
                ((View) holder.btnIncreaseQuantity.getParent()).setVisibility(View.VISIBLE);
                ((View) holder.btnDecreaseQuantity.getParent()).setVisibility(View.VISIBLE);
            }
            // Both branches set the icon because a recycled holder may last have shown a line of
            // the other kind. Non-horeca rows get the exhibition details icon and no quantity or
            // add controls.
            holder.imgMoreOptions.setImageResource(R.drawable.ic_more);
        }
        else{
            ((View) holder.btnDecreaseQuantity.getParent()).setVisibility(View.GONE);
            ((View) holder.imgAddItem.getParent()).setVisibility(View.GONE);
            ((View) holder.btnIncreaseQuantity.getParent()).setVisibility(View.GONE);
            holder.imgMoreOptions.setImageResource(R.drawable.basket_exhibition_details);
        }

        // The delete control follows the employee configuration flag for every line kind.
        if(UserManager.getInstance().getUser().getEmployeeConfiguration().isCanDeleteArticles()) {
            ((View) holder.btnItemDelete.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((View) holder.btnItemDelete.getParent()).setVisibility(View.GONE);
        }

        // Listeners are reassigned on every bind and capture this bind's itemEntity, so a reused
        // holder always acts on the line it currently shows.
        holder.imgAddItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addItemToUnsent(itemEntity);
            }
        });

        //region button increase listener
        holder.btnIncreaseQuantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                increaseItemQuantity(itemEntity, menuButton);
            }
        });
        //endregion

        //region button decrease listener
        holder.btnDecreaseQuantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decreaseItemQuantity(itemEntity);
            }
        });
        //endregion

        //region button delete listener
        holder.btnItemDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting the only remaining line hands over to the activity's clear-all flow
                // instead of the per-line confirmation.
                if (orderEntity.getTableSales().size() == 1) {
                    activity.performClearAllSentOrder();
                } else {
                    deleteItem(itemEntity);
                }
            }
        });
        //endregion

        //region button modifiers listener
        holder.btnModifier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        //endregion

        holder.imgMoreOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For non-horeca lines the first non-null id among visit, culture event, rental
                // line and activity entry picks the id and type for a locked-item lookup on the
                // table. Horeca lines open the bottom sheet, which answers through
                // performedOperation.
                if (!OrderManager.getInstance().isHoreca(itemEntity)) {
                    String id = "";
                    NonHorecaItemType nonHorecaItemType = null;

                    if(itemEntity.getOrganisedVisitId() != null) {
                        id = itemEntity.getOrganisedVisitId();
                        nonHorecaItemType = NonHorecaItemType.EXHIBITION_TYPE;
                    } else if(itemEntity.getCultureEventReservationId() != null) {
                        id = itemEntity.getCultureEventReservationId();
                        nonHorecaItemType = NonHorecaItemType.CULTURE_EVENT_TYPE;
                    } else if(itemEntity.getRentalLineId() != null) {
                        id = itemEntity.getRentalLineId();
                        nonHorecaItemType = NonHorecaItemType.LETTING_TYPE;
                    } else if(itemEntity.getActivityEntryId() != null) {
                        id = itemEntity.getActivityEntryId();
                        nonHorecaItemType = NonHorecaItemType.ACTIVITY_REGISTRATION_TYPE;

                    }
                    // Records which line the lookup is for while the background task runs.
                    selectedItem = itemEntity.getDescription();

                    new ListLockedPosBasketItemsAsync(context, asyncHandler, nonHorecaItemType, id, itemEntity).execute(OrderManager.getInstance().getListLockedItemRequest(selectedTableId));
                } else {
                    // The position is read at tap time, so it reflects where the row sits now
                    // rather than where it was bound.
                    SentOrderBottomSheetDialog bottomSheetDialogFragment = new SentOrderBottomSheetDialog(context, itemEntity, holder.getBindingAdapterPosition(), SentItemsRecyclerAdapter.this);
                    bottomSheetDialogFragment.show();
                }
            }
        });

        // Only horeca quantities can be edited by tapping the number. For other lines the listener
        // is cleared so a recycled holder drops a horeca row's handler.
        if (OrderManager.getInstance().isHoreca(itemEntity)) {
            holder.txtItemQuantity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Users without edit rights get no dialog, and the tap does nothing.
                    if (!UserManager.getInstance().getUserRights().isEmployeeAllowedEditOrder()) {
                        return;
                    }

                    new ChangeQuantityDialog(context, itemEntity, new ChangeQuantityDialog.ChangeQuantityListener() {
                        @Override
                        public void onQuantityChanged(int quantity) {
                            // The dialog's value replaces the quantity rather than adding to it.
                            increaseItemQuantity(itemEntity, menuButton, quantity);
                        }

                        @Override
                        public void onCancelButtonClicked() {

                        }
                    }).show();
                }
            });
        } else {
            holder.txtItemQuantity.setOnClickListener(null);
        }

    }
    //endregion

    //region change price dialog
    private void changePrice(TableSale itemEntity) {
        // On OK the edited line goes to changeItemPriceToOrder, which builds the request for the
        // listener. Cancel leaves everything unchanged.
        new ChangePriceDialog(context, itemEntity, new ChangePriceDialog.ChangePriceDialogListener() {
            @Override
            public void onOkButtonClicked() {
                changeItemPriceToOrder(itemEntity);
            }

            @Override
            public void onCancelButtonClicked() {

            }
        }).show();
    }
    //endregion

    //region apply discount dialog
    private void applyDiscount(final TableSale itemEntity) {
        // The dialog opens with the line's current discount percentage.
        new ApplyDiscountDialog(context, itemEntity, itemEntity.getWaiterPadDiscountPercentage(), true, new ApplyDiscountDialog.ApplyDiscountListener() {
            @Override
            public void onDiscountApplied(Double amount) {
                // The discount is applied to the backup unit price when one exists, and to the
                // current unit price otherwise. For example, 20.0 with 10 gives 20.0 × 0.9 = 18.0.
                // With a backup of 20.0, applying 10 twice still gives 18.0, not 16.2.
                double unitPrice = itemEntity.getBackupUnitPrice() != null?itemEntity.getBackupUnitPrice():itemEntity.getUnitPrice();
                itemEntity.setUnitPrice( unitPrice*((100.0-amount)/100.0));
                itemEntity.setWaiterPadDiscountPercentage(amount);
                // The listener receives the whole order, not only the changed line.
                if (listener != null)
                    listener.onDiscountApplied(orderEntity, true);
            }

            @Override
            public void onCancelButtonClicked() {

            }
        }).show();

    }
    //endregion

    //region add kitchen notes to orders dialog
    private void addKitchenNote(TableSale itemEntity) {
        new KitchenNoteDialog(context, itemEntity, new KitchenNoteDialog.KitchenNoteDialogListener() {
            @Override
            public void onOkButtonClicked() {
                // The listener is told the note changed. Every row is then rebound so the new note
                // appears in the extra text.
                listener.onSendOrderItemKitchenNoteChangeListener(true);
                notifyDataSetChanged();
            }

            @Override
            public void onCancelButtonClicked() {

            }
        }).show();
    }
    //endregion

    //region change modifiers by calling listener event
    private void changeModifiers(TableSale itemEntity, int position) {
        // A horeca line reaches the listener only when its article is in the menu map and has
        // modifiers; otherwise the choice does nothing. Other line kinds run the same locked-item
        // lookup as the more-options button.
        if (OrderManager.getInstance().isHoreca(itemEntity)) {
            MenuButton menuButton = MenuManager.getInstance().getItemFromMap(itemEntity.getArticleId());

            if (menuButton != null && menuButton.getArticleModifierCollection() != null && menuButton.getArticleModifierCollection().size() > 0 && listener != null)
                listener.onSendOrderItemModifierChangedListener(menuButton, itemEntity, orderEntity, position);
        } else {
            String id = "";
            NonHorecaItemType nonHorecaItemType = null;

            if(itemEntity.getOrganisedVisitId() != null) {
                id = itemEntity.getOrganisedVisitId();
                nonHorecaItemType = NonHorecaItemType.EXHIBITION_TYPE;
            } else if(itemEntity.getCultureEventReservationId() != null) {
                id = itemEntity.getCultureEventReservationId();
                nonHorecaItemType = NonHorecaItemType.CULTURE_EVENT_TYPE;
            } else if(itemEntity.getRentalLineId() != null) {
                id = itemEntity.getRentalLineId();
                nonHorecaItemType = NonHorecaItemType.LETTING_TYPE;
            } else if(itemEntity.getActivityEntryId() != null) {
                id = itemEntity.getActivityEntryId();
                nonHorecaItemType = NonHorecaItemType.ACTIVITY_REGISTRATION_TYPE;

            }
            selectedItem = itemEntity.getDescription();

            new ListLockedPosBasketItemsAsync(context, asyncHandler, nonHorecaItemType, id, itemEntity).execute(OrderManager.getInstance().getListLockedItemRequest(selectedTableId));
        }

    }
    //endregion

    //region delete selected item from list
    private void deleteItem(TableSale itemEntity) {
        // The confirmation text is the line's description followed by the localized removal
        // message.
        new CommonConfirmDialog(context, LanguageManager.getInstance().getDeleteItem(), itemEntity.getDescription() + " " + LanguageManager.getInstance().getMsgRemoveItem(), LanguageManager.getInstance().getDelete(), new CommonConfirmDialog.CommonConfirmDialogListener() {
            @Override
            public void onOkButtonPressed() {
                // Horeca lines become a removal request for the listener. Other lines go to an
                // unlock task whose outcome arrives at asyncHandler.
                if (OrderManager.getInstance().isHoreca(itemEntity)) {
                    removeItemFromOrder(itemEntity);
                } else {
                    String id = "";
                    NonHorecaItemType nonHorecaItemType = null;
                    // The first non-null id in this chain picks the id and type sent for
                    // unlocking, so a line with both a visit id and a rental id is unlocked as an
                    // exhibition. This chain also checks reservation and fitness day ids.
                    if(itemEntity.getOrganisedVisitId() != null) {
                        id = itemEntity.getOrganisedVisitId();
                        nonHorecaItemType = NonHorecaItemType.EXHIBITION_TYPE;
                    } else if(itemEntity.getCultureEventReservationId() != null) {
                        id = itemEntity.getCultureEventReservationId();
                        nonHorecaItemType = NonHorecaItemType.CULTURE_EVENT_TYPE;
                    } else if(itemEntity.getReservationId() != null) {
                        id = itemEntity.getReservationId();
                    } else if(itemEntity.getRentalHeaderId() != null) {
                        id = itemEntity.getRentalLineId();
                        nonHorecaItemType = NonHorecaItemType.LETTING_TYPE;
                    } else if(itemEntity.getActivityEntryId() != null){
                        id = itemEntity.getActivityEntryId();
                        nonHorecaItemType = NonHorecaItemType.ACTIVITY_REGISTRATION_TYPE;
                    } else if(itemEntity.getFitnessActivityDayReservationId() != null){
                        id = itemEntity.getFitnessActivityDayReservationId();
                    }

                    // The task takes parallel lists, where the type and id at the same index
                    // describe one line. Here each list holds exactly one element.
                    ArrayList<NonHorecaItemType> nonHorecaItemTypes = new ArrayList<>();
                    ArrayList<String> ids = new ArrayList<>();
                    nonHorecaItemTypes.add(nonHorecaItemType);
                    ids.add(id);

                    new UnlockPosBasketItemAsync(context, asyncHandler, nonHorecaItemTypes, ids, selectedTableId).execute(OrderManager.getInstance().getListLockedItemRequest(selectedTableId));
                }
            }

            @Override
            public void onCancelButtonClicked() {

            }
        }).show();
    }
    //endregion

    //region decrease item quantity by one
    private void decreaseItemQuantity(TableSale itemEntity) {
        // The whole order goes to the listener. Every row is then rebound because a row shows both
        // quantity and price.
        itemEntity.decreaseNumOfItemByOne();
        if (listener != null)
            listener.onSendOrderItemQuantityChangedListener(orderEntity);
        notifyDataSetChanged();
    }
    //endregion

    //region increase or set item quantity
    private void increaseItemQuantity(TableSale itemEntity, MenuButton menuButton) {
        // Raises the quantity by one whatever the menu entry holds. It then reports the order and
        // rebinds all rows.
        if (itemEntity.getArticleId() != null && menuButton != null && menuButton.getArticleModifierCollection() != null && menuButton.getArticleModifierCollection().size() > 0) {
            itemEntity.increaseNumOfItemByOne();
        } else {
            itemEntity.increaseNumOfItemByOne();
        }
        if (listener != null)
            listener.onSendOrderItemQuantityChangedListener(orderEntity);

        notifyDataSetChanged();
    }

    /**
     * Sets the quantity to the value chosen in the change-quantity dialog. It then reports the
     * order and rebinds.
     */
    private void increaseItemQuantity(TableSale itemEntity, MenuButton menuButton, int qty) {
        if (itemEntity.getArticleId() != null && menuButton != null && menuButton.getArticleModifierCollection() != null && menuButton.getArticleModifierCollection().size() > 0) {
            itemEntity.setQuantity(qty);
        } else {
            itemEntity.setQuantity(qty);
        }
        if (listener != null)
            listener.onSendOrderItemQuantityChangedListener(orderEntity);

        notifyDataSetChanged();
    }

    private void addItemToUnsent(TableSale itemEntity) {
        // Passes the line to OrderManager keyed by the order id and article id. The sent list
        // shown here is not touched, so no rebind follows.
        OrderManager.getInstance().addItemToGuest(orderEntity.getId(), itemEntity.getArticleId(), itemEntity);

        // added_to_unsent is a format string, and the line's description fills its placeholder.
        Utils.showToast(String.format(context.getString(R.string.added_to_unsent), itemEntity.getDescription()));
    }

    /**
     * Promotional free items get their action area hidden. Every other row must set it visible
     * explicitly, because its holder may have shown a free item before.
     */
    private void addExpandScenario(SentViewHolder holder, TableSale itemEntity) {
        final boolean isAllowedEdit = UserManager.getInstance().getUserRights().isEmployeeAllowedEditOrder();
        final boolean isAllowedEditOrNotLocked = itemEntity.getEmployeeId().equals(UserManager.getInstance().getEmployeeId()) || !isAllowedEdit;
        final boolean isOutOfStock = itemEntity.isOutOfStock();
        if (OrderManager.getInstance().isPromotionalFreeItem(itemEntity)) {
            holder.llExpandArea.setVisibility(View.GONE);
            return;
        }
        holder.llExpandArea.setVisibility(View.VISIBLE);
    }

    //region build remove-item request and pass it to listener
    private void removeItemFromOrder(TableSale itemEntity) {

        // The request is first built from the table's stored order. When that gives null, it is
        // built again from a copy of this adapter's order, and the listener gets whichever request
        // results.
        SendPosOrderRequest sendPosOrderRequest = OrderManager.getInstance().getRemoveItemFromOrderRequest(selectedTableId, itemEntity, false);

        if (sendPosOrderRequest == null) {
            sendPosOrderRequest = OrderManager.getInstance().getRemoveItemFromOrderRequest((OrderEntity) Utils.copy(orderEntity), selectedTableId, itemEntity, false);
        }

        if (listener != null)
            listener.onSendOrderItemDeleted(sendPosOrderRequest, itemEntity);
    }
    //endregion

    //region change item price to order
    private void changeItemPriceToOrder(TableSale tableSale) {
        // Built after the dialog has edited the line, from the adapter's order, the table id and
        // that line.
        SendPosOrderRequest sendPosOrderRequest = OrderManager.getInstance().getChangeItemPriceToOrderRequest(orderEntity, selectedTableId, tableSale);

        if (listener != null)
            listener.onItemPriceChanged(sendPosOrderRequest, tableSale);
    }
    //endregion

    @Override
    public void onClick(View v) {
        // Only llSentItemHolder uses this listener, and its tag always holds the row's holder.
        final SentViewHolder holder = (SentViewHolder) v.getTag();

        // The previously expanded row is rebound first so it can collapse.
        if (expandedPosition >= 0) {
            notifyItemChanged(expandedPosition);
        }

        // Tapping the expanded row collapses it to -1, while tapping another row moves the
        // expansion there. For example, with row 2 expanded, tapping row 4 sets 4 and rebinds rows
        // 2 and 4.
        if (holder.getAdapterPosition() != expandedPosition)
            expandedPosition = holder.getAdapterPosition();
        else
            expandedPosition = -1;

        notifyItemChanged(holder.getAdapterPosition());

        // The listener hears about an expansion only when the last row becomes expanded.
        if (expandedPosition == getItemCount() - 1) {
            if (listener != null)
                listener.onItemExpand(expandedPosition);
        }
    }

    /**
     * Removes straight from the order's list and animates the removal. -1 is ignored, and a
     * position past the end throws IndexOutOfBoundsException from the list.
     */
    public void remove(int pos) {
        if (pos == -1)
            return;

        orderEntity.getTableSales().remove(pos);
        notifyItemRemoved(pos);
    }

    @Override
    public void performedOperation(TableSale tableSale, int pos, OrderOperationType operationType) {
        // Dispatches the action picked in the bottom sheet. Any other operation type is ignored.
        switch (operationType) {
            case APPLY_DISCOUNT:
                applyDiscount(tableSale);
                break;
            case CHANGE_MODIFIER:
                changeModifiers(tableSale, pos);
                break;
            case ADD_KITCHEN_NOTE:
                addKitchenNote(tableSale);
                break;
            case CHANGE_PRICE:
                changePrice(tableSale);
                break;
        }
    }

    //region inner class for view holder for row items
    static class SentViewHolder extends RecyclerView.ViewHolder {
        View     llSentItemHolder;
        View     llExpandArea;
        TextView txtItemName;
        TextView txtItemQuantity;
        TextView txtItemPrice;
        TextView txtExtraInfo;
        View     btnIncreaseQuantity;
        View     btnDecreaseQuantity;
        View     btnItemDelete;
        View     btnModifier;
        View     imgAddItem;

        ImageView imgMoreOptions;

        /**
         * Each view is looked up once per holder. Binding toggles most controls through their
         * parent views, so those parents must exist in item_sent_order_list.
         */
        private SentViewHolder(View itemView) {
            super(itemView);
            llSentItemHolder = itemView.findViewById(R.id.llSentItemHolder);
            llExpandArea = itemView.findViewById(R.id.llExpandArea);
            txtItemName = itemView.findViewById(R.id.txtHistoryListItemName);
            txtItemQuantity = itemView.findViewById(R.id.txtHistoryItemQuantity);
            txtItemPrice = itemView.findViewById(R.id.txtHistoryItemPrice);
            txtExtraInfo = itemView.findViewById(R.id.txtExtraInfo);
            btnIncreaseQuantity = itemView.findViewById(R.id.imgOrderListAddItem);
            btnDecreaseQuantity = itemView.findViewById(R.id.imgOrderListRemoveItem);
            btnItemDelete = itemView.findViewById(R.id.imgOrderListeDeleteItem);
            btnModifier = itemView.findViewById(R.id.imgOrderListModifier);
            imgAddItem = itemView.findViewById(R.id.imgHistoryListAddItem);
            imgMoreOptions = itemView.findViewById(R.id.imgMoreOptions);
        }
    }
    //endregion
}
