/*
 * Lets the user choose how each of five print jobs is handled: send order, send message, request
 * bill, checkout and access ticket. The content pager shows one PrintingInstanceFragment per job,
 * and a second pager shows the matching tab strip; both are built from the same titleList. Swiping
 * the content pager redraws the tabs through setSelection, and tapping a tab moves the content
 * pager through onClick(int). OK checks that every job has either a current selection or a stored
 * preference, then calls the save*Printer methods, which write the choices to Prefs. If any stored
 * choice is a dispatcher, it starts a cashier login before showing a toast and closing.
 */
package com.renvanor.mpos.activities;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.adapters.PrintingInstancePagerAdapter;
import com.renvanor.mpos.adapters.TabsAdapter;
import com.renvanor.mpos.asynctasks.LoginCashierAsync;
import com.renvanor.mpos.controls.CommonDialog;
import com.renvanor.mpos.entities.PrintingInstance;
import com.renvanor.mpos.entities.PrintingType;
import com.renvanor.mpos.entities.reqres.LoginCashierRequest;
import com.renvanor.mpos.fragments.PrintingInstanceFragment;
import com.renvanor.mpos.managers.EventLogManager;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.OrderManager;
import com.renvanor.mpos.managers.UserManager;
import com.renvanor.mpos.utils.CustomButton;
import com.renvanor.mpos.utils.CustomTextView;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

import java.util.ArrayList;

/**
 * Implements TabsAdapter.TabClickListener so that taps in the tab strip come back through
 * onClick(int).
 */
public class PrintingInstanceActivity extends BaseActionbarActivity implements TabsAdapter.TabClickListener  {

	/**
	 * These fields are filled by ButterKnife.bind in onCreate, and onCreate later looks some of
	 * them up again by the same ids.
	 */
	@BindView(R.id.cancelBtn) CustomButton btnCancel;
	@BindView(R.id.okBtn) CustomButton btnOk;
	@BindView(R.id.SettingViewPager)ViewPager pager;
	@BindView(R.id.SettingTabPager)ViewPager tabPager;
	@BindView(R.id.txtHome) CustomTextView txtHome;
	@BindView(R.id.txtToolbarTitle) CustomTextView txtToolbarTitle;
	@BindView(R.id.toolbar) Toolbar toolbar;
	
    /**
     * The order of these titles fixes the page indices 0 to 4 that the OK handler reads through
     * getItem, and each index pairs with a pref suffix: so, skm, rb, co, at.
     */
    private ArrayList<String> titleList;
	private PrintingInstancePagerAdapter printingInstanceAdapter;
	private TabsAdapter tabsAdapter;
	/**
	 * Each save*Printer method reassigns this from OrderManager before it writes its preference.
	 */
	private ArrayList<PrintingInstance> printingInstance;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utils.makeFullScreenWindow(this,false);
		setContentView(R.layout.activity_printing_instance);
		ButterKnife.bind(this);
		// Logs the screen's opening; onDestroy logs the matching close with code 5.
		EventLogManager.getInstance(this).addLog(4,"PrintingInstanceActivity");

		txtHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Goes through onBackPressed, so the exit animation plays; the toolbar navigation
				// icon below calls finish() directly and gets no animation.
				PrintingInstanceActivity.this.onBackPressed();
			}
		});
		setSupportActionBar(toolbar);
		txtToolbarTitle = (CustomTextView) toolbar.findViewById(R.id.txtToolbarTitle);
		txtToolbarTitle.setText(LanguageManager.getInstance().getPrintingConfiguration());
		toolbar.setBackgroundColor(ContextCompat.getColor(this,R.color.toolbar_bg));

		// Uses the theme's homeAsUpIndicator drawable, resolved to a resource id by
		// getResIdFromAttribute.
		toolbar.setNavigationIcon(getResIdFromAttribute(this, R.attr.homeAsUpIndicator));
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PrintingInstanceActivity.this.finish();
			}
		});

		btnOk = (CustomButton) findViewById(R.id.okBtn);
		btnCancel = (CustomButton) findViewById(R.id.cancelBtn);

		btnOk.setText(LanguageManager.getInstance().getOk());
		btnCancel.setText(LanguageManager.getInstance().getCancel());
		
		
		titleList = new ArrayList<String>();
		titleList.add(LanguageManager.getInstance().getSendOrder());
		titleList.add(LanguageManager.getInstance().getSendMessage());
		titleList.add(LanguageManager.getInstance().getRequestBill());
		titleList.add(LanguageManager.getInstance().getCheckout());
		titleList.add(LanguageManager.getInstance().getAccessTicket());
		
		printingInstanceAdapter = new PrintingInstancePagerAdapter(getSupportFragmentManager(), titleList);
		// The third argument is the highlighted tab, so the screen starts on send order.
		tabsAdapter = new TabsAdapter(this, titleList,0, this);
		
		pager = (ViewPager) findViewById(R.id.SettingViewPager);
		tabPager = (ViewPager) findViewById(R.id.SettingTabPager);
		
		tabPager.setAdapter(tabsAdapter);
		pager.setAdapter(printingInstanceAdapter);

		// Keeps the tab strip in step with swipes; only onPageSelected does any work.
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				
				setSelection(position);
				
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});

		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The indices follow titleList: 0 send order, 1 send message, 2 request bill, 3
				// checkout, 4 access ticket.
				PrintingInstanceFragment SO = (PrintingInstanceFragment) printingInstanceAdapter.getItem(0);
				PrintingInstanceFragment SM = (PrintingInstanceFragment) printingInstanceAdapter.getItem(1);
				PrintingInstanceFragment RB = (PrintingInstanceFragment) printingInstanceAdapter.getItem(2);
				PrintingInstanceFragment CO = (PrintingInstanceFragment) printingInstanceAdapter.getItem(3);
				PrintingInstanceFragment AT = (PrintingInstanceFragment) printingInstanceAdapter.getItem(4);
				// A job counts as unset only when its fragment has no selection and its stored
				// pref is the empty string, so a choice saved earlier satisfies the check without
				// any new pick. The first unset job in tab order gets a toast and nothing is
				// saved.
				if(SO.getSelectedPrintingType() == null && Prefs.getKey("printing_pref_so").equals(""))
					Utils.showToast(LanguageManager.getInstance().getSelectSendOrderPrinter());
				else if(SM.getSelectedPrintingType() == null && Prefs.getKey("printing_pref_skm").equals(""))
					Utils.showToast(LanguageManager.getInstance().getSelectSendMessagePrinter());
				else if(RB.getSelectedPrintingType() == null && Prefs.getKey("printing_pref_rb").equals(""))
					Utils.showToast(LanguageManager.getInstance().getSelectRequestBillPrinter());
				else if(CO.getSelectedPrintingType() == null && Prefs.getKey("printing_pref_co").equals(""))
					Utils.showToast(LanguageManager.getInstance().getSelectCheckoutPrinter());
				else if(AT.getSelectedPrintingType() == null && Prefs.getKey("printing_pref_at").equals(""))
					Utils.showToast(LanguageManager.getInstance().getSelectAccessTicketPrinter());
				else {
					Log.d("NIRAL","PRINTING_PREFERENCE_SO: "+Prefs.getKey("printing_pref_so"));
					Log.d("NIRAL","PRINTING_PREFERENCE_SKM: "+Prefs.getKey("printing_pref_skm"));
					Log.d("NIRAL","PRINTING_PREFERENCE_RB: "+Prefs.getKey("printing_pref_rb"));
					Log.d("NIRAL","PRINTING_PREFERENCE_CO: "+Prefs.getKey("printing_pref_co"));
					Log.d("NIRAL","PRINTING_PREFERENCE_ACCESS_TICKET: "+Prefs.getKey("printing_pref_at"));
					// The && chain stops at the first save that returns false (a missing URL).
					// Saves earlier in the chain have already been written by then. The chain runs
					// send order, message, checkout, request bill, access ticket, so it does not
					// follow tab order. A null selection leaves its pref untouched and returns
					// true.
					if(saveSendOrderPrinter(SO.getSelectedPrintingType()) 
							&& saveSendMessagePrinter(SM.getSelectedPrintingType())
							&& saveCheckoutPrinter(CO.getSelectedPrintingType())
							&& saveRequestBillPrinter(RB.getSelectedPrintingType())
								&& saveAccessTicketPrinter(AT.getSelectedPrintingType())){
						
						// The choices are stored first, so a newly chosen dispatcher counts.
						if(Prefs.getKey("printing_pref_so").equals("dispatcher_printing_so")
						|| Prefs.getKey("printing_pref_skm").equals("dispatcher_printing_skm")
						|| Prefs.getKey("printing_pref_rb").equals("dispatcher_printing_rb")
						|| Prefs.getKey("printing_pref_co").equals("dispatcher_printing_co")
						|| Prefs.getKey("printing_pref_at").equals("dispatcher_printing_at")){
							// call login API as selected cashier
							String selectedPin = Prefs.getKey("selected_cashier_pin");
							// Builds the login request from the stored data for the cashier whose
							// PIN was saved under selected_cashier_pin.
							LoginCashierRequest request = UserManager.getInstance().buildLoginCashierFromStoredData(selectedPin);
							// Without a network only an alert is shown, but the toast and close
							// further down still run, so the preferences stay saved.
							if(!NetworkManager.getInstance().isNetworkConnected()){
								new CommonDialog(PrintingInstanceActivity.this,LanguageManager.getInstance().getAlert(),LanguageManager.getInstance().getNetworkError(),null).show();
							} else {
								// Runs on the shared thread pool and is not awaited; the activity
								// finishes right after, and results go to asyncHandler.
								LoginCashierAsync async = new LoginCashierAsync(PrintingInstanceActivity.this, asyncHandler, false);
								async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
							}
						}
						// Reached whenever all five saves succeed, whether or not a login was
						// started.
						Utils.showToast(LanguageManager.getInstance().getPrintInstSavedSuccess());
						onBackPressed();
						
					}
				}
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	/**
	 * The callback returns false, so messages from LoginCashierAsync are not handled here and fall
	 * through to Handler's default handleMessage.
	 */
	private Handler asyncHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			return false;
		}
	});
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	    // Reapplies the app locale and then recentres the title, because the width of the title or
	    // screen may have changed.
	    Utils.changeLocale();
	    updateTitle();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		updateTitle();
		// Registers this screen's intent with the application each time it comes to the front.
		WaiterPadApplication.getIntance().setCurrentRunningActivityIntent(getIntent());
	}
	
	/**
	 * Centres the toolbar title on the screen, not within its parent. The work is posted with a 10
	 * ms delay so it runs after layout, when txtHome has a real position. Example: a screen 1080
	 * px wide with a 300 px title gives 540 - 150 = 390; if txtHome sits at x = 40 in the window,
	 * leftMargin becomes 350, taking txtHome's left edge as the origin of the margin.
	 */
	private void updateTitle() {
		Runnable centerTitleTask = new Runnable() {
			
			@Override
			public void run() {
				txtToolbarTitle.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
				int tvWidth = txtToolbarTitle.getMeasuredWidth();
				
				Display display = getWindowManager().getDefaultDisplay(); 

				Point size = new Point();
				display.getSize(size);
				int width = size.x;
				int titleleftmargin = (width/2)-(tvWidth/2);
				
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) txtToolbarTitle.getLayoutParams();
				int location[] = new int[2];
				txtHome.getLocationInWindow(location);
				params.leftMargin = titleleftmargin-location[0];
				txtToolbarTitle.setLayoutParams(params);
			}
		};
		
		Handler handler = new Handler();
		handler.postDelayed(centerTitleTask, 10l);
	}
	
	/**
	 * Returns 0 for attribute 0, otherwise the resource id that the theme resolves the attribute
	 * to.
	 */
	private int getResIdFromAttribute(final Activity activity, final int attr) {
		if (attr == 0)
            return 0;
        final TypedValue typedvalueattr = new TypedValue();
        activity.getTheme().resolveAttribute(attr, typedvalueattr, true);
        return typedvalueattr.resourceId;
	}

	/**
	 * Replaces the tab adapter so that the new position is highlighted, then scrolls the strip so
	 * one tab before the selected one stays visible. Positions 0 and 1 both show from tab 0, and
	 * position 3 shows from tab 2.
	 */
	private void setSelection(int position) {
		tabsAdapter = null;
		tabsAdapter = new TabsAdapter(this, titleList,position, this);
		tabPager.setAdapter(tabsAdapter);
		if(position < 2)
			tabPager.setCurrentItem(0);
		else
			tabPager.setCurrentItem(position-1);
	}

	@Override
	public void onClick(int position) {
		pager.setCurrentItem(position);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
			case android.R.id.home:
				onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	public void onBackPressed() {
		// The animation call comes after finish() so that it applies to this activity's exit
		// transition.
		finish();
		Global.activityFinishAnimationLeftToRight(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventLogManager.getInstance(this).addLog(5,"PrintingInstanceActivity");
	}
	
	/**
	 * DISPATCHER needs a non-empty printing_url_so; if it is missing, a toast is shown and the
	 * method returns false. Otherwise it records the dispatcher choice and copies printing_url
	 * into printing_url_so. NO_PRINTER records no_printing_so. Any other type, including null,
	 * writes nothing and returns true.
	 */
	public boolean saveSendOrderPrinter(PrintingType type) {

		printingInstance = OrderManager.getInstance().getPrintingInstance();
		if (type == PrintingType.DISPATCHER) {
			if(Prefs.getKey("printing_url_so") == null || Prefs.getKey("printing_url_so").length() == 0) {
				Utils.showToast(LanguageManager.getInstance().getPrinterUrlError());
				return false;
			}				
			Prefs.addKey("printing_pref_so", "dispatcher_printing_so");
			Prefs.addKey("printing_url", Prefs.getKey("printing_url"));
			Prefs.addKey("printing_url_so", Prefs.getKey("printing_url"));
		}  else if (type == PrintingType.NO_PRINTER) {
			Prefs.addKey("printing_pref_so", "no_printing_so");
		}
		
		return true;
	}
	
	/**
	 * Follows the same pattern as saveSendOrderPrinter with the skm keys; the DISPATCHER guard
	 * reads printing_url_so.
	 */
	public boolean saveSendMessagePrinter(PrintingType type) {
		
		printingInstance = OrderManager.getInstance().getPrintingInstance();
		if (type == PrintingType.DISPATCHER) {
			if(Prefs.getKey("printing_url_so") == null || Prefs.getKey("printing_url_so").length() == 0) {
				Utils.showToast(LanguageManager.getInstance().getPrinterUrlError());
				return false;
			}				
			Prefs.addKey("printing_pref_skm", "dispatcher_printing_skm");
			Prefs.addKey("printing_url", Prefs.getKey("printing_url"));
			Prefs.addKey("printing_url_skm", Prefs.getKey("printing_url"));
		} else if (type == PrintingType.NO_PRINTER) {
			Prefs.addKey("printing_pref_skm", "no_printing_skm");
		}
		
		return true;
	}
	
	/**
	 * Like send order, but also accepts DIRECT and ADYEN. ADYEN stores the value printing_adyen,
	 * which checkout and access ticket store as well.
	 */
	public boolean saveRequestBillPrinter(PrintingType type) {
		
		printingInstance = OrderManager.getInstance().getPrintingInstance();
		if (type == PrintingType.DISPATCHER) {
			if(Prefs.getKey("printing_url_so") == null || Prefs.getKey("printing_url_so").length() == 0) {
				Utils.showToast(LanguageManager.getInstance().getPrinterUrlError());
				return false;
			}				
			Prefs.addKey("printing_pref_rb", "dispatcher_printing_rb");
			Prefs.addKey("printing_url", Prefs.getKey("printing_url"));
			Prefs.addKey("printing_url_rb", Prefs.getKey("printing_url"));
		} else if (type == PrintingType.DIRECT) {
			Prefs.addKey("printing_pref_rb", "direct_printing_rb");
		} else if (type == PrintingType.NO_PRINTER) {
			Prefs.addKey("printing_pref_rb", "no_printing_rb");
		}else if(type == PrintingType.ADYEN){
			Prefs.addKey("printing_pref_rb", "printing_adyen");
		}
		
		return true;
	}

	/**
	 * Mirrors saveRequestBillPrinter, writing under the co keys.
	 */
	public boolean saveCheckoutPrinter(PrintingType type) {
		
		printingInstance = OrderManager.getInstance().getPrintingInstance();
		if (type == PrintingType.DISPATCHER) {
			if(Prefs.getKey("printing_url_so") == null || Prefs.getKey("printing_url_so").length() == 0) {
				Utils.showToast(LanguageManager.getInstance().getPrinterUrlError());
				return false;
			}				
			Prefs.addKey("printing_pref_co", "dispatcher_printing_co");
			Prefs.addKey("printing_url", Prefs.getKey("printing_url"));
			Prefs.addKey("printing_url_co", Prefs.getKey("printing_url"));
		} else if (type == PrintingType.DIRECT) {
			Prefs.addKey("printing_pref_co", "direct_printing_co");
		} else if (type == PrintingType.NO_PRINTER) {
			Prefs.addKey("printing_pref_co", "no_printing_co");
		} else if(type == PrintingType.ADYEN){
			Prefs.addKey("printing_pref_co", "printing_adyen");
		}
		
		return true;
	}

	/**
	 * Both ETICKET and DISPATCHER need a non-empty printing_url_at and copy printing_url into it.
	 * DIRECT, NO_PRINTER and ADYEN only record the choice, and any other type writes nothing and
	 * returns true.
	 */
	public boolean saveAccessTicketPrinter(PrintingType type) {

		printingInstance = OrderManager.getInstance().getPrintingInstance();
		if (type == PrintingType.ETICKET) {
			if(Prefs.getKey("printing_url_at") == null || Prefs.getKey("printing_url_at").length() == 0) {
				Utils.showToast(LanguageManager.getInstance().getPrinterUrlError());
				return false;
			}
			Prefs.addKey("printing_pref_at", "eticket_printing_at");
			Prefs.addKey("printing_url", Prefs.getKey("printing_url"));
			Prefs.addKey("printing_url_at", Prefs.getKey("printing_url"));
		} else if (type == PrintingType.DISPATCHER) {
			if(Prefs.getKey("printing_url_at") == null || Prefs.getKey("printing_url_at").length() == 0) {
				Utils.showToast(LanguageManager.getInstance().getPrinterUrlError());
				return false;
			}
			Prefs.addKey("printing_pref_at", "dispatcher_printing_at");
			Prefs.addKey("printing_url", Prefs.getKey("printing_url"));
			Prefs.addKey("printing_url_at", Prefs.getKey("printing_url"));
		} else if (type == PrintingType.DIRECT) {
			Prefs.addKey("printing_pref_at", "direct_printing_at");
		} else if (type == PrintingType.NO_PRINTER) {
			Prefs.addKey("printing_pref_at", "no_printing_at");
		} else if(type == PrintingType.ADYEN){
			Prefs.addKey("printing_pref_at", "printing_adyen");
		}

		return true;
	}

}
