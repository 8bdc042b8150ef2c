/*
 * Shows a read-only detail screen for one exhibition basket item, which arrives in the launching
 * intent under Global.ARTICLE_NAME. onCreate fills the amount, the participant rows, the grouped
 * fixed items and the optional items straight from that item. It then starts two background
 * lookups whose replies come back through asyncHandler: the exposition with its periods fills the
 * title, date and time, and the person record fills the customer name. setHandler must run before
 * either task is created, because both tasks are handed asyncHandler. onResume re-applies the
 * translated labels and recentres the toolbar title each time the screen comes back.
 */
package com.renvanor.mpos.activities;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.asynctasks.FindExpositionAsync;
import com.renvanor.mpos.asynctasks.FindPersonBaseAsync;
import com.renvanor.mpos.controls.CommonDialog;
import com.renvanor.mpos.entities.ArticleOptionalSale;
import com.renvanor.mpos.entities.AutomaticArticleSale;
import com.renvanor.mpos.entities.CultureEventOption;
import com.renvanor.mpos.entities.ExhibitionEntry;
import com.renvanor.mpos.entities.ExhibitionParticipant;
import com.renvanor.mpos.entities.ExhibitionResponseBasketItem;
import com.renvanor.mpos.entities.ExpoIncludes;
import com.renvanor.mpos.entities.Exposition;
import com.renvanor.mpos.entities.ExpositionPeriod;
import com.renvanor.mpos.entities.FindPersonBaseCriteria;
import com.renvanor.mpos.entities.Name;
import com.renvanor.mpos.entities.Paging;
import com.renvanor.mpos.entities.Person;
import com.renvanor.mpos.entities.SearchCriteria;
import com.renvanor.mpos.entities.reqres.FindExpositionRequest;
import com.renvanor.mpos.entities.ListExpositionResponseNew;
import com.renvanor.mpos.entities.reqres.FindExpositionResponse;
import com.renvanor.mpos.entities.reqres.FindPersonBaseRequest;
import com.renvanor.mpos.entities.reqres.FindPersonBaseResponse;
import com.renvanor.mpos.entities.reqres.ListExhibitionPeriodsReq;
import com.renvanor.mpos.entities.reqres.ListExhibitionPeriodsRes;
import com.renvanor.mpos.managers.EventLogManager;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.VersionManager;
import com.renvanor.mpos.utils.CustomTextView;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * This class is view details activity of exhibition item
 */
