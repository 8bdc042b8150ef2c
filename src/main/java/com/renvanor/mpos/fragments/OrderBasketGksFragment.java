/*
 * Shows one table's basket as two pages: confirmed (sent) items at position 0 and non-confirmed
 * (unsent) items at position 1, with a tab strip above them and a footer of action buttons. The
 * child fragments report every edit through the listener interfaces. This fragment then recomputes
 * the total in txtOrderTotal, writes sent-order changes to OrderManager and CacheOrderManager, and
 * switches the checkout button between checkout mode and confirm mode through isCheckOut. Most
 * actions are handed to the host, which is always cast to OrderActivity. onCreateView must run
 * first to bind views and read the table id; onResume builds both adapters and registers a
 * section-update receiver, which onPause removes.
 */
package com.renvanor.mpos.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.activities.DashboardActivity;
import com.renvanor.mpos.activities.OrderActivity;
import com.renvanor.mpos.activities.PrintingInstanceActivity;
import com.renvanor.mpos.adapters.OrderBasketGksPagerAdapter;
import com.renvanor.mpos.adapters.TabsAdapter;
import com.renvanor.mpos.controls.ChangeSettingsDialog;
import com.renvanor.mpos.controls.CommonDialog;
import com.renvanor.mpos.controls.MenuModifierDialog;
import com.renvanor.mpos.controls.OnCreateOptionMenuListener;
import com.renvanor.mpos.entities.ErrorCollection;
import com.renvanor.mpos.entities.MenuButton;
import com.renvanor.mpos.entities.Modifier;
import com.renvanor.mpos.entities.OrderEntity;
import com.renvanor.mpos.entities.OrderOperationType;
import com.renvanor.mpos.entities.TableSale;
import com.renvanor.mpos.entities.TableStatus;
import com.renvanor.mpos.entities.reqres.SendPosOrderRequest;
import com.renvanor.mpos.managers.CacheOrderManager;
import com.renvanor.mpos.managers.EventLogManager;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.MenuManager;
import com.renvanor.mpos.managers.OrderManager;
import com.renvanor.mpos.managers.PrintingManager;
import com.renvanor.mpos.managers.SectionManager;
import com.renvanor.mpos.managers.UserManager;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**This fragment shows the order information(Items ordered and ordering information).This is
 * viewpager which contains fragment of Sent order and UnSent order. */
