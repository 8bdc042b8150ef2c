/*
 * Shows the table-related settings screen and keeps it in step with the stored preferences. On
 * view creation it binds the views, restores three switches from boolean preference keys, locks
 * the rows when the common-setting flag is on, and then attaches listeners. Switch changes are
 * written straight back to preferences. The dashboard-type and table-selection rows open dialogs
 * that do their own saving. On dismiss, and on every resume, setGuiLabels re-reads the stored
 * choices and refreshes their caption text.
 */
package com.renvanor.mpos.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.activities.TableStatusColorActivity;
import com.renvanor.mpos.controls.SelectDashboardTypeDialog;
import com.renvanor.mpos.controls.TableSelectionTypeDialog;
import com.renvanor.mpos.entities.MenuGridItem;
import com.renvanor.mpos.managers.EventLogManager;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.MenuManager;
import com.renvanor.mpos.managers.UserManager;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Prefs;

import java.util.ArrayList;

/**
 * The fragment registers itself as the dismiss listener of both selection dialogs, so the captions
 * are redrawn as soon as a dialog closes.
 */
public class TableSettingsFragment extends Fragment implements DialogInterface.OnDismissListener {


    @BindView(R.id.txtSettingsDisplayAvailableTables) TextView txtDisplayAvailableTables;
    @BindView(R.id.lblSettingTipDisplayAvailableTables) TextView lblTipDisplayAvailableTables;
    @BindView(R.id.txtSettignsDashboardType) TextView txtDashboardType;
    @BindView(R.id.lblSettingTipDashboardType) TextView lblTipDashboardType;
    @BindView(R.id.txtSettingsTableSelectionType) TextView txtTableSelection;
    @BindView(R.id.lblSettingTipTableSelectionType) TextView lblTipTableSelectionType;
    @BindView(R.id.lblDisplayTableName) TextView lblDisplayTableName;
    @BindView(R.id.txtDisplayTableName) TextView txtDisplayTableName;
    @BindView(R.id.txtStatusColor) TextView txtStatusColor;
    @BindView(R.id.lblStatusColor) TextView lblStatusColor;

    /**
     * Each switch mirrors one boolean preference key, and its checked-change listener is the only
     * place in this class that writes that key.
     */
    @BindView(R.id.tbSettingDisplayAvailableTables) SwitchCompat tbDispAvail;
    @BindView(R.id.tbDisplayTableName)              SwitchCompat tbDisplayTableName;
    @BindView(R.id.tbStatusColor)                   SwitchCompat tbStatusColor;

    @BindView(R.id.llSettingDashboardType)                      LinearLayout dashboardLayout;
    @BindView(R.id.llSettingTableSelectionType)                 LinearLayout tableSelectionTypeLayout;
    @BindView(R.id.llDisplayTableName)                          LinearLayout llDisplayTableName;
    @BindView(R.id.llStatusColor)                                  LinearLayout llStatusColor;

    /**
     * This handle comes from ButterKnife.bind and is released in onDestroyView, which nulls every
     * bound field.
     */
    private Unbinder unbinder;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to the container here because the fragment manager attaches the
        // returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_table_settings, container, false);
        // Binding must happen before initViews and setListeners, because both of them use the
        // injected fields.
        unbinder = ButterKnife.bind(this, rootView);
        // Logs an event with code 9 on creation, paired with code 10 in onDestroyView.
        EventLogManager.getInstance(getActivity()).addLog(9, "TableSettingsFragment");

        // The switches are restored before any listener exists, so setChecked does not write the
        // same values straight back to preferences.
        initViews();
        // Views are disabled before the listeners are attached, but a disabled view ignores clicks
        // whichever order is used.
        changeClickableStatus(rootView);
        setListeners(rootView);

