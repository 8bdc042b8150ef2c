/*
 * Shows a swipeable set of help images in a full-screen pager and, on back, returns to the screen
 * that opened it. onCreate fills the shared static list of drawable ids for the saved language.
 * The nested pager adapter sizes itself from that list and gives each page fragment only its
 * index. Back marks the first launch as done, reopens the caller named by the "from" extra with
 * the original extras, then finishes with a left-to-right animation.
 */
package com.renvanor.mpos.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.fragments.HelpFragment;
import com.renvanor.mpos.managers.EventLogManager;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

import java.util.ArrayList;

public class HelpActivity extends BaseNfcActionbarActivity {
    private HelpPagerAdapter helpPagerAdapter;
    private ViewPager vpHelp;
    private String fromActivity;
    private Bundle extras;
    /**
     * Shared static list that is cleared and refilled on each onCreate, so the most recently
     * created instance decides its contents.
     */
    public static ArrayList<Integer> enHelpScreens = new ArrayList<Integer>();
    EditText edtExitPin;
    EditText edtConfirmExitPin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContent, so the window is made full-screen before any
        // content is attached.
        Utils.makeFullScreenWindow(this, true);
        super.onCreate(savedInstanceState);
        setContent(R.layout.dialog_help);

        EventLogManager.getInstance(this).addLog(4, "HelpActivity");

        vpHelp = (ViewPager) findViewById(R.id.vpHelp);

        Intent intent = getIntent();
        // The launching intent must carry extras; the "from" value chooses the return screen, and
        // the whole bundle is forwarded on back.
        fromActivity = intent.getExtras().getString("from");
        extras = intent.getExtras();

        enHelpScreens.clear();
        // Pick the help screens matching the selected language; English is the default
        String language = Prefs.getKey("selected_language");
        // An unset or English language gets the English images, while a code other than EN, NL, FR
        // or DE leaves the list empty and the pager shows no pages.
        if(language.equalsIgnoreCase("") || language.equalsIgnoreCase("EN")){
            enHelpScreens.add(R.drawable.en_screen_1);
            enHelpScreens.add(R.drawable.en_screen_2);
            enHelpScreens.add(R.drawable.en_screen_3);
            enHelpScreens.add(R.drawable.en_screen_4);
            enHelpScreens.add(R.drawable.en_screen_5);
            enHelpScreens.add(R.drawable.en_screen_6);
        }else if(language.equalsIgnoreCase("NL")) {
            enHelpScreens.add(R.drawable.nl_screen_1);
            enHelpScreens.add(R.drawable.nl_screen_2);
            enHelpScreens.add(R.drawable.nl_screen_3);
            enHelpScreens.add(R.drawable.nl_screen_4);
            enHelpScreens.add(R.drawable.nl_screen_5);
            enHelpScreens.add(R.drawable.nl_screen_6);
        }else if(language.equalsIgnoreCase("FR")) {
            enHelpScreens.add(R.drawable.fr_screen_1);
            enHelpScreens.add(R.drawable.fr_screen_2);
            enHelpScreens.add(R.drawable.fr_screen_3);
            enHelpScreens.add(R.drawable.fr_screen_4);
            enHelpScreens.add(R.drawable.fr_screen_5);
            enHelpScreens.add(R.drawable.fr_screen_6);
        }else if(language.equalsIgnoreCase("DE")) {
            enHelpScreens.add(R.drawable.de_screen_1);
            enHelpScreens.add(R.drawable.de_screen_2);
            enHelpScreens.add(R.drawable.de_screen_3);
            enHelpScreens.add(R.drawable.de_screen_4);
            enHelpScreens.add(R.drawable.de_screen_5);
            enHelpScreens.add(R.drawable.de_screen_6);
        }
        helpPagerAdapter = new HelpPagerAdapter(getSupportFragmentManager());

        vpHelp.setAdapter(helpPagerAdapter);

    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch is reported to the application before normal dispatch.
        WaiterPadApplication.getIntance().onUserInteraction();

        return super.dispatchTouchEvent(event);
    }
    /**
     * Starts cls with the same extras this screen received, so the reopened screen gets its
     * original data back.
     */
    private void startActivity(Class<?> cls) {
        Intent intent = new Intent(HelpActivity.this, cls);
        intent.putExtras(extras);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        Prefs.addKey("first_time_launch", false);
        // A "from" value other than these three opens nothing and only finishes this screen.
        if (fromActivity.equals("dashboard")) {
            startActivity(DashboardActivity.class);
        } else if (fromActivity.equals("checkout")) {
            startActivity(CheckoutActivity.class);
        } else if (fromActivity.equals("order")) {
            startActivity(OrderActivity.class);
        }
        finish();
        Global.activityFinishAnimationLeftToRight(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventLogManager.getInstance(this).addLog(5, "HelpActivity");
    }

    public class HelpPagerAdapter extends FragmentStatePagerAdapter {

        public HelpPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // The page count follows the static list, for example six after any of the four known
            // languages.
            return enHelpScreens.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page fragment is built fresh with just its position in its arguments, since the
            // state pager adapter may destroy and recreate pages as the user swipes.
            HelpFragment fragment = new HelpFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            fragment.setArguments(bundle);

            return fragment;
        }
    }

}
