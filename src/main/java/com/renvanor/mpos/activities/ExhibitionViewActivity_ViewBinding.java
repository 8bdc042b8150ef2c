/*
 * Wires each view field of ExhibitionViewActivity to its layout view by id, and unbind clears
 * those fields again. The one-argument constructor searches the activity's window decor view, and
 * the two-argument one searches any given root view. Each lookup goes through ButterKnife's
 * required-view helper. unbind may run only once, because it drops the target before clearing the
 * fields.
 */
package com.renvanor.mpos.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvanor.mpos.R;

public class ExhibitionViewActivity_ViewBinding implements Unbinder {
    private ExhibitionViewActivity target;

    public ExhibitionViewActivity_ViewBinding(ExhibitionViewActivity target) {
        // Using the decor view as the root means every bound id must exist in the activity's
        // window at binding time.
        this(target, target.getWindow().getDecorView());
    }

    public ExhibitionViewActivity_ViewBinding(ExhibitionViewActivity target, View source) {
        this.target = target;

        // Each lookup is required: ButterKnife's findRequiredViewAsType throws when the id is
        // missing or the view has another type, and the quoted field name appears in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tv_customer = Utils.findRequiredViewAsType(source, R.id.tv_customer, "field 'tv_customer'", TextView.class);
        target.tv_pricing = Utils.findRequiredViewAsType(source, R.id.tv_pricing, "field 'tv_pricing'", TextView.class);
        target.tv_details = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'tv_details'", TextView.class);
        target.tv_period = Utils.findRequiredViewAsType(source, R.id.tv_period, "field 'tv_period'", TextView.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
        target.tv_customer_name = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tv_customer_name'", TextView.class);
        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tvBack, "field 'tvBack'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.ll_pricegroup = Utils.findRequiredViewAsType(source, R.id.ll_pricegroup, "field 'll_pricegroup'", LinearLayout.class);
        target.ll_details = Utils.findRequiredViewAsType(source, R.id.ll_details, "field 'll_details'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ExhibitionViewActivity target = this.target;
        // A second unbind throws, because target is set to null before any field is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views held by the activity after unbinding.
        target.toolbar = null;
        target.tv_customer = null;
        target.tv_pricing = null;
        target.tv_details = null;
        target.tv_period = null;
        target.tv_date = null;
        target.tv_time = null;
        target.tv_title = null;
        target.tv_amount = null;
        target.tv_customer_name = null;
        target.tvBack = null;
        target.tvTitle = null;
        target.ll_pricegroup = null;
        target.ll_details = null;
    }
}
