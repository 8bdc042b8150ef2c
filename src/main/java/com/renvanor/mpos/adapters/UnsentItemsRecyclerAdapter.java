/*
 * Lists order lines that have not been sent yet and lets the user edit each one in place. Each
 * bound row shows the name, a zero-padded quantity, the price and an extra-info block built from
 * modifiers, extra description and discount. It also wires buttons that change the quantity,
 * delete the line, edit modifiers or open a bottom sheet for discount, kitchen note or price.
 * Edits change the TableSale objects in the shared list directly and are then reported through
 * UnsentItemAdapterListener; quantity changes and kitchen notes also rebind all rows. Tapping a
 * row rebinds the old and new expanded rows.
 */
package com.renvanor.mpos.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavarel.order.OrderOperationType;
import com.quavarel.order.UnsentOrderBottomSheetDialog;
import com.renvanor.mpos.R;
import com.renvanor.mpos.controls.ApplyDiscountDialog;
import com.renvanor.mpos.controls.ChangePriceDialog;
import com.renvanor.mpos.controls.ChangeQuantityDialog;
import com.renvanor.mpos.controls.CommonConfirmDialog;
import com.renvanor.mpos.controls.KitchenNoteDialog;
import com.renvanor.mpos.entities.MenuButton;
import com.renvanor.mpos.entities.Modifier;
import com.renvanor.mpos.entities.TableSale;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.MenuManager;

import java.util.List;

public class UnsentItemsRecyclerAdapter extends RecyclerView.Adapter<UnsentItemsRecyclerAdapter.UnsentViewHolder> implements View.OnClickListener, UnsentOrderBottomSheetDialog.OrderBottomSheetItemListener {

	private Context mContext;
	/**
	 * Held by reference, so remove() also deletes from the caller's list.
	 */
	private List<TableSale> listTableSales;
	private UnsentItemAdapterListener listener;
	/**
	 * Position of the last tapped row; -1 means no row has been tapped yet.
	 */
	private int expandedPosition = -1;

	public UnsentItemsRecyclerAdapter(Context context, List<TableSale> tableSales, UnsentItemAdapterListener listener) {
		this.mContext = context;
		this.listTableSales = tableSales;
		Log.e("TAG", "UnsentItemsRecyclerAdapter: " + tableSales.size());
		this.listener = listener;
	}

