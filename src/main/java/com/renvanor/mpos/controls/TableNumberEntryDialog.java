/*
 * Shows a non-cancelable dialog in which the user types a table, picks it from an autocomplete
 * list and confirms, after which the table's current status is fetched in the background before
 * the table is handed back. The constructor gives every table a display name and wires the
 * adapter, so tapping a suggestion stores destinationTable. The OK button leads to
 * doTableEntryOperation, which starts GetCurrentStatusAsync with asyncHandler. On code 55 the
 * handler passes the callback the table that matches the response's id, then dismisses and resets
 * the field and the pick.
 */
package com.renvanor.mpos.controls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.adapters.TableAutoCompleteAdapter;
import com.renvanor.mpos.asynctasks.GetCurrentStatusAsync;
import com.renvanor.mpos.entities.SectionTable;
import com.renvanor.mpos.entities.reqres.GetSalesZoneStatusRequest;
import com.renvanor.mpos.entities.reqres.GetSalesZoneStatusResponse;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.SectionManager;
import com.renvanor.mpos.utils.CustomButton;
import com.renvanor.mpos.utils.CustomTextView;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

import java.util.List;

public class TableNumberEntryDialog extends BaseDialog implements View.OnClickListener {


    private final Context context;
    /**
     * Set only when a suggestion is tapped and cleared after a successful status fetch, so typed
     * text alone leaves it null and OK then shows the no-table toast.
     */
    private SectionTable destinationTable;
    private List<SectionTable> tableList;
    private TableNumberEntryCallback listener;
    private TableAutoCompleteAdapter tableNumberAdapter;
    private CustomAutoCompleteTextView autoTableNumber;
    private CustomButton okBtn, cancelBtn;
    public TableNumberEntryDialog(Context context, TableNumberEntryCallback listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_table_number_entry);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCancelable(false);
        this.context = context;
        this.listener = listener;

        CustomTextView tableNumberLabel = (CustomTextView) findViewById(R.id.lblTableNumberEntry);
        tableNumberLabel.setText(LanguageManager.getInstance().getJumpToTable());

