/*
 * Hosts the settings screen: a tab strip pager and a content pager share one list of tab titles,
 * so the same index means the same section in both. Selecting a tab moves the content pager, and
 * swiping the content pager rebuilds the tab strip with the new selection highlighted. The "from"
 * intent extra picks which screen back navigation reopens, and all original extras are forwarded
 * to it. The toolbar title is recentred by hand after each resume and configuration change.
 */
package com.renvanor.mpos.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.adapters.SettingPagerAdapter;
import com.renvanor.mpos.adapters.TabsAdapter;
import com.renvanor.mpos.managers.EventLogManager;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

import java.util.ArrayList;

public class SettingsActivity extends BaseNfcActionbarActivity implements TabsAdapter.TabClickListener{

    /**
     * Content pager: one settings page per entry in titleList.
     */
    @BindView(R.id.SettingViewPager)
    ViewPager pager;


    /**
     * Tab strip pager; its adapter is rebuilt on every content page change so the selected index
     * stays in step.
     */
    @BindView(R.id.SettingTabPager)
    ViewPager tabPager;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.txtToolbarTitle)
    TextView txtToolbarTitle;

    @BindView(R.id.txtHome)
    TextView txtHome;

    private SettingPagerAdapter adapter;
    /**
     * Shared by both adapters, so its order must match the pages that SettingPagerAdapter builds
     * from it.
     */
    private ArrayList<String> titleList;
    /**
     * Kept so startActivity(Class) can pass every incoming extra, including "from", to the screen
     * reopened on back.
     */
    private Bundle extras;
    private String fromActivity;
    private TabsAdapter tabsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Utils.makeFullScreenWindow(this, false);
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_setting);

        // Must follow setContent and come before setupToolbar and initViews, which use the bound
        // view fields.
        ButterKnife.bind(this);

        // Paired with code 5 in onDestroy so the log brackets this screen's lifetime.
        EventLogManager.getInstance(this).addLog(4, "SettingsActivity");

        fromActivity = getIntent().getExtras().getString("from");
        extras = getIntent().getExtras();
        setupToolbar();
        initTabList();
        initViews();
    }

    /**
     * Builds 3 or 4 titles in the order General, Printer, Table, Payment; Table is left out when
     * without_table_preference is true, which shifts Payment from index 3 to index 2.
     */
    private void initTabList() {
        titleList = new ArrayList<String>();
        titleList.add(LanguageManager.getInstance().getGeneral());
        titleList.add(LanguageManager.getInstance().getPrinter());
        if(!Prefs.getKeyBoolean("without_table_preference")) {
            titleList.add(LanguageManager.getInstance().getTable());
        }
        titleList.add(getString(R.string.payment));
    }

    private void initViews() {
        adapter = new SettingPagerAdapter(getSupportFragmentManager(), titleList);
        // Starts with tab 0 selected to match the content pager's first page.
        tabsAdapter = new TabsAdapter(this, titleList, 0, this);
        tabPager.setAdapter(tabsAdapter);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setSelection(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void setupToolbar() {
        txtHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        txtToolbarTitle.setText(LanguageManager.getInstance().getSettings());
        // measure(0, 0) measures the title unconstrained so updateTitle can read getMeasuredWidth
        // before layout has run.
        txtToolbarTitle.measure(0, 0);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.toolbar_bg));
        toolbar.setNavigationIcon(getResIdFromAttribute(this, R.attr.homeAsUpIndicator));

        // The navigation icon and txtHome both route through onBackPressed, so they follow the
        // same "from"-based navigation.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the app locale, then recentres the title, since the screen width may have
        // changed.
        Utils.changeLocale();
        updateTitle();
    }


    /**
     * Reads the preference again, so toggling the table option adds or removes the Table tab; both
     * pagers go back to the first tab.
     */
    public void recreateAdapters() {
        initTabList();
        adapter = new SettingPagerAdapter(getSupportFragmentManager(), titleList);
        tabsAdapter = new TabsAdapter(this, titleList, 0, this);
        tabPager.setAdapter(tabsAdapter);
        pager.setAdapter(adapter);

        // The title text is set again inside the delayed task, then recentred from its measured
        // width.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                txtToolbarTitle.setText(LanguageManager.getInstance().getSettings());
                updateTitle();
            }
        };
        Handler h = new Handler();
        h.postDelayed(r, 10);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Posted with a short delay so centring runs after this callback returns, when txtHome's
        // window position can be read.
        Runnable r = new Runnable() {
            @Override
            public void run() {
               updateTitle();
            }
        };
        Handler h = new Handler();
        h.postDelayed(r, 10);
        WaiterPadApplication.getIntance().setCurrentRunningActivityIntent(getIntent());
    }

    // Shifts the toolbar title so that it is centered on the screen.
    private void updateTitle() {
        // Example: screen 1080 px, title 300 px, txtHome at x 40 gives 540 - 150 = 390, so
        // leftMargin is 350 and the title's left edge sits at 390.
        int titleWidth = txtToolbarTitle.getMeasuredWidth();
        int desiredRemainingSpace = getWindowManager().getDefaultDisplay().getWidth() / 2 - titleWidth / 2;
        int[] location = new int[2];
        txtHome.getLocationInWindow(location);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) txtToolbarTitle.getLayoutParams();
        params.leftMargin = desiredRemainingSpace - location[0];
        txtToolbarTitle.setLayoutParams(params);
    }


    /**
     * Returns the resource id the theme gives for attr; 0 for attr 0, and 0 when the theme does
     * not resolve it.
     */
    private int getResIdFromAttribute(final Activity activity, final int attr) {
        if (attr == 0)
            return 0;
        final TypedValue typedvalueattr = new TypedValue();
        activity.getTheme().resolveAttribute(attr, typedvalueattr, true);
        return typedvalueattr.resourceId;
    }

    /**
     * The tab adapter takes the selected index in its constructor, so a new adapter is built on
     * each change. The strip scrolls to one item before the selection: positions 0 and 1 show item
     * 0, and position 3 shows item 2.
     */
    private void setSelection(int position) {
        tabsAdapter = null;
        tabsAdapter = new TabsAdapter(this, titleList, position, this);
        tabPager.setAdapter(tabsAdapter);
        if (position < 2)
            tabPager.setCurrentItem(0);
        else
            tabPager.setCurrentItem(position-1);
    }

    @Override
    public void onClick(int position) {
        pager.setCurrentItem(position);
    }

    @Override
    public void onBackPressed() {
       // Starts the originating screen before super.onBackPressed finishes this one. For
       // "split_bill" only the transition is set, and any other value just finishes.
       back();
        super.onBackPressed();
    }

    private void back() {
        switch (fromActivity) {

            case "dashboard":
                startActivity(DashboardActivity.class);
                overridePendingTransition(R.anim.activity_finish_in_anim, R.anim.activity_finish_out_anim);
                break;

            case "split_bill":
                overridePendingTransition(R.anim.activity_finish_in_anim, R.anim.activity_finish_out_anim);
                break;

            case "order":
                startActivity(OrderActivity.class);
                Global.activityFinishAnimationLeftToRight(SettingsActivity.this);
                overridePendingTransition(R.anim.activity_finish_in_anim, R.anim.activity_finish_out_anim);
                break;
            case "checkout":
                startActivity(CheckoutActivity.class);
                overridePendingTransition(R.anim.activity_finish_in_anim, R.anim.activity_finish_out_anim);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar home item uses the same path as the hardware back key.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventLogManager.getInstance(this).addLog(5, "SettingsActivity");
    }

    /**
     * Opens cls with a copy of this screen's incoming extras, so the target sees the same "from"
     * and other values.
     */
    private void startActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(extras);
        startActivity(intent);
    }
}
