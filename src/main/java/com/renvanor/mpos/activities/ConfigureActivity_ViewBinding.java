/*
 * Binds the configuration screen's input fields, buttons and toolbar into ConfigureActivity's
 * fields by id. unbind nulls them again so the activity no longer refers to them. Each required
 * lookup throws if its view is missing or has the wrong type.
 */
package com.renvanor.mpos.activities;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvanor.mpos.R;
import com.renvanor.mpos.utils.CustomButton;
import com.renvanor.mpos.utils.CustomTextView;

public class ConfigureActivity_ViewBinding implements Unbinder {
    private ConfigureActivity target;

    public ConfigureActivity_ViewBinding(ConfigureActivity target) {
        // Uses the window's decor view, so it only works once the content view has been set.
        this(target, target.getWindow().getDecorView());
    }

    public ConfigureActivity_ViewBinding(ConfigureActivity target, View source) {
        this.target = target;

        target.tvRCXVersion = Utils.findRequiredViewAsType(source, R.id.tvRCXVersion, "field 'tvRCXVersion'", CustomTextView.class);
        target.btnConnect = Utils.findRequiredViewAsType(source, R.id.btnConnect, "field 'btnConnect'", CustomButton.class);
        target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", CustomButton.class);
        // btnScanQr is typed as CardView, so the layout must put a CardView, not a button class,
        // at this id.
        target.btnScanQr = Utils.findRequiredViewAsType(source, R.id.btnScanQr, "field 'btnScanQr'", CardView.class);
        target.edtUrl = Utils.findRequiredViewAsType(source, R.id.edtUrl, "field 'edtUrl'", EditText.class);
        target.edtShopId = Utils.findRequiredViewAsType(source, R.id.edtShopId, "field 'edtShopId'", EditText.class);
        // relRootLayout is found under R.id.rootLayout with no type check, so any view with that
        // id satisfies the lookup.
        target.relRootLayout = Utils.findRequiredView(source, R.id.rootLayout, "field 'relRootLayout'");
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edtPassword, "field 'edtPassword'", EditText.class);
    }

    @Override
    public void unbind() {
        ConfigureActivity target = this.target;
        // Guards against a repeat call: the first call nulls target and any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRCXVersion = null;
        target.btnConnect = null;
        target.btnSave = null;
        target.btnScanQr = null;
        target.edtUrl = null;
        target.edtShopId = null;
        target.relRootLayout = null;
        target.toolbar = null;
        target.edtPassword = null;
    }
}
