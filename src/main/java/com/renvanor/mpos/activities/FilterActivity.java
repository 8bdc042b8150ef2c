/*
 * Lets the user pick which tables to show, how to sort them and which zones to include, and saves
 * those choices in Prefs when OK is pressed. onCreate binds the views and reads the caller tag
 * from the "from" extra. It then sets up the toolbar, seeds the radio buttons from saved
 * preferences, and builds one checkbox row per page from SectionManager. Each zone row's checkbox
 * writes into chackedZoneList at its own index, which stays aligned with pages so that OK can save
 * each flag under that page's id. OK and cancel both leave through onBackPressed, which starts the
 * calling screen again with the same extras and finishes this one.
 */
package com.renvanor.mpos.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvanor.mpos.R;
import com.renvanor.mpos.entities.PageDropDownEntity;
import com.renvanor.mpos.managers.EventLogManager;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.SectionManager;
import com.renvanor.mpos.utils.CustomTextView;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Acts as the click listener for the OK, cancel and row views and as the check listener for the
 * four radio buttons, choosing the action by view id.
 */
public class FilterActivity extends BaseNfcActionbarActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.okBtn)
    Button mBtnOk;
    @BindView(R.id.cancelBtn)
    Button mBtnCancel;
    @BindView(R.id.rbMyTable)
    RadioButton rbMyTable;
    @BindView(R.id.rbAllTable)
    RadioButton rbAllTable;
    @BindView(R.id.rbRoomWise)
    RadioButton rbRoomWise;
    @BindView(R.id.rbStatusWise)
    RadioButton rbStatusWise;
    @BindView(R.id.rlMyTable)
    RelativeLayout rlMyTable;
    @BindView(R.id.rlAllTable)
    RelativeLayout rlAllTable;
    @BindView(R.id.rlRoomWise)
    RelativeLayout rlRoomWise;
    @BindView(R.id.rlStatusWise)
    RelativeLayout rlStatusWise;
    @BindView(R.id.rlByZoneOptions)
    LinearLayout rlByZoneOptions;
    @BindView(R.id.lblByTable)
    CustomTextView lblByTable;
    @BindView(R.id.lblMyTable)
    CustomTextView lblMyTable;
    @BindView(R.id.lblAllTable)
    CustomTextView lblAllTable;
    @BindView(R.id.lblByZone)
    CustomTextView lblByZone;
    @BindView(R.id.lblSortBy)
    CustomTextView lblSortBy;
    @BindView(R.id.lblRoomWise)
    CustomTextView lblRoomWise;
    @BindView(R.id.lblStatusWise)
    CustomTextView lblStatusWise;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txtTitle)
    TextView mTxtTitle;
    @BindView(R.id.txtHome)
    TextView mTxtHome;

    /**
     * Zone pages shown as checkbox rows; index i here matches index i in chackedZoneList and the
     * view id i given to that row's views. Stays null when SectionManager has no pages, in which
     * case no rows are built.
     */
    private ArrayList<PageDropDownEntity> pages = null;
    /**
     * Checked state per zone row, filled in page order by setZoneList and updated by each row's
     * checkbox listener; it reaches Prefs only when OK is pressed.
     */
    private LinkedList<Boolean> chackedZoneList;
    private String mFromActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Utils.makeFullScreenWindow(this, true);
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_dashboard_filter);
        ButterKnife.bind(this);
        EventLogManager.getInstance(this).addLog(4, "FilterActivity");
        Bundle bundle = getIntent().getExtras();
        // The intent must carry extras, since the bundle is used directly; onBackPressed later
        // matches this tag against "dashboard" and "order".
        mFromActivity = bundle.getString("from");
        setupToolbar();

        // initViews must run first because it creates chackedZoneList, which setZoneList then
        // appends to.
        initViews();
        setZoneList();

    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.toolbar_bg));
        mTxtHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTxtTitle.setText(LanguageManager.getInstance().getFilter());
        // Measuring with unspecified size gives the title's natural width, which updateTitle reads
        // later.
        mTxtTitle.measure(0,0);
        toolbar.setNavigationIcon(getResIdFromAttribute(this, R.attr.homeAsUpIndicator));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    // Centers the title horizontally on the screen, relative to the home view's position.
    private void updateTitle() {
        int width = mTxtTitle.getMeasuredWidth();
        int center = getWindowManager().getDefaultDisplay().getWidth()/2;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mTxtTitle.getLayoutParams();
        int start = center - width/2;
        int[] location = new int[2];
        mTxtHome.getLocationInWindow(location);
        // The margin is measured from the home view's left edge, so its window x is subtracted. On
        // a 1080px display with a 200px title, start is 540 - 100 = 440; with the home view at x =
        // 40, the margin becomes 400.
        params.leftMargin = start-location[0];
        mTxtTitle.setLayoutParams(params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                updateTitle();
            }
        };
        // Runs updateTitle on the main thread 10 ms after onResume returns rather than inline, so
        // the home view's window location is read at that later point.
        new Handler().postDelayed(runnable, 10);
    }

    private int getResIdFromAttribute(final Activity activity, final int attr) {
        // An attribute id of 0 returns 0 without touching the theme; otherwise resolveAttribute
        // follows references, so resourceId is the resource the theme attribute points to.
        if (attr == 0)
            return 0;
        final TypedValue typedValue = new TypedValue();
        activity.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.resourceId;
    }

    private void initViews() {
        // display_all set to true selects all tables. When the key is absent it is stored as
        // false, so the default is my tables and later reads find the key.
        if (Prefs.isKeyPresent("display_all")) {
            if (Prefs.getKeyBoolean("display_all")) {
                rbAllTable.setChecked(true);
            } else {
                rbMyTable.setChecked(true);
            }
        } else {
            Prefs.addKey("display_all", false);
            rbMyTable.setChecked(true);
        }

        // Any stored value other than "room" selects the status option.
        if (Prefs.getKey("room_or_status").equals("room")) {
            rbRoomWise.setChecked(true);
        } else
            rbStatusWise.setChecked(true);

        chackedZoneList = new LinkedList<>();

        // Tapping a whole row forwards to its radio button through onClick.
        rlMyTable.setOnClickListener(this);
        rlAllTable.setOnClickListener(this);
        rlRoomWise.setOnClickListener(this);
        rlStatusWise.setOnClickListener(this);

        mBtnOk.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        rbMyTable.setOnCheckedChangeListener(this);
        rbAllTable.setOnCheckedChangeListener(this);
        rbRoomWise.setOnCheckedChangeListener(this);
        rbStatusWise.setOnCheckedChangeListener(this);

        setGuiLabels();
    }

    private void setGuiLabels() {
        lblByTable.setText(LanguageManager.getInstance().getByTable());
        lblMyTable.setText(LanguageManager.getInstance().getMyTables());
        lblAllTable.setText(LanguageManager.getInstance().getAllTable());
        lblByZone.setText(LanguageManager.getInstance().getByZone());
        lblSortBy.setText(LanguageManager.getInstance().getSortBy());
        lblRoomWise.setText(getString(R.string.table_number));
        lblStatusWise.setText(LanguageManager.getInstance().getStatusWise());

        mBtnOk.setText(LanguageManager.getInstance().getContinue());
        mBtnCancel.setText(LanguageManager.getInstance().getCancel());
    }

    /**
     * If SectionManager returns null, no rows are added and the section's visibility is left as
     * the layout sets it; an empty list hides the rlByZone section.
     */
    private void setZoneList() {
        if (SectionManager.getInstance().getNewPages() != null) {
            pages = SectionManager.getInstance().getNewPages();
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (pages.size() > 0) {
                findViewById(R.id.rlByZone).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.rlByZone).setVisibility(View.GONE);
            }
            for (int z = 0; z < pages.size(); z++) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins((int) getResources().getDimension(R.dimen.dp_10), (int) getResources().getDimension(R.dimen.dp_10), (int) getResources().getDimension(R.dimen.dp_10), (int) getResources().getDimension(R.dimen.dp_10));
                final RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.zone_list_item, null);
                relativeLayout.setLayoutParams(params);

                final TextView zoneName = relativeLayout.findViewById(R.id.tvZoneName);
                zoneName.setText(pages.get(z).getPageName());
                // The label and checkbox both take the row index as their id, and the checkbox
                // listener reads it back as the index into chackedZoneList.
                zoneName.setId(z);

                final CheckBox cbZoneItem = relativeLayout.findViewById(R.id.cbZoneItem);
                cbZoneItem.setId(z);

                if (pages.get(z).isChecked()) {
                    cbZoneItem.setChecked(true);
                    // add(z, ...) acts as an append, because z equals the list's current size on
                    // each pass.
                    chackedZoneList.add(z, true);
                } else {
                    cbZoneItem.setChecked(false);
                    chackedZoneList.add(z, false);
                }

                zoneName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the name toggles the checkbox through its normal click path, so
                        // the check listener below also updates the list.
                        cbZoneItem.performClick();
                    }
                });

                cbZoneItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        chackedZoneList.set(cbZoneItem.getId(), isChecked);
                    }
                });

                relativeLayout.setId(z);
                rlByZoneOptions.addView(relativeLayout);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.okBtn:
                if (rbAllTable.isChecked()) {
                    Prefs.addKey("display_all", true);
                } else {
                    Prefs.addKey("display_all", false);
                }

                if (rbRoomWise.isChecked()) {
                    Prefs.addKey("room_or_status", "room");
                } else
                    Prefs.addKey("room_or_status", "status");

                // Writes each zone's flag under its page id. The indexes line up with pages
                // because both were filled in the same loop. With no zones, the loop does nothing.
                for (int i = 0; i < chackedZoneList.size(); i++) {
                    Prefs.addKey(pages.get(i).getPageId(), chackedZoneList.get(i).booleanValue());
                }

                pages = SectionManager.getInstance().getNewPages();
                onBackPressed();
                break;

            case R.id.cancelBtn:
                onBackPressed();
                break;

            case R.id.rlMyTable:
                rbMyTable.performClick();
                break;

            case R.id.rlAllTable:
                rbAllTable.performClick();
                break;

            case R.id.rlRoomWise:
                rbRoomWise.performClick();
                break;

            case R.id.rlStatusWise:
                rbStatusWise.performClick();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.rbMyTable:
                setTableSelection(rbMyTable, isChecked);
                break;

            case R.id.rbAllTable:
                setTableSelection(rbAllTable, isChecked);
                break;

            case R.id.rbRoomWise:
                setSortBySelection(rbRoomWise, isChecked);
                break;

            case R.id.rbStatusWise:
                setSortBySelection(rbStatusWise, isChecked);
                break;
        }
    }

    /**
     * Leaves exactly one of the two table options checked, whichever button reported the change.
     * Each setChecked on the other button fires onCheckedChanged again, but CompoundButton only
     * notifies on a real state change, so the cascade stops. For example, checking rbAllTable
     * unchecks rbMyTable, whose callback then sets rbMyTable false and rbAllTable true, and both
     * are already so.
     */
    private void setTableSelection(RadioButton selectedButton, boolean isChecked) {
        if (selectedButton == rbAllTable && isChecked) {
            rbAllTable.setChecked(true);
            rbMyTable.setChecked(false);
        } else if (selectedButton == rbAllTable && !isChecked) {
            rbAllTable.setChecked(false);
            rbMyTable.setChecked(true);
        } else if (selectedButton == rbMyTable && isChecked) {
            rbMyTable.setChecked(true);
            rbAllTable.setChecked(false);
        } else if (selectedButton == rbMyTable && !isChecked) {
            rbMyTable.setChecked(false);
            rbAllTable.setChecked(true);
        }
    }

    /**
     * Same two-way pairing as setTableSelection, for the room and status sort options.
     */
    private void setSortBySelection(RadioButton selectedButton, boolean isChecked) {
        if (selectedButton == rbRoomWise && isChecked) {
            rbRoomWise.setChecked(true);
            rbStatusWise.setChecked(false);
        } else if (selectedButton == rbRoomWise && !isChecked) {
            rbRoomWise.setChecked(false);
            rbStatusWise.setChecked(true);
        } else if (selectedButton == rbStatusWise && isChecked) {
            rbStatusWise.setChecked(true);
            rbRoomWise.setChecked(false);
        } else if (selectedButton == rbStatusWise && !isChecked) {
            rbStatusWise.setChecked(false);
            rbRoomWise.setChecked(true);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Utils.changeLocale();
    }

    /**
     * Instead of popping back, starts the screen named by the "from" tag and finishes this one;
     * with any other tag a back press has no effect, since the base implementation is not called.
     */
    @Override
    public void onBackPressed() {
        if (mFromActivity.equals("dashboard")) {
            startActivity(DashboardActivity.class);
        } else if (mFromActivity.equals("order")) {
            startActivity(OrderActivity.class);
        }
    }

    /**
     * Passes all of this screen's extras, including the "from" tag, to the next screen, finishes
     * this activity, then applies the left-to-right transition.
     */
    private void startActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(getIntent().getExtras());
        startActivity(intent);
        finish();
        Global.activityFinishAnimationLeftToRight(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventLogManager.getInstance(this).addLog(5, "FilterActivity");
    }
}
