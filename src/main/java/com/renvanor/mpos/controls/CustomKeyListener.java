package com.renvanor.mpos.controls;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvanor.mpos.WaiterPadApplication;

/**
 * Soft keyboard input does not reach the activity's onUserInteraction hook, and in a dialog not
 * even its touch events do. Every text change is therefore reported as user interaction, so typing
 * keeps the app lock timer from running out.
 */
public class CustomKeyListener implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        WaiterPadApplication.getIntance().onUserInteraction();
    }
}
