package com.renvanor.mpos.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.adapters.CreditSalesAdapter;
import com.renvanor.mpos.entities.SalesItem;
import com.renvanor.mpos.entities.reqres.GetCreditSalesResponse;
import com.renvanor.mpos.managers.EventLogManager;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

import java.util.ArrayList;
import java.util.Map;

/**
 * Account overview of a customer (job 55). With START_CUSTOMER_SELECTION the customer is asked
 * first; CustomerSelectionActivity ("account_overview") fetches the open credit sales and returns
 * them, and CreditSalesPresenter groups them by order.
 */
public class CreditSalesActivity extends BaseNfcActionbarActivity implements CreditSalesView {
    private static final int REQUEST_CODE_CUSTOMER = 1000;
    private CreditSalesPresenter presenter;
    private RecyclerView rvCreditSales;
    private TextView txtNoItems, lblTotal, txtTotal, txtCustomer;
    private View llTotalHolder;
    private String fromWhere;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Utils.makeFullScreenWindow(this, true);
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_credit_sales);
        EventLogManager.getInstance(this).addLog(4, "CreditSalesActivity");
        fromWhere = getIntent().hasExtra("from") ? getIntent().getStringExtra("from") : "";
        presenter = new CreditSalesPresenter(this);
        initActivityViews();

        if (getIntent().getBooleanExtra(Global.START_CUSTOMER_SELECTION, false)) {
            Intent intent = new Intent(this, CustomerSelectionActivity.class);
            intent.putExtra("from", "account_overview");
            startActivityForResult(intent, REQUEST_CODE_CUSTOMER);
            Global.activityStartAnimationRightToLeft(this);
        } else {
            presenter.processResponse((GetCreditSalesResponse) getIntent().getSerializableExtra(Global.CREDIT_SALES_RESPONSE));
        }
    }

    @Override
    public void initActivityViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.toolbar_bg));
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        findViewById(R.id.txtHome).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.txtTitle)).setText(LanguageManager.getInstance().getAccountOverview());

        txtCustomer = findViewById(R.id.txtCustomer);
        txtNoItems = findViewById(R.id.txtNoItems);
        txtNoItems.setText(LanguageManager.getInstance().getNoCreditSaleFound());
        llTotalHolder = findViewById(R.id.llTotalHolder);
        lblTotal = findViewById(R.id.lblTotal);
        txtTotal = findViewById(R.id.txtTotal);
        rvCreditSales = findViewById(R.id.rvCreditSales);
        rvCreditSales.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * 1001 is a customer (with the credit sales when the card lookup found them); anything else,
     * guest, cancel or back, closes this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_CUSTOMER) {
            return;
        }
        if (resultCode == Global.RESULT_CODE_CUSTOMER_FOUND && data != null && data.getExtras() != null) {
            txtCustomer.setText(data.getExtras().getString(Global.PERSON_NAME));
            presenter.processResponse((GetCreditSalesResponse) data.getExtras().getSerializable(Global.CREDIT_SALES_RESPONSE));
        } else {
            onBackPressed();
        }
    }

    @Override
    public boolean isFromCheckoutActivity() {
        return "checkout".equals(fromWhere);
    }

    @Override
    public boolean isGKSPOS() {
        return Prefs.getKeyBoolean("GKS_PREF");
    }

    @Override
    public void showGKSTotal() {
        llTotalHolder.setVisibility(View.VISIBLE);
        lblTotal.setText(LanguageManager.getInstance().getTotal());
    }

    @Override
    public void showWithoutGKSTotal() {
        llTotalHolder.setVisibility(View.VISIBLE);
        lblTotal.setText(LanguageManager.getInstance().getCreditSales());
    }

    @Override
    public void hideTotalBar() {
        llTotalHolder.setVisibility(View.GONE);
    }

    @Override
    public void showNoItems() {
        rvCreditSales.setVisibility(View.GONE);
        txtNoItems.setVisibility(View.VISIBLE);
    }

    @Override
    public void initializeList(final Map<String, ArrayList<SalesItem>> creditSales, final String totalCreditSales) {
        txtNoItems.setVisibility(View.GONE);
        rvCreditSales.setVisibility(View.VISIBLE);
        rvCreditSales.setAdapter(new CreditSalesAdapter(creditSales));
        txtTotal.setText(LanguageManager.getInstance().getCurrencySign() + " " + totalCreditSales);
    }

    @Override
    protected void onResume() {
        super.onResume();
        WaiterPadApplication.getIntance().setCurrentRunningActivityIntent(getIntent());
    }

    /**
     * The counter-mode order screen finished itself when it opened this one, so it is started
     * again.
     */
    @Override
    public void onBackPressed() {
        if ("order".equals(fromWhere) && Prefs.getKeyBoolean("without_table_preference")) {
            Intent intent = new Intent(this, OrderActivity.class);
            intent.putExtra("from", "login");
            startActivity(intent);
        }
        finish();
        Global.activityFinishAnimationLeftToRight(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventLogManager.getInstance(this).addLog(5, "CreditSalesActivity");
    }
}
