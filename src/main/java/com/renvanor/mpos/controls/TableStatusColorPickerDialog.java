/*
 * Shows a five-column grid of candidate colors for one table status, with the color currently
 * stored for that status preselected. On OK the adapter's selected color goes to the
 * TableStatusColorView method that matches the status. Cancel calls onDialogCancelled. The dialog
 * writes no preferences itself and leaves storing the color to the view it reports to.
 */
package com.renvanor.mpos.controls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.activities.TableStatusColorView;
import com.renvanor.mpos.adapters.SpacesItemDecoration;
import com.renvanor.mpos.adapters.TableStatusColorAdapter;
import com.renvanor.mpos.entities.TableStatus;
import com.renvanor.mpos.utils.Prefs;

import java.util.ArrayList;

public class TableStatusColorPickerDialog extends BaseDialog implements View.OnClickListener {

    private RecyclerView rvColors;
    private Button btnOk, btnCancel;
    private TableStatusColorAdapter tableStatusColorAdapter;
    private final TableStatus tableStatus;
    private final TableStatusColorView tableStatusColorView;

    /**
     * Each entry of titleList is a resource id that is turned into text with getString, the same
     * way the defaults are, so stored and candidate colors can be compared as strings.
     */
    public TableStatusColorPickerDialog(@NonNull Context context, ArrayList<Integer> titleList, TableStatus tableStatus, TableStatusColorView tableStatusColorViewInstance) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_table_status_color);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCancelable(false);

        rvColors = (RecyclerView) findViewById(R.id.rvColors);
        this.tableStatus = tableStatus;
        // The column count of 5 is passed to both the layout manager and the spacing decoration,
        // so they must be changed together.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
        rvColors.addItemDecoration(new SpacesItemDecoration(5, context.getResources().getInteger(R.integer.settings_custom_color_space), true));
        rvColors.setLayoutManager(gridLayoutManager);

        // Each status reads its own preference key and falls back to a fixed resource color; a
        // status with no case here keeps an empty string, which matches no candidate.
        String savedColor = "";
        switch (tableStatus){
            case AVAILABLE:
                savedColor = Prefs.getKey("custom_table_color_available", context.getString(R.color.table_color_3));
                break;
            case OCCUPIED:
                savedColor = Prefs.getKey("custom_table_color_occupied", context.getString(R.color.table_color_9));
                break;
            case CONFLICT:
                savedColor = Prefs.getKey("custom_table_color_conflict", context.getString(R.color.table_color_6));
                break;
            case REQUEST_BILL:
                savedColor = Prefs.getKey("custom_table_color_bill_request", context.getString(R.color.table_color_4));
                break;
        }

        // Stays 0 when nothing matches, so the first candidate is preselected; for example, if the
        // saved text equals that of the third entry, the loop sets it to 2.
        int selectedPosition = 0;

        for (int index = 0; index < titleList.size(); index++) {
            String tempColor = context.getString(titleList.get(index));
            if (tempColor.equals(savedColor)) {
                selectedPosition = index;
                // Stops at the first match, so if a color appears twice, the earlier position
                // wins.
                break;
            }
        }

        tableStatusColorAdapter = new TableStatusColorAdapter(titleList,selectedPosition);
        rvColors.setAdapter(tableStatusColorAdapter);

        btnCancel = (Button) findViewById(R.id.cancelBtn);
        btnOk = (Button) findViewById(R.id.okBtn);

        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        tableStatusColorView = tableStatusColorViewInstance;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.cancelBtn:
                // The view is notified before the dialog closes.
                tableStatusColorView.onDialogCancelled();
                dismiss();
                break;
            case R.id.okBtn:

                // The status given at construction picks the callback; a status with no case here
                // reports nothing and the dialog still closes.
                switch (tableStatus) {
                    case AVAILABLE:
                        tableStatusColorView.onAvailableColorPicked(tableStatusColorAdapter.getSelectedColor());
                        break;
                    case OCCUPIED:
                        tableStatusColorView.onOccupiedColorPicked(tableStatusColorAdapter.getSelectedColor());
                        break;
                    case CONFLICT:
                        tableStatusColorView.onConflictColorPicked(tableStatusColorAdapter.getSelectedColor());
                        break;
                    case REQUEST_BILL:
                        tableStatusColorView.onBillRequestedColorPicked(tableStatusColorAdapter.getSelectedColor());
                        break;
                }

                dismiss();
                break;
        }
    }
}
