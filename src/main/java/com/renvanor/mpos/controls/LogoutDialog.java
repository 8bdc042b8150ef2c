/*
 * Explains a failed cashier logout by listing the tables that are still open, using the open-table
 * list in the logout response. The device configuration JSON stored under configure_device is
 * parsed with Gson to map each sales zone id to its name. Open tables are sorted by name, and each
 * is turned into a label made of its trimmed name, its zone name and an optional page name. The
 * labels go into a vertical RecyclerView through TableAdapter, and the OK button only closes the
 * dialog.
 */
package com.renvanor.mpos.controls;

import android.content.Context;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.renvanor.mpos.R;
import com.renvanor.mpos.adapters.DividerItemDecoration;
import com.renvanor.mpos.adapters.TableAdapter;
import com.renvanor.mpos.entities.ConfigureDeviceData;
import com.renvanor.mpos.entities.OpenTable;
import com.renvanor.mpos.entities.SalesZoneCollection;
import com.renvanor.mpos.entities.reqres.LogoutCashierResponse;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.utils.CustomButton;
import com.renvanor.mpos.utils.CustomTextView;
import com.renvanor.mpos.utils.Prefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class LogoutDialog extends BaseDialog {

    public LogoutDialog(Context context, LogoutCashierResponse response) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_logout);

        this.setCancelable(false);

        CustomTextView txtAlertDialogTitle = (CustomTextView) this.findViewById(R.id.txtAlertDialogTitle);
        CustomTextView txtAlertDialogMessage = (CustomTextView) this.findViewById(R.id.txtAlertDialogMessage);

        txtAlertDialogTitle.setText(LanguageManager.getInstance().getLogoutFailed());

        txtAlertDialogMessage.setText(LanguageManager.getInstance().getLogoutSettleTables());

        CustomButton btnAlertDialogOk = (CustomButton) this.findViewById(R.id.btnAlertDialogOk);
        btnAlertDialogOk.setText(LanguageManager.getInstance().getOk());
        btnAlertDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        RecyclerView tableRecyclerView = (RecyclerView) this.findViewById(R.id.tableRecyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        tableRecyclerView.setLayoutManager(layoutManager);
        tableRecyclerView.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(context, R.drawable.exhibition_price_group_list_divider)));

        // Expects configure_device to hold the device configuration JSON with a sales zone
        // collection; the parsed object and its list are used without null checks.
        String configureDeviceJson = Prefs.getKey("configure_device");
        ConfigureDeviceData configureDeviceData = new Gson().fromJson(configureDeviceJson, ConfigureDeviceData.class);
        List<SalesZoneCollection> salesZoneCollection = configureDeviceData.getSalesZoneCollection();

        int size = salesZoneCollection.size();

        // Keys are compared with equals, so an open table's sales zone id must have the same type
        // as the zone's id for the lookup below to find a name.
        final HashMap<Object, String> salesZones = new HashMap<>();

        for(int i=0; i<size; i++) {
            salesZones.put(salesZoneCollection.get(i).getId(), salesZoneCollection.get(i).getName());
        }

        List<OpenTable> openTables = response.getOpenTables();
        // Sorting uses String.compareTo, so names order character by character: "10" sorts before
        // "2". The response's own list is sorted in place.
        Collections.sort(openTables, new TableNameComparator());

        size = openTables.size();

        ArrayList<String> tableNames= new ArrayList<>();
        for(int i=0; i<size; i++) {
            // For a table named "012" in zone "Terrace" on page "Main", the label is "12 - Terrace
            // (Main)". If the zone id is missing from the map, get returns null and the label
            // reads "12 - null".
            String tableName = getGeneratedTrimmedName(openTables.get(i).getName()) + " - " + salesZones.get(openTables.get(i).getSalesZoneId());
            if(openTables.get(i).getPageName() != null) {
                tableName += " (" + openTables.get(i).getPageName() + ")";
            }

            tableNames.add(tableName);
        }

        TableAdapter tableAdapter = new TableAdapter(tableNames);
        tableRecyclerView.setAdapter(tableAdapter);
    }

    /**
     * Strips leading zeros from numeric table names. "05/2" becomes "5/", because everything after
     * the first slash is dropped. "007" becomes "7", and a non-numeric name such as "Bar" is
     * returned unchanged. The text before a slash must parse as an int, since only the no-slash
     * branch catches NumberFormatException.
     */
    private String getGeneratedTrimmedName(String name) {
        if(name.contains("/")) {
            String initialDigitStr = name.substring(0, name.indexOf("/"));
            int initialDigit = Integer.parseInt(initialDigitStr);
            return initialDigit + "/";
        } else {
            try {
                int intName = Integer.parseInt(name);
                return String.valueOf(intName);
            } catch (NumberFormatException nfe) {
                return name;
            }

        }
    }

    /**
     * Orders tables by raw name text, so both names must be non-null.
     */
    private class TableNameComparator implements Comparator<OpenTable> {
        @Override
        public int compare(OpenTable item1, OpenTable item2) {
            return item1.getName().compareTo(item2.getName());
        }
    }
}
