/*
 * Shows a choice dialog titled with an invoice number, with two ripple buttons whose labels come
 * from LanguageManager. A tap on either button reports the choice to the caller through
 * GroupConfirmDialogListener and then closes the dialog. A back-key cancel closes it without
 * calling either method.
 */
package com.renvanor.mpos.controls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

import com.renvanor.mpos.R;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.utils.CustomTextView;

public class GroupConfirmDialog extends BaseDialog
{
    private CustomTextView txtAlertDialogTitle;
    private CustomTextView txtSelectedTable;
    private CustomTextView txtGropedTables;
    private RippleView rippleSelected;
    private RippleView rippleGrouped;

    public GroupConfirmDialog(Context context, String invoiceNo, GroupConfirmDialogListener listener)
    {
        super(context);

        // requestWindowFeature must come before setContentView or Android throws. The transparent
        // background lets the layout's own shape show, and setLayout is applied after the content
        // so the dialog spans the full width with its height fitted to the content.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setContentView(R.layout.dialog_group_confirm);
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        this.setCancelable(true);

        txtAlertDialogTitle = (CustomTextView) findViewById(R.id.lblAlert);
        txtSelectedTable = (CustomTextView) findViewById(R.id.txtSelectedTable);
        txtGropedTables = (CustomTextView) findViewById(R.id.txtGropedTables);
        rippleSelected = (RippleView) findViewById(R.id.rippleSelectedTable);
        rippleGrouped = (RippleView) findViewById(R.id.rippleGroupedTables);

        txtAlertDialogTitle.setText(invoiceNo);
        txtSelectedTable.setText(LanguageManager.getInstance().getSelectedTable());
        txtGropedTables.setText(LanguageManager.getInstance().getGroupedTables());

        // The handler runs on ripple completion, not on a plain click. The listener may be null,
        // and the dialog is dismissed in either case, so each choice fires at most once per
        // dialog.
        rippleSelected.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                if(listener != null)
                {
                    listener.onSelectedTableClicked();
                }
                GroupConfirmDialog.this.dismiss();
            }
        });

        rippleGrouped.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                if(listener != null)
                {
                    listener.onGroupedTablesClicked();
                }
                GroupConfirmDialog.this.dismiss();
            }
        });
    }

    /**
     * Exactly one of these is called per button tap, before the dialog is dismissed.
     */
    public interface GroupConfirmDialogListener
    {
        void onSelectedTableClicked();
        void onGroupedTablesClicked();
    }
}
