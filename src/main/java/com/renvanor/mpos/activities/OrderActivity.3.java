package com.renvanor.mpos.activities;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.viewpager.widget.ViewPager;
import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.asynctasks.DeleteTableAsync;
import com.renvanor.mpos.asynctasks.LogoutCashierAsync;
import com.renvanor.mpos.asynctasks.StartNewShiftAsync;
import com.renvanor.mpos.controls.CommonDialog;
import com.renvanor.mpos.controls.ExitDialog;
import com.renvanor.mpos.controls.OnCreateOptionMenuListener;
import com.renvanor.mpos.controls.SendMessageDialog;
import com.renvanor.mpos.controls.SendOrderFailDialog;
import com.renvanor.mpos.controls.StartNewShiftDialog;
import com.renvanor.mpos.drawer.ResideMenu;
import com.renvanor.mpos.entities.OrderEntity;
import com.renvanor.mpos.entities.OrderOperationType;
import com.renvanor.mpos.entities.SectionTable;
import com.renvanor.mpos.entities.TableSale;
import com.renvanor.mpos.entities.TableStatus;
import com.renvanor.mpos.entities.TableType;
import com.renvanor.mpos.entities.reqres.DeleteTableRequest;
import com.renvanor.mpos.entities.reqres.LoginCashierRequest;
import com.renvanor.mpos.entities.reqres.LogoutCashierResponse;
import com.renvanor.mpos.entities.reqres.SendPosOrderRequest;
import com.renvanor.mpos.entities.reqres.StartNewShiftRequest;
import com.renvanor.mpos.fragments.MenuFragment;
import com.renvanor.mpos.fragments.OrderBasketFragment;
import com.renvanor.mpos.fragments.OrderBasketGksFragment;
import com.renvanor.mpos.interfaces.MenuFragmentListener;
import com.renvanor.mpos.managers.EventLogManager;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.OrderManager;
import com.renvanor.mpos.managers.SectionManager;
import com.renvanor.mpos.managers.UserManager;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;
import java.util.List;