	@Override
	public UnsentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_unsent_order_list, parent, false);
		UnsentViewHolder viewHolder = new UnsentViewHolder(v);
		// One listener, this adapter, serves all rows; the holder is stored as the tag so onClick
		// can read its current position.
		viewHolder.llUnsentItemHolder.setOnClickListener(this);
		viewHolder.llUnsentItemHolder.setTag(viewHolder);
		return viewHolder;
	}

	@Override
	public int getItemCount() {
		return listTableSales.size();
	}

	@Override
	public void onBindViewHolder(UnsentViewHolder mUnsentViewHolder, int position) {
		TableSale model = listTableSales.get(position);
		mUnsentViewHolder.txtItemName.setText(model.getDescription());

		if (model.isShowAlert()) {
			mUnsentViewHolder.imgConfirm.setImageResource(R.drawable.alert);
			mUnsentViewHolder.imgConfirm.setVisibility(View.VISIBLE);
		} else {
			mUnsentViewHolder.imgConfirm.setVisibility(View.GONE);
		}
		int quantity = model.getQuantity();
		// %02d counts the minus sign in its width, so one-digit negatives are padded by hand: 5
		// shows "05", -3 shows "-03", and -12 shows "-12".
		if (quantity >= 0) {
			mUnsentViewHolder.txtItemQuantity.setText(String.format("%02d", quantity));
		} else {
			if (quantity > -10) {
				mUnsentViewHolder.txtItemQuantity.setText("-0" + quantity * -1);
			} else {
				mUnsentViewHolder.txtItemQuantity.setText(String.format("%02d", quantity));
			}
		}

		String extraText = "";
		// Modifiers come one per line, each indented with two tabs; the extra description and the
		// discount then follow on their own lines. With modifiers A and B, description "no ice"
		// and a 10.0 discount, the text is "\t\tA\n\t\tB\nno ice\n10.0%".
		if (model.getModifiers() != null && model.getModifiers().size() > 0) {
			extraText += "" + "\t\t";
			int len = model.getModifiers().size();
			for (int i = 0; i < len; i++) {
				if (i != 0) {
					extraText += "\n" + "\t\t";
				}
				Modifier modifier = (Modifier) model.getModifiers().get(i);
				extraText += modifier.getArticleModifierValueDescription();
			}
		}
		// getExtraDescription must not return null, because its length is read directly.
		if (model.getExtraDescription().length() > 0) {
			if (extraText.length() > 0) {
				extraText = extraText + "\n";
			}
			extraText = extraText + model.getExtraDescription();
		}
		if (model.getWaiterPadDiscountPercentage() != null && model.getWaiterPadDiscountPercentage() > 0) {
			if (extraText.length() > 0) {
				extraText = extraText + "\n";
			}
			extraText = extraText + model.getWaiterPadDiscountPercentage() + "%";
		}
		mUnsentViewHolder.txtExtraInfo.setText(extraText);

		// The block is hidden when none of the parts produced any text.
		if (mUnsentViewHolder.txtExtraInfo.getText().length() > 0) {
			mUnsentViewHolder.txtExtraInfo.setVisibility(View.VISIBLE);
		} else {
			mUnsentViewHolder.txtExtraInfo.setVisibility(View.GONE);
		}
		mUnsentViewHolder.txtItemPrice.setText(String.valueOf(model.getTotalPriceWithCurrency(true)));

		final MenuButton menuButton = MenuManager.getInstance().getItemFromMap(model.getArticleId());
		// The modifier button's container is shown only when the menu item is found and has
		// modifiers; the remove button's container is visible in both cases.
		if (!(menuButton == null || menuButton.getArticleModifierCollection() == null || menuButton.getArticleModifierCollection().size() <= 0)) {
			((View) mUnsentViewHolder.btnModifier.getParent()).setVisibility(View.VISIBLE);
			((View) mUnsentViewHolder.btnItemRemove.getParent()).setVisibility(View.VISIBLE);
		} else {
			((View) mUnsentViewHolder.btnModifier.getParent()).setVisibility(View.GONE);
			((View) mUnsentViewHolder.btnItemRemove.getParent()).setVisibility(View.VISIBLE);
		}

		// Listeners are set again on every bind so that they capture this row's current model and
		// menu item, not those of a recycled row.
		mUnsentViewHolder.btnItemAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				increaseQuantity(model, menuButton, mUnsentViewHolder);
			}
		});

		mUnsentViewHolder.btnItemRemove.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				decreaseQuantity(model, mUnsentViewHolder);
			}
		});

		mUnsentViewHolder.btnItemDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteItemFromOrder(model, mUnsentViewHolder);
			}
		});

		mUnsentViewHolder.btnModifier.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeModifiers(model);
			}
		});

		mUnsentViewHolder.imgMoreOptions.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getItem clamps the position, so a position past the end resolves to the last line.
				int currentPosition = mUnsentViewHolder.getBindingAdapterPosition();
				// A holder can have no adapter position while it is being removed or while the
				// list is changing, so the tap is dropped.
				if (currentPosition == RecyclerView.NO_POSITION) {
					return;
				}
				// This adapter is the sheet's listener, so the chosen action comes back through
				// performedOperation.
				new UnsentOrderBottomSheetDialog(mContext, getItem(currentPosition), currentPosition, UnsentItemsRecyclerAdapter.this).show();
			}
		});

		model.isOutOfStock();

		mUnsentViewHolder.txtItemQuantity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChangeQuantityDialog dialog = new ChangeQuantityDialog(mContext, model, new ChangeQuantityDialog.ChangeQuantityListener() {
					@Override
					public void onQuantityChanged(int newQuantity) {
						// Uses the overload that sets the typed quantity outright instead of
						// adding one.
						increaseQuantity(model, menuButton, newQuantity, mUnsentViewHolder);
					}

					@Override
					public void onCancelButtonClicked() {

					}
				});
				dialog.show();
			}
		});
	}

	/**
	 * Needs a non-empty list, because the fallback index would otherwise be -1.
	 */
	private TableSale getItem(int position) {
		if (listTableSales.size() > position) {
			return listTableSales.get(position);
		} else {
			return listTableSales.get(listTableSales.size() - 1);
		}
	}

	private void changeItemPrice(final TableSale sale) {
		ChangePriceDialog dialog = new ChangePriceDialog(mContext, sale, new ChangePriceDialog.ChangePriceDialogListener() {
			@Override
			public void onOkButtonClicked() {
				// On OK, the sale's custom price becomes its unit price; no rows are rebound here,
				// and only the listener is told.
				sale.setUnitPrice(sale.getCustomPrice());
				if (listener != null) {
					listener.onItemPriceChanged();
				}
			}

			@Override
			public void onCancelButtonClicked() {

			}
		});
		dialog.show();
	}

	private void applyDiscount(final TableSale sale) {
		ApplyDiscountDialog discountDialog = new ApplyDiscountDialog(mContext, sale, sale.getWaiterPadDiscountPercentage(), true, new ApplyDiscountDialog.ApplyDiscountListener() {
			@Override
			public void onDiscountApplied(Double discountPercentage) {
				// The discount is taken off the backup unit price, so discounts don't compound: a
				// backup of 20.0 with 15 gives 17.0, and a later 10 gives 18.0, not 15.3.
				sale.setUnitPrice(sale.getBackupUnitPrice() * ((100 - discountPercentage) / 100.0));
				sale.setWaiterPadDiscountPercentage(discountPercentage);
				if (listener != null) {
					listener.onUnsentItemDiscountApplied(discountPercentage);
				}
			}

			@Override
			public void onCancelButtonClicked() {

			}
		});
		discountDialog.show();
	}

	private void addKitchenNote(final TableSale sale) {
		KitchenNoteDialog dialog = new KitchenNoteDialog(mContext, sale, new KitchenNoteDialog.KitchenNoteDialogListener() {
			@Override
			public void onOkButtonClicked() {
				notifyDataSetChanged();
			}

			@Override
			public void onCancelButtonClicked() {

			}
		});
		dialog.show();
	}

	private void changeModifiers(TableSale sale) {
		MenuButton designerMenuItem = MenuManager.getInstance().getItemFromMap(sale.getArticleId());
		// The modifier button is visible only when this menu item had modifiers at bind time, so
		// the lookup is expected to succeed; nothing happens if the collection is empty.
		if (designerMenuItem.getArticleModifierCollection() != null) {
			if (designerMenuItem.getArticleModifierCollection().size() > 0) {
				if (listener != null) {
					listener.onItemModifierChangedListener(designerMenuItem, sale);
				}
			}
		}
	}

	private void deleteItemFromOrder(final TableSale sale, final UnsentViewHolder holder) {
		CommonConfirmDialog confirmDialog = new CommonConfirmDialog(mContext, LanguageManager.getInstance().getDeleteItem(), sale.getDescription() + " " + LanguageManager.getInstance().getMsgRemoveItem(), LanguageManager.getInstance().getDelete(), new CommonConfirmDialog.CommonConfirmDialogListener() {
			@Override
			public void onOkButtonPressed() {
				// The position is read when OK is pressed, not at bind time, so rows removed
				// earlier don't shift the target. Removing at -1 does nothing, but the listener
				// still receives -1.
				int position = holder.getAdapterPosition();
				remove(position);
				if (listener != null) {
					listener.onItemRemoveChangedListener(position);
				}
			}

			@Override
			public void onCancelButtonClicked() {

			}
		});
		confirmDialog.show();
	}

	private void decreaseQuantity(TableSale sale, UnsentViewHolder holder) {
		// Any limit on the quantity is left to TableSale; onBindViewHolder can display negative
		// values.
		sale.decreaseNumOfItemByOne();
		if (listener != null) {
			listener.onItemQuantityChangedListener();
		}

		// A failed animation is logged and ignored, so the change still reaches the rebind below.
		try {
			Animation fadeInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.zoom_out_order_item);
			holder.txtItemQuantity.startAnimation(fadeInAnimation);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		notifyDataSetChanged();
	}

	private void increaseQuantity(TableSale sale, MenuButton mButtonItem, UnsentViewHolder holder) {
		// Both branches add one; items whose menu entry has modifiers report
		// onItemAddedChangedListener, and all others report onItemQuantityChangedListener.
		if (mButtonItem != null && mButtonItem.getArticleModifierCollection() != null && mButtonItem.getArticleModifierCollection().size() > 0) {
			sale.increaseNumOfItemByOne();
			if (listener != null) {
				listener.onItemAddedChangedListener();
			}
		} else {
			sale.increaseNumOfItemByOne();
			if (listener != null) {
				listener.onItemQuantityChangedListener();
			}
		}

		try {
			Animation fadeInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.zoom_out_order_item);
			holder.txtItemQuantity.startAnimation(fadeInAnimation);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		notifyDataSetChanged();
	}

	/**
	 * Same split as the one-step version, but sets the quantity to newQuantities.
	 */
	private void increaseQuantity(TableSale sale, MenuButton mButtonItem, int newQuantities, UnsentViewHolder holder) {
		if (mButtonItem != null && mButtonItem.getArticleModifierCollection() != null && mButtonItem.getArticleModifierCollection().size() > 0) {
			sale.setQuantity(newQuantities);
			if (listener != null) {
				listener.onItemAddedChangedListener();
			}
		} else {
			sale.setQuantity(newQuantities);
			if (listener != null) {
				listener.onItemQuantityChangedListener();
			}
		}

		try {
			Animation fadeInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.zoom_out_order_item);
			holder.txtItemQuantity.startAnimation(fadeInAnimation);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		notifyDataSetChanged();
	}

	@Override
	public void onClick(View view) {
		UnsentViewHolder viewHolder = (UnsentViewHolder) view.getTag();
		// Rebinds the previously expanded row before the new one, so both are redrawn.
		if (expandedPosition >= 0) {
			int prev = expandedPosition;
			notifyItemChanged(prev);
		}
		expandedPosition = viewHolder.getAdapterPosition();
		notifyItemChanged(expandedPosition);

		// Only a tap on the last row notifies the listener, passing that row's position.
		if (expandedPosition == listTableSales.size() - 1) {
			if (listener != null) {
				listener.onItemExpand(expandedPosition);
			}
		}
	}

	public void remove(int position) {
		// -1 is what getAdapterPosition returns for a holder with no position, so it is ignored.
		// notifyItemRemoved shifts the later rows instead of rebinding all of them.
		if (position == -1) {
			return;
		}
		listTableSales.remove(position);
		notifyItemRemoved(position);
	}

	@Override
	public void performedOperation(TableSale model, int position, OrderOperationType operationType) {
		// Operation types other than these three are ignored.
		switch (operationType) {
			case APPLY_DISCOUNT:
				applyDiscount(model);
				break;
			case ADD_KITCHEN_NOTE:
				addKitchenNote(model);
				break;
			case CHANGE_PRICE:
				changeItemPrice(model);
				break;
		}
	}


	/**
	 * Looks up the row's views once per inflated row; btnItemRemove and btnModifier are shown or
	 * hidden through their parent views.
	 */
	static class UnsentViewHolder extends RecyclerView.ViewHolder {
		View llUnsentItemHolder;
		TextView txtItemName, txtItemQuantity, txtItemPrice, txtExtraInfo;
		ImageView imgConfirm;
		View llExpandArea;
		View btnItemAdd, btnItemRemove, btnItemDelete, btnModifier, imgMoreOptions;

		public UnsentViewHolder(View itemView) {
			super(itemView);
			llUnsentItemHolder = itemView.findViewById(R.id.llUnsentItemHolder);
			txtItemName = (TextView) itemView.findViewById(R.id.txtOrderListItemName);
			txtItemQuantity = (TextView) itemView.findViewById(R.id.txtOrderListItemQuantity);
			txtItemPrice = (TextView) itemView.findViewById(R.id.txtOrderListItemTotalPrice);
			txtExtraInfo = (TextView) itemView.findViewById(R.id.txtExtraInfo);
			imgConfirm = (ImageView) itemView.findViewById(R.id.imageView1);
			llExpandArea = itemView.findViewById(R.id.llExpandArea);
			btnItemAdd = itemView.findViewById(R.id.imgOrderListAddItem);
			btnItemRemove = itemView.findViewById(R.id.imgOrderListRemoveItem);
			btnItemDelete = itemView.findViewById(R.id.imgOrderListeDeleteItem);
			btnModifier = itemView.findViewById(R.id.imgOrderListModifier);
			imgMoreOptions = itemView.findViewById(R.id.imgMoreOptions);
		}

	}
}
