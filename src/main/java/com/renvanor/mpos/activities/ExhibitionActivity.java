/*
 * Lets a point-of-sale user book visitors into one exhibition. It loads the exhibition's prices,
 * articles and time periods for a chosen day, collects quantities, customer, time and discount,
 * and sends a basket-lock request. onCreate starts two background requests: one for the current
 * day's details and periods, and one for the days that have periods over the next six months.
 * Their replies arrive on Handlers on the main thread. The details reply caches the day's periods
 * in exhibitionTimeMap and calls setData, which rebuilds the adapters, the time spinner and the
 * button listeners. Picking another day repeats the details request, and a successful lock returns
 * the ticket id to the caller and finishes.
 */
package com.renvanor.mpos.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.exceptions.OutOfDateRangeException;
import com.applandeo.materialcalendarview.listeners.OnDayClickListener;
import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.adapters.DividerItemDecoration;
import com.renvanor.mpos.adapters.ExhibitionFixedItemAdapter;
import com.renvanor.mpos.adapters.ExhibitionOptionalItemAdapter;
import com.renvanor.mpos.adapters.ExhibitionPriceGroupAdapter;
import com.renvanor.mpos.adapters.ExhibitionTimeAdapter;
import com.renvanor.mpos.asynctasks.FindExpositionAsync;
import com.renvanor.mpos.asynctasks.FindExpositionPeriodDatesAsync;
import com.renvanor.mpos.asynctasks.LockPosBasketItemAsync;
import com.renvanor.mpos.controls.ApplyDiscountDialog;
import com.renvanor.mpos.controls.CommonDialog;
import com.renvanor.mpos.controls.HintSpinnerAdapter;
import com.renvanor.mpos.datelibrary.CaldroidFragment;
import com.renvanor.mpos.entities.Article;
import com.renvanor.mpos.entities.ArticleOptionalSale;
import com.renvanor.mpos.entities.ExhibitionBasketItem;
import com.renvanor.mpos.entities.ExhibitionEntry;
import com.renvanor.mpos.entities.ExhibitionParticipant;
import com.renvanor.mpos.entities.ExhibitionResponseBasketItem;
import com.renvanor.mpos.entities.ExpoIncludes;
import com.renvanor.mpos.entities.Exposition;
import com.renvanor.mpos.entities.ExpositionPeriod;
import com.renvanor.mpos.entities.ListExpositionResponseNew;
import com.renvanor.mpos.entities.OptionalArticle;
import com.renvanor.mpos.entities.OrderEntity;
import com.renvanor.mpos.entities.Price;
import com.renvanor.mpos.entities.SearchCriteria;
import com.renvanor.mpos.entities.WaiterPadContext;
import com.renvanor.mpos.entities.reqres.FindExpositionPeriodDates;
import com.renvanor.mpos.entities.reqres.FindExpositionRequest;
import com.renvanor.mpos.entities.reqres.FindExpositionResponse;
import com.renvanor.mpos.entities.reqres.ListExhibitionPeriodsReq;
import com.renvanor.mpos.entities.reqres.ListExhibitionPeriodsRes;
import com.renvanor.mpos.entities.reqres.LockPosBasketItemsReq;
import com.renvanor.mpos.entities.reqres.LockPosBasketResponse;
import com.renvanor.mpos.interfaces.ExhibitionPriceChangeListener;
import com.renvanor.mpos.managers.EventLogManager;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.OrderManager;
import com.renvanor.mpos.managers.UserManager;
import com.renvanor.mpos.managers.VersionManager;
import com.renvanor.mpos.utils.CustomTextView;
import com.renvanor.mpos.utils.DateUtils;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The price-group and optional-item adapters both receive this activity as their listener, and
 * onAmountChanged is the callback that recomputes the shown total.
 */
public class ExhibitionActivity extends BaseNfcActionbarActivity implements ExhibitionPriceChangeListener, ExhibitionView {


