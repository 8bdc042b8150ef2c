/*
 * Turns editor actions into callback calls. Done, or an Enter key-down event, calls
 * onDoneButtonClicked, and Next calls onNextButtonClicked. Every other action is ignored.
 */
package com.renvanor.mpos.controls;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public class  TextEditorListener implements TextView.OnEditorActionListener {
    TextEditorCallback callback;

    public TextEditorListener(TextEditorCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // An Enter key-down event counts as Done even when the action id is something else.
        if (actionId == EditorInfo.IME_ACTION_DONE
                || (event != null
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN)) {
            // A null callback is tolerated; the action is then consumed with no effect.
            if (callback != null) {
                callback.onDoneButtonClicked();
            }
        } else if(actionId == EditorInfo.IME_ACTION_NEXT) {
            if (callback != null) {
                callback.onNextButtonClicked();
            }
        }
        // Returning true for every action, even ignored ones, marks them as handled, so the
        // default editor handling never runs.
        return true;
    }
}
