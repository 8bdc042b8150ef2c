/*
 * Shows a read-only summary of one order: its table name and description, the order total with the
 * currency sign, and the customer name when one is selected. The table and the total are both
 * looked up from the order's id through SectionManager and OrderManager. Two settings shape the
 * layout: the without_table_preference flag hides the table block, and the customer row appears
 * only for orders with a selected customer. The dialog cannot be cancelled, so the OK button is
 * the only way to close it.
 */
package com.renvanor.mpos.controls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.entities.OrderEntity;
import com.renvanor.mpos.entities.SectionTable;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.OrderManager;
import com.renvanor.mpos.managers.SectionManager;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

public class InformationDialog extends BaseDialog
{

    final String TAG = this.getClass().getSimpleName();
    private RelativeLayout llSummaryTableDetailMenu;
    private RelativeLayout rlCustomer;
    private TextView lblInformationTitle;
    private TextView lblTableName;
    private TextView lblTotalAmount;
    private TextView lblDescription;
    private TextView lblCustomer;
    private TextView txtSummaryTableNumbers;
    private TextView txtSummaryTotal;
    private TextView txtSummaryDescription;
    private TextView txtCustomerName;

    public InformationDialog(Context context, final OrderEntity orderEntity)
    {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setContentView(R.layout.dialog_information);
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Not cancelable, so the back key does not close the summary; only the OK handler below
        // dismisses it.
        this.setCancelable(false);

        llSummaryTableDetailMenu = (RelativeLayout) findViewById(R.id.llSummaryTableDetailMenu);
        rlCustomer = (RelativeLayout) findViewById(R.id.rlCustomer);
        lblInformationTitle = (TextView) findViewById(R.id.lblInformationTitle);
        lblInformationTitle = (TextView) findViewById(R.id.lblInformationTitle);
        lblTableName = (TextView) findViewById(R.id.lblTableName);
        lblTotalAmount = (TextView) findViewById(R.id.lblTotalAmount);
        lblDescription = (TextView) findViewById(R.id.lblDescription);
        lblCustomer = (TextView) findViewById(R.id.lblCustomer);
        txtSummaryTableNumbers = (TextView) findViewById(R.id.txtSummaryTableNumbers);
        txtSummaryTotal = (TextView) findViewById(R.id.txtSummaryTotal);
        txtSummaryDescription = (TextView) findViewById(R.id.txtSummaryDescription);
        txtCustomerName = (TextView) findViewById(R.id.txtCustomerName);

        // Devices set up to sell without tables get no table detail block, but the table lookup
        // below still runs for every order.
        if(Prefs.getKeyBoolean("without_table_preference"))
        {
            llSummaryTableDetailMenu.setVisibility(View.GONE);
        }
        lblInformationTitle.setText(LanguageManager.getInstance().getInformation());
        lblTotalAmount.setText(LanguageManager.getInstance().getTotalAmount());

        Prefs.getKeyBoolean("setting_disp_table_name");
        // The table is looked up by the order's id, and the result is used without a null check,
        // so a table must exist for that id or the constructor throws.
        SectionTable sectionTable = SectionManager.getInstance().getTable(orderEntity.getId());
        txtSummaryTableNumbers.setText(sectionTable.getTrimmedName());

        // The label is plain string concatenation: the currency sign followed by the rounded total
        // that OrderManager computes for this order id with the flag set to false.
        txtSummaryTotal.setText(LanguageManager.getInstance().getCurrencySign()
                + String.valueOf(Utils.roundValue(OrderManager.getInstance().calculateTotal(orderEntity.getId(), false).doubleValue())));
        txtSummaryDescription.setText(sectionTable.getDescription());

        // Without a selected customer the whole customer row is removed; otherwise its label and
        // name are filled in.
        if (!orderEntity.isCustomerSelected())
            rlCustomer.setVisibility(View.GONE);
        else
        {
            lblCustomer.setText(LanguageManager.getInstance().getCustomer());
            txtCustomerName.setText(orderEntity.getCustomerName());
        }

        this.findViewById(R.id.btnAlertDialogOk).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
    }

    public interface CommonDialogListener
    {
        void onOkButtonPressed();
    }
}
