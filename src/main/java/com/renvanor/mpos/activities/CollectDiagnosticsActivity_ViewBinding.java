/*
 * Assigns the six views of the diagnostics screen to the activity's fields by id and clears them
 * again on unbind. Each lookup throws if its id is missing or the view is of the wrong class.
 */
package com.renvanor.mpos.activities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvanor.mpos.R;
import com.renvanor.mpos.utils.CustomButton;

public class CollectDiagnosticsActivity_ViewBinding implements Unbinder {
    private CollectDiagnosticsActivity target;

    public CollectDiagnosticsActivity_ViewBinding(CollectDiagnosticsActivity target) {
        // Uses the window's decor view, so setContentView must already have run when this is
        // called.
        this(target, target.getWindow().getDecorView());
    }

    public CollectDiagnosticsActivity_ViewBinding(CollectDiagnosticsActivity target, View source) {
        this.target = target;

        // The field and the id have different names here: tvToolbarTitle is read from
        // R.id.txtToolbarTitle.
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.txtToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The layout must place CustomButton instances at btnStart and btnUpload, otherwise the
        // type check throws.
        target.btnStart = Utils.findRequiredViewAsType(source, R.id.btnStart, "field 'btnStart'", CustomButton.class);
        target.btnUpload = Utils.findRequiredViewAsType(source, R.id.btnUpload, "field 'btnUpload'", CustomButton.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
        target.tvRestartDiagnostics = Utils.findRequiredViewAsType(source, R.id.tvRestartDiagnostics, "field 'tvRestartDiagnostics'", TextView.class);
    }

    @Override
    public void unbind() {
        CollectDiagnosticsActivity target = this.target;
        // A second unbind throws, because the first call has already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvToolbarTitle = null;
        target.toolbar = null;
        target.btnStart = null;
        target.btnUpload = null;
        target.tvMessage = null;
        target.tvRestartDiagnostics = null;
    }
}