public class OrderBasketGksFragment extends Fragment implements
		OrderBasketGksSentFragment.GKSConfirmItemsListener,
		OrderBasketGksUnsentFragment.GKSNotConfirmItemsListener, TabsAdapter.TabClickListener {

	/**
	 * Request code checked in onActivityResult; a result code of 1 for it finishes the host
	 * activity.
	 */
	protected static final int REQUEST_CODE = 0;

	/**
	 * Enabled by refreshData only when the table is not AVAILABLE and the user's configuration
	 * allows deleting articles.
	 */
	@BindView(R.id.imgDeleteAllSent)
	ImageView imgDeleteAllSent;

	@BindView(R.id.imgDeleteAll)
	ImageView imgDeleteAllUnsent;

	@BindView(R.id.txtOrderTotal)
	TextView txtOrderTotal;

	@BindView(R.id.btnCheckout)
	ImageView btnCheckout;

	@BindView(R.id.btnSendOrder)
	ImageView btnSendOrder;

	@BindView(R.id.unsentImgViewItems)
	ImageView imgUnsentViewItems;

	@BindView(R.id.imgViewItems)
	ImageView imgViewItems;
	/**
	 * Page 0 holds the sent fragment and page 1 the unsent fragment; each page change calls
	 * setSelection and setAdapter.
	 */
	@BindView(R.id.OrderViewPager)
	ViewPager mOrderPager;
	@BindView(R.id.imgSplitBill)
	ImageView imgSplitBill;

	/**
	 * Tab strip whose TabsAdapter is rebuilt on every page change so that the highlighted title
	 * follows the order pager.
	 */
	@BindView(R.id.OrderTabPager)
	ViewPager tabPager;
	/** current selection for tab. */
	private OrderActivity.CurrentSelection currentSelection;

	/**
	 * Set through registerForListener; if it stays null, onCreateOptionsMenu adds nothing.
	 */
	private OnCreateOptionMenuListener menuListener;
	/** broadcast receiver for refresh order data. */
	private BroadcastReceiver updateReceiver;
	/** fragment pager adapter which holds sent and unsent order fragment. */
	private OrderBasketGksPagerAdapter mPagerAdapter;


	/** instance of TabsAdapter */
	private TabsAdapter tabsAdapter;
	/** tabs title list */
	private ArrayList<String> titles;

	/** current selected table id. */
	private String selectedTableId;
	/** sent order entity .*/
	private OrderEntity sentOrder;
	/** unsent order entity .*/
	private OrderEntity unsentOrder;
	/** current update status of ordered table */
	private TableStatus currentOrderStatus;
	/** rootview */
	private View view;
	/** menuitem instance */
	private MenuButton menuButton;
	/** table sale whose modifiers are being edited */
	private TableSale itemEntity;
	/**
	 * Quantity of each item of the sent order, keyed by item id.
	 */
	public static HashMap<String, Integer> ALL_ITEMS_QUANTITY_LIST;

	/**
	 * Kept so that repeated section broadcasts reuse a dialog that is already showing instead of
	 * stacking new ones.
	 */
	private CommonDialog commonDialog;
	/** menu modifier dialog instance.*/
	private MenuModifierDialog menuModifierDialog;
	/** listener the sent-item modifier dialog was opened with. */
	private MenuModifierDialog.MenuModifierListener modifierListener;

	/** initialize views and set data. */
	@SuppressWarnings("deprecation")
	private void initViews() {
		// The title order must match the pager positions: index 0 is confirmed (sent) and index 1
		// is non-confirmed (unsent). The same list is passed to both adapters.
		titles = new ArrayList<String>();
		titles.add(LanguageManager.getInstance().getConfirmed());
		titles.add(LanguageManager.getInstance().getNonConfirmed());
		// Each footer button's starting drawable is stored in its tag before any Utils.disableView
		// call below.
		btnCheckout.setTag(btnCheckout.getDrawable());

		imgSplitBill.setTag(imgSplitBill.getDrawable());

		imgDeleteAllSent.setTag(imgDeleteAllSent.getDrawable());
		imgDeleteAllUnsent.setTag(imgDeleteAllUnsent.getDrawable());
		// A table still AVAILABLE starts with checkout, split bill and sent delete-all disabled,
		// unless the without-table preference is on. refreshData checks this again on every resume
		// but ignores that preference.
		if (SectionManager.getInstance().getTable(selectedTableId) != null
				&& SectionManager.getInstance().getTable(selectedTableId)
				.getTableStatus() == TableStatus.AVAILABLE
				&& !Prefs.getKeyBoolean("without_table_preference")) {
			Utils.disableView(btnCheckout, true);

			Utils.disableView(imgSplitBill, true);

			Utils.disableView(imgDeleteAllSent, true);
		}
		imgDeleteAllSent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The main cash amount is reset to null before the activity clears the whole sent
				// order.
				OrderManager.getInstance().setMainCashAmount(null);
				((OrderActivity) getActivity()).performClearAllSentOrder();
			}
		});

		btnSendOrder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Sending requires every printing instance to be set; otherwise the user is led
				// through setPrintingInstance and nothing is sent.
				if (!PrintingManager.getInstance().isAllPrintingInstancePresent()) {
					setPrintingInstance();

				} else {
					// Before sending, the id of every unsent sale that has one is cleared, which
					// also drops the position ids that decreaseItemQuantityUnsentOrder gives to
					// negative entries.
					removeIdFromNegativeUnsentItem();
					((OrderActivity) getActivity())
							.setSendOrderCalledFrom(OrderActivity.SendOrderCalledFrom.UNSENT);
					((OrderActivity) getActivity())
							.performSendOrderOperation();


				}

			}
		});

		btnCheckout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// In checkout mode the activity checks out. In confirm mode the sent order's
				// pending edits are sent instead: sales deleted in the sent fragment are appended
				// back, short ids are cleared, and the order is stored as the table's original
				// order before the SEND_ORDER_GKS operation.
				if (isCheckOut) {
					((OrderActivity) getActivity()).performCheckout();
				} else {
					OrderBasketGksSentFragment sendOrderFragment = mPagerAdapter.getSendOrderFragment();
					// Re-adding the deleted sales means the order passed to
					// performUpdatedSendOrderOperation still contains them.
					for (int k = 0; k < sendOrderFragment.getDeletedTableSales().size(); k++) {
						TableSale tableSale = sendOrderFragment.getDeletedTableSales().get(k);
						sentOrder.getTableSales().add(tableSale);
					}
					removeIdFromNegativeSentItem();
					OrderManager.getInstance().addOriginalTableOrder(
							selectedTableId, sentOrder);
					((OrderActivity) getActivity())
							.performUpdatedSendOrderOperation(sentOrder, true,
									OrderOperationType.SEND_ORDER_GKS);
				}
				// Whichever branch ran, the button returns to checkout mode with its checkout
				// image.
				isCheckOut = true;
				btnCheckout.setImageResource(R.drawable.footer_overview_checkout);
			}
		});

		// Both view-items buttons move the activity's own vpOrder to its first page, not this
		// fragment's pager.
		imgViewItems.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((OrderActivity) getActivity()).vpOrder.setCurrentItem(0);
			}
		});

		imgDeleteAllUnsent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((OrderActivity) getActivity()).performUnsentClearAllOperation();
			}
		});

		imgSplitBill.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((OrderActivity) getActivity()).performSplitBill();
			}
		});


		imgUnsentViewItems.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((OrderActivity) getActivity()).vpOrder.setCurrentItem(0);
			}
		});
	}

	/**
	 * Clears the id of every unsent sale that has a non-null id, not only those of negative
	 * entries.
	 */
	private void removeIdFromNegativeUnsentItem() {
		for (int k = 0; k < unsentOrder.getTableSales().size(); k++) {

			if (unsentOrder.getTableSales().get(k).getId() != null) {
				unsentOrder.getTableSales().get(k).setId(null);
			}

		}
	}

	/**
	 * Returns early for a null list. Only ids of at most five characters are cleared: an id of
	 * "12" becomes null, while a six-character id is kept.
	 */
	private void removeIdFromNegativeSentItem() {
		if (sentOrder.getTableSales() == null) {
			return;
		}
		for (int k = 0; k < sentOrder.getTableSales().size(); k++) {

			if (sentOrder.getTableSales().get(k).getId() != null
					&& sentOrder.getTableSales().get(k).getId().length() <= 5) {
				sentOrder.getTableSales().get(k).setId(null);
			}

		}

	}

	/** refresh sent order list */
	public void refreshSendOrder() {
		// Log type 11 is used for all refresh and selection traces in this fragment.
		EventLogManager.getInstance(getActivity()).addLog(
				11,
				"OrderBasketGksFragment - refreshSendOrder : "
						+ Utils.getLineNumber());
		// The null checks allow this to be called before onResume has created the adapter or
		// before the child fragment exists.
		if (mPagerAdapter != null && mPagerAdapter.getSendOrderFragment() != null) {
			mPagerAdapter.getSendOrderFragment().refreshSentOrder();
		}
	}

	/** refresh sent order data */
	public void refreshSendOrderData() {

		if (mPagerAdapter != null && mPagerAdapter.getSendOrderFragment() != null) {
			EventLogManager.getInstance(getActivity()).addLog(
					11,
					"OrderBasketGksFragment - refreshSendOrderData : "
							+ Utils.getLineNumber());
			mPagerAdapter.getSendOrderFragment().refreshData();
			// The total is only rewritten once a sent order has been loaded by setAdapter.
			if (sentOrder != null) {
				txtOrderTotal.setText(LanguageManager.getInstance().getCurrencySign() + Utils.roundValue(calculateTotalAmount(sentOrder, false)));
			}
		}
	}

	/** refresh unsent order */
	public void refreshUnSentOrder() {
		if (mPagerAdapter != null && mPagerAdapter.getUnSendOrderFragment() != null) {
			mPagerAdapter.getUnSendOrderFragment().refreshUnsentOrder();
			// The total is computed even when unsentOrder is null; calculateTotalAmount treats
			// null as an empty list, so it shows zero.
			txtOrderTotal.setText(LanguageManager.getInstance().getCurrencySign() + Utils.roundValue(calculateTotalAmount(unsentOrder, true)));
		}
	}

	/**
	 * method to switch between the sent and unsent order views
	 *
	 * @param current_Selection
	 */
	@SuppressWarnings("deprecation")
	public void setAdapter(OrderActivity.CurrentSelection current_Selection) {
		// No adapter is set here. The method shows the footer holder for the chosen side, reloads
		// that side's order from OrderManager and writes its total.
		currentSelection = current_Selection;
		if (currentSelection == OrderActivity.CurrentSelection.SENT) {
			view.findViewById(R.id.rlSentHolder).setVisibility(View.VISIBLE);
			view.findViewById(R.id.rlUnsentHolder).setVisibility(View.GONE);
			sentOrder = OrderManager.getInstance().getOriginalTableOrder(
					selectedTableId);
			if (sentOrder != null) {
				// Snapshot of the sent quantities taken at selection time; updateEntity compares
				// later quantities against it to decide whether confirmation is needed.
				ALL_ITEMS_QUANTITY_LIST = sentOrder.getAllItemsQuantity();
				EventLogManager.getInstance(getActivity()).addLog(11,
						"OrderBasketGksFragment - setAdapter : SENT : " + Utils.getLineNumber());
				refreshSendOrder();
				txtOrderTotal.setText(LanguageManager.getInstance().getCurrencySign() + Utils.roundValue(calculateTotalAmount(sentOrder, false)));
			}
		} else {
			view.findViewById(R.id.rlSentHolder).setVisibility(View.GONE);
			view.findViewById(R.id.rlUnsentHolder).setVisibility(View.VISIBLE);
			// Unsent delete-all is enabled only when OrderManager has a cached unsent order for
			// this table.
			if (OrderManager.getInstance().isCacheOrderPresent(selectedTableId)) {
				Utils.disableView(imgDeleteAllUnsent, false);
			} else {
				Utils.disableView(imgDeleteAllUnsent, true);
			}
			EventLogManager.getInstance(getActivity()).addLog(
					11,
					"OrderBasketGksFragment - setAdapter : UNSENT : "
							+ Utils.getLineNumber());
			unsentOrder = OrderManager.getInstance().getTableUnsentOrder(
					selectedTableId);
			if (mPagerAdapter != null && mPagerAdapter.getUnSendOrderFragment() != null) {
				mPagerAdapter.getUnSendOrderFragment().showHideNoItems();
			}
			txtOrderTotal.setText(LanguageManager.getInstance().getCurrencySign() + Utils.roundValue(calculateTotalAmount(unsentOrder, true)));

		}
	}


	/**
	 * method to set viewpager for unsend order.
	 */
	public void setUnsentFragment() {
		EventLogManager.getInstance(getActivity()).addLog(11, "OrderBasketGksFragment - setUnsentFragment : " + Utils.getLineNumber());
		// Unlike the refresh methods, this has no null check, so it must only be called after
		// onResume has created mPagerAdapter.
		mOrderPager.setCurrentItem(1);
		mPagerAdapter.getUnSendOrderFragment().refreshUnsentOrder();
	}



	/**
	 * method to calculate total amount of the order
	 *
	 * @param entity   the order entity
	 * @param isUnsent boolean, generate using only unsent item or not
	 * @return double, the total amount of the order
	 */
	private double calculateTotalAmount(OrderEntity entity, boolean isUnsent) {
		// A null entity counts as an empty list and gives 0. Sales with a positive quantity that
		// are cancelled first get their unit price reloaded from the menu map, when the article is
		// found there.
		List<TableSale> tableSales;
		if (entity != null) {
			tableSales = entity.getTableSales();
		} else {
			tableSales = new ArrayList();
		}
		double price = 0;
		for (int i = 0; i < tableSales.size(); i++) {
			if (tableSales.get(i).getQuantity() > 0
					&& tableSales.get(i).isCancelled()) {
				if (MenuManager.getInstance().getItemFromMap(tableSales.get(i).getArticleId()) != null) {
					tableSales.get(i).setUnitPrice(Double.parseDouble(MenuManager.getInstance().getItemFromMap(tableSales.get(i).getArticleId()).getUnitPrice()));
				}
			}
			// roundValue's string is parsed back, so the running sum is rounded after every
			// addition; for example, sales of 2.50 and 3.25 give 2.50 and then 5.75.
			price = Double.parseDouble(Utils.roundValue(price)) + tableSales.get(i).getTotalPriceOfSelectedQuantity(isUnsent);
		}
		return Double.parseDouble(Utils.roundValue(price));
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// Precondition: the arguments must contain Global.TABLE_ID. The table status read here
		// becomes the reference that the update receiver compares against.
		view = inflater.inflate(R.layout.fragment_overview, container, false);
		ButterKnife.bind(this, view);
		EventLogManager.getInstance(getActivity()).addLog(
				9, "OrderBasketGksFragment");
		selectedTableId = getArguments().getString(Global.TABLE_ID);
		currentSelection = OrderActivity.CurrentSelection.SENT;
		currentOrderStatus = SectionManager.getInstance().getTableStatus(selectedTableId);

		initViews();
		// Without this call, onCreateOptionsMenu would not be invoked for this fragment.
		setHasOptionsMenu(true);
		return view;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The locale is applied again before any dialog is rebuilt, so the new dialog uses the
		// current language.
		Utils.changeLocale();

		// The open modifier dialog is rebuilt after the locale change, for the same menu item and
		// itemEntity. The new listener passes the modifiers to the listener it was first opened with.
		if (menuModifierDialog != null && menuModifierDialog.isShowing()) {
			// The menu item is read from the old dialog before the reference to it is dropped.
			menuModifierDialog.dismiss();
			MenuButton menuItem=menuModifierDialog.getMenuItem();
			menuModifierDialog=null;
			menuModifierDialog = new MenuModifierDialog(getActivity(), menuItem,
					itemEntity, new MenuModifierDialog.MenuModifierListener() {

				@Override
				public void onDoneButtonClicked(ArrayList<Modifier> modifiers) {
					modifierListener.onDoneButtonClicked(modifiers);
				}
			});
			menuModifierDialog.show();
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		if (menuListener != null) {
			// Building the menu is left to the registered listener, which receives the overview
			// menu id.
			menuListener.onCreateOptionsMenu(Global.MENU_OVERVIEW, menu);
		}
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onPause() {

		super.onPause();

		// The receiver is nulled after unregistering so that the next onResume registers a fresh
		// one; registration and removal always come in pairs.
		if (updateReceiver != null) {
			getActivity().unregisterReceiver(updateReceiver);
			updateReceiver = null;
		}
	}

	/**
	 * True means the checkout button checks out. False means the sent order has edits that the
	 * button will confirm. updateEntity sets it to false, and a checkout click resets it to true.
	 */
	private boolean isCheckOut = true;

	@SuppressWarnings({"deprecation", "WrongConstant"})
	@Override
	public void onResume() {
		super.onResume();
		WaiterPadApplication.getIntance().trackScreenView(getClass().getSimpleName(), getActivity());

		if (updateReceiver == null) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(getString(R.string.broadcast_section_update));
			updateReceiver = new BroadcastReceiver() {

				@Override
				public void onReceive(Context context, Intent intent) {
					// On each section update the table status is read again. OCCUPIED always
					// becomes the new reference, so AVAILABLE → OCCUPIED only refreshes. Any other
					// change, such as OCCUPIED → AVAILABLE, shows the terminate dialog unless a
					// table move is running.
					if (intent
							.getAction()
							.equalsIgnoreCase(
									getString(R.string.broadcast_section_update))) {
						TableStatus status = SectionManager.getInstance()
								.getTableStatus(selectedTableId);
						if (status == TableStatus.OCCUPIED) {
							currentOrderStatus = status;
						}
						if (status == currentOrderStatus) {
							OrderBasketGksFragment.this.refreshData();
						} else if (!((OrderActivity) getActivity()).isMoveTableRunning) {
							showTerminateDialog();
						}
					}
				}
			};
			getActivity().registerReceiver(updateReceiver, intentFilter);
		}
		// Both adapters are recreated on every resume, with this fragment as the tab listener and
		// as both child listeners; the tab strip starts on position 0.
		tabsAdapter = new TabsAdapter(getActivity(), titles, 0, OrderBasketGksFragment.this);
		tabPager.setAdapter(tabsAdapter);

		mPagerAdapter = new OrderBasketGksPagerAdapter(
				getChildFragmentManager(), titles, selectedTableId,
				OrderBasketGksFragment.this, OrderBasketGksFragment.this);
		mOrderPager.setAdapter(mPagerAdapter);

		// Old listeners are cleared first so that repeated resumes don't stack page-change
		// handlers.
		mOrderPager.clearOnPageChangeListeners();
		mOrderPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				setSelection(position);
				if (position == 0) {
					setAdapter(OrderActivity.CurrentSelection.SENT);
				} else {
					setAdapter(OrderActivity.CurrentSelection.UNSENT);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// The page is restored without animation. setAdapter is then called directly so the footer
		// and total match even if the page did not change.
		mOrderPager.setCurrentItem(currentSelection == OrderActivity.CurrentSelection.UNSENT ? 1 : 0, false);

		setAdapter(currentSelection);

		refreshData();
	}

	/** refresh order data and footer buttons */
	@SuppressWarnings({"deprecation", "RedundantIfStatement"})
	protected void refreshData() {


		// Sent data is refreshed only while the sent side is selected. The footer state is
		// recomputed every time from the table status and the user's delete permission.
		if (currentSelection == OrderActivity.CurrentSelection.SENT) {
			refreshSendOrderData();
		}
		// Unlike initViews, this does not consult the without-table preference.
		if (SectionManager.getInstance().getTable(selectedTableId) != null
				&& SectionManager.getInstance().getTable(selectedTableId)
				.getTableStatus() == TableStatus.AVAILABLE) {
			Utils.disableView(btnCheckout, true);

			Utils.disableView(imgSplitBill, true);

			Utils.disableView(imgDeleteAllSent, true);
		} else {
			Utils.disableView(btnCheckout, false);

			Utils.disableView(imgSplitBill, false);

			boolean canDeleteItem = UserManager.getInstance().getUser().getEmployeeConfiguration()
					.isCanDeleteArticles();

			if (canDeleteItem) {
				Utils.disableView(imgDeleteAllSent, false);
			} else {
				Utils.disableView(imgDeleteAllSent, true);
			}
			// The button image follows isCheckOut, so a resume keeps confirm mode if edits are
			// still pending.
			if (isCheckOut) {
				btnCheckout.setImageResource(R.drawable.footer_overview_checkout);
			} else {
				btnCheckout.setImageResource(R.drawable.footer_confirmed);

			}
		}
	}

	/**
	 * Must be called before the options menu is created, or nothing is added to it.
	 */
	public void registerForListener(OnCreateOptionMenuListener listener) {
		menuListener = listener;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE && resultCode == 1) {
			getActivity().finish();
			Global.activityStartAnimationRightToLeft(getActivity());

		}
	}


	/**
	 * method to show terminte dialog.
	 */
	private void showTerminateDialog() {
		// A new dialog is built only when none exists or the previous one is no longer showing.
		if (commonDialog == null || !commonDialog.isShowing()) {
			commonDialog = new CommonDialog(getActivity(), LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getAlreadyCheckout(), new CommonDialog.CommonDialogListener() {

				@Override
				public void onOkButtonPressed() {
					// In without-table mode, OK restarts OrderActivity marked as coming from
					// login. Otherwise the table's order is cleared and the dashboard is opened.
					// In both cases this activity finishes.
					if (Prefs.getKeyBoolean("without_table_preference")) {
						Intent intent = new Intent(getActivity(), OrderActivity.class);
						intent.putExtra("from", "login");
						startActivity(intent);
						getActivity().finish();
						Global.activityStartAnimationRightToLeft(getActivity());
					} else {
						OrderManager.getInstance().clearOrder(selectedTableId);
						Intent intent = new Intent(getActivity(), DashboardActivity.class);
						intent.putExtra("from", "order");
						startActivity(intent);
						getActivity().finish();
						Global.activityFinishAnimationLeftToRight(getActivity());
					}

				}
			});
			commonDialog.show();

		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventLogManager.getInstance(getActivity()).addLog(
				10,
				"OrderBasketGksFragment");
	}


	/**
	 * method to show the total amount of the unsent order
	 */
	private void setTotalAndNotify() {
		// Unlike the other total updates, this uses String.format("%.2f"), so the decimal
		// separator follows the default locale.
		txtOrderTotal.setText(LanguageManager.getInstance().getCurrencySign()
				+ String.format("%.2f",
				(calculateTotalAmount(unsentOrder, true))));
	}


	/**
	 * Adds a negative entry for the given unsent item, or decreases the existing one.
	 *
	 * @return the negative entry, or null when nothing was changed
	 */
	public TableSale decreaseItemQuantityUnsentOrder(TableSale itemEntity) {

		// The unsent order is reloaded, and the item's index is used as the link to its negative
		// entry, whose id is that index as a string. A non-positive item quantity returns null
		// without changes.
		unsentOrder = OrderManager.getInstance().getTableUnsentOrder(selectedTableId);
		int originalPos = unsentOrder.getTableSales().indexOf(itemEntity);
		List<TableSale> tablesales = unsentOrder.getTableSales();
		TableSale negativeEntity = CheckForAlreadyAddNegative(tablesales, originalPos);


		if (itemEntity.getQuantity() > 0) {

			if (negativeEntity == null) {
				// The new entry starts from the sale at originalPos with quantity -1 and the
				// position as its id, so CheckForAlreadyAddNegative finds it on the next call.
				negativeEntity = (TableSale) Utils.copy(tablesales.get(originalPos));
				negativeEntity.setQuantity(-1);
				negativeEntity.setId(String.valueOf(originalPos));
				tablesales.add(negativeEntity);
				return negativeEntity;
			}

			// An existing negative entry is changed only while it and the original still sum above
			// zero. For example, an original of 3 with a negative of -3 sums to 0, so nothing
			// changes and null is returned.
			if ((negativeEntity.getQuantity() + tablesales.get(originalPos).getQuantity()) > 0) {
				negativeEntity.decreaseNumOfItemByOneNegative();
				return negativeEntity;
			}
		}

		return null;

	}

	public List<TableSale> clearAllUnsendOrderForGKS() {


		// The unsent fragment clears its items and returns the negative data; the total is then
		// recomputed from OrderManager.
		List<TableSale> negitiveData = mPagerAdapter.getUnSendOrderFragment().clearAllUnsentOrderForGKS();
		double totalAmount = OrderManager.getInstance().calculateTotal(selectedTableId, true);
		String totalBill = Utils.roundValue(totalAmount);
		// When the rounded total reads "-0.00", it is shown as plain zero instead of a negative
		// zero.
		if (totalBill.equals("-0.00")) {
			totalAmount = 0;
		}
		txtOrderTotal.setText(LanguageManager.getInstance().getCurrencySign() + Utils.roundValue(totalAmount));
		return negitiveData;
	}

	public void clearAllUnsendItemForGKS(List<ErrorCollection> data) {
		// Same total refresh as clearAllUnsendOrderForGKS, after the unsent fragment has handled
		// the given error collection.
		mPagerAdapter.getUnSendOrderFragment().clearAllUnsentItemsForGKS(data);
		double totalAmount = OrderManager.getInstance().calculateTotal(selectedTableId, true);
		String totalBill = Utils.roundValue(totalAmount);
		if (totalBill.equals("-0.00")) {
			totalAmount = 0;
		}
		txtOrderTotal.setText(LanguageManager.getInstance().getCurrencySign() + Utils.roundValue(totalAmount));
	}

	public SendPosOrderRequest clearAllSendOrder() {
		// The sent fragment builds the delete request. After the total is refreshed, the table's
		// original order has its voucher flag reset, if that order exists.
		SendPosOrderRequest requestBody = mPagerAdapter.getSendOrderFragment().deleteAllTableSales();
		Log.d("Home", "1. clearAllSendOrder");
		double totalAmount = OrderManager.getInstance().calculateTotal(selectedTableId, true);
		txtOrderTotal.setText(LanguageManager.getInstance().getCurrencySign()
				+ Utils.roundValue(totalAmount));

		OrderEntity order = OrderManager.getInstance().getOriginalTableOrder(selectedTableId);
		if (order != null) {
			order.setVoucherCodeApplied(false);
		}
		return requestBody;

	}


	public TableSale CheckForAlreadyAddNegative(List<TableSale> tablesales, int pos) {
		TableSale tableSale = null;
		for (int i = 0; i < tablesales.size(); i++) {

			// Linear scan that returns the first sale whose id equals the position string, or null
			// if none matches.
			if (tablesales.get(i).getId() != null && tablesales.get(i).getId().equals(String.valueOf(pos))) {
				tableSale = tablesales.get(i);
				break;
			}
		}

		return tableSale;
	}

	/**
	 * update the total when any change occured in the unsent order
	 */
	@Override
	public void onItemQuantityChangedListener() {
		setTotalAndNotify();
	}

	@Override
	public void onItemAddedChangedListener() {
		setTotalAndNotify();
	}

	@Override
	public void onItemRemoveChangedListener() {
		setTotalAndNotify();
	}

	@SuppressWarnings("JavadocReference")
	@Override
	public void onItemModifierChangedListener(MenuButton menuButton,
	                                          TableSale itemEntity) {
		setTotalAndNotify();
	}

	/**
	 * update the total after a discount change in the un-sent order
	 */
	@Override
	public void onUnsentItemDiscountApplied(double actualDiscount) {
		setTotalAndNotify();
	}

	/**
	 * update table sale entity when any change occured in sent order
	 */
	@Override
	public void onSendOrderItemQuantityChangedListener(OrderEntity order) {
		// The new total is stored on the order, written to OrderManager and the cache, and shown
		// as-is because calculateTotalAmount has already rounded it. Passing true always switches
		// the button to confirm mode.
		sentOrder = order;
		sentOrder.setTotalAmount(calculateTotalAmount(sentOrder, false));
		OrderManager.getInstance().changeOriginalTableOrder(selectedTableId,
				sentOrder);
		CacheOrderManager.getInstance().updateCache(sentOrder);
		txtOrderTotal.setText(LanguageManager.getInstance().getCurrencySign()
				+ sentOrder.getTotalAmount());
		updateEntity(sentOrder.getTableSales(), true);
	}

	@Override
	public void onSendOrderItemAddChangedListener(OrderEntity order) {
		// Same path as a quantity change: total, OrderManager, cache, display, and then confirm
		// mode.
		sentOrder = order;
		sentOrder.setTotalAmount(calculateTotalAmount(sentOrder, false));
		OrderManager.getInstance().changeOriginalTableOrder(selectedTableId,
				sentOrder);
		CacheOrderManager.getInstance().updateCache(sentOrder);
		txtOrderTotal.setText(LanguageManager.getInstance().getCurrencySign()
				+ sentOrder.getTotalAmount());
		updateEntity(sentOrder.getTableSales(), true);
	}

	@Override
	public void onSendOrderItemRemoveChangedListener(
			SendPosOrderRequest requestBody) {
		((OrderActivity) getActivity())
				.performUpdatedSendOrderOperationRequest(requestBody, true,
						OrderOperationType.DELETE_ITEM_GKS);
	}

	@Override
	public void onSendOrderItemKitchenNoteChangeListener(boolean isNewDataAdded) {
		// True switches to confirm mode; false leaves the mode as it is, because no list is given.
		updateEntity(null, isNewDataAdded);
	}


	@Override
	public void onSendOrderItemDiscountAppliedListener(boolean isNoChanges) {
		// The flag is passed as isNewDataAdded: true switches to confirm mode, and false changes
		// nothing.
		updateEntity(null, isNoChanges);

	}

	@Override
	public void onSendOrderItemModifierChangedListener(MenuButton menuButton, final TableSale itemEntity, final OrderEntity entity, final int itemPosition) {
		// The order is saved before the dialog opens, and the listener is kept so
		// onConfigurationChanged can rebuild the dialog. On Done, a copy without id and with the
		// new modifiers is inserted right after itemPosition, or appended if that would reach the
		// end. The original sale is then zeroed and removed.
		this.menuButton = menuButton;
		this.itemEntity = itemEntity;
		sentOrder = entity;
		OrderManager.getInstance().changeOriginalTableOrder(selectedTableId, entity);
		CacheOrderManager.getInstance().updateCache(entity);
		menuModifierDialog = new MenuModifierDialog(getActivity(),
				this.menuButton, this.itemEntity,
				modifierListener = new MenuModifierDialog.MenuModifierListener() {

					@Override
					public void onDoneButtonClicked(
							ArrayList<Modifier> modifiers) {

						TableSale changedItem = (TableSale) Utils.copy(OrderBasketGksFragment.this.itemEntity);
						changedItem.removeItemId();
						changedItem.setModifiers(modifiers);
						// Inserting after itemPosition leaves the original at itemPosition, so the
						// removal below still hits it. For example, position 2 in a list of 5
						// inserts at 3, while position 4 appends.
						if (itemPosition + 1 >= entity.getTableSales().size()) {
							sentOrder.getTableSales().add(changedItem);
						} else {
							sentOrder.getTableSales().add(itemPosition + 1, changedItem);
						}
						OrderBasketGksFragment.this.itemEntity.setNumOfItemWithZero();
						sentOrder.removeTableSalesItem(itemPosition);
						updateEntity(null, true);
					}
				});
		menuModifierDialog.show();
	}

	/**
	 * method used for manage check out button after any changes of item in send order
	 *
	 * @param tableSaleses
	 * @param isNewDataAdded
	 */
	private void updateEntity(List<TableSale> tableSaleses, boolean isNewDataAdded) {
		// isNewDataAdded true always switches to confirm mode. Otherwise, when tableSaleses is
		// given, each quantity is compared with the snapshot in
		// ALL_ITEMS_QUANTITY_LIST, and the first difference switches to confirm mode.
		if (isNewDataAdded) {
			btnCheckout.setImageResource(R.drawable.footer_confirmed);
			isCheckOut = false;
		} else if (tableSaleses != null) {
			for (int i = 0; i < tableSaleses.size(); i++) {
				// A quantity that differs from the snapshot switches to confirm mode and stops the
				// scan.
				if (ALL_ITEMS_QUANTITY_LIST.get(tableSaleses.get(i).getId()) != tableSaleses.get(i).getQuantity()) {
					btnCheckout.setImageResource(R.drawable.footer_confirmed);
					isCheckOut = false;
					break;
				} else if (i == ALL_ITEMS_QUANTITY_LIST.size() - 1) {
					btnCheckout.setImageResource(R.drawable.basket_overview_checkout);
					isCheckOut = true;
				}
			}
		}
	}

	@Override
	public void onClick(int position) {
		// Moving the order pager fires its page listener, which then updates the tabs and the
		// footer.
		mOrderPager.setCurrentItem(position);
	}

	/**
	 * set tab selection accrding to current selection
	 * @param position
	 */
	private void setSelection(int position) {
		// The tab adapter is rebuilt with the selected position. Positions 0 and 1 both select tab
		// item 0; only a position of 2 or more would select position - 1.
		tabsAdapter = null;
		tabsAdapter = new TabsAdapter(getActivity(), titles, position, this);
		tabPager.setAdapter(tabsAdapter);

		if (position < 2) {
			tabPager.setCurrentItem(0);
		} else {
			tabPager.setCurrentItem(position - 1);
		}
	}

	public void hideRequestBill() {

	}
	/**
	 * OK opens a settings dialog, and only after successful authentication does the
	 * printing-instance screen open, marked as coming from the order. Cancel does nothing.
	 */
	private void setPrintingInstance() {
		new CommonDialog(getActivity(), LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getPrintingInstanceSelect(),
				new CommonDialog.CommonDialogListener() {

					@Override
					public void onOkButtonPressed() {
						new ChangeSettingsDialog(getActivity(), true, new ChangeSettingsDialog.ChangeSettingsDialogListener() {
							@Override
							public void onCancelButtonClicked() {

							}

							@Override
							public void onAuthenticationSuccess() {
								Intent intent = new Intent(getActivity(), PrintingInstanceActivity.class);
								intent.putExtra("from", "order");
								startActivity(intent);
								Global.activityStartAnimationRightToLeft(getActivity());
							}
						}).show();
					}

				}).show();
	}
}