public class ExhibitionViewActivity extends BaseNfcActionbarActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tv_customer)
    TextView tv_customer;

    @BindView(R.id.tv_pricing)
    TextView tv_pricing;

    @BindView(R.id.tv_details)
    TextView tv_details;

    @BindView(R.id.tv_period)
    TextView tv_period;

    @BindView(R.id.tv_date)
    TextView tv_date;

    @BindView(R.id.tv_time)
    TextView tv_time;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_amount)
    TextView tv_amount;

    @BindView(R.id.tv_customer_name)
    TextView tv_customer_name;

    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ll_pricegroup)
    LinearLayout ll_pricegroup;
    @BindView(R.id.ll_details)
    LinearLayout ll_details;

    private LayoutInflater inflater;
    private View view;
    /**
     * Section headers for the optional and fixed item lists. Each is inflated only when its list
     * is non-empty and otherwise stays null, which setGuiLabels checks before relabelling.
     */
    private CustomTextView tv_optional_item, tv_fixed_item;
    /**
     * Set only when the item carries a customer id; the task posts its reply to asyncHandler.
     */
    private FindPersonBaseAsync findPersonBaseTask;
    /*handler for communication with tasks */
    private Handler asyncHandler;
    private ArrayList<CultureEventOption> options;
    private String mCustomerId;
    /**
     * Number of entries per price-group id, filled in onCreate; for example, entries in groups g1,
     * g1 and g2 give {g1=2, g2=1}.
     */
    private HashMap<String, Integer> entryMap = new HashMap<>();
    /**
     * Scratch holder reused for the margins of every dynamically added row; its value matters only
     * right after each addView.
     */
    private LinearLayout.LayoutParams lp;
    private ExhibitionResponseBasketItem selectedExhibitionItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContent so the window is configured before any content
        // is attached.
        Utils.makeFullScreenWindow(this, false);
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_exhibition_view);
        // Binding must follow setContent, because initViews and every later step use the bound
        // views.
        ButterKnife.bind(this);
        EventLogManager.getInstance(this).addLog(4, "ExhibitionViewActivity");

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The extra is dereferenced on the next line with no null check, so every caller must
        // supply it.
        selectedExhibitionItem = (ExhibitionResponseBasketItem) getIntent().getSerializableExtra(Global.ARTICLE_NAME);
        mCustomerId = selectedExhibitionItem.getCustomerId();
        initViews();
        setHandler();
        // The empty string in front forces string concatenation; the rounded amount is prefixed
        // with the current language's currency sign.
        tv_amount.setText("" + LanguageManager.getInstance().getCurrencySign() + Utils.roundValue(selectedExhibitionItem.getAmount()));
        // Uses asyncHandler, so setHandler must already have run above.
        findExposition(selectedExhibitionItem.getExpositionId());
        // Without a customer id no lookup is started and tv_customer_name keeps the text from the
        // layout.
        if (mCustomerId != null) {
            //search customer name
            FindPersonBaseCriteria criteria = new FindPersonBaseCriteria();
            criteria.setId(mCustomerId);
            FindPersonBaseRequest request = new FindPersonBaseRequest(WaiterPadApplication.getServiceContext(), criteria);
            findPersonBaseTask = new FindPersonBaseAsync(this, asyncHandler);
            // THREAD_POOL_EXECUTOR lets this lookup run in parallel with the exposition task,
            // which uses plain execute.
            findPersonBaseTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        }
        options = selectedExhibitionItem.getOptions();
        List<ExhibitionEntry> entrys = selectedExhibitionItem.getEntries();
        int length = entrys.size();
        // Builds entryMap by incrementing the count for a price group already present and starting
        // it at 1 otherwise.
        for (int i = 0; i < length; i++) {
            if (entryMap.containsKey(entrys.get(i).getPriceGroupId())) {
                int a = entryMap.get(entrys.get(i).getPriceGroupId());
                entryMap.put(entrys.get(i).getPriceGroupId(), ++a);
            } else {
                entryMap.put(entrys.get(i).getPriceGroupId(), 1);
            }
        }
        int size = selectedExhibitionItem.getEntries().size();
        // Adds one row per participant across all entries. The right-hand figure is the entry's
        // participant count, so an entry with three participants gives three rows that each show
        // 3.
        for (int i = 0; i < size; i++) {
            int size1 = selectedExhibitionItem.getEntries().get(i).getParticipants().size();
            for (int k = 0; k < size1; k++) {
                view = inflater.inflate(R.layout.non_horeca_item, null);
                CustomTextView txtMenuGridItemName = view.findViewById(R.id.txtMenuGridItemName);
                CustomTextView txtMenuGridUnitPrice = view.findViewById(R.id.txtMenuGridUnitPrice);
                txtMenuGridItemName.setText(selectedExhibitionItem.getEntries().get(i).getParticipants().get(k).getName());
                txtMenuGridUnitPrice.setText(selectedExhibitionItem.getEntries().get(i).getParticipantCount() + "");
                txtMenuGridUnitPrice.setVisibility(View.VISIBLE);
                ll_pricegroup.addView(view);
                // The layout params are read only after addView, because the row is inflated with
                // a null parent and gets LinearLayout params only when the container adds it;
                // casting them earlier would fail.
                lp = (LinearLayout.LayoutParams) view.getLayoutParams();
                lp.setMargins(0, (int) getResources().getDimension(R.dimen.dp_10), 0, 0);
                view.setLayoutParams(lp);
            }
        }
        // Same-article fixed sales arrive already merged, so each article gets one row with its
        // summed quantity.
        ArrayList<AutomaticArticleSale> automaticSales = groupSameFixedItems();
        int length_automaticSales = automaticSales.size();
        // The "fixed item" header is added only when at least one grouped fixed sale exists.
        if (length_automaticSales > 0) {
            tv_fixed_item = (CustomTextView) inflater.inflate(R.layout.spinner_item, null);
            tv_fixed_item.setTextColor(ContextCompat.getColor(ExhibitionViewActivity.this, R.color.roboto_regular));
            tv_fixed_item.setText(LanguageManager.getInstance().getFixedItem());
            tv_fixed_item.setPadding(0, 0, 0, 0);
            ll_details.addView(tv_fixed_item);
            lp = (LinearLayout.LayoutParams) tv_fixed_item.getLayoutParams();
            lp.setMargins(0, (int) getResources().getDimension(R.dimen.dp_10), 0, 0);
            tv_fixed_item.setLayoutParams(lp);
        }
        for (int i = 0; i < length_automaticSales; i++) {
            view = inflater.inflate(R.layout.non_horeca_item, null);
            CustomTextView txtMenuGridItemName = view.findViewById(R.id.txtMenuGridItemName);
            CustomTextView txtMenuGridUnitPrice = view.findViewById(R.id.txtMenuGridUnitPrice);
            txtMenuGridItemName.setText(automaticSales.get(i).getArticle().getName());
            txtMenuGridUnitPrice.setText(automaticSales.get(i).getQuantity() + "");
            txtMenuGridUnitPrice.setVisibility(View.VISIBLE);
            ll_details.addView(view);
            lp = (LinearLayout.LayoutParams) view.getLayoutParams();
            lp.setMargins(0, (int) getResources().getDimension(R.dimen.dp_10), 0, 0);
            view.setLayoutParams(lp);
        }
        int length_optionalSales = selectedExhibitionItem.getArticleOptionalSales().size();
        // The "optional item" header follows the fixed rows in ll_details and is added only when
        // optional sales exist.
        if (length_optionalSales > 0) {
            tv_optional_item = (CustomTextView) inflater.inflate(R.layout.spinner_item, null);
            tv_optional_item.setTextColor(ContextCompat.getColor(ExhibitionViewActivity.this, R.color.roboto_regular));
            tv_optional_item.setText(LanguageManager.getInstance().getOptionalItem());
            tv_optional_item.setPadding(0, 0, 0, 0);
            ll_details.addView(tv_optional_item);
            lp = (LinearLayout.LayoutParams) tv_optional_item.getLayoutParams();
            lp.setMargins(0, (int) getResources().getDimension(R.dimen.dp_10), 0, 0);
            tv_optional_item.setLayoutParams(lp);
        }
        // Optional sales are listed as they come, without grouping, unlike the fixed sales.
        for (int i = 0; i < length_optionalSales; i++) {
            view = inflater.inflate(R.layout.non_horeca_item, null);
            CustomTextView txtMenuGridItemName = view.findViewById(R.id.txtMenuGridItemName);
            CustomTextView txtMenuGridUnitPrice = view.findViewById(R.id.txtMenuGridUnitPrice);
            txtMenuGridItemName.setText(selectedExhibitionItem.getArticleOptionalSales().get(i).getArticle().getName());
            txtMenuGridUnitPrice.setText(selectedExhibitionItem.getArticleOptionalSales().get(i).getQuantity() + "");
            txtMenuGridUnitPrice.setVisibility(View.VISIBLE);
            ll_details.addView(view);
            lp = (LinearLayout.LayoutParams) view.getLayoutParams();
            lp.setMargins(0, (int) getResources().getDimension(R.dimen.dp_10), 0, 0);
            view.setLayoutParams(lp);
        }
        /** if no fixed and optional item's then remove details layout  */
        if (length_optionalSales == 0 && length_automaticSales == 0) {
            findViewById(R.id.ll_detail_holder).setVisibility(View.GONE);
        }
    }

    /**
     * Groups fixed items with the same article id, summing their quantities
     */
    private ArrayList<AutomaticArticleSale> groupSameFixedItems() {
        // Keyed by article id. The first sale seen for an id is stored, and later sales add their
        // quantity onto it.
        HashMap<String, AutomaticArticleSale> fixedItemMap = new HashMap<>();
        int length = selectedExhibitionItem.getArticleAutoSales().size();
        for (int i = 0; i < length; i++) {
            String id = selectedExhibitionItem.getArticleAutoSales().get(i).getArticle().getId();
            // Example: sales for articles A with quantity 2, B with 1 and A with 3 leave A at 5
            // and B at 1, giving two rows.
            if (!fixedItemMap.containsKey(id)) {
                fixedItemMap.put(id, selectedExhibitionItem.getArticleAutoSales().get(i));
            } else {
                AutomaticArticleSale automaticArticleSale = fixedItemMap.get(id);
                int updateQuantity = automaticArticleSale.getQuantity() + selectedExhibitionItem.getArticleAutoSales().get(i).getQuantity();
                // The quantity is written onto the stored sale object itself rather than onto a
                // copy held in this method.
                automaticArticleSale.setQuantity(updateQuantity);
            }
        }
        // HashMap iteration order is unspecified, so the rows need not follow the order of the
        // incoming sales.
        return new ArrayList<>(fixedItemMap.values());
    }

    private void initViews() {
        // The toolbar becomes the action bar before its colour, navigation icon and click handling
        // are set.
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.toolbar_bg));
        // Reads the theme's up-arrow drawable so the navigation icon matches the current theme.
        int res_id = getResIdFromAttribute(this, R.attr.homeAsUpIndicator);
        toolbar.setNavigationIcon(res_id);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        tvBack.setText(LanguageManager.getInstance().getBasket());
        // The back label and the navigation icon both go to onBackPressed, so they behave the
        // same.
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvTitle.setText(LanguageManager.getInstance().getDetails());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Utils.changeLocale();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume so the title is recentred after any layout change while the
        // screen was away.
        updateTitle();
        // Re-applies labels from LanguageManager on each resume so a language change made
        // elsewhere shows here.
        setGuiLabels();
    }

    private void updateTitle() {
        Runnable titleTask = new Runnable() {
            @Override
            public void run() {
                // Centres tvTitle on the screen although its margin is measured from tvBack.
                // Example: a 1080-wide display and a 200-wide title give titleStart 540 - 100 =
                // 440; with tvBack at window x 40, leftMargin becomes 400.
                int titleWidth = tvTitle.getMeasuredWidth();
                int titleStart = (getWindowManager().getDefaultDisplay().getWidth() / 2) - (titleWidth / 2);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
                int[] viewLocation = new int[2];
                tvBack.getLocationInWindow(viewLocation);
                layoutParams.leftMargin = titleStart - viewLocation[0];
                tvTitle.setLayoutParams(layoutParams);
            }
        };
        // Posted with a short delay instead of run at once, because getMeasuredWidth returns 0
        // until the view has gone through a layout pass.
        new Handler().postDelayed(titleTask, 5);
    }

    private void setGuiLabels() {
        tv_customer.setText(LanguageManager.getInstance().getCustomer());
        tv_period.setText(LanguageManager.getInstance().getPeriod());
        tv_pricing.setText(LanguageManager.getInstance().getPriceGroup());
        tv_details.setText(LanguageManager.getInstance().getDetails());

        // The section headers exist only when their lists were non-empty in onCreate.
        if (tv_optional_item != null) {
            tv_optional_item.setText(LanguageManager.getInstance().getOptionalItem());
        }
        if (tv_fixed_item != null) {
            tv_fixed_item.setText(LanguageManager.getInstance().getFixedItem());
        }
    }


    /**
     * Returns the resource id that the given theme attribute points to, or 0 at once when the
     * attribute is 0.
     */
    private int getResIdFromAttribute(final Activity activity, final int attr) {
        if (attr == 0) {
            return 0;
        }
        final TypedValue typedvalueattr = new TypedValue();
        activity.getTheme().resolveAttribute(attr, typedvalueattr, true);
        return typedvalueattr.resourceId;
    }

    private void setHandler() {
        // Created on the thread that calls setHandler, onCreate's main thread, so every branch may
        // touch views directly.
        asyncHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Filled only by the person-lookup branch to build the customer name.
                String name = "";
                switch (msg.what) {
                    case 74:
                        /**
                         * Exposition and its periods were loaded
                         */
                        Object[] objects = (Object[]) msg.obj;
                        // obj is an Object[] holding the exposition reply at index 0 (wrapped in
                        // ListExpositionResponseNew on newer servers) and the
                        // ListExhibitionPeriodsRes at index 1. Only the first exposition's name is
                        // shown.
                        FindExpositionResponse findExpositionResponse = VersionManager.isAfterRCXVersion842() ? ((ListExpositionResponseNew) objects[0]).getResult() : (FindExpositionResponse) objects[0];
                        // Only the first exposition in the reply is used for the title.
                        tv_title.setText(findExpositionResponse.getExpositions().get(0).getName());

                        ListExhibitionPeriodsRes listExhibitionPeriodsRes = (ListExhibitionPeriodsRes) objects[1];

                        for (int i = 0; i < listExhibitionPeriodsRes.getExpositionPeriods().size(); i++) {
                            // Only the period whose id matches the basket item's period is shown;
                            // if none matches, date and time keep their layout text.
                            if (selectedExhibitionItem.getExpositionPeriodId().equals(listExhibitionPeriodsRes.getExpositionPeriods().get(i).getId())) {
                                String timeface_from = listExhibitionPeriodsRes.getExpositionPeriods().get(i).getFrom();
                                String timeface_until = listExhibitionPeriodsRes.getExpositionPeriods().get(i).getUntil();
                                // Expects timestamps such as ...T09:30:00 without a zone. A period
                                // from 09:30 to 17:00 shows "09:30 To 17:00", and the date line
                                // uses the same "To" join in dd-MM-yyyy.
                                SimpleDateFormat incomingFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                                String matchTiming = "";
                                String matchDate = "";
                                try {
                                    Date fromDateTime = incomingFormat.parse(timeface_from);
                                    Date untilDateTime = incomingFormat.parse(timeface_until);
                                    /************* TIME **************/
                                    SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm");
                                    matchTiming = parseFormat.format(fromDateTime) + " To " + parseFormat.format(untilDateTime);
                                    /************* DATE **************/
                                    SimpleDateFormat parseDateFormat = new SimpleDateFormat("dd-MM-yyyy");
                                    matchDate = parseDateFormat.format(fromDateTime) + " To " + parseDateFormat.format(untilDateTime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                tv_time.setText(matchTiming + "");
                                tv_date.setText(matchDate + "");
                            }
                        }
                        break;
                    case 75:
                        /**
                         * Exposition details could not be loaded
                         */
                        CommonDialog noExhibitionDialog = new CommonDialog(ExhibitionViewActivity.this, LanguageManager.getInstance().getAlert(), LanguageManager.getInstance().getDetailsUnavailable(), new CommonDialog.CommonDialogListener() {
                            @Override
                            public void onOkButtonPressed() {
                                finish();
                                Global.activityFinishAnimationLeftToRight(ExhibitionViewActivity.this);
                            }
                        });
                        noExhibitionDialog.show();
                        break;
                    case 90:
                        FindPersonBaseResponse response = (FindPersonBaseResponse) msg.obj;
                        if (response != null) {
                            if (response.getPersonList() != null) {
                                if (response.getPersonList().size() > 0) {
                                    Name personName = response.getPersonList().get(0).getName();
                                    // Joins the available name parts with a space: a first name
                                    // alone gives just that name, and a last name alone gets a
                                    // leading space.
                                    if (personName.getFirst() != null) {
                                        name = personName.getFirst();
                                    }
                                    if (personName.getLast() != null) {
                                        name = name + " " + personName.getLast();
                                    }
                                    tv_customer_name.setText(name);
                                } else {
                                    tv_customer_name.setText(LanguageManager.getInstance().getCustomerNotFound());
                                }
                            }
                        }
                        break;
                }
            }
        };
    }


    private void findExposition(String expositionId) {

        // Asks for location, pricing, articles and active periods, and leaves out images,
        // audiences and subcategories.
        ExpoIncludes expoIncludes = new ExpoIncludes();
        expoIncludes.setImage(false);
        expoIncludes.setImageUri(false);
        expoIncludes.setAudiences(false);
        expoIncludes.setLocation(true);
        expoIncludes.setSubcategories(false);
        expoIncludes.setPricing(true);
        expoIncludes.setAllPricing(true);
        expoIncludes.setArticles(true);
        expoIncludes.setAllArticles(true);
        expoIncludes.setActivePeriods(true);

        // The same criteria object, with the paging set below, is shared by both the exposition
        // request and the periods request.
        SearchCriteria searchCriteria = new SearchCriteria();
        searchCriteria.setExpositionId(expositionId);
        searchCriteria.setIncludes(expoIncludes);

        FindExpositionRequest request = new FindExpositionRequest();
        request.setContext(WaiterPadApplication.getServiceContext());
        request.setSearchCriteria(searchCriteria);

        Paging paging = new Paging();
        paging.setPageIndex(0);
        // A single very large page so the periods come back in one reply instead of several pages.
        paging.setPageSize(99999);

        searchCriteria.setPaging(paging);
        ListExhibitionPeriodsReq listExhibitionPeriodsReq = new ListExhibitionPeriodsReq();
        listExhibitionPeriodsReq.setSearchCriteria(searchCriteria);
        listExhibitionPeriodsReq.setContext(WaiterPadApplication.getServiceContext());

        FindExpositionAsync findExpositionAsync = new FindExpositionAsync(this, asyncHandler);
        // Both requests go to one task, whose single reply carries the exposition and the periods
        // together; plain execute uses AsyncTask's default serial executor.
        findExpositionAsync.execute(request,listExhibitionPeriodsReq);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the entry logged in onCreate under a different code, so the log records when
        // this screen opens and when it closes.
        EventLogManager.getInstance(this).addLog(5, "ExhibitionViewActivity");
    }
}