        autoTableNumber = (CustomAutoCompleteTextView) findViewById(R.id.autoTableNumber);
        // With a threshold of 1, suggestions appear as soon as the first character is typed.
        autoTableNumber.setThreshold(1);
        // Posted with a 100 ms delay rather than run inline, so focus and the soft keyboard are
        // requested after the constructor has finished.
        autoTableNumber.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager keyboard = (InputMethodManager)
                        context.getSystemService(Context.INPUT_METHOD_SERVICE);
                autoTableNumber.requestFocus();
                keyboard.showSoftInput(autoTableNumber, 0);
            }
        }, 100);

        tableList = SectionManager.getInstance().getListOfTables(true);
        // When false each table shows its trimmed name, and when true its description, followed by
        // the page name if there is one.
        boolean isDisplayFirst = Prefs.getKeyBoolean("setting_disp_table_name");
        for(int iter = 0; iter < tableList.size(); iter++) {
            SectionTable table = tableList.get(iter);
            String mappedPageName = "";

            // The page name is skipped when it is null or the literal text "null" in any case; for
            // example, trimmed name "12" with page "Terrace" becomes "12 Terrace", while a null
            // page gives just "12".
            if(table.getPageName() != null && !table.getPageName().equalsIgnoreCase("null")) {
                mappedPageName = " "+table.getPageName();
            }

            if (!isDisplayFirst) {
                table.setMoveTableDisplayName(table.getTrimmedName() + mappedPageName);
            } else {
                table.setMoveTableDisplayName(table.getDescription() + mappedPageName);
            }
        }

        tableNumberAdapter = new TableAutoCompleteAdapter(context, autoTableNumber,
                R.layout.autocomplete,
                tableList, new TableAutoCompleteAdapter.TableAutoCompleteListener() {
            @Override
            public void dismissDropDown(String str) {
                // Writes the chosen text into the field, closes the list and puts the caret after
                // the last character so further typing appends.
                autoTableNumber.setText(str);
                autoTableNumber.dismissDropDown();
                autoTableNumber.setSelection(autoTableNumber.getText().toString().length());
            }
        });

        autoTableNumber.setAdapter(tableNumberAdapter);
        autoTableNumber.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Maps the tapped row back to its table through the adapter; this is the only
                // place a pick is recorded.
                destinationTable = tableNumberAdapter.getItemFromPosition(position);
            }
        });

        // Shows the keyboard again each time the field regains focus, not only on the first
        // delayed request.
        autoTableNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    Utils.showSoftKeyBoard(v);
                }
            }
        });

        okBtn = (CustomButton) findViewById(R.id.okBtn);
        cancelBtn = (CustomButton) findViewById(R.id.cancelBtn);
        okBtn.setText(LanguageManager.getInstance().getJumpInCaps());
        cancelBtn.setText(LanguageManager.getInstance().getCancel());
        okBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    /**
     * Does nothing without a listener. With a pick, it builds the status request from the stored
     * point of sale, cashier, sales zone and the table id, and runs it on the thread-pool executor
     * instead of AsyncTask's default serial one.
     */
    private void doTableEntryOperation() {
        if(listener != null) {
            if(destinationTable != null) {
                GetSalesZoneStatusRequest request = new GetSalesZoneStatusRequest(
                        WaiterPadApplication.getServiceContext(),
                        Utils.getMacAddress(),
                        Prefs.getKey("selected_point_of_sale"),
                        Prefs.getKey("selected_cashier"),
                        Prefs.getKey("selected_sales_zone"),
                        destinationTable.getId());
                GetCurrentStatusAsync getCurrentStatusAsync = new GetCurrentStatusAsync(context,
                        asyncHandler);
                getCurrentStatusAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,request);
            } else {
                Utils.showToast(LanguageManager.getInstance().getNoTableFound());
            }
        }
    }

    /**
     * Receives the outcome of the status task started in doTableEntryOperation.
     */
    private Handler asyncHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // 55: status fetched successfully, 56: status request failed
            switch (msg.what) {
                case 55:
                    GetSalesZoneStatusResponse response = (GetSalesZoneStatusResponse) msg.obj;
                    // The table comes from the id in the response, looked up again through
                    // SectionManager, rather than from destinationTable; listener is non-null here
                    // because the task is only started when it is.
                    listener.onTableNumberEntered(SectionManager.getInstance().
                            getTable(response.getSelectedTableId()));
                    dismiss();
                    // Clearing the field and the pick means the box starts empty if this instance
                    // is shown again.
                    autoTableNumber.setText("");
                    destinationTable = null;
                    break;
                case 56:
                    // On failure only an alert is shown; the dialog, the text and the pick stay as
                    // they are, so OK can be pressed again.
                    new CommonDialog(context, LanguageManager.getInstance().getAlert(),
                            LanguageManager.getInstance().getSomethingWentWrong(), null).show();
                    break;
            }
        }
    };

    /**
     * Reloads the tables, notifies the adapter and reapplies the filter with the current text so
     * the open suggestions match what is typed.
     */
    public void refreshData(){
        String searchString = autoTableNumber.getText().toString();
        tableList = SectionManager.getInstance().getListOfTables(true);
        tableNumberAdapter.notifyDataSetChanged();
        tableNumberAdapter.getFilter().filter(searchString);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelBtn:
                dismiss();
                break;
            case R.id.okBtn:
                // An empty field makes OK do nothing; non-empty text with no tapped suggestion
                // reaches the toast in doTableEntryOperation.
                if(!autoTableNumber.getText().toString().equalsIgnoreCase("")) {
                    doTableEntryOperation();
                }
                break;
        }
    }

    /**
     * Receives the table chosen through this dialog once its status has been fetched.
     */
    public interface TableNumberEntryCallback {
        void onTableNumberEntered(SectionTable destinationTable);
    }
}
