/*
 * Dialog fragment whose only content is a platform CalendarView made in code; no layout is
 * inflated and no picked date is passed back.
 */
package com.renvanor.mpos.datelibrary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;

import androidx.fragment.app.DialogFragment;

/**
 * Calendar dialog: shows a month calendar in a dialog.
 */
public class CaldroidFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new CalendarView(inflater.getContext());
    }
}
