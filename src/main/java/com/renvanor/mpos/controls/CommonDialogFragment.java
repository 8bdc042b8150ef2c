/*
 * Fragment-hosted alert from dialog_terminate_alert whose title and message come from the
 * fragment's argument bundle. Its only button does not report back to a caller. It starts either
 * OrderActivity or DashboardActivity, chosen by the "without_table_preference" flag, finishes the
 * hosting activity and plays a right-to-left transition. onCreateDialog builds and stores the
 * Dialog, and onResume reuses that stored instance to size it.
 */
package com.renvanor.mpos.controls;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.renvanor.mpos.R;
import com.renvanor.mpos.activities.DashboardActivity;
import com.renvanor.mpos.activities.OrderActivity;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.utils.CustomButton;
import com.renvanor.mpos.utils.CustomTextView;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Prefs;

public class CommonDialogFragment extends DialogFragment {
    private Dialog dialog;
    private CustomTextView txtAlertDialogTitle,txtAlertDialogMessage;
    private CustomButton btnAlertDialogOk;



    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.dialog_terminate_alert);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // This is the fragment's setCancelable, which controls whether the hosted dialog can be
        // cancelled by back press.
        setCancelable(false);
        txtAlertDialogTitle=(CustomTextView)dialog.findViewById(R.id.txtAlertDialogTitle);
        txtAlertDialogMessage=(CustomTextView)dialog.findViewById(R.id.txtAlertDialogMessage);
        // Arguments must be set before the fragment is shown, since getArguments is used without a
        // null check; a missing TITLE or MESSAGE key falls back to an empty string.
        Bundle bundle = getArguments();
        String title = bundle.getString(Global.TITLE, "");
        String message = bundle.getString(Global.MESSAGE, "");
        txtAlertDialogTitle.setText(title);
        txtAlertDialogMessage.setText(message);
        // The 20 is in pixels, as setPadding expects, and is applied only to the left and right.
        dialog.findViewById(R.id.rootLayout).setPadding(20, 0, 20, 0);
        btnAlertDialogOk=(CustomButton)dialog.findViewById(R.id.btnAlertDialogOk);
        btnAlertDialogOk.setText(LanguageManager.getInstance().getOk());
        dialog.findViewById(R.id.btnAlertDialogOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When true, the app goes straight to OrderActivity with "from"="login"; otherwise
                // it goes to DashboardActivity with "from"="order". Both branches finish the host
                // activity before the transition animation.
                if(Prefs.getKeyBoolean("without_table_preference")){
                    Intent intent1=new Intent(getActivity(), OrderActivity.class);
                    intent1.putExtra("from","login");
                    startActivity(intent1);
                    getActivity().finish();
                    Global.activityStartAnimationRightToLeft(getActivity());
                }else {
                    Intent intent1 = new Intent(getActivity(), DashboardActivity.class);
                    intent1.putExtra("from", "order");
                    startActivity(intent1);
                    getActivity().finish();
                    Global.activityStartAnimationRightToLeft(getActivity());
                }
            }
        });
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets full width and content height on every resume, using the dialog stored in
        // onCreateDialog.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

}