public class OrderActivity extends BaseNfcActionbarActivity implements OnCreateOptionMenuListener, View.OnClickListener,
        ResideMenu.OnMenuListener, LogoutCashierAsync.LogoutListener, MenuFragmentListener {
	/**
	 * Which basket list is shown: items not yet sent, or items already sent.
	 */
	public enum CurrentSelection {
		UNSENT, SENT
	}

	public boolean isMoveTableRunning;

	/**
	 * Where a send started. Only UNSENT changes result handling, by rebuilding the pager on result
	 * code 2.
	 */
	public enum SendOrderCalledFrom {
		MENU, UNSENT, SENT
	}

	/**
	 * This result code is handled for any request code.
	 */
	public static int NON_HORECA_RESULT_CODE = 2222;
	private String selectedTableId;
	private SectionTable selectedTable;
	private SearchView searchView;
	private Menu menu;
	private TableType tableType;
	private TableStatus tableStatus;
	private Handler asyncHandler;
	private SendOrderCalledFrom sendOrderCalledFrom;
	private StartNewShiftDialog startShiftDialog;

	private LogoutCashierResponse logoutCashierResponse;
	private SendMessageDialog sendMessageDialog;
	protected SendOrderFailDialog sendOrderFailDialog;
	public ViewPager vpOrder;
	protected OrderBasketFragment orderBasketFragment;
	protected OrderBasketGksFragment orderBasketGksFragment;
	private MenuFragment menuFragment;
	private OrderPagerAdapter orderPagerAdapter;
	private ResideMenu resideMenu;
	private boolean flagPrintOnly = false;

	private boolean PrintImage = false;

	private CurrentSelection currentSelection;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Branches are tested in order, and the ones for result codes 2222 and 2 ignore the
		// request code. A request further down that returns either code is therefore handled there
		// and never reaches its own branch.
		if (requestCode == 0 && resultCode == 1) {
			startDashboard();
		} else if(requestCode == 8960){
			try{
				// With a socket, data is sent and the method returns. Without one, or if anything
				// throws, a pending logout shows the print error; otherwise the direct print is
				// reported as failed.
				if(WaiterPadApplication.mbtSocket != null) {
					// When PrintImage is set, only a pending logout gets a response (the print
					// error); otherwise nothing happens.
					if(!PrintImage){
						// This pauses the main thread for 100 ms before sending.
						Thread.sleep(100);
						if (logoutCashierResponse != null){
							sendDataToDevice(false);
						} else{
							sendDataToDevice();
						}
					}else{
						if (logoutCashierResponse != null){
							showErrorPrint(null);
						}
					}
					return;
				} else {
					if (logoutCashierResponse != null) {
						showErrorPrint(null);
					} else {
						directPrintSuccess(false);
					}
				}
			}catch (Exception ex){
				if(logoutCashierResponse != null) {
					showErrorPrint(null);
				} else {
					directPrintSuccess(false);
				}
			}
		} else if (resultCode == NON_HORECA_RESULT_CODE) {

			// Runs on the main looper 100 ms later, after this callback returns. SELECTED_PAGE
			// decides what follows: CHECKOUT_PAGE checks out, MENU_PAGE stays on the current page,
			// and any other value moves to page 1.
			Runnable mPendingRunnable = new Runnable() {
				@Override
				public void run() {
					refreshSentOrder();
					if (Prefs.getKey("SELECTED_PAGE").equals("CHECKOUT_PAGE")) {
						performCheckout();
					} else if (!Prefs.getKey("SELECTED_PAGE").equals("MENU_PAGE")){
						vpOrder.setCurrentItem(1, true);
					}
				}
			};
			Handler mPendingHandler = new Handler();
			mPendingHandler.postDelayed(mPendingRunnable, 100);

		} else if (resultCode == 2) {
			// The pager is rebuilt only when the send started from the unsent list. A new adapter
			// replaces the pages it showed before.
			if (sendOrderCalledFrom != null
					&& sendOrderCalledFrom == SendOrderCalledFrom.UNSENT) {
				orderPagerAdapter = new OrderPagerAdapter(
						getSupportFragmentManager());
				vpOrder.setAdapter(orderPagerAdapter);
				vpOrder.setCurrentItem(1);
			}
		} else if (requestCode == 1004) {
			// Only 1005 and 1008 clear isMoveTableRunning. 1006, 1007 and any other result code
			// leave it as it is.
			if (resultCode == 1005) {
				startDashboard();
				isMoveTableRunning = false;
			} else if (resultCode == 1007
					|| resultCode == 1006) {
				currentSelection = CurrentSelection.UNSENT;
				// GKS_PREF picks the basket fragment. The two refresh through different methods,
				// refreshSendOrder and refreshData.
				if (Prefs.getKeyBoolean("GKS_PREF")) {
					orderBasketGksFragment.setUnsentFragment();
					orderBasketGksFragment.setAdapter(CurrentSelection.UNSENT);
					orderBasketGksFragment.refreshSendOrder();
				} else {
					orderBasketFragment.setUnsentFragment();
					orderBasketFragment.setAdapter(CurrentSelection.UNSENT);
					orderBasketFragment.refreshData();
				}
				vpOrder.setCurrentItem(1);
			} else if (resultCode == 1008) {
				isMoveTableRunning = false;
			}
		} else if (requestCode == 1000) {
			if (resultCode == 1001) {
				OrderEntity order = OrderManager.getInstance()
						.getTableUnsentOrder(this.selectedTable.getId());
				String personCardId = data.getExtras().getString(
						Global.PERSON_CARD_ID);

				// With direct checkout on, an empty card id blocks the send and only shows an
				// alert.
				if (OrderManager.getInstance().isDirectCheckoutSet()
						&& personCardId.equals("")) {
					new CommonDialog(this, LanguageManager.getInstance()
							.getAlert(), LanguageManager.getInstance()
							.pleaseSelectCustomerCard(), null).show();
				} else {
					// A customer already set on the order is kept. The unsent order still receives
					// the returned customer id below.
					if (!order.isCustomerSelected()) {
						order.setCustomerSelected(true);
						order.setCustomerId(data.getExtras().getString(
								Global.CUSTOMER_ID));
						order.setCustomerName(data.getExtras().getString(
								Global.PERSON_NAME));
						order.setCustomerCardId(data.getExtras().getString(
								Global.PERSON_CARD_ID));

						EventLogManager.getInstance(this).addLog(
								7,
								"Name : " + order.getCustomerName() + " Id : "
										+ order.getCustomerId());
					}

					OrderManager.getInstance().setCustomerToUnsentOrder(
							this.selectedTable.getId(),
							data.getExtras().getString(Global.CUSTOMER_ID));

					performSendOrderOperation();
					Utils.showToast(data.getExtras().getString(
							Global.PERSON_NAME)
							+ " "
							+ LanguageManager.getInstance().getIsSelected());
				}
			}
		} else if (requestCode == 1009) {
			if (resultCode == 1001) {
				OrderEntity order = OrderManager.getInstance()
						.getTableUnsentOrder(this.selectedTable.getId());
				OrderEntity originalOrder = OrderManager.getInstance()
						.getOriginalTableOrder(this.selectedTable.getId());
				// Unlike request 1000, this copies the customer onto the original order too, if it
				// exists, and does no card check.
				if (originalOrder != null && !originalOrder.isCustomerSelected()) {
					originalOrder.setCustomerSelected(true);
					originalOrder.setCustomerId(data.getExtras().getString(
							Global.CUSTOMER_ID));
					originalOrder.setCustomerName(data.getExtras().getString(
							Global.PERSON_NAME));
					originalOrder.setCustomerCardId(data.getExtras().getString(
							Global.PERSON_CARD_ID));

					EventLogManager.getInstance(this).addLog(
							7,
							"Name : " + originalOrder.getCustomerName()
									+ " Id : " + originalOrder.getCustomerId());
				}

				if (!order.isCustomerSelected()) {
					order.setCustomerSelected(true);
					order.setCustomerId(data.getExtras().getString(
							Global.CUSTOMER_ID));
					order.setCustomerName(data.getExtras().getString(
							Global.PERSON_NAME));
					order.setCustomerCardId(data.getExtras().getString(
							Global.PERSON_CARD_ID));
				}

				OrderManager.getInstance().setCustomerToUnsentOrder(
						this.selectedTable.getId(),
						data.getExtras().getString(Global.CUSTOMER_ID));
				performSendOrderOperation();
				Utils.showToast(data.getExtras().getString(Global.PERSON_NAME)
						+ " "
						+ LanguageManager.getInstance().getIsSelected());
			} else if (resultCode == 1002) {
				// Shown for 8000 ms. The basket reset is posted so it runs after this callback
				// returns.
				Utils.showToast(LanguageManager.getInstance()
						.getSendOrderCustFailNote(), 8000);

				Handler mPendingHandler = new Handler();
				mPendingHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						OrderManager.getInstance().setCustomerSelectionItems(
								selectedTable.getId());
						currentSelection = CurrentSelection.UNSENT;
						if (Prefs.getKeyBoolean("GKS_PREF")) {
							orderBasketGksFragment.setUnsentFragment();
							orderBasketGksFragment
									.setAdapter(CurrentSelection.UNSENT);
							orderBasketGksFragment.refreshSendOrder();
						} else {
							orderBasketFragment.setUnsentFragment();
							orderBasketFragment
									.setAdapter(CurrentSelection.UNSENT);
							orderBasketFragment.refreshData();
						}
						vpOrder.setCurrentItem(1);
					}
				}, 1);

			}
		} else if (requestCode == 1012) {
			if (resultCode == 1010) {
				Utils.showToast(LanguageManager.getInstance()
						.getCouponCodeApplied());
				movePageTo();
			}
		} else if (requestCode == 1013) {
			if (resultCode == 1014) {
				// The request comes back as a Serializable extra and is sent again as a send-order
				// operation.
				SendPosOrderRequest sendPosOrderRequest = (SendPosOrderRequest) data.getExtras().getSerializable("send_pos_order_request");
				performUpdatedSendOrderOperationRequest(sendPosOrderRequest, true, OrderOperationType.SEND_ORDER);
			}
		} else if (requestCode == 1016) {
			if (resultCode == 1017) {//parked order is selected
				OrderEntity selectedParkedOrder = (OrderEntity) data.getExtras().getSerializable("parked_order_id"); 
				// A parked order is restored onto a fresh default table with a default order.
				selectedTable = SectionManager.getInstance().addDefaultTable();
				OrderManager.getInstance().addDefaultOredr(selectedTable);
				tableStatus = SectionManager.getInstance().getTableStatus(
						selectedTableId);
				tableType = SectionManager.getInstance().getTableType(
						selectedTableId);

				OrderEntity order = new OrderEntity();
				order.setId(this.selectedTable.getId());
				order.setName(this.selectedTable.getTrimmedName());
				order.setEmployeeId(Prefs.getKey("selected_cashier"));			
				order.setTableSales(selectedParkedOrder.getTableSales());
				order.setCustomerId(selectedParkedOrder.getCustomerId());
				order.setCustomerName(selectedParkedOrder.getCustomerName());
				order.setCustomerSelected(selectedParkedOrder.isCustomerSelected());
				// The parked sales are installed only when that table's order is empty, so
				// existing items are never overwritten.
				if (OrderManager.getInstance().isOrderEmpty(
						this.selectedTable.getId())) {
					OrderManager.getInstance().startNewOrder(order);
				}
				Utils.showToast(getString(R.string.order_restored));
				setVisibilityOfParkOrderItems();
				
				Handler mPendingHandler = new Handler();
				mPendingHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						currentSelection = CurrentSelection.UNSENT;
						if (Prefs.getKeyBoolean("GKS_PREF")) {
							orderBasketGksFragment.setUnsentFragment();
							orderBasketGksFragment
									.setAdapter(CurrentSelection.UNSENT);
							orderBasketGksFragment.refreshSendOrder();
						} else {
							orderBasketFragment.setUnsentFragment();
							orderBasketFragment
									.setAdapter(CurrentSelection.UNSENT);
							orderBasketFragment.refreshData();
						}
						vpOrder.setCurrentItem(1);
					}
				}, 100);
				
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back steps down in this order: collapse the search, return to page 0 in without-table
		// mode, leave to the dashboard in table mode. Only after those does it offer to exit, and
		// only when exit is not locked; a locked exit makes back on page 0 do nothing.
		if (searchView != null && !searchView.isIconified()) {
			searchView.setIconified(true);
		} else if (Prefs.getKeyBoolean("without_table_preference") && (vpOrder.getCurrentItem() != 0)){
			vpOrder.setCurrentItem(0);
		}else if (!Prefs.getKeyBoolean("without_table_preference")) {
			startDashboard();
		} else if (!Prefs.getKeyBoolean("setting_lock_exit")) {
						
			OrderEntity order = OrderManager.getInstance()
					.getOriginalTableOrder(this.selectedTableId);
			List<TableSale> tableSales = order.getTableSales();

			// Exit is refused while the order still holds sales.
			if (tableSales != null && tableSales.size() > 0) {
				Utils.showToast(LanguageManager.getInstance()
						.getPleaseCheckoutBeforeExit());
			 } else {
				ExitDialog dialog = new ExitDialog(this, true,
						new ExitDialog.ExitDialogListener() {

							@Override
							public void onOkClick() {
								// Stop the fragments' updates before leaving.
								if (menuFragment != null) {
									menuFragment.stopUpdates();
								}
								if (orderBasketFragment != null) {
									orderBasketFragment.stopUpdates();
								}

								if (Prefs.getKeyBoolean("without_table_preference")) {
									finish();
								} else {
									DeleteTableRequest deleteTableRequest = OrderManager
											.getInstance()
											.buildDeleteTableRequest(
													SectionManager.getInstance()
															.getTable(
																	selectedTableId));
									DeleteTableAsync deleteTableAsync = new DeleteTableAsync(
											OrderActivity.this, asyncHandler);
									deleteTableAsync.execute(deleteTableRequest);
								}
							}
						});
				dialog.show();
			}
		}
	}

	public void clearSearchOnBackPress() {
		if (!this.searchView.isIconified()) {
			// The query is cleared before collapsing so a hidden search keeps no filter. Passing
			// false does not submit the empty query.
			this.searchView.setQuery("", false);
			this.searchView.setIconified(true);
		}
	}

	@Override
	public TableSale onDecQuaButtonClicked(TableSale tableSale) {
		return DecreceUnsentItemQua(tableSale);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Called when the activity is kept across a configuration change, so labels, the shadow
		// and open dialogs are refreshed in place.
		super.onConfigurationChanged(newConfig);

		Utils.changeLocale(); // change the labels

		if (Prefs.getKeyBoolean("without_table_preference")) {
			// for shadow size

			switch (getResources().getConfiguration().orientation) {

				case Configuration.ORIENTATION_LANDSCAPE:
					this.resideMenu.shadowAdjustScaleX = 0.020f;
					this.resideMenu.shadowAdjustScaleY = 0.020f;
					break;
				case Configuration.ORIENTATION_PORTRAIT:
					this.resideMenu.shadowAdjustScaleX = 0.035f;
					this.resideMenu.shadowAdjustScaleY = 0.035f;
					break;
			}

			ViewGroup layout = (ViewGroup) this.resideMenu.findViewById(
					R.id.iv_shadow).getParent();
			// Redraw the shadow's parent so the new scale shows.
			layout.invalidate();
		}

		updateTitle();

		if (this.sendOrderFailDialog != null
				&& this.sendOrderFailDialog.isShowing()) {
			// The dialog is dismissed and recreated so it picks up the new configuration. Its
			// message, note and item list are read first and copied into the new dialog.
			this.sendOrderFailDialog.dismiss();

			String message = this.sendOrderFailDialog.getMessage();
			String failNote = this.sendOrderFailDialog.getFailNote();
			String listOfItems = this.sendOrderFailDialog.getListOfItems();

			this.sendOrderFailDialog = null;
			this.sendOrderFailDialog = new SendOrderFailDialog(
					this,
					LanguageManager.getInstance().getFail(),
					message,
					failNote,
					listOfItems,
					new SendOrderFailDialog.SendOrderFailDialogListener() {

						@Override
						public void onOkButtonPressed() {
						}

						@Override
						public void onCancelButtonClicked() {
							currentSelection = CurrentSelection.UNSENT;
							if (Prefs.getKeyBoolean("GKS_PREF")) {
								orderBasketGksFragment.setUnsentFragment();
								orderBasketGksFragment.setAdapter(CurrentSelection.UNSENT);
								orderBasketGksFragment.refreshSendOrder();
							} else {
								orderBasketFragment.setUnsentFragment();
								orderBasketFragment.setAdapter(CurrentSelection.UNSENT);
								orderBasketFragment.refreshData();
							}
							vpOrder.setCurrentItem(1);
						}
					});

			this.sendOrderFailDialog.show();
		}

		if (this.sendMessageDialog != null
				&& this.sendMessageDialog.isShowing()) {
			// Recreated for the same reason, keeping the selected table.
			this.sendMessageDialog.dismiss();
			showSendMessageDialog(selectedTableId);
		}

		onCreateOptionsMenu(-1, this.menu);
	}

	private void showStartNewShiftDialog() {
		// Any showing dialog is dismissed first, so at most one shift dialog is on screen.
		if (startShiftDialog != null && startShiftDialog.isShowing()) {
			startShiftDialog.dismiss();
			startShiftDialog = null;
		}
		startShiftDialog = new StartNewShiftDialog(this,
				new StartNewShiftDialog.StartNewShiftDialogListener() {

					@Override
					public void onCancelButtonClicked() {
						// Cancel sets flagPrintOnly and opens the side menu at 0.
						flagPrintOnly = true;
						resideMenu.openMenu(0);
					}

					@Override
					public void onContinueButtonClicked(double newAmount) {
						// The amount is sent as Java's double text, e.g. 150 becomes "150.0" and
						// 12.5 becomes "12.5".
						callStartNewShift(String.valueOf(newAmount));
					}
				});

		startShiftDialog.show();
	}

	private void callStartNewShift(String amount) {
		StartNewShiftRequest request = UserManager.getInstance()
				.getStartNewShiftRequest(amount);
		LoginCashierRequest loginCashierRequest = null;

		// The same stored pin is sent as card number, RFID or employee pin, chosen by LOGIN_WITH.
		// Only the pin path passes an employee id. Without-table mode leaves out the sales zone.
		if (Prefs.getKey("LOGIN_WITH").equals("LOGIN_WITH_CARD_NO")) {
			if (Prefs.getKeyBoolean("without_table_preference")) {
				loginCashierRequest = new LoginCashierRequest(
						WaiterPadApplication.getServiceContext(),
						Prefs.getKey("selected_cashier_pin"),
						Utils.getMacAddress(),
						Prefs.getKey("selected_point_of_sale"), null);
			} else {
				loginCashierRequest = new LoginCashierRequest(
						WaiterPadApplication.getServiceContext(),
						Prefs.getKey("selected_cashier_pin"),
						Utils.getMacAddress(),
						Prefs.getKey("selected_point_of_sale"), null,
						Prefs.getKey("selected_sales_zone"));
			}
			loginCashierRequest.setCardNo(Prefs.getKey("selected_cashier_pin"));
		} else if (Prefs.getKey("LOGIN_WITH").equals(
				"LOGIN_WITH_CARD_RFID")) {
			if (Prefs.getKeyBoolean("without_table_preference")) {
				loginCashierRequest = new LoginCashierRequest(
						WaiterPadApplication.getServiceContext(),
						Prefs.getKey("selected_cashier_pin"),
						Utils.getMacAddress(),
						Prefs.getKey("selected_point_of_sale"), null);
			} else {
				loginCashierRequest = new LoginCashierRequest(
						WaiterPadApplication.getServiceContext(),
						Prefs.getKey("selected_cashier_pin"),
						Utils.getMacAddress(),
						Prefs.getKey("selected_point_of_sale"), null,
						Prefs.getKey("selected_sales_zone"));
			}
			loginCashierRequest.setRFID(Prefs.getKey("selected_cashier_pin"));
		} else {
			if (Prefs.getKeyBoolean("without_table_preference")) {
				loginCashierRequest = new LoginCashierRequest(
						WaiterPadApplication.getServiceContext(),
						Prefs.getKey("selected_cashier_pin"),
						Utils.getMacAddress(),
						Prefs.getKey("selected_point_of_sale"),
						UserManager.getInstance().getEmployeeId());
			} else {
				loginCashierRequest = new LoginCashierRequest(
						WaiterPadApplication.getServiceContext(),
						Prefs.getKey("selected_cashier_pin"),
						Utils.getMacAddress(),
						Prefs.getKey("selected_point_of_sale"),
						UserManager.getInstance().getEmployeeId(),
						Prefs.getKey("selected_sales_zone"));
			}
			loginCashierRequest
					.setEmployeePin(Prefs.getKey("selected_cashier_pin"));
		}
		// When offline nothing is sent. Pressing OK reopens the shift dialog so the amount can be
		// entered again.
		if (NetworkManager.getInstance().isNetworkConnected() == false) {
			CommonDialog dialog = new CommonDialog(
					this,
					LanguageManager.getInstance().getAlert(),
					LanguageManager.getInstance().getNetworkError(),
					new CommonDialog.CommonDialogListener() {

						@Override
						public void onOkButtonPressed() {
							showStartNewShiftDialog();
						}
					});
			dialog.show();
		} else {
			StartNewShiftAsync startNewShiftAsync = new StartNewShiftAsync(this,
					asyncHandler);
			// The thread-pool executor lets this run alongside other AsyncTasks instead of queuing
			// behind them on the default serial executor.
			startNewShiftAsync
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request,
							loginCashierRequest);
		}
	}
}