    private CaldroidFragment dialogCaldroidFragment;
    /**
     * customerId starts empty and initViews replaces it with the order's customer or the default
     * customer id. generateLockBasketRequest compares it with the default id to enforce an
     * obligatory customer.
     */
    private String selectedExhibitionId, selectedTableId, customerId = "";
    private String selectedExhibitionName;
    /**
     * Periods per day, keyed by selectedDate formatted with dateFormatter (two-digit day,
     * two-digit month, four-digit year). findExpositionHandler fills it and setTimerData reads it.
     */
    private HashMap<String, List<ExpositionPeriod>> exhibitionTimeMap;
    private SimpleDateFormat dateFormatter;
    private Calendar selectedCalender;
    private Date selectedDate;
    /**
     * totalAmount is the discounted price-group total plus the optional items, recomputed by
     * onAmountChanged. discountPercentage changes only through the discount dialog, and setData
     * reapplies it to each new price adapter, so it survives a change of day.
     */
    private double totalAmount, discountPercentage;
    /**
     * Latest exhibition details; every reader in this class uses only the first exposition in its
     * list.
     */
    private FindExpositionResponse findExpositionResponse;
    private ExhibitionPriceGroupAdapter priceGroupAdapter;
    private ExhibitionFixedItemAdapter fixedItemAdapter;
    private ExhibitionOptionalItemAdapter optionalItemAdapter;
    private boolean isCustomerObligatory = false;
    private OrderEntity orderEntity;
    private String personCardId;
    private String personName;
    private Dialog dialog;
    /**
     * Holds the pending collapse of the discount panel so that a later animateDiscountPanel call
     * can cancel it before scheduling a new one.
     */
    private Runnable discountRunnable;
    private Handler discountHandler;
    private com.applandeo.materialcalendarview.CalendarView calendarView;
    @BindView(R.id.llOptionHolder)
    View llOptionHolder;
    @BindView(R.id.base_toolbar)
    Toolbar toolbar;
    @BindView(R.id.txtToolbarTitle)
    TextView txtToolbarTitle;
    @BindView(R.id.txtBack)
    TextView txtBack;
    @BindView(R.id.llRootLayout)
    LinearLayout llRootLayout;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.txtFromDate)
    TextView txtFromDate;
    @BindView(R.id.txtDateTime)
    TextView txtDateTime;
    @BindView(R.id.txtAvailableSeats)
    TextView txtAvailableSeats;
    @BindView(R.id.txtCustomer)
    TextView txtCustomer;
    @BindView(R.id.txtDate)
    TextView txtDate;
    @BindView(R.id.txtDetails)
    TextView txtDetails;
    @BindView(R.id.txtNoPricegroupAvailable)
    TextView txtNoPricegroupAvailable;
    @BindView(R.id.txtOptionalItem)
    TextView txtOptionalItem;
    @BindView(R.id.txtFixedItems)
    TextView txtFixedItems;
    @BindView(R.id.txtNoTimeSlot)
    TextView txtNoTimeSlot;
    @BindView(R.id.txtTotal)
    TextView txtTotal;
    @BindView(R.id.lblDiscount)
    TextView lblDiscount;
    @BindView(R.id.txtTotalAmount)
    TextView txtTotalAmount;
    @BindView(R.id.txtDiscountAmount)
    TextView txtDiscountAmount;
    @BindView(R.id.txtCustomerName)
    TextView txtCustomerName;
    @BindView(R.id.spnTime)
    Spinner spnTime;
    @BindView(R.id.rvPriceGroup)
    RecyclerView rvPriceGroup;
    @BindView(R.id.txtNoOptionsAvailable)
    TextView txtNoOptionsAvailable;
    @BindView(R.id.rvOptPriceGroup)
    RecyclerView rvOptPriceGroup;
    @BindView(R.id.btnScan)
    ImageView btnScan;
    @BindView(R.id.rplDiscount)
    View rplDiscount;
    @BindView(R.id.rlDiscountHolder)
    View rlDiscountHolder;
    @BindView(R.id.rplBasket)
    View rplBasket;
    @BindView(R.id.ivSpinArrow)
    ImageView ivSpinArrow;
    @BindView(R.id.rlFixedItem)
    View rlFixedItem;
    @BindView(R.id.spnFixedItem)
    Spinner spnFixedItem;
    @BindView(R.id.llTotalHolder)
    View llTotalHolder;
    @BindView(R.id.imgProcess)
    ImageView imgProcess;
    /**
     * Seats that may still be booked for the chosen period; -1 means unlimited and skips the seat
     * check in generateLockBasketRequest. It is set when a period is selected in setTimerData, or
     * to -1 in setData when the exhibition has no visitor limits.
     */
    private int remainingSeats = 0;
    /**
     * Days that have periods within the six-month window, taken from the period-dates reply. These
     * are the only days the calendar highlights and the only ones a click accepts.
     */
    private ArrayList<FindExpositionPeriodDates.Date> dateLists = new ArrayList<>();
    private ArrayList<String> selectedDates = new ArrayList<>();
    private Integer month = 0;
    // handler
    private Handler findExpositionHandler = new Handler(new Handler.Callback() {
        @SuppressWarnings("unchecked")
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 74:
                    // Message 74 carries a two-element array: the exhibition details, wrapped or
                    // plain depending on the VersionManager check, and the period list for the
                    // requested day.
                    Object[] object = (Object[]) msg.obj;

                    Log.e("TAG", "handleMessage: " + object[0]);
                    if (VersionManager.isAfterRCXVersion842()) {
                        findExpositionResponse = ((ListExpositionResponseNew) object[0]).getResult();
                    } else {
                        findExpositionResponse = (FindExpositionResponse) object[0];
                    }
                    ListExhibitionPeriodsRes res = (ListExhibitionPeriodsRes) object[1];
                    // This must be stored before setData, because setTimerData looks it up under
                    // this key. Only replies requested for the current selectedDate reach this
                    // case, so the key matches the day the request was sent for.
                    exhibitionTimeMap.put(dateFormatter.format(selectedDate), res.getExpositionPeriods());
                    if (res.getExpositionPeriods().size() == 0) {
                        selectedDates.add(dateFormatter.format(selectedDate));
                    }
                    // setData rebuilds the screen from the new response; its setTimerData call
                    // reads the cache entry stored just above.
                    setData();
                    break;
                case 75:
                    // Message 75 means the details reply gave nothing usable, so the screen cannot
                    // work. The alert closes the activity with the left-to-right exit animation.
                    new CommonDialog(ExhibitionActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getDetailsUnavailable(), new CommonDialog.CommonDialogListener() {
                        @Override
                        public void onOkButtonPressed() {
                            finish();
                            Global.activityFinishAnimationLeftToRight(ExhibitionActivity.this);
                        }
                    }).show();
                    break;
            }
            return false;
        }
    });
    /**
     * Receives the list of days with periods that findExpositionPeriodDates requests once in
     * onCreate.
     */
    private Handler findExpositionPeriodDatesHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 128:
                    // Clears before adding, so the list holds only the latest reply's days.
                    dateLists.clear();
                    FindExpositionPeriodDates periodDates = (FindExpositionPeriodDates) msg.obj;
                    dateLists.addAll(periodDates.dates);
                    // The date field opens the calendar only after this reply has arrived. Nothing
                    // else in this class gives txtFromDate a click listener, so earlier taps do
                    // nothing.
                    txtFromDate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openNewDatePicker();
                        }
                    });
                    break;
                case 129:
                    // Message 129 ends the screen the same way as a failed details request.
                    new CommonDialog(ExhibitionActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getDetailsUnavailable(), new CommonDialog.CommonDialogListener() {
                        @Override
                        public void onOkButtonPressed() {
                            finish();
                            Global.activityFinishAnimationLeftToRight(ExhibitionActivity.this);

                        }
                    }).show();
                    break;

            }
            return false;
        }
    });
    /**
     * Receives the result of the LockPosBasketItemAsync started by the basket button.
     */
    private Handler lockBasketHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 77:
                    LockPosBasketResponse lockPosBasketResponse = (LockPosBasketResponse) msg.obj;
                    Intent returnIntent = new Intent();
                    // Hands the lock ticket id of the first basket item back to the caller under
                    // TABLE_SALE_ID with NON_HORECA_RESULT_CODE. generateLockBasketRequest sends
                    // exactly one item, so the first item is the whole request. setResult runs
                    // before finish so the caller receives it.
                    returnIntent.putExtra(Global.TABLE_SALE_ID, ((ExhibitionResponseBasketItem) lockPosBasketResponse.getLockBasketResult().getBasketItems().get(0)).getLockTicket().getId());
                    setResult(OrderActivity.NON_HORECA_RESULT_CODE, returnIntent);
                    // Re-reads the order from OrderManager. This screen's customer is copied onto
                    // it only when the order has no customer yet, so an existing customer is never
                    // overwritten.
                    orderEntity = OrderManager.getInstance().getOriginalTableOrder(selectedTableId);
                    if (!orderEntity.isCustomerSelected()) {
                        orderEntity.setCustomerSelected(true);
                        orderEntity.setCustomerId(customerId);
                        orderEntity.setCustomerName(personName);
                        orderEntity.setCustomerCardId(personCardId);
                    }

                    String message = LanguageManager.getInstance().getOrderSuccess();
                    // A promotional discount, rounded to two places, takes priority. Only when it
                    // is zero or less is the first optional sale with promotion-added items named,
                    // and the loop stops there. Example: a discount of 2.5 appends the discount
                    // line, and the optional sales are not checked.
                    double promotionalDiscount = Utils.roundValue(((ExhibitionResponseBasketItem) lockPosBasketResponse.getLockBasketResult().getBasketItems().get(0)).getPromotionRuleDiscountAmount(), 2);
                    if (promotionalDiscount > 0) {
                        message += "\n\n" + LanguageManager.getInstance().getPromotionalDiscount().replace("%1$s", LanguageManager.getInstance().getCurrencySign() + promotionalDiscount);
                    } else {
                        for (ArticleOptionalSale item : ((ExhibitionResponseBasketItem) lockPosBasketResponse.getLockBasketResult().getBasketItems().get(0)).getArticleOptionalSales()) {
                            if (item.getNumberAddedWithApplyingPromoRules() > 0) {
                                message += "\n\n" + LanguageManager.getInstance().getPromotionalFreeItem().replace("%1$s", item.getArticle().getName());
                                break;
                            }
                        }
                    }
                    // The activity finishes only after the user confirms the success dialog.
                    new CommonDialog(ExhibitionActivity.this, LanguageManager.getInstance().getSuccess(), message, new CommonDialog.CommonDialogListener() {
                        @Override
                        public void onOkButtonPressed() {
                            finish();
                        }
                    }).show();
                    break;
                case 76:
                    // Message 76 with no payload shows a generic failure. With a response, its
                    // error code is preferred over the validation message, and nothing is shown
                    // when the chosen text is null or empty. The screen stays open so the user can
                    // change the selection and retry.
                    if (msg.obj == null) {
                        new CommonDialog(ExhibitionActivity.this, LanguageManager.getInstance().getFail(), LanguageManager.getInstance().getOrderNotPlaced(), null).show();
                    } else {
                        LockPosBasketResponse lockPosBasketResponse1 = (LockPosBasketResponse) msg.obj;
                        String msg2 = null;
                        if (lockPosBasketResponse1.getErrorCode() != null) {
                            msg2 = lockPosBasketResponse1.getErrorCode();
                        } else {
                            msg2 = lockPosBasketResponse1.getLockBasketResult().getValidationResult().getMessage();
                        }

                        if (msg2 != null && !msg2.equalsIgnoreCase("")) {
                            new CommonDialog(ExhibitionActivity.this, LanguageManager.getInstance().getAlert(), msg2, null).show();
                        }
                    }
                    break;
            }
            return false;
        }
    });
    /**
     * Date-set callback for a system date picker; it stores the picked day and requests that day's
     * data. The window follows the same rule as onCreate: today starts at the current time, any
     * other day at midnight, and both end at 23:59:59 of that day.
     */
    final DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // The month arrives zero-based from DatePickerDialog, which matches what Calendar.set
            // expects.
            selectedCalender.set(year, month, day);
            String formateDate = dateFormatter.format(selectedCalender.getTime().getTime());
            txtFromDate.setText(formateDate);
            // selectedDate has to be updated before findExposition, which records it as the day
            // the reply belongs to.
            selectedDate = selectedCalender.getTime();
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            calendar.setTime(selectedDate);
            String from = "";
            if (DateUtils.isToday(calendar)) {
                from = sdf.format(new Date());
            } else {
                calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
                from = sdf.format(calendar.getTime());
            }
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
            String until = sdf.format(calendar.getTime());
            SearchCriteria criteria = new SearchCriteria();
            criteria.setExpositionId(selectedExhibitionId);

            criteria.setFrom(from);
            criteria.setUntil(until);
            ListExhibitionPeriodsReq periodsReq = new ListExhibitionPeriodsReq();
            periodsReq.setSearchCriteria(criteria);
            periodsReq.setContext(WaiterPadApplication.getServiceContext());
            findExposition(from, until);


        }

    };

    /**
     * Shows a calendar limited to today through six months ahead, the same window the period-dates
     * request covers, with the days from dateLists highlighted.
     */
    private void openNewDatePicker() {
        View view = getLayoutInflater().inflate(R.layout.dialog_calendar_view, null);
        dialog = new Dialog(this);

        calendarView = view.findViewById(R.id.calendarView);
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, 6); // Add 6 months to the current date
            calendarView.setDate(Calendar.getInstance());
            calendarView.setMinimumDate(Calendar.getInstance());
            calendarView.setMaximumDate(calendar);
            // Highlighting only marks the days that have periods; other days can still be clicked,
            // and onSelectDateListener ignores them.
            calendarView.setHighlightedDays(getDisabledDays());

            dialog.setCancelable(true);
            // The view is inflated fresh on each call, so it has no parent and is always set as
            // the dialog content.
            if (view.getParent() == null) {
                dialog.setContentView(view);
            }
            dialog.show();
        } catch (OutOfDateRangeException e) {
            e.printStackTrace();
        }

        calendarView.setOnDayClickListener(onSelectDateListener);
    }

    /**
     * Accepts a clicked day only if it equals, compared as date-only text, one of the days from
     * getDisabledDays.
     */
    OnDayClickListener onSelectDateListener = new OnDayClickListener() {
        @Override
        public void onDayClick(EventDay eventDay) {


            Log.e("TAG", "onSelect: date clicked ");
            Calendar calendar = eventDay.getCalendar();
            // getDisabledDays rebuilds its list on each call, and the loop stops at the first
            // match. For each entry that does not match before that, the calendar is set back to
            // today. A click on a day without periods therefore leaves the calendar on today with
            // the dialog still open.
            for (int i = 0; i < getDisabledDays().size(); i++) {
                Calendar disabledDay = getDisabledDays().get(i);
                Date date = calendar.getTime();
                Date disabledDate = disabledDay.getTime();
                if (DateUtils.getFormattedDateOnly(date).equalsIgnoreCase(DateUtils.getFormattedDateOnly(disabledDate))) {
                    try {
                        calendarView.setDate(calendar);
                        // The label uses DateUtils.getFormattedDateOnly rather than dateFormatter,
                        // while selectedDate, which keys the cache, comes from the same clicked
                        // calendar.
                        txtFromDate.setText(DateUtils.getFormattedDateOnly(calendar.getTime()));
                        selectedDate = calendar.getTime();
                        Calendar calendar1 = Calendar.getInstance();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
                        calendar1.setTime(selectedDate);
                        String from = "";
                        // Same window rule as elsewhere: for today the window starts now, so
                        // periods that have already begun fall outside it; other days start at
                        // midnight.
                        if (DateUtils.isToday(calendar1)) {
                            from = sdf.format(new Date());
                        } else {
                            calendar1.set(calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH), calendar1.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
                            from = sdf.format(calendar1.getTime());
                        }
                        calendar1.set(calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH), calendar1.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
                        String until = sdf.format(calendar1.getTime());
                        SearchCriteria criteria = new SearchCriteria();
                        criteria.setExpositionId(selectedExhibitionId);
                        criteria.setFrom(from);
                        criteria.setUntil(until);
                        ListExhibitionPeriodsReq periodsReq = new ListExhibitionPeriodsReq();
                        periodsReq.setSearchCriteria(criteria);
                        periodsReq.setContext(WaiterPadApplication.getServiceContext());
                        // The request is sent before the dialog closes. findExposition records
                        // selectedDate, which was updated above.
                        findExposition(from, until);

                        dialog.dismiss();
                        break;
                    } catch (OutOfDateRangeException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        calendarView.setDate(Calendar.getInstance());
                        getDisabledDays().size();
                    } catch (OutOfDateRangeException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * Turns each entry of dateLists into a Calendar. The text from DateUtils.formatDateActivity is
     * split on "/" and read as day, month and year. The month is reduced by one because Calendar
     * months start at zero, so a month part of 3 becomes 2. The time of day stays at the moment of
     * the call, so callers compare these days by date only. An entry that does not yield three
     * numeric parts throws while parsing.
     */
    private List<Calendar> getDisabledDays() {
        List<Calendar> disabledDays = new ArrayList<>();
        for (int i = 0; i < dateLists.size(); i++) {
            String[] parts = DateUtils.formatDateActivity(dateLists.get(i).date).split("/");
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, Integer.parseInt(parts[2])); // Set the year
            calendar.set(Calendar.MONTH, Integer.parseInt(parts[1]) - 1); // Set the month (month is zero-based)
            calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(parts[0])); // Set the day of the month

            disabledDays.add(calendar);
        }
        return disabledDays;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContent(R.layout.activity_exhibition);
        Utils.makeFullScreenWindow(this, false);
        ButterKnife.bind(this);

        EventLogManager.getInstance(this).addLog(4, "ExhibitionActivity");
        // Read before initViews, which uses it to choose the customer label.
        isCustomerObligatory = Prefs.getKeyBoolean("posCustOblig");
        selectedTableId = getIntent().getStringExtra(Global.TABLE_ID);
        selectedExhibitionId = getIntent().getStringExtra(Global.ARTICLE_ID);
        selectedExhibitionName = getIntent().getStringExtra(Global.ARTICLE_NAME);
        totalAmount = 0;
        discountPercentage = 0;
        exhibitionTimeMap = new HashMap<>();
        // The order must be loaded before initViews, which copies its customer into this screen's
        // fields.
        orderEntity = getOrder(selectedTableId);
        // initViews also creates dateFormatter, which findExposition uses below, so it has to run
        // before the first request.
        initViews();
        // action bar
        setUpActionbar();


        Calendar currDate = Calendar.getInstance();
        selectedCalender = Calendar.getInstance();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        // selectedDate must be set before findExposition, because the reply is stored under this
        // day's key.
        selectedDate = currDate.getTime();

        String from = "";
        // For the current day the window starts at the current time, so earlier periods are
        // excluded. Example: opened at 14:30, from ends in T14:30:00 and until in T23:59:59.
        if (DateUtils.isToday(currDate)) {
            from = sdf.format(new Date());
        } else {
            currDate.set(currDate.get(Calendar.YEAR), currDate.get(Calendar.MONTH), currDate.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            from = sdf.format(currDate.getTime());
        }
        currDate.set(currDate.get(Calendar.YEAR), currDate.get(Calendar.MONTH), currDate.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
        String until = sdf.format(currDate.getTime());

        findExposition(from, until);
        Calendar currDates = Calendar.getInstance();
        currDates.add(Calendar.MONTH, 6);
        // The period-dates window runs from the same start to six months later, matching the
        // maximum date of the calendar in openNewDatePicker.
        findExpositionPeriodDates(from, sdf.format(currDates.getTime()));
    }

    @Override
    public OrderEntity getOrder(String orderID) {
        return OrderManager.getInstance().getOriginalTableOrder(orderID);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // updateTitle is posted with a 20 ms delay so that it reads the title's measured width
        // after layout rather than at resume time.
        Runnable runnable = new Runnable() {
            public void run() {
                updateTitle();
            }

        };

        Handler handler = new Handler();
        handler.postDelayed(runnable, 20);
        // Labels come from LanguageManager and are set again on every resume.
        setGuiLabels();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventLogManager.getInstance(this).addLog(5, "ExhibitionActivity");
    }

    /**
     * Centres the toolbar title in the window by setting its left margin. diff is where the title
     * should start in window coordinates, and the back label's window x is subtracted. Example:
     * window 1080, title 300, back label at x 40 gives diff 390 and a margin of 350.
     */
    private void updateTitle() {
        int titleWidth = (int) (txtToolbarTitle.getMeasuredWidth());
        int windowWidth = (int) getWindowManager().getDefaultDisplay().getWidth();
        int diff = (int) (windowWidth / 2 - titleWidth / 2);
        int[] location = new int[2];
        txtBack.getLocationInWindow(location);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) txtToolbarTitle.getLayoutParams();
        params.leftMargin = diff - location[0];
        txtToolbarTitle.setLayoutParams(params);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The locale is reapplied and the title recentred, since the window width can change with
        // the configuration.
        Utils.changeLocale();
        // update title position
        updateTitle();
    }

    private void setUpActionbar() {
        toolbar = (Toolbar) findViewById(R.id.base_toolbar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.toolbar_bg));
        toolbar.setNavigationIcon(getResIdFromAttribute(this, R.attr.homeAsUpIndicator));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The navigation icon and the back label both go through onBackPressed.
        txtBack.setText(LanguageManager.getInstance().getCategories());
        txtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        txtToolbarTitle.setText(getIntent().getStringExtra(Global.POS_NAME));
    }

    // helper methods
    private int getResIdFromAttribute(final Activity activity, final int attr) {
        // Returns 0 for a zero attribute without touching the theme. Otherwise the attribute is
        // resolved through references to its final resource id, which stays 0 if the theme does
        // not define it.
        if (attr == 0) {
            return 0;
        }
        final TypedValue typedvalueattr = new TypedValue();
        activity.getTheme().resolveAttribute(attr, typedvalueattr, true);
        return typedvalueattr.resourceId;
    }

    /**
     * Method for handling the result after going back
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on the result code only; the request code is not checked, so any child
        // activity returning these codes updates the customer.
        switch (resultCode) {

            case 1001:
                // Result 1001 carries the chosen customer's name, id and card id in the extras.
                personName = data.getExtras().getString(Global.PERSON_NAME);
                customerId = data.getExtras().getString(Global.CUSTOMER_ID);
                personCardId = data.getExtras().getString(Global.PERSON_CARD_ID);
                txtCustomerName.setText(personName);
                txtCustomerName.setTextColor(ContextCompat.getColor(this, R.color.text_grey_dark));
                break;

            case 1002:
                // Result 1002 switches to the default customer with an empty card id.
                customerId = OrderManager.getInstance().getDefaultCustomerID();
                personName = OrderManager.getInstance().getDefaultCustomerName();
                personCardId = "";
                txtCustomerName.setText(personName);
                txtCustomerName.setTextColor(ContextCompat.getColor(this, R.color.text_grey_dark));
                break;

        }

    }

    private void initViews() {
        rvPriceGroup.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(this, R.drawable.exhibition_price_group_list_divider)));
        rvOptPriceGroup.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(this, R.drawable.exhibition_price_group_list_divider)));
        // Each RecyclerView gets its own LinearLayoutManager, because one layout manager cannot be
        // attached to two RecyclerViews.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvPriceGroup.setLayoutManager(layoutManager);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvOptPriceGroup.setLayoutManager(layoutManager);
        txtTitle.setText(selectedExhibitionName);
        // When the order already has a customer, that customer's name, id and card id become this
        // screen's customer.
        if (orderEntity != null && orderEntity.isCustomerSelected()) {
            txtCustomerName.setText(orderEntity.getCustomerName());
            txtCustomerName.setTextColor(ContextCompat.getColor(this, R.color.text_grey_dark));
            customerId = orderEntity.getCustomerId();
            personName = orderEntity.getCustomerName();
            personCardId = orderEntity.getCustomerCardId();
        } else {
            // Without a customer on the order, the default customer id is used. The label shows a
            // prompt when a customer is obligatory and the anonymous text otherwise.
            // generateLockBasketRequest refuses to continue while an obligatory customer is still
            // the default one.
            personName = LanguageManager.getInstance().getAnonymous();
            customerId = OrderManager.getInstance().getDefaultCustomerID();
            if (isCustomerObligatory) {
                txtCustomerName.setText(LanguageManager.getInstance().getCustomerName());
            } else {
                txtCustomerName.setText(LanguageManager.getInstance().getAnonymous());
            }

        }
        // Any touch on the root hides the soft keyboard. Returning false lets the touch carry on
        // to its normal handling.
        llRootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideSoftKeyBoard(llRootLayout);
                return false;
            }
        });
        // INVISIBLE rather than GONE keeps the discount control's space in the layout.
        if (!UserManager.getInstance().getCanApplyDiscount()) {
            ((View) rplDiscount.getParent()).setVisibility(View.INVISIBLE);
        }
        // This format also builds the keys of exhibitionTimeMap, so the label and the cache use
        // the same day text.
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        Calendar currDates = Calendar.getInstance();
        txtFromDate.setText(dateFormatter.format(currDates.getTime()));
        // Tapping the total shows the discount panel for four seconds.
        llTotalHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateDiscountPanel();
            }
        });
    }

    private void setGuiLabels() {
        ((CustomTextView) findViewById(R.id.txtPriceGroup)).setText(LanguageManager.getInstance().getPriceGroup());
        txtCustomer.setText(LanguageManager.getInstance().getCustomer());
        txtDate.setText(LanguageManager.getInstance().getPeriod());
        txtDetails.setText(LanguageManager.getInstance().getDetails());
        txtNoPricegroupAvailable.setText(LanguageManager.getInstance().getNoPricegroupAvailable());
        txtTotal.setText(LanguageManager.getInstance().getTotal());
        txtOptionalItem.setText(LanguageManager.getInstance().getOptionalItem());
        txtFixedItems.setText(LanguageManager.getInstance().getFixedItem());
        lblDiscount.setText(LanguageManager.getInstance().getDiscount());
        // The footer image switches to the checkout icon when the SELECTED_PAGE preference equals
        // CHECKOUT_PAGE.
        if (Prefs.getKey("SELECTED_PAGE").equals("CHECKOUT_PAGE")) {
            imgProcess.setImageResource(R.drawable.footer_checkout);
        }
    }

    /**
     * Rebuilds the screen from findExpositionResponse after each details reply. The fixed-item and
     * optional-item adapters are created only on the first call, while the price-group adapter and
     * all click listeners are replaced every time.
     */
    private void setData() {
        // Both visitor limits being zero means unlimited. Otherwise remainingSeats keeps its value
        // until a period is selected in setTimerData.
        if (findExpositionResponse.getExpositions().get(0).getMaxVisitorsPerGroup() == 0 && findExpositionResponse.getExpositions().get(0).getMaxVisitorsPerPeriod() == 0)
            remainingSeats = -1;
        if (remainingSeats == -1)
            txtAvailableSeats.setText(LanguageManager.getInstance().getAvailable() + ": " + LanguageManager.getInstance().getUnlimited());

        txtDateTime.setText(DateUtils.formatExhibitionDate(findExpositionResponse.getExpositions().get(0).getStartDate(), findExpositionResponse.getExpositions().get(0).getEndDate()));
        // Shows the total held so far; onAmountChanged at the end refreshes it once price groups
        // exist.
        txtTotalAmount.setText(LanguageManager.getInstance().getCurrencySign() + Utils.roundValue(totalAmount));
        setTimerData();
        if (fixedItemAdapter == null) {
            // The fixed-item adapter receives the only price group's id when the exposition has
            // exactly one price; with zero or several prices it gets an empty id.
            fixedItemAdapter = new ExhibitionFixedItemAdapter(this, R.id.ExhibitionAdditionalListitemTV, 0, findExpositionResponse.getExpositions().get(0).getArticles(), findExpositionResponse.getExpositions().get(0).getPrices().size() == 1 ? findExpositionResponse.getExpositions().get(0).getPrices().get(0).getGroup().getId() : "");
            spnFixedItem.setAdapter(fixedItemAdapter);
            spnFixedItem.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Both selection callbacks only refresh the adapter's text.
                    fixedItemAdapter.setText();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    fixedItemAdapter.setText();
                }
            });
        }

        if (findExpositionResponse.getExpositions().get(0).getArticles().size() == 0) {
            rlFixedItem.setVisibility(View.GONE);
            txtFixedItems.setVisibility(View.GONE);
        }

        // Groups prices by price-group id and skips prices without a group. Example: prices in
        // groups A, A and B give two entries, A with two prices and B with one.
        Map<String, List<Price>> groupMap = new HashMap<>();
        List<Price> prices = findExpositionResponse.getExpositions().get(0).getPrices();

        if (prices != null && !prices.isEmpty()) {
            for (Price price : prices) {
                if (price.getGroup() != null) {
                    List<Price> priceList = groupMap.get(price.getGroup().getId());
                    priceList = priceList == null ? new ArrayList<>() : priceList;
                    priceList.add(price);
                    groupMap.put(price.getGroup().getId(), priceList);
                }
            }
        }

        // An empty map hides the list and shows the no-price-group text instead.
        if (groupMap.size() == 0) {
            rvPriceGroup.setVisibility(View.GONE);
            txtNoPricegroupAvailable.setVisibility(View.VISIBLE);
        } else {
            rvPriceGroup.setVisibility(View.VISIBLE);
            txtNoPricegroupAvailable.setVisibility(View.GONE);
        }


        // Rebuilt on each call so that it reflects the latest response's prices. The current
        // discountPercentage is reapplied at once so the discount carries across a change of day.
        priceGroupAdapter = new ExhibitionPriceGroupAdapter(this, groupMap, null, findExpositionResponse.getExpositions().get(0).getArticles(), fixedItemAdapter, this);
        rvPriceGroup.setAdapter(priceGroupAdapter);
        priceGroupAdapter.setDiscountPercentage(discountPercentage);

        // With no optional articles the optional list and its heading are hidden.
        if (findExpositionResponse.getExpositions().get(0).getOptionalArticles().size() == 0) {
            rvOptPriceGroup.setVisibility(View.GONE);
            txtOptionalItem.setVisibility(View.GONE);
        } else {
            rvOptPriceGroup.setVisibility(View.VISIBLE);
        }
        if (optionalItemAdapter == null) {
            optionalItemAdapter = new ExhibitionOptionalItemAdapter(this, 0, findExpositionResponse.getExpositions().get(0).getOptionalArticles(), this);
            rvOptPriceGroup.setAdapter(optionalItemAdapter);
        }
        // When neither fixed nor optional articles exist, the details block is hidden and the
        // no-options text takes its place.
        if (findExpositionResponse.getExpositions().get(0).getOptionalArticles().size() == 0 && findExpositionResponse.getExpositions().get(0).getArticles().size() == 0) {
            findViewById(R.id.detailsLl).setVisibility(View.GONE);
            findViewById(R.id.view).setVisibility(View.GONE);
        }

        if (findExpositionResponse.getExpositions().get(0).getArticles().size() == 0 && findExpositionResponse.getExpositions().get(0).getOptionalArticles().size() == 0) {
            txtNoOptionsAvailable.setVisibility(View.VISIBLE);
            llOptionHolder.setVisibility(View.GONE);
        }

        DatePickerDialog fromDatePickerDialog = new DatePickerDialog(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT, listener, selectedCalender.get(Calendar.YEAR), selectedCalender.get(Calendar.MONTH), selectedCalender.get(Calendar.DAY_OF_MONTH));

        // Tapping the customer name does the same as the scan button.
        txtCustomerName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnScan.performClick();
            }
        });

        btnScan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Customer selection opens only while the order has no customer, so a customer
                // already on the order cannot be changed here. The result comes back through
                // onActivityResult.
                if (orderEntity == null || (orderEntity != null && !orderEntity.isCustomerSelected())) {
                    Intent customerSelIntent = new Intent(ExhibitionActivity.this, CustomerSelectionActivity.class);
                    customerSelIntent.putExtra("from", "exhibition");
                    startActivityForResult(customerSelIntent, 1000);
                    Global.activityStartAnimationRightToLeft(ExhibitionActivity.this);
                }

            }
        });
        // The discount dialog opens only when the current selection passes every check in
        // generateLockBasketRequest; the request itself is discarded. On apply, the new percentage
        // goes to the price adapter, the total is recomputed and the panel is shown.
        rplDiscount.setOnClickListener(v -> {
            LockPosBasketItemsReq posBasketItemsReq = generateLockBasketRequest();
            if (posBasketItemsReq != null) {
                ApplyDiscountDialog discountDialog = new ApplyDiscountDialog(this, null, discountPercentage, true, new ApplyDiscountDialog.ApplyDiscountListener() {
                    @Override
                    public void onDiscountApplied(Double discount) {
                        discountPercentage = discount;
                        priceGroupAdapter.setDiscountPercentage(discountPercentage);
                        onAmountChanged();
                        animateDiscountPanel();
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                });
                discountDialog.show();
                discountDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The dialog may leave the soft keyboard open, so it is hidden on dismiss.
                        Utils.hideSoftKeyBoard(rplDiscount);
                    }
                });
            }
        });
        rplBasket.setOnClickListener(view -> {
            // The lock is sent only for a selection that passes all checks, and its reply goes to
            // lockBasketHandler.
            LockPosBasketItemsReq posBasketItemsReq = generateLockBasketRequest();
            if (posBasketItemsReq != null) {
                Object tableGetSalesZoneStatusReq;
                // Uses a table-based sales-zone request normally, or the variant without a table
                // when without_table_preference is set. The same flag decides in
                // generateLockBasketRequest whether the table id is sent.
                if (!Prefs.getKeyBoolean("without_table_preference")) {
                    tableGetSalesZoneStatusReq = OrderManager.getInstance().buildGetSalesZoneStatus(selectedTableId);
                } else {
                    tableGetSalesZoneStatusReq = OrderManager.getInstance().buildTableSalesWithoutTableReq();

                }
                LockPosBasketItemAsync async = new LockPosBasketItemAsync(this, lockBasketHandler, selectedTableId);
                async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, posBasketItemsReq, tableGetSalesZoneStatusReq);
            }
        });
        // Totals are computed only when there are price groups. optionalItemAdapter, which
        // onAmountChanged also reads, has been created above by this point.
        if (groupMap.size() >= 1)
            onAmountChanged();
        // A discount kept from an earlier day is shown again after a reload.
        if (discountPercentage > 0)
            animateDiscountPanel();

    }

    /**
     * Shows the discount as the total without discount minus the total with it, expands the panel
     * and collapses it 4000 ms later. Example: totals of 120 and 108 show 12. A collapse still
     * pending from an earlier call is cancelled first, so the panel stays open four seconds after
     * the latest call.
     */
    private void animateDiscountPanel() {
        double amountWithoutDiscount = priceGroupAdapter.getTotalPrice(false);
        double amountWithDiscount = priceGroupAdapter.getTotalPrice(true);
        txtDiscountAmount.setText(LanguageManager.getInstance().getCurrencySign() + Utils.roundValue(amountWithoutDiscount - amountWithDiscount));
        Utils.expand(rlDiscountHolder);
        if (discountHandler != null) {
            discountHandler.removeCallbacks(discountRunnable);
            discountHandler = null;
        }
        discountHandler = new Handler();
        discountRunnable = new Runnable() {
            @Override
            public void run() {
                Utils.collapse(rlDiscountHolder);
            }
        };
        discountHandler.postDelayed(discountRunnable, 4000);
    }

    private void setTimerData() {
        // The list is taken from the cache and changed in place, so sold-out periods (none
        // remaining) are also removed from the cached list. Iterating over a copy allows removing
        // from the original without a ConcurrentModificationException.
        periods = exhibitionTimeMap.get(dateFormatter.format(selectedDate));
        for (ExpositionPeriod period : new ArrayList<>(periods)) {
            if (period.getOccupancy().getRemaining() == 0)
                periods.remove(period);
        }
        String hintMsg = LanguageManager.getInstance().getSelectTime();
        if (periods.size() > 0) {
            spnTime.setEnabled(true);
            txtNoTimeSlot.setVisibility(View.GONE);
            spnTime.setVisibility(View.VISIBLE);
            ivSpinArrow.setVisibility(View.VISIBLE);
        } else {
            // With no bookable period, a single placeholder flagged as dummy is added so the
            // adapter is not empty. The spinner is then disabled and hidden, and the no-time
            // message is shown.
            periods = new ArrayList<>();
            spnTime.setEnabled(false);
            hintMsg = LanguageManager.getInstance().getNoTimePresent();
            txtNoTimeSlot.setVisibility(View.VISIBLE);
            txtNoTimeSlot.setText(hintMsg);
            spnTime.setVisibility(View.GONE);
            ivSpinArrow.setVisibility(View.GONE);

            ExpositionPeriod period = new ExpositionPeriod();
            period.setExpositionId("0");
            period.setFrom("0000-00-00'T'00:00:00");
            period.setUntil("0000-00-00'T'00:00:00");
            period.setIsDummy(true);
            periods.add(period);
        }
        // Sorts by each period's "HH:mm To HH:mm" text. Zero-padded 24-hour times compare as text
        // in time order, by start and then by end. Example: "09:00 To 10:00" sorts before "14:00
        // To 15:00". If either start fails to parse, compare returns 0.
        Collections.sort(periods, new Comparator<ExpositionPeriod>() {
            @Override
            public int compare(ExpositionPeriod fExp, ExpositionPeriod datePeriod) {
                int comp = 0;
                Date fd = DateUtils.getDate(fExp.getFrom());
                Date sd = DateUtils.getDate(datePeriod.getFrom());
                Date fUntil = DateUtils.getDate(fExp.getUntil());
                Date sUntil = DateUtils.getDate(datePeriod.getUntil());
                if (fd != null && sd != null) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                    String f = simpleDateFormat.format(fd) + " To " + simpleDateFormat.format(fUntil);
                    String s = simpleDateFormat.format(sd) + " To " + simpleDateFormat.format(sUntil);
                    comp = f.compareTo(s);
                }

                return comp;
            }
        });
        ExhibitionTimeAdapter timeAdapter = new ExhibitionTimeAdapter(this, R.id.ExhibitionAdditionalListitemTV, periods);
        // The hint shown by the wrapper is either the select-time prompt or the no-time message
        // chosen above.
        HintSpinnerAdapter adapter = new HintSpinnerAdapter(timeAdapter, R.layout.dropdown_normal, this, hintMsg);
        spnTime.setAdapter(adapter);
        spnTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                if (parentView != null && parentView.getSelectedItem() != null) {
                    if (parentView.getSelectedItem().toString() != null) {
                        // position 0 is the hint row, so periods are offset by one
                        int maxSeats = periods.get(position - 1).getOccupancy().getRemaining();

                        // A maximum of zero marks the period unlimited (-1); otherwise its
                        // remaining seats become the cap for generateLockBasketRequest. Example:
                        // remaining 12 with maximum 50 sets remainingSeats to 12.
                        if (periods.get(position - 1).getOccupancy().getMaximum() == 0) {
                            remainingSeats = -1;
                            txtAvailableSeats.setText(LanguageManager.getInstance().getAvailable() + ": " + LanguageManager.getInstance().getUnlimited());
                        } else {
                            remainingSeats = maxSeats;
                            txtAvailableSeats.setText(LanguageManager.getInstance().getAvailable() + ": " + maxSeats);
                        }

                    }

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Selects the first real period automatically, at position 1 after the hint, so the seats
        // label and remainingSeats are set without user action. This is skipped when the list
        // holds only the dummy.
        if (spnTime.isEnabled()) {
            if (timeAdapter.getCount() > 0 && !timeAdapter.getItem(0).isDummy()) {
                spnTime.setSelection(1);
            }
        }
    }

    // Api calls

    private void findExposition(String fromString, String untilString) {
        // Asks only for pricing, articles and active periods. Images, audiences, location and
        // subcategories are excluded, and setData uses none of them.
        ExpoIncludes includes = new ExpoIncludes();
        includes.setImage(false);
        includes.setImageUri(false);
        includes.setAudiences(false);
        includes.setLocation(false);
        includes.setSubcategories(false);
        includes.setPricing(true);
        includes.setAllPricing(true);
        includes.setArticles(true);
        includes.setAllArticles(true);
        includes.setActivePeriods(true);

        SearchCriteria findExpoCriteria = new SearchCriteria();
        findExpoCriteria.setExpositionId(selectedExhibitionId);
        // The details request is keyed by the window start only, while the periods request below
        // uses both bounds.
        findExpoCriteria.setExpositionPeriodDate(fromString);
        findExpoCriteria.setIncludes(includes);
        FindExpositionRequest findExpositionRequest = new FindExpositionRequest();
        findExpositionRequest.setContext(WaiterPadApplication.getServiceContext());
        findExpositionRequest.setSearchCriteria(findExpoCriteria);

        SearchCriteria criteria = new SearchCriteria();
        criteria.setExpositionId(selectedExhibitionId);
        criteria.setFrom(fromString);
        criteria.setUntil(untilString);
        ListExhibitionPeriodsReq periodsReq = new ListExhibitionPeriodsReq();
        periodsReq.setSearchCriteria(criteria);
        periodsReq.setContext(WaiterPadApplication.getServiceContext());
        // Records the day this request is for. replyHandler forwards a 74 reply only while that
        // day is still selected, so a late reply cannot overwrite the cache or the screen for a
        // newer day. Other codes, such as the 75 failure, always pass. Example: picking day A and
        // then day B before A's reply arrives drops A's 74.
        final String requestedDay = dateFormatter.format(selectedDate);
        Handler replyHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what != 74 || requestedDay.equals(dateFormatter.format(selectedDate))) {
                    findExpositionHandler.dispatchMessage(msg);
                }
                // Returning true marks the message as consumed by replyHandler.
                return true;
            }
        });
        FindExpositionAsync findExpositionAsync = new FindExpositionAsync(ExhibitionActivity.this, replyHandler);
        // On the thread-pool executor this task runs alongside the period-dates task that onCreate
        // starts right after it.
        findExpositionAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, findExpositionRequest, periodsReq);
    }

    /**
     * Asks for the days that have periods between the two bounds; the reply goes to
     * findExpositionPeriodDatesHandler.
     */
    private void findExpositionPeriodDates(String fromString, String untilString) {

        SearchCriteria criteria = new SearchCriteria();
        criteria.setExpositionId(selectedExhibitionId);
        criteria.setFrom(fromString);
        criteria.setUntil(untilString);
        FindExpositionRequest request = new FindExpositionRequest();
        request.setSearchCriteria(criteria);
        request.setContext(WaiterPadApplication.getServiceContext());
        FindExpositionPeriodDatesAsync async = new FindExpositionPeriodDatesAsync(this, findExpositionPeriodDatesHandler);
        async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
    }


    @Override
    public void onAmountChanged() {

        // The discount is applied only through the price adapter, so optional items count at full
        // price. Example: discounted price groups of 90 plus optional items of 15 give 105. Both
        // adapters must exist, which setData ensures before its own call.
        double amount = priceGroupAdapter.getTotalPrice(true);
        totalAmount = amount;
        amount += optionalItemAdapter.getTotalAmount();
        totalAmount = amount;
        txtTotalAmount.setText(LanguageManager.getInstance().getCurrencySign() + Utils.roundValue(totalAmount));

    }

    private LockPosBasketItemsReq generateLockBasketRequest() {
        // Runs the checks in order and stops at the first failure: it shows a message and returns
        // null, and both callers then do nothing. An obligatory customer must differ from the
        // default customer id.
        if (isCustomerObligatory && customerId.equalsIgnoreCase(OrderManager.getInstance().getDefaultCustomerID())) {
            Utils.showToast(LanguageManager.getInstance().getPleaseSelectCustomer());
            return null;
        }
        // An adapter with no entries means no time can be chosen.
        if (spnTime.getAdapter().isEmpty()) {
            Utils.showToast(LanguageManager.getInstance().getPleaseSelectTime());
            return null;
        }
        // The item at the selected position comes from the hint adapter; a null item counts as no
        // time chosen.
        ExpositionPeriod periodChosen = (ExpositionPeriod) spnTime.getAdapter().getItem(spnTime.getSelectedItemPosition());
        if (periodChosen == null) {
            Utils.showToast(LanguageManager.getInstance().getPleaseSelectTime());
            return null;
        }

        // At least one price group with a selected quantity is needed before any further checks
        // run.
        List<Price> reqPriceList = priceGroupAdapter.getSelectedPriceGroups();

        if (reqPriceList.size() == 0) {

            Utils.showToast(LanguageManager.getInstance().getPleaseAddQuantity());
            return null;
        }

        ArrayList<OptionalArticle> optionalArticleArrayList = optionalItemAdapter.getAdditionalItems();
        List<ExhibitionEntry>entries = new ArrayList<>();
        List<Article> automaticArticles = findExpositionResponse.getExpositions().get(0).getArticles();

        int totalSelectedSeats = 0;
        for (int i = 0; i < reqPriceList.size(); i++) {
            Price price = reqPriceList.get(i);
            // A minimum or maximum of zero means no limit. Example: a minimum of 2 with 1 selected
            // shows the minimum alert for that group and returns null.
            if (price.getMinSaleQuantity() != 0 && price.getSelectedQuantity() < price.getMinSaleQuantity()) {
                CommonDialog commonDialog = new CommonDialog(this, LanguageManager.getInstance().getAlert() + "!", LanguageManager.getInstance().getAlertMin() + " " + price.getGroup().getName() + ": " + price.getMinSaleQuantity(), null);
                commonDialog.show();
                return null;
            } else if (price.getMaxSaleQuantity() != 0 && price.getSelectedQuantity() > price.getMaxSaleQuantity()) {
                CommonDialog commonDialog = new CommonDialog(this, LanguageManager.getInstance().getAlert() + "!", LanguageManager.getInstance().getAlertMax() + " " + price.getGroup().getName() + ": " + price.getMaxSaleQuantity(), null);
                commonDialog.show();
                return null;
            } else {
                // Each price group becomes one entry whose participant count is the selected
                // quantity, with a single participant named after the group. Example: 3 selected
                // in one group give one entry with a count of 3.
                totalSelectedSeats += price.getSelectedQuantity();
                List<ExhibitionParticipant> exhibitionParticipants = new ArrayList<>();
                ExhibitionParticipant participant = new ExhibitionParticipant();
                participant.setFirstName(null);
                participant.setName( price.getGroup().getName() );
                exhibitionParticipants.add(participant);
                ExhibitionEntry exhibitionEntry = new ExhibitionEntry();
                exhibitionEntry.setCards(null);
                exhibitionEntry.setParticipantCount(price.getSelectedQuantity());
                exhibitionEntry.setParticipants(exhibitionParticipants);
                exhibitionEntry.setPriceGroupId(price.getGroup().getId());
                entries.add(exhibitionEntry);
            }

        }
        // The seat check is skipped when overbooking is allowed or the period is unlimited.
        // Example: 5 remaining seats with 2 and 4 selected gives a total of 6, which shows the
        // alert.
        if (!findExpositionResponse.getExpositions().get(0).getAllowOverbooking() && remainingSeats != (-1)) {

            if (totalSelectedSeats > remainingSeats) {
                CommonDialog commonDialog = new CommonDialog(this, LanguageManager.getInstance().getAlert() + "!", LanguageManager.getInstance().getAlertTotal() + " " + remainingSeats, null);
                commonDialog.show();
                return null;
            }
        }

        // One exhibition basket item holds every entry, all fixed articles of the exposition, the
        // chosen optional items, the customer, the discount and the chosen period.
        ExhibitionBasketItem basketItem = new ExhibitionBasketItem();   // create basket item
        basketItem.set$type(Global.LOCK_POS_BASKET_EXPOSITION_TYPE);
        basketItem.setComments("");
        basketItem.setEntries(entries);
        basketItem.setAutomaticArticleSales(automaticArticles);
        basketItem.setOptionalArticleSales(optionalArticleArrayList);
        basketItem.setCustomerId(customerId);
        basketItem.setWaiterPadDiscountPercentage(discountPercentage);
        basketItem.setExpositionPeriodId(periodChosen.getId());

        List<Object> basketItemList = new ArrayList<>();  // create basket item list
        basketItemList.add(basketItem);

        WaiterPadContext context = new WaiterPadContext();  // create waiter context
        // Cashier and point of sale come from preferences, and the device MAC address is added.
        context.setEmployeeId(Prefs.getKey("selected_cashier"));
        context.setMacId(Utils.getMacAddress());
        context.setPointOfSaleId(Prefs.getKey("selected_point_of_sale"));
        // The table id is sent only when the without-table preference is off, matching the
        // sales-zone request chosen by the basket button.
        if (!Prefs.getKeyBoolean("without_table_preference"))
            context.setSalesZoneTableId(selectedTableId);


        LockPosBasketItemsReq request = new LockPosBasketItemsReq();    // create lock pos basket req
        request.setBasketItems(basketItemList);
        request.setContext(WaiterPadApplication.getServiceContext());
        request.setWaiterPadContext(context);
        request.setCustomerCardId(personCardId);
        request.setCustomerId(customerId);
        request.setCustomerName(personName);
        return request;
    }


    /**
     * Sorted periods behind the time spinner, shared by setTimerData and the spinner's listener; a
     * spinner position maps to the index one lower.
     */
    private List<ExpositionPeriod> periods;


}
