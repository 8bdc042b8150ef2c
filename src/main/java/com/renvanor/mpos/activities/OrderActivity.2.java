package com.renvanor.mpos.activities;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import com.renvanor.mpos.R;
import com.renvanor.mpos.asynctasks.AllInOneCheckoutBasketAsync;
import com.renvanor.mpos.asynctasks.LogoutCashierAsync;
import com.renvanor.mpos.controls.CommonDialog;
import com.renvanor.mpos.controls.OnCreateOptionMenuListener;
import com.renvanor.mpos.drawer.ResideMenu;
import com.renvanor.mpos.entities.OrderEntity;
import com.renvanor.mpos.entities.PaymentType;
import com.renvanor.mpos.entities.SectionTable;
import com.renvanor.mpos.entities.reqres.CheckoutBasketResponse;
import com.renvanor.mpos.entities.reqres.RecalculateBasketRequest;
import com.renvanor.mpos.entities.reqres.RecalculateBasketResponse;
import com.renvanor.mpos.entities.reqres.ValidateBasketResponse;
import com.renvanor.mpos.fragments.MenuFragment;
import com.renvanor.mpos.interfaces.MenuFragmentListener;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.NetworkManager;
import com.renvanor.mpos.managers.OrderManager;
import com.renvanor.mpos.managers.UserManager;
import com.renvanor.mpos.utils.CustomTextView;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;
import com.squareup.picasso.Picasso;
import java.util.ArrayList;
import java.util.HashMap;

public class OrderActivity extends BaseNfcActionbarActivity implements OnCreateOptionMenuListener, View.OnClickListener, ResideMenu.OnMenuListener, MenuFragmentListener, LogoutCashierAsync.LogoutListener {

    private CustomTextView titleTv, homeTv;
    private Toolbar toolbar;
    private RecalculateBasketRequest recalculateBasketReq;
    private SearchView searchView;
    private Menu menu;
    public ViewPager vpOrder;
    private OrderPagerAdapter orderPagerAdapter;
    private MenuFragment menuFragment;
    private SectionTable selectedTable;
    private String selectedTableId;
    public static int PRINT_OBJECT;
    private AllInOneCheckoutBasketAsync allInOneCheckoutBasketAsync;
    private Handler checkoutAsyncHandler;
    private ImageView imageTv;
    private boolean displayConfirmationPopup;
    private long displayToastTimeout;
    int mPrintType = 0;
    byte[] directPrintData = null;