        return rootView;
    }

    private void initViews() {
        boolean dispAvail = Prefs.getKeyBoolean("setting_disp_avail");
        tbDispAvail.setChecked(dispAvail);

        boolean dispTableName = Prefs.getKeyBoolean("setting_disp_table_name");
        tbDisplayTableName.setChecked(dispTableName);

        boolean statusColor = Prefs.getKeyBoolean("setting_status_color");
        tbStatusColor.setChecked(statusColor);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Captions are refreshed on each resume, so changes made elsewhere (for example in the
        // status colour screen) show up on return.
        WaiterPadApplication.getIntance().trackScreenView(getClass().getSimpleName(), getActivity());
        setGuiLabels();
    }

    private void setGuiLabels() {
        // The three headings come from the language manager, so they follow the current UI
        // language.
        txtTableSelection.setText(LanguageManager.getInstance().getTableSelectionType());
        txtDisplayAvailableTables.setText(LanguageManager.getInstance().getDisplayAvailableTables());
        txtDashboardType.setText(LanguageManager.getInstance().getDashboardType());
        lblTipDisplayAvailableTables.setText(LanguageManager.getInstance().getTipDisplayAvailableTables());

        String defaultPg = Prefs.getKey("setting_default_menu");
        String mydefaultPg = "";
        ArrayList<MenuGridItem> allCats = MenuManager.getInstance().getFirstLevelCategories();
        if(!defaultPg.equals("")){
            for (int i = 0; i < allCats.size(); i++) {
                if(allCats.get(i).getId().equals(defaultPg)){
                    mydefaultPg = allCats.get(i).getName();
                    break;
                }
            }
        }else if(allCats.size() > 0){
            mydefaultPg = allCats.get(0).getName();
        }

        // table selection dashboard/ jump to table

        String tableSelectionType = Prefs.getKey("setting_table_selection");
        // An empty value counts as the dashboard choice. So "" or "table_selection_dashboard" show
        // the dashboard title, and any other value shows the jump-to-table text.
        if(tableSelectionType.equals("") || tableSelectionType.equals("table_selection_dashboard"))
            lblTipTableSelectionType.setText(LanguageManager.getInstance().getDashboardTitle());
        else
            lblTipTableSelectionType.setText(LanguageManager.getInstance().getJumpToTable());

        // Saves the caption exactly as shown, in the current language, under a separate key, so
        // other screens can show the chosen name without mapping the code again.
        Prefs.addKey("setting_table_selection_name", lblTipTableSelectionType.getText().toString());

        // Dashboard type list/grid

        String dashboardType = Prefs.getKey("setting_dashboard_type");
        // An empty value defaults to grid. Only a non-empty value other than
        // "setting_dashboard_type_grid" selects the list caption.
        if(dashboardType.equals("") || dashboardType.equals("setting_dashboard_type_grid"))
            lblTipDashboardType.setText(LanguageManager.getInstance().getGrid());
        else
            lblTipDashboardType.setText(LanguageManager.getInstance().getList());

        // As with the table selection, the caption is stored in the current language, and it is
        // rewritten on every resume or dialog dismissal.
        Prefs.addKey("setting_dashboard_type_name", lblTipDashboardType.getText().toString());
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Fires after either selection dialog closes, whether or not a value was changed, and
        // re-reads preferences to update both captions.
        setGuiLabels();
    }

    private void changeClickableStatus(View rootView) {
        // When the app config turns on common settings, the rows and switches on this screen are
        // disabled so the user cannot override them locally. Disabled views deliver no clicks, so
        // the listeners below stay inert.
        if(UserManager.getInstance().getAppConfig().getConfig().isCommonSettingEnable()) {
            rootView.findViewById(R.id.llSettingAvailableTables).setEnabled(false);
            rootView.findViewById(R.id.tbSettingDisplayAvailableTables).setEnabled(false);
            rootView.findViewById(R.id.llSettingDashboardType).setEnabled(false);
            rootView.findViewById(R.id.llSettingTableSelectionType).setEnabled(false);
            rootView.findViewById(R.id.llStatusColor).setEnabled(false);
            tbStatusColor.setEnabled(false);
            llDisplayTableName.setEnabled(false);
            tbDisplayTableName.setEnabled(false);
        }
    }

    private void setListeners(View rootView) {
        dashboardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on every click. It is given the fragment's activity as its
                // context.
                SelectDashboardTypeDialog dialog = new SelectDashboardTypeDialog(getActivity());
                dialog.show();
                // The listener is attached after show(), but dismissal only happens later, so the
                // callback still fires.
                dialog.setOnDismissListener(TableSettingsFragment.this);
            }
        });

        tableSelectionTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TableSelectionTypeDialog dialog = new TableSelectionTypeDialog(getActivity());
                dialog.show();
                dialog.setOnDismissListener(TableSettingsFragment.this);
            }
        });

        tbDispAvail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Runs for both direct toggles and toggles forwarded from the row click via
                // performClick.
                Prefs.addKey("setting_disp_avail", b);
            }
        });
        rootView.findViewById(R.id.llSettingAvailableTables).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping anywhere on the row toggles the switch through performClick, which fires
                // the checked-change listener and saves the new value.
                tbDispAvail.performClick();
            }
        });
        tbDisplayTableName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Prefs.addKey("setting_disp_table_name", b);
            }
        });
        tbStatusColor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Prefs.addKey("setting_status_color", b);
            }
        });

        llDisplayTableName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards row taps to the switch in the same way as the available-tables row.
                tbDisplayTableName.performClick();
            }
        });

        llStatusColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The colour editor opens only when status colouring is on. Otherwise the switch
                // is shaken to show that it has to be enabled first.
                if(tbStatusColor.isChecked()) {
                    Intent i = new Intent(getActivity(), TableStatusColorActivity.class);
                    startActivity(i);

                    // Applies the right-to-left transition after startActivity has queued the new
                    // screen.
                    Global.activityStartAnimationRightToLeft(getActivity());
                }else{
                    Animation shakeAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.shake_anim);
                    tbStatusColor.startAnimation(shakeAnim);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls all bound view fields. Any listener or callback that runs after this and touches a
        // field would dereference null.
        unbinder.unbind();
        // Logs code 10 to close the code 9 entry written in onCreateView.
        EventLogManager.getInstance(getActivity()).addLog(10, "TableSettingsFragment");
    }
}
