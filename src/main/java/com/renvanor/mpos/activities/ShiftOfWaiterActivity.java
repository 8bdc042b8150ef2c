/*
 * Shows the current cashier's shift on this device: the shift history list, opening and closing
 * balance and shift total, all filled from a cashier login response delivered to asyncHandler. The
 * share button starts a hand-over chain. The user picks another allowed cashier, a login with that
 * cashier's credentials is run, and the user is asked whether to print a shift report. A switch
 * shift request follows, then optionally the cash report is printed, and the new cashier logs in
 * again. The flags isSwitchingShift, shouldPrint, isPrinting and isShiftSwitched carry the chain's
 * state across the asynchronous callbacks, and setShiftData finally saves the new cashier and
 * loads tables before OrderActivity is opened.
 */
package com.renvanor.mpos.activities;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.adapters.ShiftOfWaiterListAdapter;
import com.renvanor.mpos.asynctasks.GetTableStructureAsync;
import com.renvanor.mpos.asynctasks.LoginCashierAsync;
import com.renvanor.mpos.asynctasks.PrintAsynTask;
import com.renvanor.mpos.asynctasks.PrintCashReportAsync;
import com.renvanor.mpos.asynctasks.SwitchShiftEmployeeAsync;
import com.renvanor.mpos.asynctasks.TableSalesWithoutTableAsync;
import com.renvanor.mpos.controls.CashierSelectionDialog;
import com.renvanor.mpos.controls.ChangeSettingsDialog;
import com.renvanor.mpos.controls.CommonConfirmDialog;
import com.renvanor.mpos.controls.CommonDialog;
import com.renvanor.mpos.controls.RippleImageView;
import com.renvanor.mpos.entities.CashierCollection;
import com.renvanor.mpos.entities.ConfigureDeviceData;
import com.renvanor.mpos.entities.PointOfSaleCollection;
import com.renvanor.mpos.entities.reqres.GetSalesZoneTablesRequest;
import com.renvanor.mpos.entities.reqres.LoginCashierRequest;
import com.renvanor.mpos.entities.reqres.LoginCashierResponse;
import com.renvanor.mpos.entities.reqres.PrintTicketRequest;
import com.renvanor.mpos.entities.reqres.SwitchShiftEmployeeRequest;
import com.renvanor.mpos.entities.reqres.SwitchShiftEmployeeResponse;
import com.renvanor.mpos.entities.reqres.TableSalesWithoutTableReq;
import com.renvanor.mpos.entities.reqres.TableSalesWithoutTableResp;
import com.renvanor.mpos.managers.EventLogManager;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.OrderManager;
import com.renvanor.mpos.managers.PrintingManager;
import com.renvanor.mpos.managers.UserManager;
import com.renvanor.mpos.utils.CustomTextView;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.TypefaceSpan;
import com.renvanor.mpos.utils.Utils;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PrintCashReportListener so that PrintCashReportAsync hands its fetched report back
 * through responsePrintCashData.
 */
public class ShiftOfWaiterActivity extends BaseNfcActionbarActivity implements PrintCashReportAsync.PrintCashReportListener {

	@BindView(2131297684)
	CustomTextView tvToolbarTitle;

	@BindView(R.id.lvShiftWaiter)
	RecyclerView lvShiftWaiter;

	@BindView(2131297596)
	CustomTextView tvHome;

	@BindView(2131297462)
	Toolbar toolbar;

	@BindView(R.id.tvWaiter)
	CustomTextView tvWaiter;

	@BindView(R.id.lblOpeningBalance)
	CustomTextView lblOpeningBalance;

	@BindView(R.id.tvOpeningBalance)
	CustomTextView tvOpeningBalance;

	@BindView(R.id.viewBalanceDiv)
	View viewBalanceDiv;

	@BindView(R.id.lblClosingBalance)
	CustomTextView lblClosingBalance;

	@BindView(R.id.tvClosingBalance)
	CustomTextView tvClosingBalance;

	@BindView(R.id.llClosingBalance)
	LinearLayout llClosingBalance;

	@BindView(R.id.lblTotal)
	CustomTextView lblTotal;

	@BindView(R.id.llShiftTotalAmount)
	LinearLayout llShiftTotalAmount;

	@BindView(R.id.lblShiftHistory)
	CustomTextView lblShiftHistory;

	@BindView(R.id.lblSalesAmount)
	CustomTextView lblSalesAmount;

	@BindView(R.id.ivShiftShare)
	RippleImageView ivShiftShare;

	@BindView(R.id.tvShiftTotalCollection)
	CustomTextView tvShiftTotalCollection;

	//Get information from the extra bundle
	private String fromActivity;

