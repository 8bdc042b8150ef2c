/*
 * Shows the unsent lines of a table order as RecyclerView rows and lets the user edit them in
 * place, with each row binding one TableSale. The rows come from a list shared with the caller,
 * and the adapter changes that list and its entries directly. A reduction or delete never removes
 * a line: it adds or adjusts a second line with the same id and a negative quantity, which
 * checkForNegativeSale finds. Once a line and its pair add up to zero, the row loses its edit
 * buttons. Edits report to the listener, and the more-options bottom sheet calls back into
 * performedOperation for discounts and kitchen notes.
 */
package com.renvanor.mpos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavarel.order.GKSUnsentOrderBottomSheetDialog;
import com.quavarel.order.OrderOperationType;
import com.renvanor.mpos.R;
import com.renvanor.mpos.controls.ApplyDiscountDialog;
import com.renvanor.mpos.controls.ChangeQuantityDialog;
import com.renvanor.mpos.controls.CommonConfirmDialog;
import com.renvanor.mpos.controls.KitchenNoteDialog;
import com.renvanor.mpos.controls.MenuModifierDialog;
import com.renvanor.mpos.entities.MenuButton;
import com.renvanor.mpos.entities.Modifier;
import com.renvanor.mpos.entities.TableSale;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.MenuManager;
import com.renvanor.mpos.managers.OrderManager;
import com.renvanor.mpos.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Implements the row click listener itself so that one instance serves every row; the tapped
 * holder is recovered from the view tag.
 */
