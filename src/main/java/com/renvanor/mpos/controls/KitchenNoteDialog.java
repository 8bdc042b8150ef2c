/*
 * Lets the user type a kitchen note for one sale line, prefilled with any note the line already
 * has. OK writes a non-empty note into the TableSale through setExtraDescription, tells the
 * listener and closes; an empty note only shows a toast and keeps the dialog open. Cancel tells
 * the listener and closes without touching the sale. The soft keyboard is opened shortly after
 * construction so typing can start at once.
 */
package com.renvanor.mpos.controls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.entities.TableSale;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.utils.Utils;

public class KitchenNoteDialog extends BaseDialog
{

    EditText edtKitchenNote;

    public KitchenNoteDialog(Context context, final TableSale tableSale, final KitchenNoteDialogListener listener)
    {
        super(context);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setContentView(R.layout.dialog_kitchen_note);
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        this.setCancelable(false);

        edtKitchenNote = (EditText) findViewById(R.id.edtKitchenNote);
        TextView lblKitchenNote = (TextView) findViewById(R.id.lblKitchenNote);
        lblKitchenNote.setText(tableSale.getDescription());
        edtKitchenNote.setHint(LanguageManager.getInstance().getEnterKitchenNote());

        // Posted with a 100 ms delay so the request runs after the constructor returns, giving the
        // dialog time to show and attach the field before the keyboard is asked for.
        edtKitchenNote.postDelayed(new Runnable() {
            @Override
            public void run() {
                Utils.showSoftKeyBoard(edtKitchenNote);
            }
        }, 100);

        // getExtraDescription must not return null, since length() is called on it directly; an
        // empty note leaves the field showing the hint.
        if(tableSale.getExtraDescription().length()>0)
        {
            edtKitchenNote.setText(tableSale.getExtraDescription());
        }

        ((Button) findViewById(R.id.okBtn)).setText(LanguageManager.getInstance().getOk());
        ((Button) findViewById(R.id.cancelBtn)).setText(LanguageManager.getInstance().getCancel());

        this.findViewById(R.id.okBtn).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Only an empty field is rejected; whitespace counts as text, so a note of a
                // single space is accepted. The sale is updated before the listener runs, so the
                // callback already sees the new note.
                if (edtKitchenNote.getText().toString().length()>0)
                {
                    tableSale.setExtraDescription(edtKitchenNote.getText().toString());
                    if(listener != null)
                        listener.onOkButtonClicked();
                    KitchenNoteDialog.this.dismiss();
                }
                else //show toast
                {
                    Utils.showToast(LanguageManager.getInstance().getPleaseEnterKitchenNote());
                }
            }
        });

        edtKitchenNote.addTextChangedListener(new CustomKeyListener());

        // Cancel leaves any earlier extra description on the sale unchanged, even if the field was
        // edited.
        this.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (listener != null)
                    listener.onCancelButtonClicked();
                KitchenNoteDialog.this.dismiss();
            }
        });
    }

    public interface KitchenNoteDialogListener
    {
        void onOkButtonClicked();

        void onCancelButtonClicked();
    }
}
