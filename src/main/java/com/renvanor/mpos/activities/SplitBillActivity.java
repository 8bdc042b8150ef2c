/*
 * Hosts a single SplitBillItemsFragment for the table whose ID arrives in the intent extras, under
 * a toolbar with a centred title. onCreate binds the views, logs entry and calls
 * initActivityViews. When the fragment is already in flContainer after recreation,
 * initActivityViews reuses it instead of adding a second one. updateTitle runs again after resume
 * and after configuration changes. Back returns to DashboardActivity when the screen was opened
 * from the dashboard.
 */
package com.renvanor.mpos.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvanor.mpos.R;
import com.renvanor.mpos.controls.InformationDialog;
import com.renvanor.mpos.fragments.SplitBillItemsFragment;
import com.renvanor.mpos.managers.EventLogManager;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.OrderManager;
import com.renvanor.mpos.utils.CustomTextView;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

public class SplitBillActivity extends BaseNfcActionbarActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.imgToolbar)
    ImageView imageTv;
    @BindView(R.id.txtTitle)
    CustomTextView titleTv;
    @BindView(R.id.txtHome)
    CustomTextView txtHome;

    private FragmentManager fragmentManager;
    private SplitBillItemsFragment fragmentSplitBill;

    /**
     * Required extra: onCreate reads it from getExtras() without a null check, and the fragment
     * and the info menu both depend on it.
     */
    private String selectedTableId;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.makeFullScreenWindow(SplitBillActivity.this, false);
        setContent(R.layout.activity_split_bill);
        ButterKnife.bind(this);

        // Paired with the log written in onDestroy.
        EventLogManager.getInstance(this).addLog(4, "SplitBillActivity");

        selectedTableId = getIntent().getExtras().getString(Global.TABLE_ID);

        initActivityViews();
    }



    private void initActivityViews(){

        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.toolbar_bg));
        if (imageTv!=null)
            imageTv.setVisibility(View.GONE);

        // The empty txtHome works as a transparent tap target for Back and as the left anchor that
        // updateTitle measures against.
        txtHome.setText("");
        txtHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        txtHome.setBackgroundColor(Color.TRANSPARENT);
        titleTv.setText(LanguageManager.getInstance().getSplitBill());


        toolbar.setNavigationIcon(getResIdFromAttribute(SplitBillActivity.this,R.attr.homeAsUpIndicator));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        updateTitle();
        fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager has already restored the fragment together with
        // its arguments, so it is reused and argument setup is skipped; adding a new one would
        // stack two copies.
        if (fragmentManager.findFragmentById(R.id.flContainer) instanceof SplitBillItemsFragment) {
            fragmentSplitBill = (SplitBillItemsFragment) fragmentManager.findFragmentById(R.id.flContainer);
            return;
        }
        fragmentSplitBill = new SplitBillItemsFragment();


        Bundle bundle = new Bundle();
        bundle.putString(Global.TABLE_ID, selectedTableId);
        fragmentSplitBill.setArguments(bundle);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Global.setFragmentStartAnimation(fragmentTransaction);
        fragmentTransaction.add(R.id.flContainer, fragmentSplitBill);
        fragmentTransaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();

        Runnable runnable=new Runnable() {
            @Override
            public void run() {
                updateTitle();
            }
        };
        // Re-centres the title shortly after resume, once the views have settled.
        new Handler().postDelayed(runnable,10);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Utils.changeLocale();

        updateTitle();
    }



    /**
     * Resolves a theme attribute to a resource ID; attribute 0 returns 0 without consulting the
     * theme.
     */
    private int getResIdFromAttribute(final Activity activity, final int attr) {
        if (attr == 0)
            return 0;
        final TypedValue typedValue = new TypedValue();
        activity.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.resourceId;
    }


    /**
     * Posted after 5 ms so titleTv has a measured width. The left margin is half the screen width
     * minus half the text width, minus txtHome's x. Example: screen 1080, text 300, txtHome at 40
     * gives 540 − 150 − 40 = 350. The title's layout params must be RelativeLayout.LayoutParams.
     */
    private void updateTitle(){

        Runnable runnable=new Runnable() {
            @Override
            public void run() {
                int textWidth = titleTv.getMeasuredWidth();
                int totalWidth = getWindowManager().getDefaultDisplay().getWidth();
                int marginStart=(totalWidth /2)-(textWidth /2);
                RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)titleTv.getLayoutParams();
                int[] xlocation = new int[2];
                txtHome.getLocationInWindow(xlocation);
                layoutParams.leftMargin = marginStart- xlocation[0];
                titleTv.setLayoutParams(layoutParams);
            }
        };
        new Handler().postDelayed(runnable,5);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (!Prefs.getKeyBoolean("without_table_preference")) {
            getMenuInflater().inflate(R.menu.menu_split_bill, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_info) {
            // The dialog opens only when the table currently has an order.
            if (OrderManager.getInstance().getTableOrder(selectedTableId) != null) {
                InformationDialog informationDialog = new InformationDialog(SplitBillActivity.this, OrderManager.getInstance().getTableOrder(selectedTableId));
                informationDialog.show();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // When opened with from=dashboard, starts DashboardActivity with from=split_bill, then
        // finishes through the default Back handling.
        if (getIntent().getExtras() != null && getIntent().hasExtra("from") && getIntent().getExtras().getString("from").equals("dashboard")) {
            Intent intent = new Intent(this, DashboardActivity.class);
            intent.putExtra("from","split_bill");
            startActivity(intent);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventLogManager.getInstance(this).addLog(5, "SplitBillActivity");
    }
}
