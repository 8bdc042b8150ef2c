/*
 * Shows the parked orders held by CacheOrderManager in a vertical list and lets the user restore
 * one, delete one or delete all of them. Each onResume empties the adapter and refills it from the
 * cache, so the list starts from the cache's current contents. Restoring returns the chosen order
 * to the caller through an activity result and then asks the cache to remove it. Deletions go
 * through the adapter and then refresh the delete-all menu item and the empty-state label via
 * setMenuVisibility. The title is recentred after a short delay, once its width can be measured.
 */
package com.renvanor.mpos.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.adapters.DashboardItemDecoration;
import com.renvanor.mpos.adapters.NpaLinearLayoutManager;
import com.renvanor.mpos.adapters.ParkedOrderAdapter;
import com.renvanor.mpos.controls.CommonConfirmDialog;
import com.renvanor.mpos.entities.OrderEntity;
import com.renvanor.mpos.managers.CacheOrderManager;
import com.renvanor.mpos.managers.EventLogManager;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ParkedOrdersActivity extends BaseActionbarActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txtLang)
    TextView txtHome;
    @BindView(R.id.txtToolbarTitle)
    TextView txtTitle;
    @BindView(R.id.rvParkedOrders)
    RecyclerView rvParkedOrders;
    @BindView(R.id.lblNoItems)
    TextView lblNoItems;

    private ParkedOrderAdapter parkedOrderAdapter;
    /**
     * Handed to the adapter at construction; onResume fills a separate local list from the cache
     * instead.
     */
    private List<OrderEntity> parkedOrders;
    /**
     * Held from onCreateOptionsMenu so that setMenuVisibility can find the delete-all item; it is
     * null until the menu has been created.
     */
    private Menu menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Utils.makeFullScreenWindow(this, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parked_orders);
        // Binding must follow setContentView, because the required views are looked up in the
        // inflated layout and a missing one throws.
        ButterKnife.bind(this);
        EventLogManager.getInstance(this).addLog(4, "ParkedOrdersActivity");
        initToolbar();
        initViews();
    }

    private void initViews() {
        NpaLinearLayoutManager layoutManager = new NpaLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvParkedOrders.setLayoutManager(layoutManager);
        RecyclerView.ItemDecoration itemDecoration = newItemDecoration();
        rvParkedOrders.addItemDecoration(itemDecoration);
        parkedOrders = new ArrayList<>();
        parkedOrderAdapter = new ParkedOrderAdapter(this, parkedOrders);
        rvParkedOrders.setAdapter(parkedOrderAdapter);
        parkedOrderAdapter.registerForListener(new ParkedOrderAdapter.ParkedOrderListener() {
            @Override
            public void onParkedOrderSelected(int adapterPosition, final OrderEntity orderEntity) {
                new CommonConfirmDialog(ParkedOrdersActivity.this)
                        .setTitle(getString(R.string.confirmTitle))
                        .setMessage(getString(R.string.msg_confirm_restore_parked_order))
                        .setPositiveButton(getString(R.string.yes))
                        .setNegativeButton(getString(R.string.no))
                        .registerListener(new CommonConfirmDialog.CommonConfirmDialogListener() {
                            @Override
                            public void onOkButtonPressed() {
                                // The chosen order travels back as the 'parked_order_id' extra
                                // with result code 1017.
                                Intent returnIntent = new Intent();
                                returnIntent.putExtra("parked_order_id", orderEntity);
                                setResult(1017, returnIntent);
                                finish();
                                // finish() only schedules the close, so this cache removal still
                                // runs in the same callback, after the order has been put into the
                                // result intent.
                                CacheOrderManager.getInstance().removeParkedOrder(orderEntity.getId());
                            }

                            @Override
                            public void onCancelButtonClicked() {
                            }
                        }).show();
            }

            @Override
            public void onParkedOrderDeleted(int adapterPosition, final OrderEntity orderEntity) {
                new CommonConfirmDialog(ParkedOrdersActivity.this)
                        .setTitle(getString(R.string.confirmTitle))
                        .setMessage(getString(R.string.msg_confirm_delete_parked_order))
                        .setPositiveButton(getString(R.string.yes))
                        .setNegativeButton(getString(R.string.no))
                        .registerListener(new CommonConfirmDialog.CommonConfirmDialogListener() {
                            @Override
                            public void onOkButtonPressed() {
                                // Removes the row at the position reported when it was tapped; the
                                // menu state is then recomputed from the cache's count, not the
                                // adapter's.
                                parkedOrderAdapter.remove(adapterPosition);
                                setMenuVisibility();
                            }

                            @Override
                            public void onCancelButtonClicked() {
                            }
                        }).show();
            }
        });
    }

    private RecyclerView.ItemDecoration newItemDecoration() {
        return new DashboardItemDecoration((int) (5));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records this screen's intent with the application each time the screen comes to the
        // front.
        WaiterPadApplication.getIntance().setCurrentRunningActivityIntent(getIntent());
        Runnable delayThreadDrawMessage = new Runnable() {
            @Override
            public void run() {
                updateTitle();
            }
        };
        // updateTitle reads measured widths and window positions, which are zero before layout, so
        // it is posted to run about 10 ms later instead of being called now.
        new Handler().postDelayed(delayThreadDrawMessage, 10);
        // Clearing first keeps repeated resumes from adding the same cached orders twice.
        parkedOrderAdapter.clearAllOrders();

        List<OrderEntity> parkedOrders = CacheOrderManager.getInstance().getParkedOrders();
        for (OrderEntity e : parkedOrders) {
            parkedOrderAdapter.add(e);
        }
    }

    /**
     * The toolbar home label and navigation icon both route here, so every back path finishes the
     * screen the same way.
     */
    @Override
    public void onBackPressed() {
        finish();
        Global.activityFinishAnimationLeftToRight(this);
    }

    private void initToolbar() {
        // Sets the Toolbar to act as the ActionBar for this Activity window.
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.toolbar_bg));
        // The home label is emptied and made transparent, but it still closes the screen when
        // tapped.
        txtHome.setText("");
        txtHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        txtHome.setBackgroundColor(Color.TRANSPARENT);
        txtTitle.setText(getString(R.string.title_parked_orders));
        // The navigation icon is taken from the theme's homeAsUpIndicator attribute and, like the
        // label, goes back.
        toolbar.setNavigationIcon(getResIdFromAttribute(this, R.attr.homeAsUpIndicator));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void updateTitle() {
        // Worked example: a 1080 px screen and a 300 px title give a centred left edge of 540 -
        // 150 = 390; with txtHome at x = 40, the title's left margin becomes 350.
        int titleTextSize = this.txtTitle.getMeasuredWidth();
        int screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        int titleTextSizeOnCenter = screenWidth / 2 - titleTextSize / 2;

        int[] location = new int[2];
        this.txtHome.getLocationInWindow(location);

        // The cast requires txtTitle to sit in a RelativeLayout, and the margin is taken relative
        // to txtHome's x position in the window rather than the screen edge.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.txtTitle.getLayoutParams();
        lp.leftMargin = titleTextSizeOnCenter - location[0];
        this.txtTitle.setLayoutParams(lp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventLogManager.getInstance(this).addLog(5, "ParkedOrdersActivity");
    }

    /**
     * Resolves a theme attribute to the resource it references. attr 0 short-circuits to 0, and an
     * attribute that does not resolve to a resource also yields 0, because resourceId keeps its
     * default.
     */
    private int getResIdFromAttribute(final Activity activity, final int attr) {
        if (attr == 0) return 0;
        final TypedValue typedValue = new TypedValue();
        activity.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.resourceId;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_parked_order, menu);
        // Stored before setMenuVisibility runs, since that method reads this field.
        this.menu = menu;
        setMenuVisibility();
        return super.onCreateOptionsMenu(menu);
    }

    private void setMenuVisibility() {
        // The delete-all item shows only when the cache holds parked orders and the GKS_PREF flag
        // is false; the no-items label shows exactly when the cache is empty.
        MenuItem menuItem = this.menu.findItem(R.id.action_delete_all);
        if (CacheOrderManager.getInstance().getParkedOrdersSize() > 0) {
            if(!Prefs.getKeyBoolean("GKS_PREF")){
                menuItem.setVisible(true);
            } else {
                menuItem.setVisible(false);
            }
            lblNoItems.setVisibility(View.GONE);
        } else {
            menuItem.setVisible(false);
            lblNoItems.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_delete_all) {
            new CommonConfirmDialog(this,
                    getString(R.string.confirmTitle),
                    getString(R.string.msg_delete_all_parked_orders),
                    getString(R.string.summary_confirm),
                    new CommonConfirmDialog.CommonConfirmDialogListener() {

                @Override
                public void onOkButtonPressed() {
                    // The count is taken once because each remove(0) shrinks the adapter. With 3
                    // orders, index 0 is removed three times and the loop ends with an empty list.
                    int nSize = parkedOrderAdapter.getItemCount();
                    for (int i = 0; i < nSize; i++) {
                        parkedOrderAdapter.remove(0);
                    }
                    setMenuVisibility();
                }

                @Override
                public void onCancelButtonClicked() {
                }
            }).show();
        }
        // Returns true for every item, so selections are never passed on to the superclass.
        return true;
    }
}
