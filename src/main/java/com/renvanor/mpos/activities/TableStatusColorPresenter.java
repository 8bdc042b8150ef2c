/*
 * Builds the table-status color screen's palette of thirteen color resource ids and opens a picker
 * dialog when a status row is tapped. The constructor drives the view's setup by calling
 * initActivityViews and then setupToolbar. Each tap creates a new dialog holding the palette, the
 * chosen status and the view that receives the picked color.
 */
package com.renvanor.mpos.activities;

import android.content.Context;

import com.renvanor.mpos.R;
import com.renvanor.mpos.controls.TableStatusColorPickerDialog;
import com.renvanor.mpos.entities.TableStatus;

import java.util.ArrayList;

public class TableStatusColorPresenter {

    private final TableStatusColorView tableStatusColorView;
    private final ArrayList<Integer> colorList;

    public TableStatusColorPresenter(TableStatusColorView tableStatusColorView) {
        this.tableStatusColorView = tableStatusColorView;
        // Setup runs inside the constructor, so the view passed in must have its widgets bound
        // before this presenter is created.
        this.tableStatusColorView.initActivityViews();
        this.tableStatusColorView.setupToolbar();

        // Resource ids, not color values; the dialog receives the same list, in this order, on
        // every tap.
        colorList = new ArrayList<>();
        colorList.add(R.color.table_color_1);
        colorList.add(R.color.table_color_2);
        colorList.add(R.color.table_color_3);
        colorList.add(R.color.table_color_4);
        colorList.add(R.color.table_color_5);
        colorList.add(R.color.table_color_6);
        colorList.add(R.color.table_color_7);
        colorList.add(R.color.table_color_8);
        colorList.add(R.color.table_color_9);
        colorList.add(R.color.table_color_10);
        colorList.add(R.color.table_color_11);
        colorList.add(R.color.table_color_12);
        colorList.add(R.color.table_color_13);
    }

    public void onStatusSelected(Context context, TableStatus tableStatus) {
        // A new dialog per tap; the view is passed so the dialog can report the picked color back
        // to the screen.
        TableStatusColorPickerDialog tableStatusColorPickerDialog = new TableStatusColorPickerDialog(context, colorList, tableStatus, tableStatusColorView);
        tableStatusColorPickerDialog.show();
    }
}
