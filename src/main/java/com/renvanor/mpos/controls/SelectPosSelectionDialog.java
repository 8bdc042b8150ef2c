/*
 * Lets the user pick a sales zone and then a point of sale from the device configuration stored as
 * JSON in Prefs. After the user confirms, it saves the choice and restarts at the login screen.
 * The constructor reads the configuration and the stored selections, fills the sales zone spinner,
 * filters points of sale for the chosen zone, then fills the point of sale spinner. Picking a zone
 * re-runs the filter and rebuilds the point of sale spinner. salesZoneId and pointOfSaleId carry
 * the current picks to the OK handler.
 */
package com.renvanor.mpos.controls;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.activities.LoginActivity;
import com.renvanor.mpos.activities.SettingsActivity;
import com.renvanor.mpos.adapters.LoginPointOfSaleAdapter;
import com.renvanor.mpos.adapters.LoginSalesZoneAdapter;
import com.renvanor.mpos.entities.ConfigureDeviceData;
import com.renvanor.mpos.entities.PointOfSaleCollection;
import com.renvanor.mpos.entities.SalesZoneCollection;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.utils.CustomButton;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SelectPosSelectionDialog extends BaseDialog implements
		View.OnClickListener {

	private CustomButton okBtn, cancelBtn;
	private ConfigureDeviceData configureDeviceStored;
	private List<PointOfSaleCollection> pointOfSaleCollection;
	/**
	 * Subset of pointOfSaleCollection whose sales zone matches salesZoneId. It is rebuilt by
	 * setPosForSalesZone and must be filled before setPosData builds its adapter from it.
	 */
	private List<PointOfSaleCollection> displayPointOfSaleCollection;
	private List<SalesZoneCollection> salesZoneCollection;
	private LoginSalesZoneAdapter salesZoneAdapter;
	/**
	 * Wraps salesZoneAdapter with a hint row. Spinner positions and getItem calls go through this
	 * wrapper, and the code here skips any row it returns as null.
	 */
	private HintSpinnerAdapter hintSalesZoneAdapter;
	private Spinner spnSalesZone, spnPointOfSale;

	private Context context;
	/**
	 * Current sales zone pick, seeded from Prefs and updated by the zone spinner. The value
	 * "otherId" selects the points of sale that have no sales zone.
	 */
	private String salesZoneId;
	/**
	 * Current point of sale pick. Empty means none, which makes OK show a prompt instead of the
	 * confirmation.
	 */
	private String pointOfSaleId;
	private LoginPointOfSaleAdapter pointOfSaleAdapter;
	private HintSpinnerAdapter hintPointOfSaleAdapter;
	private LinearLayout llSelectDefaultMenu;

	public SelectPosSelectionDialog(Context context) {

		super(context);
		this.context = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_select_pos);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		setCancelable(false);

		spnSalesZone = (Spinner) findViewById(R.id.spnSalesZone);
		spnPointOfSale = (Spinner) findViewById(R.id.spnPointOfSale);

		okBtn = (CustomButton) findViewById(R.id.okBtn);
		cancelBtn = (CustomButton) findViewById(R.id.cancelBtn);

		okBtn.setText(LanguageManager.getInstance().getOk());
		cancelBtn.setText(LanguageManager.getInstance().getCancel());

		okBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);

		// The configuration is parsed once here, and both collections are taken from it; they are
		// not reloaded while the dialog is open.
		configureDeviceStored = new Gson().fromJson(
				Prefs.getKey("configure_device"), ConfigureDeviceData.class);
		pointOfSaleCollection = configureDeviceStored.getPointOfSaleCollection();
		salesZoneCollection = configureDeviceStored.getSalesZoneCollection();

		// The stored ids must be read before setSalesZoneData, which compares against salesZoneId
		// to restore the zone selection.
		salesZoneId = Prefs.getKey("selected_sales_zone");
		pointOfSaleId = Prefs.getKey("selected_point_of_sale");

		// Order matters: setSalesZoneData also runs setPosForSalesZone, so
		// displayPointOfSaleCollection is ready when setPosData builds the point of sale adapter.
		setSalesZoneData();
		setPosData();

		spnSalesZone.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View v, int pos,
					long id) {
				// Positions come from the hint wrapper, so a null item is not a real zone and
				// leaves the current picks unchanged.
				SalesZoneCollection selSalesZone = (SalesZoneCollection) hintSalesZoneAdapter
						.getItem(pos);
				if (selSalesZone == null) {
					return;
				}

				salesZoneId = selSalesZone.getId();
				// Re-filters for the new zone, then rebuilds the point of sale spinner, which
				// again tries to restore the stored point of sale within the new list.
				setPosForSalesZone();
				setPosData();

			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		spnPointOfSale.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View v, int pos,
					long id) {

				PointOfSaleCollection selPointOfSale = (PointOfSaleCollection) hintPointOfSaleAdapter
						.getItem(pos);
				if (selPointOfSale == null) {
					return;
				}

				pointOfSaleId = selPointOfSale.getId();

			}

			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

	}

	@Override
	public void onClick(View v) {
		// Reports the click to SettingsActivity when that is the host, before any button handling.
		if (context instanceof SettingsActivity) {
			((SettingsActivity) context).onUserInteraction();
		}

		switch (v.getId()) {
		case R.id.cancelBtn:
			dismiss();
			break;
		case R.id.okBtn:
			// Validation checks the zone first, then the point of sale; the confirmation is shown
			// only when both ids are non-empty. This dialog is dismissed after either alert or the
			// confirmation is shown.
			if (salesZoneId.length() == 0) {
				new CommonDialog(context, LanguageManager.getInstance()
						.getAlert(), LanguageManager.getInstance()
						.getSelectSalesZone(), null).show();
			} else if (pointOfSaleId.length() == 0) {
				new CommonDialog(context, LanguageManager.getInstance()
						.getAlert(), LanguageManager.getInstance().getSelectPos(),
						null).show();
			} else {
				new CommonConfirmDialog(context, LanguageManager.getInstance()
						.getAlert(), WaiterPadApplication.getStringFromId(R.string.change_pos_alert),
						new CommonConfirmDialog.CommonConfirmDialogListener() {

							@Override
							public void onOkButtonPressed() {
								// Points of sale with no sales zone are listed under "otherId", so
								// choosing that zone stores true for without_table_preference; any
								// other zone stores false.
								if (salesZoneId.equals("otherId")) {
									Prefs.addKey("without_table_preference", true);
								} else {
									Prefs.addKey("without_table_preference", false);
								}
								Prefs.addKey("selected_point_of_sale", pointOfSaleId);
								Prefs.addKey("selected_sales_zone", salesZoneId);
								// The stored PIN is cleared with an empty string before the app
								// returns to login.
								Prefs.addKey("remember_pin", "");
								startLoginScreen();

							}

							@Override
							public void onCancelButtonClicked() {
							}
						}).show();

			}

			dismiss();
			break;
		}
	}

	/**
	 * Builds the zone spinner and selects the row whose id equals the stored salesZoneId. It scans
	 * the hint adapter so the index matches the spinner's positions; if nothing matches, the
	 * spinner keeps its default row.
	 */
	private void setSalesZoneData() {
		salesZoneAdapter = new LoginSalesZoneAdapter(context,
				R.layout.spinner_dropdown_item_dark, salesZoneCollection);
		salesZoneAdapter.setDarkMode(R.layout.spinner_item_dark);
		hintSalesZoneAdapter = new HintSpinnerAdapter(salesZoneAdapter,
				R.layout.spinner_item_dark, context, LanguageManager.getInstance().getSelectSalesZone());
		spnSalesZone.setAdapter(hintSalesZoneAdapter);

		if (salesZoneId.length() != 0 && hintSalesZoneAdapter != null) {
			for (int i = 0; i < hintSalesZoneAdapter.getCount(); i++) {
				SalesZoneCollection item = (SalesZoneCollection) hintSalesZoneAdapter
						.getItem(i);
				if (item != null && item.getId().equals(salesZoneId)) {
					spnSalesZone.setSelection(i);
					break;
				}
			}
		}

		setPosForSalesZone();
	}

	private void setPosData() {
		pointOfSaleAdapter = new LoginPointOfSaleAdapter(context,
				R.layout.spinner_dropdown_item_dark, displayPointOfSaleCollection);
		pointOfSaleAdapter.setDarkMode(R.layout.spinner_item_dark);
		hintPointOfSaleAdapter = new HintSpinnerAdapter(pointOfSaleAdapter,
				R.layout.spinner_item_dark, context, LanguageManager.getInstance().getSelectPos());
		spnPointOfSale.setAdapter(hintPointOfSaleAdapter);
		// pointOfSaleId is reset to the stored value each time the spinner is rebuilt, so a zone
		// change replaces an unsaved point of sale pick with the stored one.
		pointOfSaleId = Prefs.getKey("selected_point_of_sale");

		// Restore the stored point of sale once the spinner has its new adapter
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// After the scan pointOfSaleId is cleared. If no row matched, it stays empty until
				// the user picks one, and OK then asks for a point of sale.
				if (pointOfSaleId.length() != 0) {
					for (int i = 0; i < hintPointOfSaleAdapter.getCount(); i++) {
						PointOfSaleCollection item = (PointOfSaleCollection) hintPointOfSaleAdapter
								.getItem(i);
						if (item != null && item.getId().equals(pointOfSaleId)) {
							spnPointOfSale.setSelection(i);
							break;
						}
					}
					pointOfSaleId = "";
				}
			}
		}, 200);

	}

	/**
	 * Example: with salesZoneId "Z1" and points of sale whose zone ids are "Z1", null and "Z2",
	 * only the first is kept; with "otherId" only the one with a null zone id is kept. A new list
	 * is built on each call.
	 */
	private void setPosForSalesZone() {

		displayPointOfSaleCollection = new ArrayList<PointOfSaleCollection>();

		for (int i = 0; i < pointOfSaleCollection.size(); i++) {

			if ((pointOfSaleCollection.get(i).getSalesZoneId() == null && salesZoneId.equals("otherId"))
					|| (pointOfSaleCollection.get(i).getSalesZoneId() != null && pointOfSaleCollection
							.get(i).getSalesZoneId().equals(salesZoneId))) {

				displayPointOfSaleCollection.add(pointOfSaleCollection.get(i));

			}
		}
	}

	private void startLoginScreen () {
		Intent loginIntent = new Intent(context, LoginActivity.class);
		// CLEAR_TASK together with NEW_TASK makes the login activity the only one in a fresh task,
		// so back navigation cannot return to the earlier screens.
		loginIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(loginIntent);
		Global.activityStartAnimationRightToLeft(context);
		// Background alarms and the lock timer are stopped after the login screen is started.
		Utils.stopGetCurrentStatusAlarm();
		Utils.stopMakeApplicationTopAlarm();
		WaiterPadApplication.getIntance().stopLockAppTimer();
	}

}
