/*
 * Lets the user choose a display color for each of four table statuses and saves each choice as
 * text in Prefs. onCreate binds the views first and then builds the presenter, whose constructor
 * calls back into initActivityViews and setupToolbar. initActivityViews paints the four swatches
 * from the stored colors and wires each row to open the presenter's picker dialog. The dialog is
 * given this activity as its view, and the on...ColorPicked methods repaint a swatch and overwrite
 * its Prefs key. The same four keys are read again by initActivityViews.
 */
package com.renvanor.mpos.activities;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.entities.TableStatus;
import com.renvanor.mpos.managers.EventLogManager;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

public class TableStatusColorActivity extends BaseActionbarActivity implements TableStatusColorView {

    @BindView(R.id.llStatusAvailable)
    View llStatusAvailable;
    @BindView(R.id.llStatusAssigned)
    View llStatusAssigned;
    @BindView(R.id.llStatusOthers)
    View llStatusOthers;
    @BindView(R.id.llStatusBillRequested)
    View llStatusBillRequested;
    @BindView(R.id.txtStatusAvailable)
    TextView txtStatusAvailable;
    @BindView(R.id.txtStatusAssigned)
    TextView txtStatusAssigned;
    @BindView(R.id.txtStatusOthers)
    TextView txtStatusOthers;
    @BindView(R.id.txtBillRequest)
    TextView txtBillRequest;
    @BindView(R.id.vwAvailable)
    View vwAvailable;
    @BindView(R.id.vwAssigned)
    View vwAssigned;
    @BindView(R.id.vwOthers)
    View vwOthers;
    @BindView(R.id.vwBillRequest)
    View vwBillRequest;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txtToolbarTitle)
    TextView txtToolbarTitle;
    @BindView(R.id.txtHome)
    TextView txtHome;

    /**
     * Created in onCreate only after ButterKnife.bind, because the constructor immediately calls
     * initActivityViews and setupToolbar, which dereference the bound view fields.
     */
    private TableStatusColorPresenter tableStatusColorPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.makeFullScreenWindow(this, false);
        setContentView(R.layout.activity_table_status_color);
        // Must run after setContentView and before the presenter is built; otherwise the bound
        // fields are still null when the presenter's constructor calls back into this activity.
        ButterKnife.bind(this);
        tableStatusColorPresenter = new TableStatusColorPresenter(this);
        // Paired with the code 5 entry written in onDestroy under the same name.
        EventLogManager.getInstance(this).addLog(4, "TableStatusColorActivity");
    }

    @Override
    public void initActivityViews() {
        // The defaults are the text form of color resources, so stored and default values both go
        // through Color.parseColor the same way.
        String tableColorAvailable = Prefs.getKey("custom_table_color_available", getString(R.color.table_color_3));
        String tableColorOccupied = Prefs.getKey("custom_table_color_occupied", getString(R.color.table_color_9));
        String tableColorConflict = Prefs.getKey("custom_table_color_conflict", getString(R.color.table_color_6));
        String tableColorBillRequest = Prefs.getKey("custom_table_color_bill_request", getString(R.color.table_color_4));

        // Only the available key is checked. When it is empty, defaults are written for all four
        // keys and no swatch is painted in this call, so the swatches keep their layout
        // backgrounds.
        if (tableColorAvailable.length() == 0) {
            Prefs.addKey("custom_table_color_available", getString(R.color.table_color_3));
            Prefs.addKey("custom_table_color_occupied", getString(R.color.table_color_9));
            Prefs.addKey("custom_table_color_conflict", getString(R.color.table_color_6));
            Prefs.addKey("custom_table_color_bill_request", getString(R.color.table_color_4));
        } else {
            // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB; any other stored text
            // throws IllegalArgumentException here and stops the screen from starting.
            vwAvailable.setBackgroundColor(Color.parseColor(tableColorAvailable));
            vwAssigned.setBackgroundColor(Color.parseColor(tableColorOccupied));
            vwOthers.setBackgroundColor(Color.parseColor(tableColorConflict));
            vwBillRequest.setBackgroundColor(Color.parseColor(tableColorBillRequest));
        }

        // Each row passes its own TableStatus, so one presenter method serves all four rows and
        // the dialog knows which callback to raise.
        llStatusAvailable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tableStatusColorPresenter.onStatusSelected(TableStatusColorActivity.this, TableStatus.AVAILABLE);
            }
        });

        llStatusAssigned.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tableStatusColorPresenter.onStatusSelected(TableStatusColorActivity.this, TableStatus.OCCUPIED);
            }
        });

        llStatusOthers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tableStatusColorPresenter.onStatusSelected(TableStatusColorActivity.this, TableStatus.CONFLICT);
            }
        });

        llStatusBillRequested.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tableStatusColorPresenter.onStatusSelected(TableStatusColorActivity.this, TableStatus.REQUEST_BILL);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
            }
        };
        new Handler().postDelayed(runnable, 10);
        // Runs on every resume, so the application object always holds the intent of the activity
        // currently in front.
        WaiterPadApplication.getIntance().setCurrentRunningActivityIntent(getIntent());
    }

    @Override
    public void setupToolbar() {
        txtHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        txtToolbarTitle.setText(R.string.custom_status_color);
        // Measuring with zero specs (unspecified) gives the title its natural width, which
        // updateTitle later reads through getMeasuredWidth.
        txtToolbarTitle.measure(0, 0);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.toolbar_bg));
        // Resolves the theme's up-arrow attribute to a drawable id; a 0 result means the attribute
        // had no resource.
        toolbar.setNavigationIcon(getResIdFromAttribute(this, R.attr.homeAsUpIndicator));

        // The navigation icon and the txtHome text both close the screen through onBackPressed.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onAvailableColorPicked(int tableColor) {
        // tableColor is a color resource id. The swatch uses it directly, and its text form is
        // stored so that initActivityViews can parse it on the next start.
        vwAvailable.setBackgroundResource(tableColor);
        Prefs.addKey("custom_table_color_available", getString(tableColor));
    }

    @Override
    public void onOccupiedColorPicked(int tableColor) {
        vwAssigned.setBackgroundResource(tableColor);
        Prefs.addKey("custom_table_color_occupied", getString(tableColor));
    }

    @Override
    public void onConflictColorPicked(int tableColor) {
        vwOthers.setBackgroundResource(tableColor);
        Prefs.addKey("custom_table_color_conflict", getString(tableColor));
    }

    @Override
    public void onBillRequestedColorPicked(int tableColor) {
        vwBillRequest.setBackgroundResource(tableColor);
        Prefs.addKey("custom_table_color_bill_request", getString(tableColor));
    }

    public void onDialogCancelled() {

    }

    // Centers the toolbar title horizontally on the screen
    private void updateTitle() {
        int toolbarTitleMeasuredWidth = txtToolbarTitle.getMeasuredWidth();

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        // The title's left edge is placed at half the screen width minus half the title width. For
        // example, with a 1080 px screen and a 200 px title this gives 540 − 100 = 440.
        int myWidth = displaymetrics.widthPixels / 2 - toolbarTitleMeasuredWidth / 2;
        int[] xy = new int[2];
        txtHome.getLocationInWindow(xy);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) txtToolbarTitle.getLayoutParams();
        // The margin is measured from txtHome's x position in the window, so with txtHome at x =
        // 40 the margin becomes 400. The cast above requires the title's parent to be a
        // RelativeLayout.
        params.leftMargin = myWidth - xy[0];
        txtToolbarTitle.setLayoutParams(params);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventLogManager.getInstance(this).addLog(5, "TableStatusColorActivity");
    }

    @Override
    public void onBackPressed() {
        finish();
        // The exit animation is applied right after finish(), so it replaces the default
        // transition for this close.
        Global.activityFinishAnimationLeftToRight(this);
    }

    private int getResIdFromAttribute(final Activity activity,
                                      final int attr) {
        // An attribute id of 0 short-circuits to 0 without touching the theme.
        if (attr == 0)
            return 0;
        final TypedValue typedvalueattr = new TypedValue();
        // resolveRefs = true follows attribute references down to the final resource; if nothing
        // resolves, resourceId stays 0.
        activity.getTheme().resolveAttribute(attr, typedvalueattr, true);
        return typedvalueattr.resourceId;
    }
}
