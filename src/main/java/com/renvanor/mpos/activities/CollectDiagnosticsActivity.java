/*
 * Lets a user start app event tracing and later either upload the collected logs or throw them
 * away. The boolean preference START_EVENT_TRACKING is the shared state: initViews reads it to
 * choose between two screen states, and each button updates it together with EventLogManager. In
 * the idle state only Start is shown, while in the tracking state Upload and the restart link are
 * shown. Upload and restart both stop tracking, delete the trace file and return the screen to
 * idle, but only Upload first asks UploadFirebaseFilesManager to send the files.
 */
package com.renvanor.mpos.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvanor.mpos.R;
import com.renvanor.mpos.controls.ShowAppTracingDialog;
import com.renvanor.mpos.managers.EventLogManager;
import com.renvanor.mpos.utils.CustomButton;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.UploadFirebaseFilesManager;

public class CollectDiagnosticsActivity extends BaseNfcActionbarActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txtToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.btnStart)
    CustomButton btnStart;
    @BindView(R.id.btnUpload)
    CustomButton btnUpload;
    @BindView(R.id.tvMessage)
    TextView tvMessage;
    @BindView(R.id.tvRestartDiagnostics)
    TextView tvRestartDiagnostics;

    /**
     * Built in onCreate from the application context, so it does not hold on to this activity.
     * Only the Upload button uses it.
     */
    private UploadFirebaseFilesManager uploadFirebaseFilesManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_collect_diagnostics);

        // Must follow setContentView, because bind looks up the @BindView ids in the inflated
        // layout and throws for any view that is missing.
        ButterKnife.bind(this);

        uploadFirebaseFilesManager = new UploadFirebaseFilesManager(getApplicationContext());
        // initViews reads and changes the bound views, so it has to run after bind.
        initViews();
    }


    private void initViews() {
        tvToolbarTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.header_1_grey_bg));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Restores the screen state from the preference, so reopening the activity while tracing
        // is on shows Upload instead of Start. The default of false gives the idle state.
        if (Prefs.getKeyBoolean("START_EVENT_TRACKING", false)) {
            tvMessage.setText(R.string.we_will_begin_to_collect_logs_please_tap_upload_logs_to_get_started_this_may_take_a_few_minutes_and_will_use_network_data);
            btnUpload.setVisibility(View.VISIBLE);
            btnStart.setVisibility(View.GONE);
            tvRestartDiagnostics.setVisibility(View.VISIBLE);
        } else {
            btnUpload.setVisibility(View.GONE);
            btnStart.setVisibility(View.VISIBLE);
            tvMessage.setText(R.string.please_run_this_only_if_your_support_representative_has_asked_you_to);
            tvRestartDiagnostics.setVisibility(View.GONE);
        }
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // It is the dialog's cancel callback that stores true, starts EventLogManager
                // tracking and switches the screen to the tracking state. The ok callback stores
                // false and leaves the screen as it is.
                new ShowAppTracingDialog(CollectDiagnosticsActivity.this, false, new ShowAppTracingDialog.ShowAppTracingDialogListener() {
                    @Override
                    public void onOkButtonClicked() {
                        Prefs.addKey("START_EVENT_TRACKING", false);
                    }

                    @Override
                    public void onCancelButtonClicked() {
                        Prefs.addKey("START_EVENT_TRACKING", true);
                        EventLogManager.getInstance(CollectDiagnosticsActivity.this).startTracking();
                        tvMessage.setText(R.string.we_will_begin_to_collect_logs_please_tap_upload_logs_to_get_started_this_may_take_a_few_minutes_and_will_use_network_data);
                        btnUpload.setVisibility(View.VISIBLE);
                        btnStart.setVisibility(View.GONE);
                        tvRestartDiagnostics.setVisibility(View.VISIBLE);
                    }
                }).show();
            }
        });

        btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnUpload.setVisibility(View.GONE);
                btnStart.setVisibility(View.VISIBLE);
                tvRestartDiagnostics.setVisibility(View.GONE);
                tvMessage.setText(R.string.please_run_this_only_if_your_support_representative_has_asked_you_to);
                // The upload is requested before tracking stops and the trace file is deleted.
                // This handler also sets the show_app_tracing_alert preference to false.
                uploadFirebaseFilesManager.uploadFiles();
                Prefs.addKey("START_EVENT_TRACKING", false);
                Prefs.addKey("show_app_tracing_alert", false);
                EventLogManager.getInstance(CollectDiagnosticsActivity.this).stopTracking();
                EventLogManager.getInstance(CollectDiagnosticsActivity.this).deleteAppTraceFile();
            }
        });
        // Performs the same reset as Upload but sends nothing, so any trace collected so far is
        // discarded.
        tvRestartDiagnostics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnUpload.setVisibility(View.GONE);
                btnStart.setVisibility(View.VISIBLE);
                tvRestartDiagnostics.setVisibility(View.GONE);
                tvMessage.setText(R.string.please_run_this_only_if_your_support_representative_has_asked_you_to);
                Prefs.addKey("START_EVENT_TRACKING", false);
                Prefs.addKey("show_app_tracing_alert", false);
                EventLogManager.getInstance(CollectDiagnosticsActivity.this).stopTracking();
                EventLogManager.getInstance(CollectDiagnosticsActivity.this).deleteAppTraceFile();
            }
        });
    }
}
