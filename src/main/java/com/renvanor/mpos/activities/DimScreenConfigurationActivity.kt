/*
 * Lists every ScreenTimeOut value as a selectable row and reacts to a selection by calling the
 * inherited bindDimMScreen. The window is made full screen before super.onCreate. The toolbar gets
 * a back-navigation icon resolved from the theme. The adapter receives this activity as its
 * selection listener, so a row tap comes back through onItemClick.
 */
package com.renvanor.mpos.activities

import android.app.Activity
import android.os.Bundle
import android.util.TypedValue
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvanor.mpos.R
import com.renvanor.mpos.adapters.ScreenTimeOutListAdapter
import com.renvanor.mpos.entities.ScreenTimeOut
import com.renvanor.mpos.interfaces.ScreenTimeOutSelectionListener
import com.renvanor.mpos.utils.CustomTextView
import com.renvanor.mpos.utils.Utils

class DimScreenConfigurationActivity : BaseActionbarActivity(), ScreenTimeOutSelectionListener {
    lateinit var allScreenTimeOuts: List<ScreenTimeOut>
    override fun onCreate(savedInstanceState: Bundle?) {
        Utils.makeFullScreenWindow(this, true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dim_screen_configuration)
        initToolbar()

        // Rows follow the enum's declaration order.
        allScreenTimeOuts = enumValues<ScreenTimeOut>().toList()

        val rvScreenTimeOuts = findViewById<RecyclerView>(R.id.rvScreenTimeOuts)
        rvScreenTimeOuts.layoutManager = LinearLayoutManager(this)
        rvScreenTimeOuts.adapter = ScreenTimeOutListAdapter(this, allScreenTimeOuts ,this)
    }

    // region Toolbar
    private fun initToolbar() {
        findViewById<CustomTextView>(R.id.txtToolbarTitle).text = getString(R.string.screen_timeout_title)
        // Measures the title with unspecified width and height after setting its text.
        findViewById<CustomTextView>(R.id.txtToolbarTitle).measure(0, 0)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(ContextCompat.getColor(this, R.color.toolbar_bg))
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(
            getResIdFromAttribute(this, R.attr.homeAsUpIndicator))
        // The toolbar's navigation icon and the txtHome text both act as back.
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }
        findViewById<CustomTextView>(R.id.txtHome).setOnClickListener { onBackPressed() }

    }

    /**
     * Resolves a theme attribute to the resource id it points at, following references; attr 0
     * returns 0 at once, and an attribute that resolves to no resource also yields 0.
     */
    private fun getResIdFromAttribute(activity: Activity, attr: Int): Int {
        if (attr == 0) return 0
        val typedValue = TypedValue()
        activity.theme.resolveAttribute(attr, typedValue, true)
        return typedValue.resourceId
    }
    // endregion

    // region Screen timeout selection listener
    override fun onItemClick(screenTimeOutId: Int) {
        // The selected id is not passed on; any row tap leads to the same bindDimMScreen call.
        bindDimMScreen()
    }
    // endregion


}
