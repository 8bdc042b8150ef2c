package com.renvanor.mpos.controls;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;

import com.renvanor.mpos.WaiterPadApplication;

/**
 * Common base for the app's dialogs. It keeps the creating Context for subclasses and reports
 * every touch inside the dialog as user activity.
 */
public abstract class BaseDialog extends Dialog {
    protected Context context;

    /**
     * Creates a dialog window that uses the default dialog theme.

     * @param context
     *            The Context the Dialog is to run in.
     */
    public BaseDialog(Context context) {
        super(context);
        this.context=context;
    }

    /**
     * Creates a dialog window that uses a custom dialog style.
     *
     * @param context
     *            The Context in which the Dialog should run. In particular, it
     *            uses the window manager and theme from this context to present
     *            its UI.
     * @param themeResId
     *            A style resource describing the theme to use for the window.
     */
    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context=context;
    }

    /**
     * Creates a dialog window that uses a custom dialog style.
     * @param context The Context in which the Dialog should run. In particular, it uses the window manager and theme from this context to present its UI.
     * @param cancelable Sets whether this dialog is cancelable with the KEYCODE_BACK key.
     * @param cancelListener Sets an OnCancelListener to be called if the dialog is canceled.
     */
    protected BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context=context;
    }

    /**
     * Touches on a dialog go to its own window, not the activity's, so without this the inactivity
     * tracking would not see them. The event is reported first and then handled normally by super.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        WaiterPadApplication.getIntance().onUserInteraction();
        return super.dispatchTouchEvent(ev);
    }
}