    private void setUpToolbar() {
        setSupportActionBar(toolbar = findViewById(R.id.toolbar));
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.toolbar_bg));
        homeTv = toolbar.findViewById(R.id.tv_home);
        homeTv.setOnClickListener(this);
        // Each table mode has its own title view. imageTv is only bound in the without-table mode,
        // so every later use of it sits behind the same preference check.
        if (Prefs.getKeyBoolean("without_table_preference")) {
            titleTv = toolbar.findViewById(R.id.txtTitle);
        } else {
            titleTv = toolbar.findViewById(R.id.txt_title);
        }
        titleTv.setText(LanguageManager.getInstance().getCategories());
        String employeeImageUrl = Utils.getEmployeeImageUrl(UserManager.getInstance().getEmployeeId());
        if (Prefs.getKeyBoolean("without_table_preference")) {
            imageTv = toolbar.findViewById(R.id.imgToolbar);
            imageTv.setOnClickListener(this);
            Picasso.get().load(employeeImageUrl).fit().into(imageTv, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(Exception e) {
                    // If the employee image fails to load, the toolbar falls back to the default
                    // picture.
                    imageTv.setImageResource(R.drawable.default_pic);
                }
            });
        }
        // setting up menu
        setUpMenu(employeeImageUrl);
    }

    private void setCheckoutHandler() {
        // Results from the checkout task arrive here by msg.what code. For the success codes, an
        // arg1 of 52 means the flow continues with table selection instead of returning to the
        // dashboard.
        checkoutAsyncHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 13:
                        ValidateBasketResponse validateBasketResponse = (ValidateBasketResponse) msg.obj;
                        // A valid basket does nothing here. Only a failed validation reports, and
                        // the server message is appended only when it is non-empty.
                        if (!validateBasketResponse.getValidateBasketResult().isIsValid()) {
                            String failedMessage = LanguageManager.getInstance().getCheckoutFail();
                            if (validateBasketResponse.getValidateBasketResult().getMessage().length() > 0) {
                                failedMessage = failedMessage + "\n( " + validateBasketResponse.getValidateBasketResult().getMessage() + " )";
                            }
                            new CommonDialog(OrderActivity.this, LanguageManager.getInstance().getAlert(), failedMessage, new CommonDialog.CommonDialogListener() {
                                @Override
                                public void onOkButtonPressed() {
                                    // A fresh adapter rebuilds both pages, and page 1 returns the
                                    // user to the basket so it can be corrected.
                                    orderPagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
                                    vpOrder.setAdapter(orderPagerAdapter);
                                    vpOrder.setCurrentItem(1);
                                }
                            }).show();
                        }
                        break;
                    // 15 and 65 are handled as the same successful checkout.
                    case 15:
                    case 65:
                        String successMessage = LanguageManager.getInstance().getCheckoutSuccess();
                        if (displayConfirmationPopup) {
                            showCheckoutDialog(successMessage, msg.arg1);
                        } else {
                            if (msg.arg1 == 52) {
                                showConfirmationToSelectTable();
                            } else { // display dashboard
                                startDashboard();
                            }
                            Utils.showToast(successMessage, displayToastTimeout);
                        }
                        break;
                    case 17:
                        RecalculateBasketResponse recalculateBasketResponse = (RecalculateBasketResponse) msg.obj;
                        String failMessage = LanguageManager.getInstance().getCheckoutFail();

                        if (displayConfirmationPopup) {
                            // A null response, a null result flag and a true result all fall back
                            // to the generic checkout-failure text. Only an explicit false result
                            // shows the server's error code.
                            if (recalculateBasketResponse == null
                                    || recalculateBasketResponse.isResult() == null
                                    || recalculateBasketResponse.isResult()) {
                                new CommonDialog(OrderActivity.this, LanguageManager.getInstance().getFail(), LanguageManager.getInstance().getCheckoutFail(), null).show();
                            } else {
                                new CommonDialog(OrderActivity.this, LanguageManager.getInstance().getFail(), recalculateBasketResponse.getErrorCode(), null).show();
                            }
                        } else {
                            if (recalculateBasketResponse == null
                                    || recalculateBasketResponse.isResult() == null
                                    || recalculateBasketResponse.isResult()) {
                                Utils.showToast(failMessage);
                            } else {
                                Utils.showToast(recalculateBasketResponse.getErrorCode());
                            }
                        }

                        // On every recalculation failure, whether shown as popup or toast, the
                        // pages are rebuilt and the basket page is shown again.
                        orderPagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
                        vpOrder.setAdapter(orderPagerAdapter);
                        vpOrder.setCurrentItem(1);
                        break;
                    case 72:
                        CheckoutBasketResponse checkoutResponse = (CheckoutBasketResponse) msg.obj;
                        failMessage = LanguageManager.getInstance().getCheckoutFail();
                        if (displayConfirmationPopup) {
                            new CommonDialog(OrderActivity.this, LanguageManager.getInstance().getCheckoutFail(), checkoutResponse.getMessage(), null).show();
                        } else {
                            // The toast adds the server message only when there is one. The popup
                            // branch passes the message through as it is.
                            if (checkoutResponse.getMessage() != null) {
                                failMessage += "\n" + checkoutResponse.getMessage();
                            }
                            Utils.showToast(failMessage);
                        }
                        break;
                    case 16:
                        String checkoutReceiptFailMessage = LanguageManager.getInstance().getCheckoutSuccessPrintFail();
                        if (displayConfirmationPopup) {
                            showCheckoutDialog(checkoutReceiptFailMessage, msg.arg1);
                        } else {
                            if (msg.arg1 == 52) {
                                showConfirmationToSelectTable();
                            } else { // display dashboard
                                startDashboard();
                            }
                            Utils.showToast(checkoutReceiptFailMessage, displayToastTimeout);
                        }
                        break;
                    case 51:
                        directPrintData = (byte[]) msg.obj;
                        // Print data of 20 bytes or fewer is treated as no receipt. The user then
                        // gets the checkout-succeeded-but-print-failed dialog instead of a
                        // Bluetooth print attempt.
                        if (directPrintData != null && directPrintData.length > 20) {
                            // An arg1 of 0 leaves the previous PRINT_OBJECT in place. Because the
                            // field is static, that value is shared by every instance of this
                            // activity.
                            if (msg.arg1 != 0) {
                                PRINT_OBJECT = msg.arg1;
                            }
                            // Print type 0 is set before connecting so the Bluetooth callback
                            // prints the receipt held in directPrintData.
                            mPrintType = 0;
                            startBluetoothConnection();
                        } else {
                            checkoutReceiptFailMessage = LanguageManager.getInstance().getCheckoutSuccessPrintFail();
                            showCheckoutDialog(checkoutReceiptFailMessage, msg.arg1);
                        }

                        break;
                }
            }
        };
    }

    private void callCheckout(RecalculateBasketResponse recalculateBasketResponse) {

        // Every payment type gets an entry so the basket carries a complete map. The full price
        // goes to exactly one tender, and TOTAL_AMOUNT always equals the price. For example, a
        // price of 12.50 with direct checkout gives TO_GO_ACCOUNT 12.50, CASH 0 and TOTAL_AMOUNT
        // 12.50. Without direct checkout it gives CASH 12.50 and TO_GO_ACCOUNT 0.
        HashMap<Integer, Double> payments = new HashMap<>();
        payments.put(PaymentType.CARD.getValue(), 0d);

        if (OrderManager.getInstance().isDirectCheckoutSet()) {
            payments.put(PaymentType.TO_GO_ACCOUNT.getValue(), recalculateBasketResponse.getPrice());
            payments.put(PaymentType.CASH.getValue(), 0d);
        } else {
            payments.put(PaymentType.TO_GO_ACCOUNT.getValue(), 0d);
            payments.put(PaymentType.CASH.getValue(), recalculateBasketResponse.getPrice());
        }

        payments.put(PaymentType.INVOICE.getValue(), 0d);
        payments.put(PaymentType.DIGITAL_WALLET.getValue(), 0d);
        payments.put(PaymentType.E_PURSE.getValue(), 0d);
        payments.put(PaymentType.TO_BE_RETURNED.getValue(), 0d);
        payments.put(PaymentType.REMAINING_AMOUNT.getValue(), 0d);
        payments.put(PaymentType.TOTAL_AMOUNT.getValue(), recalculateBasketResponse.getPrice());

        // Payments are written into the request before the connectivity check, so the request
        // keeps them even when checkout is not started.
        recalculateBasketReq.getBasket().setPayments(OrderManager.getInstance().setPayments(payments));
        if (!NetworkManager.getInstance().isNetworkConnected()) {
            new CommonDialog(OrderActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getNetworkError(), null).show();
        } else {
            // This requires selectedTable to be set and an original order to exist for its id.
            // Both the kitchen/bar print data and the customer card id are read from that order.
            OrderEntity orderEntity = OrderManager.getInstance().getOriginalTableOrder(selectedTable.getId());
            String printData = orderEntity.getKitchenBarPrintData();
            allInOneCheckoutBasketAsync = new AllInOneCheckoutBasketAsync(OrderActivity.this, checkoutAsyncHandler, recalculateBasketResponse, selectedTable.getId(), recalculateBasketResponse.getBasket().getCustomerId(), payments, orderEntity.getCustomerCardId());
            // The thread pool executor lets this task run alongside other AsyncTasks instead of
            // queuing behind them on the default serial executor.
            allInOneCheckoutBasketAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, recalculateBasketReq, printData);
        }
    }

    private void initActivityViews() {
        vpOrder = findViewById(R.id.vpOrder);
        // The adapter and page listener exist only when a table id was supplied. Otherwise vpOrder
        // has no adapter.
        if (selectedTableId != null) {
            orderPagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
            vpOrder.setAdapter(orderPagerAdapter);
            vpOrder.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int i) {
                    setHeaderTitle(i);
                    // Refreshing on each page change keeps the two pages in step after edits on
                    // either one.
                    orderPagerAdapter.notifyDataSetChanged();
                    updateTitle();
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                    // Search is only collapsed and cleared when the menu has been created and
                    // holds the search item. This avoids touching searchView before it exists.
                    if (menu != null) {
                        if (menu.findItem(R.id.action_search) != null) {
                            if (!searchView.isIconified()) {
                                searchView.setIconified(true);
                                searchView.setQuery("", false);
                                if (menuFragment != null) {
                                    menuFragment.clearSearchSetSelectedMenu();
                                }
                            }
                        }
                        setHeaderTitle(vpOrder.getCurrentItem());
                    }
                }
            });
        }
    }

    /**
     * Position 0 is the category menu, and any other position is the basket.
     */
    private void setHeaderTitle(final int position) {
        if (position == 0) {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(LanguageManager.getInstance().getCategories());
            if (Prefs.getKeyBoolean("without_table_preference")) {
                imageTv.setVisibility(View.VISIBLE);
                homeTv.setBackgroundResource(R.drawable.ic_drawer);
                homeTv.setText("");
                toolbar.setNavigationIcon(null);
            } else {
                homeTv.setText("");
                homeTv.setBackgroundColor(Color.TRANSPARENT);
                toolbar.setNavigationIcon(getResIdFromAttribute(this, R.attr.homeAsUpIndicator));
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });

            }
        } else {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    showHideToolbar(true);
                }
            };
            // The toolbar is shown again after a 300 ms delay instead of during the page switch.
            new Handler().postDelayed(runnable, 300);
            homeTv.setText("");
            homeTv.setBackgroundColor(Color.TRANSPARENT);
            if (Prefs.getKeyBoolean("without_table_preference")) {
                imageTv.setVisibility(View.GONE);
            }
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(LanguageManager.getInstance().getBasket());
            toolbar.setNavigationIcon(getResIdFromAttribute(this, R.attr.homeAsUpIndicator));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without tables, back from the basket returns to the menu page instead of
                    // leaving the activity.
                    if (Prefs.getKeyBoolean("without_table_preference")) {
                        vpOrder.setCurrentItem(0);
                    } else {
                        onBackPressed();
                    }
                }
            });
            // hide recent items when leaving the menu page
            if (Prefs.getKeyBoolean("GKS_PREF")) {
                if (menuFragment != null) {
                    menuFragment.hideRecentItem();
                }
            }
            Utils.hideSoftKeyBoard(titleTv);
        }
    }

    public void onPosMenuChanged() {
        if (menu != null) {
            if (menu.findItem(R.id.action_search) != null) {
                if (!searchView.isIconified()) {
                    searchView.setQuery("", false);
                    searchView.setIconified(true);
                }
            }
            setHeaderTitle(vpOrder.getCurrentItem());
        }
    }

    /**
     * The entry is built every time but only stored when the table has no order yet, so an
     * existing order for the table is kept.
     */
    private void initiateNewOrder() {
        if (selectedTable != null) {
            OrderEntity orderEntity = new OrderEntity();
            orderEntity.setId(selectedTable.getId());
            orderEntity.setName(selectedTable.getTrimmedName());
            orderEntity.setEmployeeId(Prefs.getKey("selected_cashier"));
            orderEntity.setTableSales(new ArrayList<>());
            orderEntity.setCustomerId(null);
            orderEntity.setCustomerName(null);
            orderEntity.setCustomerSelected(false);

            if (OrderManager.getInstance().isOrderEmpty(selectedTable.getId())) {
                OrderManager.getInstance().startNewOrder(orderEntity);
            }
        }
    }

}