public class GKSUnsentItemsRecyclerAdapter extends RecyclerView.Adapter<GKSUnsentItemsRecyclerAdapter.UnsentViewHolder>
        implements View.OnClickListener, GKSUnsentOrderBottomSheetDialog.OrderBottomSheetItemListener {

    /**
     * Adapter position of the last tapped row, or -1 while no row has been tapped.
     */
    private int expandedPosition = -1;

    private Context context;
    /**
     * Kept by reference from the constructor, so lines added or removed here are seen by the
     * caller and the caller's changes are seen here.
     */
    private List<TableSale> listTableSales;
    /**
     * May be null; every callback below checks it first.
     */
    private GKSUnsentItemsAdapterListener listener;

    /**
     * Caches the row's views once per inflated row; each edit button is shown or hidden through
     * its parent view, not the icon itself.
     */
    static class UnsentViewHolder extends RecyclerView.ViewHolder {
        View llUnsentItemHolder;
        View llExpandArea;
        TextView txtItemName;
        TextView txtItemQuantity;
        TextView txtItemPrice;
        TextView txtExtraInfo;
        ImageView confirmImageView;
        View imgIncreaseQuantity, imgDecreaseQuantity, imgRemoveItem, imgChangeModifiers, imgMoreOptions;

        private UnsentViewHolder(View rowView) {
            super(rowView);
            llUnsentItemHolder = rowView.findViewById(R.id.llUnsentItemHolder);
            llExpandArea = rowView.findViewById(R.id.llExpandArea);
            txtItemName = (TextView) rowView.findViewById(R.id.txtOrderListItemName);
            txtItemQuantity = (TextView) rowView.findViewById(R.id.txtOrderListItemQuantity);
            txtItemPrice = (TextView) rowView.findViewById(R.id.txtOrderListItemTotalPrice);
            txtExtraInfo = (TextView) rowView.findViewById(R.id.txtExtraInfo);
            confirmImageView = (ImageView) rowView.findViewById(R.id.imageView1);
            imgIncreaseQuantity = rowView.findViewById(R.id.imgOrderListAddItem);
            imgDecreaseQuantity = rowView.findViewById(R.id.imgOrderListRemoveItem);
            imgRemoveItem = rowView.findViewById(R.id.imgOrderListeDeleteItem);
            imgChangeModifiers = rowView.findViewById(R.id.imgOrderListModifier);
            imgMoreOptions = rowView.findViewById(R.id.imgMoreOptions);
        }
    }

    /**
     * The list is not copied; getItemCount and getItem read it live on every call.
     */
    public GKSUnsentItemsRecyclerAdapter(Context context, List<TableSale> tableSales, GKSUnsentItemsAdapterListener listener) {
        this.context = context;
        this.listTableSales = tableSales;
        this.listener = listener;
    }

    @NonNull
    @Override
    public UnsentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_unsent_order_list, parent, false);
        final UnsentViewHolder holder = new UnsentViewHolder(view);
        // Only the outer row area gets the shared listener; the tag lets onClick find the holder
        // without a lookup.
        holder.llUnsentItemHolder.setOnClickListener(this);
        holder.llUnsentItemHolder.setTag(holder);
        return holder;
    }

    @Override
    public int getItemCount() {
        return listTableSales.size();
    }

    /**
     * Returns null for any index outside the list, including RecyclerView.NO_POSITION (-1), so
     * callers must check for null.
     */
    private TableSale getItem(int pos) {
        if (pos >= 0 && pos < listTableSales.size())
            return listTableSales.get(pos);
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull UnsentViewHolder holder, int position) {
        // The line is read by the holder's current adapter position, not the position argument.
        final TableSale itemEntity = getItem(holder.getAdapterPosition());
        // A send empties this list on its background thread; a line gone by the time its row is
        // bound has no row to fill, and the screen is refreshed when the send answers.
        if (itemEntity == null) {
            return;
        }

        addExpandScenario(holder, itemEntity);

        holder.txtItemName.setText(itemEntity.getDescription());

        // Only lines flagged for an alert show an icon; otherwise the tick is set but the view is
        // hidden.
        if (itemEntity.isShowAlert()) {
            holder.confirmImageView.setImageResource(R.drawable.alert);
            holder.confirmImageView.setVisibility(View.VISIBLE);
        } else {
            holder.confirmImageView.setImageResource(R.drawable.tick);
            holder.confirmImageView.setVisibility(View.GONE);
        }

        // Quantity is always shown with at least two digits: 3 shows "03", -3 falls into the
        // middle branch and shows "-03", -12 shows "-12", and 0 also takes the middle branch and
        // shows "-00".
        int numOfItem = itemEntity.getQuantity();
        if (numOfItem > 0)
            holder.txtItemQuantity.setText(String.format("%02d", numOfItem));
        else if (numOfItem > -10)
            holder.txtItemQuantity.setText("-0" + numOfItem * -1);
        else
            holder.txtItemQuantity.setText(String.format("%02d", numOfItem));

        // Builds the extra text: the first modifier is indented by two tabs, and each further
        // modifier goes on its own indented line, for example "\t\tLarge\n\t\tNo ice".
        String modifierInfo = "";
        if (itemEntity.getModifiers() != null && itemEntity.getModifiers().size() > 0) {
            modifierInfo += "" + "\t\t";
            int modSize = itemEntity.getModifiers().size();
            for (int i = 0; i < modSize; i++) {
                if (i != 0)
                    modifierInfo += "\n\t\t";
                modifierInfo += itemEntity.getModifiers().get(i).getArticleModifierValueDescription();
            }
        }

        // getExtraDescription must not be null here, because its length is read without a check.
        if (itemEntity.getExtraDescription().length() > 0) {
            if (modifierInfo.length() > 0)
                modifierInfo += "\n";
            modifierInfo += itemEntity.getExtraDescription();
        }

        // The percentage is a Double, so 15 shows as "15.0%"; null and zero add nothing.
        if (itemEntity.getWaiterPadDiscountPercentage() != null && itemEntity.getWaiterPadDiscountPercentage() > 0) {
            if (modifierInfo.length() > 0)
                modifierInfo += "\n";
            modifierInfo += itemEntity.getWaiterPadDiscountPercentage() + "%";
        }

        holder.txtExtraInfo.setText(modifierInfo);

        // The extra-info view is hidden only when none of the three parts added any text.
        if (holder.txtExtraInfo.getText().length() > 0)
            holder.txtExtraInfo.setVisibility(View.VISIBLE);
        else
            holder.txtExtraInfo.setVisibility(View.GONE);

        // The menu entry is looked up by article id and may be null; only its modifier collection
        // is used below.
        final MenuButton menuButton = MenuManager.getInstance().getItemFromMap(itemEntity.getArticleId());

        holder.txtItemPrice.setText(String.valueOf(itemEntity.getTotalPriceWithCurrency(true)));

        // Another row with this id is the paired line; when both quantities add up to zero the
        // line is fully voided and its increase, remove and more options buttons are hidden.
        final TableSale tableSale = checkForNegativeSale(holder.getAdapterPosition(), itemEntity.getId());
        // A positive line that can still be changed shows increase, remove, more options and
        // modifiers. A zero or negative line keeps only remove. A fully voided pair hides
        // increase, remove and more options.
        if (isItemDeletable(tableSale, itemEntity)) {
            if (itemEntity.getQuantity() > 0) {
                ((View) holder.imgIncreaseQuantity.getParent()).setVisibility(View.VISIBLE);
                ((View) holder.imgDecreaseQuantity.getParent()).setVisibility(View.GONE);
                ((View) holder.imgRemoveItem.getParent()).setVisibility(View.VISIBLE);
                ((View) holder.imgMoreOptions.getParent()).setVisibility(View.VISIBLE);
                ((View) holder.imgChangeModifiers.getParent()).setVisibility(View.VISIBLE);
            } else {
                ((View) holder.imgIncreaseQuantity.getParent()).setVisibility(View.GONE);
                ((View) holder.imgDecreaseQuantity.getParent()).setVisibility(View.GONE);
                ((View) holder.imgRemoveItem.getParent()).setVisibility(View.VISIBLE);
                ((View) holder.imgMoreOptions.getParent()).setVisibility(View.GONE);
                ((View) holder.imgChangeModifiers.getParent()).setVisibility(View.GONE);
            }
        } else {
            ((View) holder.imgIncreaseQuantity.getParent()).setVisibility(View.GONE);
            ((View) holder.imgRemoveItem.getParent()).setVisibility(View.GONE);
            ((View) holder.imgMoreOptions.getParent()).setVisibility(View.GONE);
        }

        // This block runs after the one above and overrides the modifier button: it is shown only
        // for articles that have modifiers and a positive quantity.
        if (menuButton != null && menuButton.getArticleModifierCollection() != null && menuButton.getArticleModifierCollection().size() > 0) {
            if (itemEntity.getQuantity() > 0) {
                ((View) holder.imgChangeModifiers.getParent()).setVisibility(View.VISIBLE);
            } else {
                ((View) holder.imgChangeModifiers.getParent()).setVisibility(View.GONE);
            }
            ((View) holder.imgDecreaseQuantity.getParent()).setVisibility(View.GONE);
        } else {
            ((View) holder.imgChangeModifiers.getParent()).setVisibility(View.GONE);

            if (itemEntity.getQuantity() > 0) {
                ((View) holder.imgDecreaseQuantity.getParent()).setVisibility(View.GONE);
            } else ((View) holder.imgDecreaseQuantity.getParent()).setVisibility(View.GONE);

        }

        // The click listeners are set again on every bind, so they always act on the line this
        // holder shows now.
        holder.imgIncreaseQuantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                increaseQuantity(itemEntity, menuButton, holder);
            }
        });

        holder.imgDecreaseQuantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decreaseQuantity(itemEntity, holder);
            }
        });

        holder.imgRemoveItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteItem(itemEntity, holder);
            }
        });

        holder.imgChangeModifiers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeModifier(itemEntity, holder);
            }
        });

        holder.imgMoreOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the line and position read at click time, not at bind time; the sheet
                // reports back through performedOperation.
                GKSUnsentOrderBottomSheetDialog dialog = new GKSUnsentOrderBottomSheetDialog(context, getItem(holder.getAdapterPosition()), holder.getAdapterPosition(), GKSUnsentItemsRecyclerAdapter.this);
                dialog.show();
            }
        });

        holder.txtItemQuantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity dialog opens only when the line has no paired line, so a line with
                // a negative partner cannot have its count typed in.
                TableSale negativeSale = checkForNegativeSale(holder.getAdapterPosition(), itemEntity.getId());
                if (negativeSale == null) {
                    ChangeQuantityDialog changeQuantityDialog = new ChangeQuantityDialog(context, itemEntity, new ChangeQuantityDialog.ChangeQuantityListener() {
                        @Override
                        public void onQuantityChanged(int numericValue) {
                            // For articles with modifiers the typed value is ignored and a copied
                            // line is added instead, as in increaseQuantity below.
                            increaseQuantity(itemEntity, menuButton, numericValue, holder);

                        }

                        @Override
                        public void onCancelButtonClicked() {

                        }
                    });

                    changeQuantityDialog.show();
                }
            }
        });
    }

    /**
     * For an article with modifiers, the copy gets a fresh random id, so it never pairs with the
     * original in checkForNegativeSale. It is appended at the end of the list. Any other article
     * just gains one unit.
     */
    private void increaseQuantity(TableSale itemEntity, final MenuButton menuButton, UnsentViewHolder holder) {
        if (menuButton != null && menuButton.getArticleModifierCollection() != null && menuButton.getArticleModifierCollection().size() > 0) // articles with modifiers get a new order line instead of a higher quantity
        {
            TableSale newTableSale = (TableSale) Utils.copy(itemEntity);
            newTableSale.setId(UUID.randomUUID().toString());
            listTableSales.add(newTableSale);

            if (listener != null) {
                listener.onItemAddedChangedListener();
            }
        } else {
            itemEntity.increaseNumOfItemByOne();

            if (listener != null) {
                listener.onItemQuantityChangedListener();
            }
        }

        // The zoom plays on the tapped row's quantity before notifyDataSetChanged rebinds every
        // row.
        Animation zoomAnimation = AnimationUtils.loadAnimation(context, R.anim.zoom_out_order_item);
        holder.txtItemQuantity.startAnimation(zoomAnimation);
        notifyDataSetChanged();
    }

    /**
     * Same as the one-step version, except that a plain article's quantity is replaced by
     * newQuantity instead of increased by one.
     */
    private void increaseQuantity(TableSale itemEntity, final MenuButton menuButton, int newQuantity, UnsentViewHolder holder) {
        if (menuButton != null && menuButton.getArticleModifierCollection() != null && menuButton.getArticleModifierCollection().size() > 0) // articles with modifiers get a new order line instead of a higher quantity
        {
            TableSale newTableSale = (TableSale) Utils.copy(itemEntity);
            newTableSale.setId(UUID.randomUUID().toString());
            listTableSales.add(newTableSale);

            if (listener != null) {
                listener.onItemAddedChangedListener();
            }
        } else {
            itemEntity.setQuantity(newQuantity);

            if (listener != null) {
                listener.onItemQuantityChangedListener();
            }
        }

        Animation zoomAnimation = AnimationUtils.loadAnimation(context, R.anim.zoom_out_order_item);
        holder.txtItemQuantity.startAnimation(zoomAnimation);
        notifyDataSetChanged();
    }

    /**
     * Only positive lines can be reduced. The first reduction inserts a -1 copy with the same id
     * right after the row. Later reductions change that pair through
     * decreaseNumOfItemByOneNegative, but only while the combined quantity stays above zero.
     */
    private void decreaseQuantity(TableSale itemEntity, UnsentViewHolder holder) {
        if (itemEntity.getQuantity() > 0) {
            TableSale newNegativeSale = checkForNegativeSale(holder.getAdapterPosition(), itemEntity.getId());
            if (newNegativeSale != null) {
                int quantityToUpdate = newNegativeSale.getQuantity();
                // Example: the line has 3 and the pair has -1, so the sum is 2, which is above
                // zero, and the pair is lowered again. With 3 and -3 the sum is 0 and nothing
                // changes.
                if ((itemEntity.getQuantity() + quantityToUpdate) > 0) {
                    checkForNegativeSale(holder.getAdapterPosition(), itemEntity.getId()).decreaseNumOfItemByOneNegative();

                    if (listener != null) {
                        listener.onItemQuantityChangedListener();
                    }
                }
            } else {
                // Unlike increaseQuantity, the copy keeps the original id on purpose, so later
                // lookups treat it as this line's negative partner.
                TableSale newTableSale = (TableSale) Utils.copy(itemEntity);
                newTableSale.setQuantity(-1);
                newTableSale.setId(itemEntity.getId());
                listTableSales.add(holder.getAdapterPosition() + 1, newTableSale);

                if (listener != null) {
                    listener.onItemQuantityChangedListener();
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Deleting voids the whole line instead of removing it. The confirm dialog opens only while
     * the line and its pair do not already cancel out.
     */
    private void deleteItem(TableSale itemEntity, UnsentViewHolder holder) {
        final TableSale tableSale = checkForNegativeSale(holder.getAdapterPosition(), itemEntity.getId());
        if (isItemDeletable(tableSale, itemEntity)) {
            new CommonConfirmDialog(context, LanguageManager.getInstance().getDeleteItem(), itemEntity.getDescription() + " " + LanguageManager.getInstance().getMsgRemoveItem(), LanguageManager.getInstance().getDelete(),
                    new CommonConfirmDialog.CommonConfirmDialogListener() {
                        @Override
                        public void onOkButtonPressed() {
                            if (tableSale != null) {
                                int quantityToUpdate = tableSale.getQuantity();
                                // A positive sum means the positive side is larger. A zero sum
                                // cannot reach here, because isItemDeletable blocked the dialog.
                                if ((itemEntity.getQuantity() + quantityToUpdate) > 0) {
                                    if (tableSale.getQuantity() < 0) {
                                        tableSale.setQuantity(itemEntity.getQuantity());
                                        tableSale.makeAllQuantityNegative();
                                    } else {
                                        itemEntity.setQuantity(tableSale.getQuantity());
                                        itemEntity.makeAllQuantityNegative();
                                    }
                                } else {
                                    if (tableSale.getQuantity() > 0) {
                                        tableSale.setQuantity(itemEntity.getQuantity());
                                        tableSale.makeAllQuantityNegative();
                                    } else {
                                        itemEntity.setQuantity(tableSale.getQuantity());
                                        itemEntity.makeAllQuantityNegative();
                                    }
                                }

                                if (listener != null) {
                                    listener.onItemQuantityChangedListener();
                                }
                            } else {
                                // Without a pair, a copy of the whole line with its quantities
                                // made negative is inserted right after the row, keeping the same
                                // id so the two lines cancel.
                                TableSale newTableSale = (TableSale) Utils.copy(itemEntity);
                                newTableSale.makeAllQuantityNegative();
                                newTableSale.setId(itemEntity.getId());
                                listTableSales.add(holder.getAdapterPosition() + 1, newTableSale);

                                if (listener != null) {
                                    listener.onItemQuantityChangedListener();
                                }
                            }
                        }

                        @Override
                        public void onCancelButtonClicked() {

                        }
                    }).show();
        }
    }

    /**
     * position comes from the bottom sheet and is used to skip the line itself when searching for
     * its pair.
     */
    private void applyDiscount(TableSale itemEntity, int position) {
        new ApplyDiscountDialog(context, itemEntity, itemEntity.getWaiterPadDiscountPercentage(), true, new ApplyDiscountDialog.ApplyDiscountListener() {
            @Override
            public void onDiscountApplied(Double discountPercentage) {
                double discountUnitPricePercentage;

                // The price is always recomputed from the backup unit price, so repeated discounts
                // do not stack. Example: backup 20.0 with 15% gives 20.0 × 0.85 = 17.0.
                discountUnitPricePercentage = itemEntity.getBackupUnitPrice() * ((100.0 - discountPercentage) / 100.0);
                itemEntity.setUnitPrice(discountUnitPricePercentage);
                itemEntity.setWaiterPadDiscountPercentage(discountPercentage);

                // The negative pair gets the same price and percentage, so both lines still cancel
                // in value.
                TableSale negativeSale = checkForNegativeSale(position, itemEntity.getId());
                if (negativeSale != null) {
                    negativeSale.setUnitPrice(discountUnitPricePercentage);
                    negativeSale.setWaiterPadDiscountPercentage(discountPercentage);
                }

                if (listener != null) {
                    listener.onUnsentItemDiscountApplied(discountPercentage);
                }
            }

            @Override
            public void onCancelButtonClicked() {

            }
        }).show();
    }

    /**
     * Does nothing for articles without modifiers, because the bind hides that button for them.
     */
    private void changeModifier(TableSale itemEntity, UnsentViewHolder holder) {
        final MenuButton menuButton = MenuManager.getInstance().getItemFromMap(itemEntity.getArticleId());
        if (menuButton != null && menuButton.getArticleModifierCollection() != null && menuButton.getArticleModifierCollection().size() > 0) {
            MenuModifierDialog menuModifierDialog = new MenuModifierDialog(context, menuButton, itemEntity, new MenuModifierDialog.MenuModifierListener() {
                @Override
                public void onDoneButtonClicked(ArrayList<Modifier> listSelectedModifier) {
                    // The same selected list is given to the line and to its negative pair, so
                    // both describe the same item.
                    itemEntity.setModifiers(listSelectedModifier);

                    TableSale tableSale = checkForNegativeSale(holder.getAdapterPosition(), itemEntity.getId());
                    if (tableSale != null) {
                        tableSale.setModifiers(listSelectedModifier);
                    }
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onItemModifierChangedListener(menuButton, itemEntity);
                    }

                }
            });

            menuModifierDialog.show();
        }
    }

    /**
     * The dialog receives the line itself; on OK the rows are rebound to show the new note in the
     * extra text.
     */
    private void addKitchenNote(TableSale itemEntity) {
        KitchenNoteDialog kitchenNoteDialog = new KitchenNoteDialog(context, itemEntity, new KitchenNoteDialog.KitchenNoteDialogListener() {
            @Override
            public void onOkButtonClicked() {
                notifyDataSetChanged();
            }

            @Override
            public void onCancelButtonClicked() {

            }
        });

        kitchenNoteDialog.show();
    }

    /**
     * Scans the whole list in order and returns the first other entry whose non-null id equals the
     * given id, or null. The row's own index is skipped, but with NO_POSITION (-1) nothing is
     * skipped, so the line can match itself.
     */
    private TableSale checkForNegativeSale(int currentPosition, String currentItemId) {
        TableSale negativeTableSale = null;

        for (int i = 0; i < listTableSales.size(); i++) {
            if (currentPosition != i) {
                if (listTableSales.get(i).getId() != null && listTableSales.get(i).getId().equals(currentItemId)) {
                    negativeTableSale = listTableSales.get(i);
                    break;
                }
            }
        }

        return negativeTableSale;
    }

    /**
     * Returns false only when a pair exists and the two quantities add up to exactly zero. A
     * missing pair, or any nonzero sum, counts as deletable.
     */
    private boolean isItemDeletable(TableSale tableSale, TableSale itemEntity) {
        if (tableSale != null) {
            int quantityToUpdate = tableSale.getQuantity();
            if ((itemEntity.getQuantity() + quantityToUpdate) == 0)
                return false;
            else
                return true;
        } else
            return true;
    }

    /**
     * Promotional free items, as judged by OrderManager, return before any lookup.
     */
    private void addExpandScenario(UnsentViewHolder holder, final TableSale itemEntity) {
        final boolean isOutOfStock = itemEntity.isOutOfStock();

        if (OrderManager.getInstance().isPromotionalFreeItem(itemEntity)) {
            return;
        }
        if (!isOutOfStock) {
            checkForNegativeSale(holder.getAdapterPosition(), itemEntity.getId());
        }
    }

    /**
     * Rebinds the previously tapped row and then the newly tapped one.
     */
    @Override
    public void onClick(View v) {
        UnsentViewHolder holder = (UnsentViewHolder) v.getTag();

        if (expandedPosition >= 0) {
            int prev = expandedPosition;
            notifyItemChanged(prev);
        }

        // set the current position to "expanded"
        expandedPosition = holder.getAdapterPosition();
        notifyItemChanged(expandedPosition);

        // The listener hears of the tap only when the last row was tapped, and it receives that
        // row's position.
        if (expandedPosition == (getItemCount() - 1)) {
            if (listener != null)
                listener.onItemExpand(expandedPosition);
        }
    }

    /**
     * Ignores NO_POSITION, so a holder already detached from the adapter cannot remove an
     * arbitrary line. Removing a line here does not remove its paired line.
     */
    public void remove(int position) {
        if (position == RecyclerView.NO_POSITION)
            return;
        listTableSales.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Only discount and kitchen-note actions are handled; any other operation type is ignored.
     */
    @Override
    public void performedOperation(TableSale itemEntity, int positon, OrderOperationType type) {
        switch (type) {
            case APPLY_DISCOUNT:
                applyDiscount(itemEntity, positon);
                break;
            case ADD_KITCHEN_NOTE:
                addKitchenNote(itemEntity);
                break;
            default:
                break;
        }
    }
}
