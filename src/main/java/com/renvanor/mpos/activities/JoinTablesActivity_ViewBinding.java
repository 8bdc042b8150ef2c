/*
 * Connects the fields of a JoinTablesActivity to the views of its layout, and releases them again.
 * The constructor looks up each view by id in a source view and stores it into the matching field
 * of the target. unbind() later sets the same fields back to null. A binding can be unbound only
 * once, and the target's layout must already be set when the binding is built.
 */
package com.renvanor.mpos.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvanor.mpos.R;
import com.renvanor.mpos.controls.RippleView;

public class JoinTablesActivity_ViewBinding implements Unbinder {
    private JoinTablesActivity target;

    public JoinTablesActivity_ViewBinding(JoinTablesActivity target) {
        // With no source given, the window's decor view is searched, so every id below must exist
        // somewhere in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public JoinTablesActivity_ViewBinding(JoinTablesActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception carrying the quoted field description if the id is
        // missing or the view is not of the given class.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.homeTv = Utils.findRequiredViewAsType(source, R.id.txtLang, "field 'homeTv'", TextView.class);
        target.mImageTv = Utils.findRequiredViewAsType(source, R.id.imgToolbar, "field 'mImageTv'", ImageView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mTitleTv'", TextView.class);
        target.vpTables = Utils.findRequiredViewAsType(source, R.id.vpTables, "field 'vpTables'", ViewPager.class);
        target.vpPageNames = Utils.findRequiredViewAsType(source, R.id.vpPageNames, "field 'vpPageNames'", ViewPager.class);
        target.rplJoinTable = Utils.findRequiredViewAsType(source, R.id.rplJoinTable, "field 'rplJoinTable'", RippleView.class);
        target.txtJoinTable = Utils.findRequiredViewAsType(source, R.id.txtJoinTable, "field 'txtJoinTable'", TextView.class);
    }

    @Override
    public void unbind() {
        JoinTablesActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.homeTv = null;
        target.mImageTv = null;
        target.mTitleTv = null;
        target.vpTables = null;
        target.vpPageNames = null;
        target.rplJoinTable = null;
        target.txtJoinTable = null;
    }
}
