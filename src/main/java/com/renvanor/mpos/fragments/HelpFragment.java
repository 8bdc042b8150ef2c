/*
 * Shows one page of a help walkthrough. The page index comes from the fragment arguments under
 * "position", and that index selects both the image from HelpActivity.enHelpScreens and which of
 * the three buttons is visible. Whichever button is shown ends the walkthrough the same way, by
 * posting a back press to the host activity 150 ms after the click. View creation and destruction
 * are each recorded through EventLogManager under the fragment's name.
 */
package com.renvanor.mpos.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.renvanor.mpos.R;
import com.renvanor.mpos.activities.HelpActivity;
import com.renvanor.mpos.managers.EventLogManager;
import com.renvanor.mpos.managers.LanguageManager;

import java.util.ArrayList;

public class HelpFragment extends Fragment {

    private ImageView imgHelp;
    private Button btnSkipBottom, btnSkipMiddle ,btnHelpStart;
    private View view;
    /**
     * Static, so all HelpFragment instances share one list. Each onCreateView reassigns it from
     * HelpActivity.enHelpScreens before setImage reads it.
     */
    private static ArrayList<Integer> selectedList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_help, container, false);
        // Logged with code 9 when the view is created. onDestroyView logs code 10 under the same
        // name, so the two entries bracket the view's lifetime.
        EventLogManager.getInstance(getActivity()).addLog(9, "HelpFragment");

        // getArguments() must be non-null here. getInt returns 0 when "position" is missing, which
        // shows the first page.
        int position = getArguments().getInt("position");

        imgHelp = view.findViewById(R.id.imgHelp);
        btnSkipBottom = view.findViewById(R.id.btnSkipBottom);
        btnSkipMiddle = view.findViewById(R.id.btnSkipMiddle);
        btnHelpStart = view.findViewById(R.id.btnHelpStart);

        // Button captions come from LanguageManager rather than from the layout, so they follow
        // the selected language.
        btnSkipBottom.setText(LanguageManager.getInstance().getSkip());
        btnSkipMiddle.setText(LanguageManager.getInstance().getSkip());
        btnHelpStart.setText(LanguageManager.getInstance().getStart());

        // Must be assigned before setImage runs, because setImage indexes this list.
        selectedList = HelpActivity.enHelpScreens;

        setImage(position);
        btnHelpStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The back press is posted to the clicked view and runs 150 ms after the click
                // rather than being called directly.
                v.postDelayed(new Runnable() {
                    public void run() {
                        getActivity().onBackPressed();
                    }
                }, 150);
            }
        });

        // Same delayed back press as the start button. The three buttons differ only in where they
        // sit and in when setImage makes them visible.
        btnSkipMiddle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.postDelayed(new Runnable() {
                    public void run() {
                        getActivity().onBackPressed();
                    }
                }, 150);
            }
        });
        btnSkipBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.postDelayed(new Runnable() {
                    public void run() {
                        getActivity().onBackPressed();
                    }
                }, 150);
            }
        });
        return view;
    }

    /**
     * Positions 0 to 4 show only the bottom skip button, 5 shows only the middle one, and 6 and 7
     * show only the start button. Any other value leaves the layout's visibility untouched but
     * still loads an image. For example, position 5 hides the bottom skip and start buttons, shows
     * the middle skip button, then displays selectedList.get(5).
     */
    private void setImage(int position) {

        switch (position) {
            case 0:
                btnSkipMiddle.setVisibility(View.INVISIBLE);
                btnSkipBottom.setVisibility(View.VISIBLE);
                btnHelpStart.setVisibility(View.INVISIBLE);
                break;
            case 1:
                btnSkipMiddle.setVisibility(View.INVISIBLE);
                btnSkipBottom.setVisibility(View.VISIBLE);
                btnHelpStart.setVisibility(View.INVISIBLE);
                break;
            case 2:
                btnSkipMiddle.setVisibility(View.INVISIBLE);
                btnSkipBottom.setVisibility(View.VISIBLE);
                btnHelpStart.setVisibility(View.INVISIBLE);
                break;
            case 3:
                btnSkipMiddle.setVisibility(View.INVISIBLE);
                btnSkipBottom.setVisibility(View.VISIBLE);
                btnHelpStart.setVisibility(View.INVISIBLE);
                break;
            case 4:
                btnSkipMiddle.setVisibility(View.INVISIBLE);
                btnSkipBottom.setVisibility(View.VISIBLE);
                btnHelpStart.setVisibility(View.INVISIBLE);
                break;
            case 5:
                btnSkipMiddle.setVisibility(View.VISIBLE);
                btnSkipBottom.setVisibility(View.INVISIBLE);
                btnHelpStart.setVisibility(View.INVISIBLE);
                break;
            case 6:
                btnSkipMiddle.setVisibility(View.INVISIBLE);
                btnSkipBottom.setVisibility(View.INVISIBLE);
                btnHelpStart.setVisibility(View.VISIBLE);
                break;
            case 7:
                btnSkipMiddle.setVisibility(View.INVISIBLE);
                btnSkipBottom.setVisibility(View.INVISIBLE);
                btnHelpStart.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
        // Throws IndexOutOfBoundsException if position is not a valid index of selectedList, so
        // the positions passed in must stay within that list's size.
        imgHelp.setImageResource(selectedList.get(position));
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        EventLogManager.getInstance(getActivity()).addLog(10, "HelpFragment");
    }
}
