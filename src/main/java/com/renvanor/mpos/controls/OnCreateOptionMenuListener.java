/*
 * Single-method callback that hands an implementer a feature id and a Menu.
 */
package com.renvanor.mpos.controls;

import android.view.Menu;

public interface OnCreateOptionMenuListener {

    void onCreateOptionsMenu(int featureId, Menu menu);
}
