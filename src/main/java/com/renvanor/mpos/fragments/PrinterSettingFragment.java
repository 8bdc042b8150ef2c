/*
 * Shows printer settings: a confirmation switch stored as "setting_enable_popup", a Bluetooth
 * printer choice stored as "selected_bluetooth_printer", and an entry that opens
 * PrintingInstanceActivity. onCreateView binds the views, sets the controls from preferences,
 * disables rows when common settings are on, attaches listeners and finally fills the headings
 * with LanguageManager text. Once initViews has run, the printer preference holds either "TM-P80"
 * or "TM-P60", because initViews normalises it and the dialog callback writes one of those two.
 */
package com.renvanor.mpos.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.activities.PrintingInstanceActivity;
import com.renvanor.mpos.controls.BluetoothPrinterDialog;
import com.renvanor.mpos.managers.EventLogManager;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.UserManager;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Prefs;

public class PrinterSettingFragment extends Fragment
{
    private Unbinder unbinder;
    @BindView(R.id.txtPrintingInstance)
    TextView txtPrintingInstance;
    @BindView(R.id.txtSettingsEnablePopup)
    TextView txtEnablePopup;
    @BindView(R.id.lblSettingEnablePopup)
    TextView lblEnablePopup;
    @BindView(R.id.lblBluetoothPrinter)
    TextView lblBluetoothPrinter;
    @BindView(R.id.txtBluetoothPrinters)
    TextView txtBluetoothPrinters;
    @BindView(R.id.tbSettingEnablePopup)
    SwitchCompat tbEnablePopup;
    @BindView(R.id.llBluetooth) View llBluetooth;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_printer_settings, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        EventLogManager.getInstance(getActivity()).addLog(9, "PrinterSettingFragment");

        initViews();
        changeClickableStatus(rootView);
        setListeners(rootView);
        setGuiLabels();
        
        return rootView;
    }

    private void initViews()
    {
        if (!Prefs.getKeyBoolean("setting_enable_popup")) {
            tbEnablePopup.setChecked(false);
        } else {
            tbEnablePopup.setChecked(true);
        }

        String selectedPrinter = Prefs.getKey("selected_bluetooth_printer");

        // Any stored value other than empty or "TM-P80" is rewritten as "TM-P60". For example,
        // "TM-P60" stays, an unknown name becomes "TM-P60", and an empty value becomes "TM-P80".
        if (!selectedPrinter.equalsIgnoreCase("") && !selectedPrinter.equalsIgnoreCase("TM-P80"))
        {
            Prefs.addKey("selected_bluetooth_printer", "TM-P60");
            lblBluetoothPrinter.setText(getString(R.string.epson_tm60));
        }
        else
        {
            lblBluetoothPrinter.setText(getString(R.string.epson_tm80));
            Prefs.addKey("selected_bluetooth_printer", "TM-P80");
        }
    }

    private void setListeners(View rootView)
    {
        // performClick toggles the switch, so its change listener stores the new value.
        rootView.findViewById(R.id.llSettingEnablePopup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                tbEnablePopup.performClick();
            }
        });

        rootView.findViewById(R.id.llPrintingInstance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getActivity(), PrintingInstanceActivity.class);
                intent.putExtra("from", "side_setting");
                startActivity(intent);
                Global.activityStartAnimationRightToLeft(getActivity());
            }
        });

        // Stores the switch's checked state unchanged.
        tbEnablePopup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
            {
                if (isChecked) {
                    Prefs.addKey("setting_enable_popup", true);
                }
                else {
                    Prefs.addKey("setting_enable_popup", false);
                }
            }
        });

        llBluetooth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The dialog returns a printer name. "TM-P80" is kept as it is, and any other name
                // is stored and labelled as "TM-P60".
                new BluetoothPrinterDialog(getActivity(), new BluetoothPrinterDialog.BluetoothPrinterDialogListener() {
                    @Override
                    public void onCancelButtonClicked() {

                    }

                    @Override
                    public void onPrinterSelected(String printerName)
                    {
                        if (printerName.equals("TM-P80")) {
                            lblBluetoothPrinter.setText(getString(R.string.epson_tm80));
                            Prefs.addKey("selected_bluetooth_printer", "TM-P80");
                        } else {
                            lblBluetoothPrinter.setText(getString(R.string.epson_tm60));
                            Prefs.addKey("selected_bluetooth_printer", "TM-P60");
                        }
                        // The shared socket field is cleared after every selection, so no socket
                        // kept from the earlier printer choice remains in it.
                        WaiterPadApplication.mbtSocket = null;
                    }
                }).show();
            }
        });
    }

    private void changeClickableStatus(View rootView) {
        // Each step of the config chain is null-checked; if any step is missing, nothing is
        // disabled.
        if (UserManager.getInstance() != null && UserManager.getInstance().getAppConfig() != null && UserManager.getInstance().getAppConfig().getConfig() != null) {
            // With common settings on, the printing-instance, popup and Bluetooth rows and the
            // popup switch are all disabled.
            if (UserManager.getInstance().getAppConfig().getConfig().isCommonSettingEnable()) {
                rootView.findViewById(R.id.llPrintingInstance).setEnabled(false);
                rootView.findViewById(R.id.llSettingEnablePopup).setEnabled(false);
                rootView.findViewById(R.id.llBluetooth).setEnabled(false);
                rootView.findViewById(R.id.tbSettingEnablePopup).setEnabled(false);
            }
        }
    }

    private void setGuiLabels()
    {
        // These texts replace the layout's own labels, so this must run after binding.
        txtPrintingInstance.setText(LanguageManager.getInstance().getPrintingConfiguration());
        txtEnablePopup.setText(LanguageManager.getInstance().getPrintingConfirmation());
        lblEnablePopup.setText(LanguageManager.getInstance().getEnablePrintingConfirmation());
        txtBluetoothPrinters.setText(LanguageManager.getInstance().getBluetoothPrinters());
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        unbinder.unbind();
        EventLogManager.getInstance(getActivity()).addLog(10, "PrinterSettingFragment");
    }
}
