/*
 * Shows a legend of the four table-status colors: available, assigned, others and bill request. It
 * reads the same preference keys and resource defaults as the color picker. When the status-color
 * setting is off, the built-in resource colors are used. When it is on, the stored custom colors
 * are used. The annotated view fields are filled by ButterKnife.bind through the generated
 * binding.
 */
package com.renvanor.mpos.controls;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvanor.mpos.R;
import com.renvanor.mpos.utils.CustomButton;
import com.renvanor.mpos.utils.Prefs;

public class TableStatusDialog extends BaseDialog {

    @BindView(R.id.vwAvailable)
    View vwAvailable;
    @BindView(R.id.vwAssigned)
    View vwAssigned;
    @BindView(R.id.vwOthers)
    View vwOthers;
    @BindView(R.id.vwBillRequest)
    View vwBillRequest;
    @BindView(R.id.lblTableStatus)
    TextView lblTableStatus;
    @BindView(R.id.btnOk)
    CustomButton btnOk;

    public TableStatusDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_table_status);
        setCancelable(false);
        // Must come after setContentView, because the binding looks the views up in the window's
        // decor view; before this call every annotated field is null.
        ButterKnife.bind(this);

        // All four stored colors are read every time, but they are used only when the custom-color
        // setting is on.
        String customAvailableColor = Prefs.getKey("custom_table_color_available",
                context.getString(R.color.table_color_3));
        String customOccupiedColor = Prefs.getKey("custom_table_color_occupied",
                context.getString(R.color.table_color_9));
        String customConflictColor = Prefs.getKey("custom_table_color_conflict",
                context.getString(R.color.table_color_6));
        String billRequestColor = Prefs.getKey("custom_table_color_bill_request",
                context.getString(R.color.table_color_4));

        // With the setting off or unset, the resource colors are applied directly and the stored
        // strings are ignored.
        if (!Prefs.getKeyBoolean("setting_status_color")) {
            vwAvailable.setBackgroundColor(ContextCompat.getColor(context,R.color.table_color_3));
            vwAssigned.setBackgroundColor(ContextCompat.getColor(context, R.color.table_color_9));
            vwOthers.setBackgroundColor(ContextCompat.getColor(context, R.color.table_color_6));
            vwBillRequest.setBackgroundColor(ContextCompat.getColor(context, R.color.table_color_4));
        } else {
            // Color.parseColor throws IllegalArgumentException on text it cannot parse, so each
            // stored value must be a valid color string.
            vwAvailable.setBackgroundColor(Color.parseColor(customAvailableColor));
            vwAssigned.setBackgroundColor(Color.parseColor(customOccupiedColor));
            vwOthers.setBackgroundColor(Color.parseColor(customConflictColor));
            vwBillRequest.setBackgroundColor(Color.parseColor(billRequestColor));
        }

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