	private ShiftOfWaiterListAdapter shiftOfWaiterAdapter;
	/**
	 * Replaced by every login response, including failed ones, both for the initial login and for
	 * the switch logins. setShiftData and proceedToSwitchShift dereference it, so they must not
	 * run before a response has arrived.
	 */
	protected LoginCashierResponse loginResponse;
	/**
	 * Last switch shift response; it is only read inside the message handler that stores it.
	 */
	protected SwitchShiftEmployeeResponse switchShiftEmployeeResponse;

	private CashierSelectionDialog cashierSelectionDialog;

	/**
	 * Set when a cashier is chosen in the selection dialog. It is reused for the login after a
	 * successful switch and is written to preferences by setShiftData.
	 */
	private String employeeId;
	private String employeePin;

	//Extra bundle
	private Bundle extras;

	/**
	 * True from the moment a cashier is confirmed in the dialog until the switch is validated.
	 * While set, a login response asks about printing instead of showing data, and a login failure
	 * shows the authentication-failed message.
	 */
	private boolean isSwitchingShift=false;
	/**
	 * Set only after a valid switch; setShiftData consumes it once to store the new cashier and
	 * load tables.
	 */
	private boolean isShiftSwitched=false;

	/**
	 * The user's answer to the print question; the switch shift response reads it and clears it.
	 */
	private boolean shouldPrint=false;
	/**
	 * While true, the login response that follows a switch does not call setShiftData, because the
	 * print path (direct send, error dialog or dispatcher) calls it when finished.
	 */
	private boolean isPrinting=false;

	private OutputStream mbtOutputStream;
	/**
	 * Kept in a field so the bytes survive the round trip through BluetoothWrapperActivity and can
	 * be sent from onActivityResult.
	 */
	private byte[] directPrintData;
	private byte FontStyleVal;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		Utils.makeFullScreenWindow(this, false);
		setContent(R.layout.activity_shift_of_waiter);
		ButterKnife.bind(this);

		// log screen open
		EventLogManager.getInstance(this).addLog(4, "ShiftOfWaiterActivity");

		// getExtras() must not be null here. The "from" value later picks the screen that back
		// navigation opens, and the whole bundle is forwarded by startActivity(Class).
		this.fromActivity = getIntent().getExtras().getString("from");
		this.extras=getIntent().getExtras();

		initViews();

