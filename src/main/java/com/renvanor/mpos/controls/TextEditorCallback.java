/*
 * Callbacks for the Done and Next editor actions, as dispatched by TextEditorListener.
 */
package com.renvanor.mpos.controls;

public interface TextEditorCallback {
    void onDoneButtonClicked();
    void onNextButtonClicked();
}