		//make login cashier request
		LoginCashierRequest loginCashierRequest = UserManager.getInstance().buildLoginCashierFromStoredData(Prefs.getKey("selected_cashier_pin"));
		// Without a network only an alert is shown and no login is made, so the list and balances
		// stay empty. With a network the login result arrives as message 1, and since
		// isSwitchingShift is false it goes straight to setShiftData.
		if (!NetworkManager.getInstance().isNetworkConnected()) {
			CommonDialog commonDialog = new CommonDialog(this, LanguageManager.getInstance().getAlert(),
					LanguageManager.getInstance().getNetworkError(), null);
			commonDialog.show();

		} else {

			LoginCashierAsync loginCashierAsync = new LoginCashierAsync(this, asyncHandler, false);
			loginCashierAsync.setRequestPrintingConfiguration(false);
			loginCashierAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, loginCashierRequest);
		}
	}

	//initialize views
	private void initViews(){

		// The home label acts like the back button, so it reopens the screen named by "from".
		tvHome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				onBackPressed();

			}
		});

		tvToolbarTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
		setSupportActionBar(toolbar);
		toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.header_1_grey_bg));
		toolbar.setNavigationIcon(getResIdFromAttribute(this, R.attr.homeAsUpIndicator));
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		((View) ivShiftShare.getParent()).setVisibility(Prefs.getKeyBoolean("allow_shift_sharing") ? View.VISIBLE : View.GONE);

		tvWaiter.setTextColor(ContextCompat.getColor(this, R.color.white));
		tvOpeningBalance.setTextColor(ContextCompat.getColor(this, R.color.white));
		lblOpeningBalance.setTextColor(ContextCompat.getColor(this, R.color.white));
		tvClosingBalance.setTextColor(ContextCompat.getColor(this, R.color.white));
		lblClosingBalance.setTextColor(ContextCompat.getColor(this, R.color.white));
		lblShiftHistory.setTextColor(ContextCompat.getColor(this, R.color.roboto_light));
		lblSalesAmount.setTextColor(ContextCompat.getColor(this, R.color.roboto_light));
		lblTotal.setTextColor(ContextCompat.getColor(this, R.color.white));
		tvShiftTotalCollection.setTextColor(ContextCompat.getColor(this, R.color.white));

		// When closing balances are not to be shown, both the divider and the closing balance row
		// are hidden. setShiftData still writes a value into the hidden text view.
		if (!Prefs.getKeyBoolean("setting_show_closing_balance")) {
			viewBalanceDiv.setVisibility(View.GONE);
			llClosingBalance.setVisibility(View.GONE);
		}

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		lvShiftWaiter.setLayoutManager(linearLayoutManager);

		llShiftTotalAmount.setBackgroundColor(ContextCompat.getColor(this, R.color.table_title_bg));

		// Returns false so that taps still reach the child views after the soft keyboard has been
		// hidden.
		findViewById(R.id.rootLayout).setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Utils.hideSoftKeyBoard(findViewById(R.id.rootLayout));
				return false;
			}
		});

		ivShiftShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// When no other allowed cashier exists for this point of sale, an alert is shown
				// instead of an empty selection dialog.
				if(getCashierData().size()==0){
					CommonDialog confirmDialog = new CommonDialog(ShiftOfWaiterActivity.this, LanguageManager.getInstance().getAlert(),
							LanguageManager.getInstance().getNoCashierError(), null);
					confirmDialog.show();
				}else{
					showCashierSelectionDialog();	
				}
			}
		});

		lvShiftWaiter.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Utils.hideSoftKeyBoard(findViewById(R.id.rootLayout));
				return false;
			}
		});

		if (!Prefs.getKeyBoolean("setting_show_closing_balance")) {
			tvClosingBalance.setText("-");
		}
	}

	//Get res id of a specified attribute id
	private int getResIdFromAttribute(final Activity activity, final int attr) {
		// An attribute id of 0 short-circuits to 0. Otherwise the theme resolves the attribute
		// with references followed, and the resource id is read; it stays 0 when nothing resolves.
		if (attr == 0)
			return 0;
		final TypedValue typedvalueattr = new TypedValue();
		activity.getTheme().resolveAttribute(attr, typedvalueattr, true);
		return typedvalueattr.resourceId;
	}

	//set shift data
	protected void setShiftData() {

		// Hands the response to UserManager before the opening balance below is read through
		// UserManager's user, while the closing balance is read from the response directly.
		UserManager.getInstance().setEmployeeConfiguration(loginResponse);

		//Reverse the list
		ArrayList shiftList = new ArrayList<>(loginResponse.getData().getEmployeeConfiguration().getCurrentEmployeeShiftConfiguration().getEmployeeShiftCollection());
		// The list is copied before reversing so the response's own collection keeps its order.
		// Its last entry is shown first: entries [s1, s2, s3] display as s3, s2, s1.
		Collections.reverse(shiftList);

		// The adapter also gets the current shift number from the same shift configuration.
		shiftOfWaiterAdapter = new ShiftOfWaiterListAdapter(this, shiftList, loginResponse
				.getData().getEmployeeConfiguration().getCurrentEmployeeShiftConfiguration().getShiftNumber());
		lvShiftWaiter.setAdapter(shiftOfWaiterAdapter);

		//Set opening balance.
		double openingBalanceRounded = UserManager.getInstance().getUser().getEmployeeConfiguration().getCurrentEmployeeShiftConfiguration().getOpeningBalance();
		// Opening and closing balances are rounded by Utils.roundValue and prefixed with the
		// currency sign. The shift total below is appended as UserManager returns it.
		tvOpeningBalance.setText(LanguageManager.getInstance().getCurrencySign() + Utils.roundValue(openingBalanceRounded));

		//Set closing balance.
		double closingBalanceRounded = loginResponse.getData().getEmployeeConfiguration().getCurrentEmployeeShiftConfiguration().getCashOnHand();
		tvClosingBalance.setText(LanguageManager.getInstance().getCurrencySign() + Utils.roundValue(closingBalanceRounded));

		//for shift total.
		tvShiftTotalCollection.setText(LanguageManager.getInstance().getCurrencySign() + UserManager.getInstance().getShiftTotalCollection());

		// Reset at once so that later calls, for example from onConfigurationChanged, do not store
		// the cashier or reload tables a second time.
		if (isShiftSwitched) {
			isShiftSwitched = false;
			
			// storing the cashier id and pin in the preferences
			Prefs.addKey("selected_cashier_pin", employeePin);
			Prefs.addKey("selected_cashier", employeeId);			

			//Service Call for tables.
			if(Prefs.getKeyBoolean("without_table_preference")){
				TableSalesWithoutTableReq userSelectedCashierReq = OrderManager.getInstance().buildTableSalesWithoutTableReq();
				new TableSalesWithoutTableAsync(this,asyncHandler).execute(userSelectedCashierReq);
			}else{
				// Build Request and make server call
				GetSalesZoneTablesRequest salesZoneRequest = OrderManager.getInstance().buildGetSalesZoneTablesRequest();
				new GetTableStructureAsync(this).execute(salesZoneRequest);	
			}			
		}
	}

	public String getCurrentTopActivity() {

		// Reads the class name of the top activity of the first running task; get(0) needs
		// getRunningTasks to return at least one task.
		ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
		String activityName = am.getRunningTasks(1).get(0).topActivity.getClassName();
		Utils.logd("Top : " + activityName);
		return activityName;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// The locale is applied again before labels are rebuilt so the new texts come from the
		// changed configuration. Shift data is redrawn only once a login response exists.
		Utils.changeLocale();

		updateTitle();
		setGuiLabels();
		if (loginResponse != null) {
			setShiftData();
		}
	}

	private void updateTitle() {

		// The title is centred on the screen and made relative to the home label's x position. For
		// a 1080 px screen, a 300 px title and the home label at x 40: 540 − 150 = 390, so
		// leftMargin = 350. Before the first layout the measured width is 0, which is why onResume
		// repeats this after a delay.
		int widthOfTitle = tvToolbarTitle.getMeasuredWidth();

		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();

        int newLeftMargin = screenWidth / 2 - widthOfTitle / 2;

        int[] posHome = new int[2];
        tvHome.getLocationInWindow(posHome);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvToolbarTitle.getLayoutParams();
        params.leftMargin = newLeftMargin - posHome[0];
        tvToolbarTitle.setLayoutParams(params);
	}

	//set gui labels
	private void setGuiLabels() {
		tvHome.setText(LanguageManager.getInstance().getHome());
		tvToolbarTitle.setText(LanguageManager.getInstance().getShiftOfTheEmployee());

		// Needs UserManager to already hold a user with an employee configuration, or this
		// dereference fails.
		tvWaiter.setText(UserManager.getInstance().getUser().getEmployeeConfiguration().getName());
		lblOpeningBalance.setText(LanguageManager.getInstance().getOpeningBalance());
		lblClosingBalance.setText(LanguageManager.getInstance().getClosingBalance());
		lblTotal.setText(LanguageManager.getInstance().getTotal());
		lblShiftHistory.setText(LanguageManager.getInstance().getShiftHistory());
		lblSalesAmount.setText(LanguageManager.getInstance().getSalesAmount());

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		SpannableString spanString = new SpannableString(LanguageManager
				.getInstance().getShiftOfWaiter());
		spanString.setSpan(new TypefaceSpan(this, "din_engschrif_regular.ttf"), 0,
				spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// log screen close
		EventLogManager.getInstance(this).addLog(5, "ShiftOfWaiterActivity");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		// this take the user back to the home activity
			case android.R.id.home:
				onBackPressed();
				return true;

			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// updateTitle runs once now and once 10 ms later on the main looper. By then the title has
		// usually been measured with the text set by setGuiLabels, so the centring uses the real
		// width.
		Runnable r = new Runnable() {

			public void run() {
				updateTitle();
			}
		};

		new Handler().postDelayed(r, 10);

		setGuiLabels();
		updateTitle();

		// Records this activity's intent as the current one in the application object.
		WaiterPadApplication.getIntance().setCurrentRunningActivityIntent(getIntent());
	}

	/**
	 * Every screen opened this way receives the same extras this screen was started with,
	 * including "from".
	 */
	private void startActivity(Class<?> cls)
	{
		Intent intent=new Intent(this, cls);
		intent.putExtras(extras);
		startActivity(intent);
	}
	
	@Override
	public void onBackPressed() {
		// For "dashboard", "checkout" or "split_bill" the matching screen is opened first, then
		// super.onBackPressed finishes this one. Any other value only runs the default back
		// handling.
		switch (fromActivity) {
			case "dashboard":
				startActivity(DashboardActivity.class);
				break;
			case "checkout":
				startActivity(CheckoutActivity.class);
				break;
			case "split_bill":
				startActivity(SplitBillActivity.class);
				break;
		}
		super.onBackPressed();
	}

	public List<CashierCollection> getCashierData() {

		List<CashierCollection> cashierSelectList = new ArrayList<CashierCollection>();

		List<CashierCollection> CashierList = UserManager.getInstance().getCashierCollection();

		//Get Selected point of sale id from preference.
		ConfigureDeviceData configureDeviceData = new Gson().fromJson(
				Prefs.getKey("configure_device"), ConfigureDeviceData.class);

		List<PointOfSaleCollection> pointOfSaleCollectionList = configureDeviceData
				.getPointOfSaleCollection();

		if (pointOfSaleCollectionList != null && pointOfSaleCollectionList.size() > 0) {

			PointOfSaleCollection currentPointOfSale = null;
			String selectedPointOfSaleId = Prefs
					.getKey("selected_point_of_sale");

			// The loop does not stop at a match, so with duplicate ids the last matching point of
			// sale is used. When none matches, the result is empty.
			for (PointOfSaleCollection pointOfSaleCollection : pointOfSaleCollectionList) {

				if (pointOfSaleCollection.getId().equals(selectedPointOfSaleId)) {

					currentPointOfSale = pointOfSaleCollection;
				}
			}

			if (currentPointOfSale != null) {

				for (int i = 0; i < CashierList.size(); i++) {

					// For example, with allowed cashiers [A, B, C], known cashiers A, B and D, and
					// B selected, only A is returned: D is not allowed and B is the current one.
					String previousCashierId=Prefs.getKey("selected_cashier");
					String id = CashierList.get(i).getId();

					//Only allowed cashiers, excluding the currently selected one
                    if (currentPointOfSale.getAllowedCashiers().contains(id) && !CashierList.get(i).getId().equals(previousCashierId))
                    {
                        cashierSelectList.add(CashierList.get(i));
                    }
				}
			}
		}

		return cashierSelectList;
	}

	private void showCashierSelectionDialog() {

		// Any dialog still showing is dismissed first, so only one selection dialog is open and it
		// lists fresh cashier data.
		if (cashierSelectionDialog != null && cashierSelectionDialog.isShowing()) {

			cashierSelectionDialog.dismiss();
			cashierSelectionDialog = null;
		}

		cashierSelectionDialog = new CashierSelectionDialog(this, getCashierData(), new
				CashierSelectionDialog.CashierSelectionDialogListener() {

					// The id, the pin and the switching flag are stored before the login, so the
					// login response handler treats the result as a hand-over rather than a
					// refresh.
					@Override
					public void onOkButtonClicked(String id, String pin) {

						// Remember the selected cashier.
						employeeId=id;
						employeePin=pin;
						isSwitchingShift=true;

						//make login request
						makeLoginRequest(employeeId, employeePin);
					}

					@Override
					public void onCancelButtonClicked() {
						// Do nothing
					}
				});

		cashierSelectionDialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 8960 is the request code used by startBluetoothConnection. Whether printing continues
		// depends on the shared socket, not on resultCode. After a 100 ms pause on the UI thread
		// the stored bytes are sent. Any failure goes to showErrorPrint, which still refreshes the
		// shift data.
		if (requestCode == 8960) {
			try {
				if (WaiterPadApplication.mbtSocket != null){
					Thread.sleep(100);
					sendDataToDevice();
				}else{
					showErrorPrint(null);
				}
			} catch (Exception e) {
				showErrorPrint(null);
			}
		}
	}

	/**
	 * Built on the main thread, so each async task's result message is handled on the UI thread.
	 * The cases below are keyed by msg.what.
	 */
	private final Handler asyncHandler =new android.os.Handler(new android.os.Handler.Callback() {

		@Override

		public boolean handleMessage(Message msg) {

			switch (msg.what){

				// login cashier response
				case 1:

					if (msg.obj != null) {

						// Stored before the result is checked, so a failed login also replaces the
						// previous response.
						loginResponse = (LoginCashierResponse) msg.obj;
						if (loginResponse.isResult()) {

							if (isSwitchingShift) {
								// On a successful hand-over login the user chooses whether to
								// print. Both answers go on to the switch; only shouldPrint and
								// isPrinting differ.
								CommonConfirmDialog confirmDialog = new CommonConfirmDialog(ShiftOfWaiterActivity.this).setTitle(LanguageManager.getInstance().getShiftReport())
										.setMessage(LanguageManager.getInstance().getShiftPrint())
										.setPositiveButton(getString(R.string.yes)).
										setNegativeButton(getString(R.string.no))
										.registerListener(new CommonConfirmDialog.CommonConfirmDialogListener() {

											@Override
											public void onOkButtonPressed() {
												//switch shift and print the report
												shouldPrint = true;
												// proceedToSwitchShift reads the id from
												// loginResponse, which now holds the newly logged-in
												// cashier.
												proceedToSwitchShift();
											}

											@Override
											public void onCancelButtonClicked() {
												shouldPrint = false;
												isPrinting = false;
												proceedToSwitchShift();
											}
										});

								confirmDialog.show();
							} else {

								//check shift flag
								if(!isPrinting)
									setShiftData();
							}

						}
						else {
							// Connection and internal errors get their own messages. Any other
							// failure is reported as an authentication failure while switching,
							// and as a general shift failure otherwise.
							if (loginResponse.getErrorCode() != null && loginResponse.getErrorCode().equals("CSP_SERVICE_CONNECTION_ERROR")) {

								//Show web service error dialog.
								CommonDialog confirmDialog = new CommonDialog(ShiftOfWaiterActivity.this, LanguageManager.getInstance().getAlert(),
										LanguageManager.getInstance().getWebServiceError(), null);
								confirmDialog.show();

							}
							else if (loginResponse.getErrorCode() != null && loginResponse.getErrorCode().equals("CSP_SERVICE_INTERNAL_SYSTEM_ERROR")) {

								//Show internal service error dialog.
								CommonDialog confirmDialog = new CommonDialog(ShiftOfWaiterActivity.this, LanguageManager.getInstance().getAlert(),
										LanguageManager.getInstance().getInternalServiceError(), null);
								confirmDialog.show();

							}else if(isSwitchingShift){

								//Show incorrect credentials dialog.	
								CommonDialog confirmDialog = new CommonDialog(ShiftOfWaiterActivity.this, LanguageManager.getInstance().getAlert(),
										LanguageManager.getInstance().getAuthenticateFailed(), null);
								confirmDialog.show();
							} else {

								CommonDialog confirmDialog = new CommonDialog(ShiftOfWaiterActivity.this, LanguageManager.getInstance().getAlert(),
										LanguageManager.getInstance().getShiftOfWaiterFail(), null);
								confirmDialog.show();
							}
						}
					}

					break;

				// Shows a generic service error alert without changing any state.
				case 2:
					//Show error dialog.
					CommonDialog confirmDialog1 = new CommonDialog(ShiftOfWaiterActivity.this, LanguageManager.getInstance().getAlert(),
							LanguageManager.getInstance().getCSPServiceError(), null);
					confirmDialog1.show();
					break;

				// switch shift response
				case 121:

					if (msg.obj != null) {
						switchShiftEmployeeResponse = (SwitchShiftEmployeeResponse) msg.obj;

						if (switchShiftEmployeeResponse.isResult()) {

							// A valid switch moves from switching to switched. When printing was
							// requested, isPrinting is raised before the re-login so the login
							// response leaves the refresh to the print path.
							if (switchShiftEmployeeResponse.getValidationResult().getIsValid()) {
								isSwitchingShift = false;
								isShiftSwitched = true;
								if (shouldPrint) {
									isPrinting = true;
									shouldPrint = false;
									// When printing instances are not all set up, isPrinting is
									// dropped again and the user is offered the printing settings
									// instead. The re-login below then refreshes the data
									// directly.
									if (!PrintingManager.getInstance().isAllPrintingInstancePresent()) {
										isPrinting = false;
										setPrintingInstance();
									} else {
										callPrintCashReportService();
									}
								}
								// Runs whether or not a report is printed, so the new cashier's
								// session data is loaded and setShiftData sees isShiftSwitched.
								makeLoginRequest(employeeId, employeePin);
							} else {

								// An invalid switch clears isPrinting and shows the server's
								// validation message. isSwitchingShift stays set, so a new attempt
								// is still treated as a hand-over.
								isPrinting = false;
								CommonDialog confirmDialog = new CommonDialog(ShiftOfWaiterActivity.this, LanguageManager.getInstance().getAlert(),
										switchShiftEmployeeResponse.getValidationResult().getMessage(), null);
								confirmDialog.show();
							}

						} else if (switchShiftEmployeeResponse.getErrorCode() != null){
							// A failed result with an error code shows the validation message. A
							// failed result without an error code shows nothing.
							isPrinting = false;
							CommonDialog confirmDialog = new CommonDialog(ShiftOfWaiterActivity.this, LanguageManager.getInstance().getAlert(),
									switchShiftEmployeeResponse.getValidationResult().getMessage(), null);
							confirmDialog.show();
						}
					}

					break;

				// table sales without table response
				case 82:
					// The current status is stored only for a successful response with at least
					// one table sale, but the status alarm starts for any non-null response.
					TableSalesWithoutTableResp tableSalesWithoutTableResp = (TableSalesWithoutTableResp) msg.obj;						
					if (tableSalesWithoutTableResp != null) {
						if (tableSalesWithoutTableResp.isResult()) {
							if (tableSalesWithoutTableResp.getTableSales().size() > 0)
								OrderManager.getInstance().setCurrentStatusWithoutTable(tableSalesWithoutTableResp, false);
						}
						Utils.startGetCurrentStatusAlarm();
					}
					// continue to the order screen

				case 83:
					// Reached directly by message 83, or by falling through from message 82 since
					// that case has no break. The order screen then replaces this one.
					Intent newIntent = new Intent(ShiftOfWaiterActivity.this, OrderActivity.class);
					newIntent.putExtra("from", "login");
					startActivity(newIntent);
					finish();
					Global.activityStartAnimationRightToLeft(ShiftOfWaiterActivity.this);

					break;

				// Shows the generic service error alert.
				case 122:
					CommonDialog confirmDialog3 = new CommonDialog(ShiftOfWaiterActivity.this, LanguageManager.getInstance().getAlert(),
							LanguageManager.getInstance().getCSPServiceError(), null);
					confirmDialog3.show();

					break;

				// printing error
				case 99:
					// A message object, when present, becomes the printed error text; otherwise
					// the default print failure text is used.
					if (msg.obj != null) {
						String errorMsg = msg.obj.toString();
						showErrorPrint(errorMsg);
					} else {
						showErrorPrint(null);
					}

					break;

				// Redraws the shift data and runs any pending post-switch step in setShiftData.
				case 98:
					setShiftData();
					break;

			}
			// Returning false lets the Handler's own handleMessage run after this callback as
			// well.
			return false;
		}
	});

	private void showErrorPrint(String errorMessage){
		// default message
		if(errorMessage == null)
			errorMessage = LanguageManager.getInstance().getShiftPrintFail();

		// Either way setShiftData runs: after OK in the popup, or at once with the toast. Thus a
		// print failure does not block the screen refresh or the table load after a switch.
		if (Prefs.getKeyBoolean("setting_enable_popup")){
			CommonDialog confirmDialog0 = new CommonDialog(ShiftOfWaiterActivity.this,LanguageManager.getInstance().getAlert(), errorMessage,
					new CommonDialog.CommonDialogListener() {

						@Override
						public void onOkButtonPressed() { 
							setShiftData();
						}
					});
			confirmDialog0.show();
		}else{
			Utils.showToast(errorMessage,Prefs.getKey_long("confirm_popup_timeout"));
			setShiftData();
		}
	}

	private void setPrintingInstance(){
		//show popup for Receipt Printing
		CommonDialog confirmDialog0 = new CommonDialog(ShiftOfWaiterActivity.this,LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getPrintingInstanceSelect(),
				new CommonDialog.CommonDialogListener() {

					@Override
					public void onOkButtonPressed() { 

						// change settings dialog
						ChangeSettingsDialog confirmDialog0 = new ChangeSettingsDialog(ShiftOfWaiterActivity.this, true, new ChangeSettingsDialog.ChangeSettingsDialogListener() {

							@Override
							public void onCancelButtonClicked() {
								// do nothing

							}

							@Override
							public void onAuthenticationSuccess() {
								// Only after the settings password succeeds is the printing
								// instance screen opened, marked as coming from "side_setting".
								Intent printingIntent = new Intent(ShiftOfWaiterActivity.this, PrintingInstanceActivity.class);
								printingIntent.putExtra("from", "side_setting");
								startActivity(printingIntent);
								Global.activityStartAnimationRightToLeft(ShiftOfWaiterActivity.this);

							}
						});
						confirmDialog0.show();								
					}
				});
		confirmDialog0.show();
	}

	private void callPrintCashReportService()
	{
		// Without a network only an alert appears; no report is requested and no refresh is
		// started from here.
		if (!NetworkManager.getInstance().isNetworkConnected()) {
			CommonDialog confirmDialog = new CommonDialog(this, LanguageManager
					.getInstance().getAlert(), LanguageManager.getInstance()
					.getNetworkError(), null);

			confirmDialog.show();

		} else {
			// Uses the sales shift id UserManager holds at this moment. The report comes back
			// through responsePrintCashData because this activity is passed as the listener.
			new PrintCashReportAsync(this,UserManager.getInstance().getUser().getSalesShiftId(),this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}
	
	//make login call for switch shift
	private void makeLoginRequest(String cashierId, String cashierPin) {

		// Make the login cashier request
		LoginCashierRequest loginCashierRequest = UserManager.getInstance().buildLoginCashierToSwitchShift(cashierId, cashierPin);
		// Same login task as in onCreate; its result arrives as message 1 and is read against the
		// current switching and printing flags.
		LoginCashierAsync loginCashierAsync = new LoginCashierAsync(ShiftOfWaiterActivity.this, asyncHandler, false);
		loginCashierAsync.setRequestPrintingConfiguration(false);
		loginCashierAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, loginCashierRequest);
	}

	private void proceedToSwitchShift(String cashierId, String cashierPin) {

		// The switch result is delivered to asyncHandler and handled as message 121.
		SwitchShiftEmployeeRequest  request=UserManager.getInstance().buildSwitchShiftEmployeeRequest(cashierId, cashierPin);
		new SwitchShiftEmployeeAsync(this, asyncHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,request);
	}

	private void proceedToSwitchShift() {
		// Passes the id of the cashier from the latest login response and the sales shift id
		// currently held by UserManager.
		proceedToSwitchShift(loginResponse.getData().getEmployeeConfiguration().getId(), UserManager.getInstance().getUser().getSalesShiftId());
	}

	@Override
	public void responsePrintCashData(PrintTicketRequest printTicketRequest) {
		// The "printing_pref_co" preference selects direct Bluetooth, no printing or the
		// dispatcher. A null request always ends in the print error path.
		if (printTicketRequest == null) {
			showErrorPrint(null);
		} else if (Prefs.getKey("printing_pref_co").equals("direct_printing_co")) {

			//direct print
			byte[] data = getDirectPrintingData(printTicketRequest);
			// Payloads of 20 bytes or fewer, or a null array, are treated as a print failure
			// instead of being sent.
			if (data != null && data.length > 20) {
				startBluetoothConnection(data);
			} else {
				showErrorPrint(null);
			}
			//for Receipt printing instance set to printer none
		} else if (Prefs.getKey("printing_pref_co").equals("no_printing_co")) {

			// With no printer configured the report is skipped and the screen is refreshed
			// directly.
			setShiftData();	
			
		} else if (Prefs.getKey("printing_pref_co").equals("dispatcher_printing_co")) {
			// The dispatcher task reports through asyncHandler; a print error there arrives as
			// message 99.
			new PrintAsynTask(this, asyncHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, printTicketRequest);
		}
	}

	private byte[] getDirectPrintingData(PrintTicketRequest printTicketRequest) {

		byte[] data = null;
		// The print data is serialised with only @Expose fields. The result must be a JSON array
		// whose first object holds a "data" array of integers.
		String jsonReceipt = getJsonStringFromObject(printTicketRequest.getPrintData());

		try {

			JSONArray printingData = new JSONArray(jsonReceipt);
			JSONObject jsonItem = printingData.getJSONObject(0);
			JSONArray dataArray = jsonItem.getJSONArray("data");
			// Each integer is cast to a byte, keeping its low 8 bits, so 200 becomes -56. If
			// parsing fails before this allocation, null is returned. If it fails during the loop,
			// the partly filled array is returned.
			data = new byte[dataArray.length()];
			for (int i = 0; i < dataArray.length(); i++)
				data[i] = (byte) dataArray.getInt(i);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

	private String getJsonStringFromObject(Object object) {

		// Fields without @Expose are left out of the JSON.
		Gson gson = new GsonBuilder()
				.excludeFieldsWithoutExposeAnnotation()
				.create();

		String jsonString = gson.toJson(object);
		return jsonString;
	}

	protected void startBluetoothConnection(byte[] data) {

		//check for bluetooth connectivity exists
		//if not start blue tooth wrapper activity and bind it
		this.directPrintData = data;

		// Without an open socket, BluetoothWrapperActivity is started for result 8960 and sending
		// resumes in onActivityResult. Otherwise the bytes are sent now.
		if (WaiterPadApplication.mbtSocket == null) {
			Intent intent = new Intent(getApplicationContext(), BluetoothWrapperActivity.class);
			startActivityForResult(intent, 8960);
		} else {

			OutputStream mmOutStream = null;
			// An IOException here only leaves the stream null; sendDataToDevice fetches the stream
			// from the socket again itself.
			try {
				mmOutStream = WaiterPadApplication.mbtSocket.getOutputStream();
			} catch (IOException e) {
				e.printStackTrace();
			}

			mbtOutputStream = mmOutStream;
			sendDataToDevice();
		}
	}

	private void sendDataToDevice() {

		try {
			// The stream is re-read from the shared socket so this works both after
			// onActivityResult and after a direct call.
			mbtOutputStream = WaiterPadApplication.mbtSocket.getOutputStream();

			// A three-byte prefix built from fixed values and FontStyleVal is written before the
			// report bytes.
			byte[] fontInitialization = {27, 33, FontStyleVal};
			mbtOutputStream.write(fontInitialization);
			mbtOutputStream.write(directPrintData);

			// add escape Commands here
			String escCommandString1 = "13";
			String escCommandString2 = "13";
			String escCommandString3 = "13";
			String escCommandString4 = "13";

			// Each string parses to the int 13; OutputStream.write(int) sends only its low byte.
			int escCommand1 = Integer.parseInt(escCommandString1);
			int escCommand2 = Integer.parseInt(escCommandString2);
			int escCommand3 = Integer.parseInt(escCommandString3);
			int escCommand4 = Integer.parseInt(escCommandString4);

			// Five bytes follow the report, because escCommand4 is written twice.
			mbtOutputStream.write(escCommand1);
			mbtOutputStream.write(escCommand2);
			mbtOutputStream.write(escCommand3);
			mbtOutputStream.write(escCommand4);
			mbtOutputStream.write(escCommand4);
			mbtOutputStream.flush();

			// The refresh runs first, while isPrinting is still true; isPrinting is cleared
			// afterwards.
			setShiftData();	
			isPrinting = false;
		} catch (IOException e) {
			// A write failure goes to the print error path, which also refreshes the shift data.
			e.printStackTrace();
			showErrorPrint(null);
		}
	}
}
