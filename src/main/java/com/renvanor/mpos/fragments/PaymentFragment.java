/*
 * Builds the payment settings screen, which reads and writes shared preferences for four things:
 * whether payment is enabled, whether e-purse is allowed, which card terminal type is used and
 * which Adyen terminal is selected. onCreateView binds the views and loads the Adyen data from the
 * app config into a field once. initViews then sets every control from the stored preferences and
 * attaches listeners that write each change back. Choosing the Adyen card builds one selectable
 * row per configured terminal inside llAdyenTerminals, and clicking a row stores that terminal's
 * serial and name. Every Adyen helper reads the adyenData field, so it must be set before
 * initViews runs.
 */
package com.renvanor.mpos.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.entities.AdyenData;
import com.renvanor.mpos.entities.AdyenTerminal;
import com.renvanor.mpos.entities.PaymentMethods;
import com.renvanor.mpos.entities.PaymentTerminals;
import com.renvanor.mpos.managers.EventLogManager;
import com.renvanor.mpos.managers.UserManager;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PaymentFragment extends Fragment implements DialogInterface.OnDismissListener
{
    @BindView(R.id.tbPaymentStatus) SwitchCompat tbPaymentStatus;
    @BindView(R.id.llPaymentStatus) View llPaymentStatus;
    @BindView(R.id.tbEPurse) SwitchCompat tbEPurse;
    @BindView(R.id.llEPurse) View llEPurse;
    @BindView(R.id.cvAdyen) CardView cvAdyen;
    @BindView(R.id.cvIngenico) CardView cvIngenico;
    @BindView(R.id.rbAdyen) RadioButton rbAdyen;
    @BindView(R.id.rbIngenicoCard) RadioButton rbIngenicoCard;
    @BindView(R.id.llAdyenTerminals) LinearLayout llAdyenTerminal;
    /**
     * Adyen settings taken from the app config in onCreateView. When this is null,
     * isAdyenAvailable returns false and getAdyenTerminals returns null, so no Adyen terminal is
     * offered.
     */
    private AdyenData adyenData;
    private Unbinder unbinder;
    /**
     * Terminal whose row is shown checked. initViews and a row click keep it in step with both
     * "selected_adyen_terminal" keys, but showAdyenView may set it to the first terminal while
     * storing only the name.
     */
    private AdyenTerminal selectedTerminal;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_payment, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        EventLogManager.getInstance(getActivity()).addLog(9, "PaymentFragment");

        // Read here, before initViews, because every Adyen helper uses this field; a null result
        // leaves only the Ingenico option working.
        adyenData = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getAdyenData();
        
        initViews();
        changeClickableStatus();

        return rootView;
    }

    private void initViews()
    {
        boolean isPaymentEnabled = Prefs.getKeyBoolean("setting_payment_status");
        // Ingenico's value is the default when no terminal has been stored yet.
        int terminalId = Prefs.getKeyInt("setting_payment_terminal", PaymentTerminals.INGENICO.getValue());
        // The name is reset to INGENICO on every call and replaced below only when the stored
        // terminal is Adyen and terminals exist. If Adyen is stored but the config lists none, the
        // stored id and name disagree.
        Prefs.addKey("setting_payment_terminal_name", PaymentTerminals.INGENICO.name());
        String defaultPaymentMethod = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getDefaultPaymentMethod();
        tbPaymentStatus.setChecked(isPaymentEnabled);
        // The Adyen card needs both payment enabled and at least one configured terminal, while
        // the Ingenico card needs only payment enabled.
        cvAdyen.setVisibility(isPaymentEnabled && isAdyenAvailable() ? View.VISIBLE : View.GONE);
        cvIngenico.setVisibility(isPaymentEnabled ? View.VISIBLE : View.GONE);
        rbAdyen.setChecked(terminalId == PaymentTerminals.ADYEN.getValue());
        rbIngenicoCard.setChecked(terminalId == PaymentTerminals.INGENICO.getValue());

        // getAdyenTerminals also returns null for an empty list, so get(0) below always has an
        // element to return.
        if (terminalId == PaymentTerminals.ADYEN.getValue() && adyenData != null && getAdyenTerminals() != null)
        {
            // An empty stored serial makes findTerminalFromSerialNo pick and store the first
            // terminal. A serial that is no longer in the list returns null, which the fallback
            // below handles by storing the first terminal's serial.
            selectedTerminal = findTerminalFromSerialNo(Prefs.getKey("selected_adyen_terminal"));

            if (selectedTerminal == null) {
                selectedTerminal = getAdyenTerminals().get(0);
                Prefs.addKey("selected_adyen_terminal", selectedTerminal.getTerminalSerialNo());
            }

            Prefs.addKey("setting_payment_terminal_name", PaymentTerminals.ADYEN.name());
            Prefs.addKey("selected_adyen_terminal_name", selectedTerminal.getTerminalName());
            showAdyenView();
        }

        // On the first call this listener is attached after setChecked, so restoring the stored
        // state does not write it back.
        tbPaymentStatus.setOnCheckedChangeListener((buttonView, isChecked) ->
        {
            Prefs.addKey("setting_payment_status", isChecked);
            cvAdyen.setVisibility(isChecked && isAdyenAvailable() ? View.VISIBLE : View.GONE);
            cvIngenico.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        });

        // The switch shows and stores the e-purse flag, which is on until turned off. Turning it
        // off while e-purse is the default method resets the default and shows a toast for 5000 ms.
        tbEPurse.setChecked(Prefs.getKeyBoolean("e-purse_pref", true));
        tbEPurse.setOnCheckedChangeListener((buttonView, isChecked) ->
        {
            Prefs.addKey("e-purse_pref", isChecked);

            if (Prefs.getKeyInt("default_payment_method") == PaymentMethods.E_PURSE.getId() && !isChecked) {
                PaymentMethods.Companion.resetDefaultMethod();
                // defaultPaymentMethod was captured when initViews last ran, not at the moment the
                // switch is toggled.
                Utils.showToast(getResources().getString(R.string.payment_method_changed, getResources().getString(R.string.e_purse), defaultPaymentMethod), 5000L);
            }
        });

        // Picking Ingenico stores its id and name and empties the Adyen list; the previously
        // chosen Adyen serial stays stored.
        cvIngenico.setOnClickListener(v ->
        {
            rbIngenicoCard.setChecked(true);
            rbAdyen.setChecked(false);
            Prefs.addKey("setting_payment_terminal", PaymentTerminals.INGENICO.getValue());
            Prefs.addKey("setting_payment_terminal_name", PaymentTerminals.INGENICO.name());
            hideAdyenView();
        });

        // Adyen can only be chosen when the config lists terminals. Otherwise a toast is shown and
        // the radios are set back to Ingenico without writing any preference.
        cvAdyen.setOnClickListener(v ->
        {
            List<AdyenTerminal> adyenTerminalList = getAdyenTerminals();

            if (adyenTerminalList != null && !adyenTerminalList.isEmpty())
            {
                rbIngenicoCard.setChecked(false);
                rbAdyen.setChecked(true);
                Prefs.addKey("setting_payment_terminal", PaymentTerminals.ADYEN.getValue());
                Prefs.addKey("setting_payment_terminal_name", PaymentTerminals.ADYEN.name());
                showAdyenView();
            }
            else
            {
                Toast.makeText(getActivity(), getString(R.string.no_terminal_found), Toast.LENGTH_SHORT).show();
                rbIngenicoCard.setChecked(true);
                rbAdyen.setChecked(false);
            }
        });

        // Tapping a row or a radio forwards to its switch or card, so each setting is stored from
        // one listener.
        llPaymentStatus.setOnClickListener(v -> tbPaymentStatus.setChecked(!tbPaymentStatus.isChecked()));
        llEPurse.setOnClickListener(v -> tbEPurse.setChecked(!tbEPurse.isChecked()));
        rbAdyen.setOnClickListener(v -> cvAdyen.performClick());
        rbIngenicoCard.setOnClickListener(v -> cvIngenico.performClick());
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Re-reads all preferences and re-attaches the listeners, so settings changed while the
        // dialog was open show up on this screen.
        initViews();
    }

    private void changeClickableStatus()
    {
        // When common settings are enabled, only the payment status row and its switch are
        // disabled; the e-purse switch and terminal cards stay usable.
        if (UserManager.getInstance().getAppConfig().getConfig().isCommonSettingEnable()) {
            llPaymentStatus.setEnabled(false);
            tbPaymentStatus.setEnabled(false);
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        unbinder.unbind();
        EventLogManager.getInstance(getActivity()).addLog(10, "PaymentFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        WaiterPadApplication.getIntance().trackScreenView(this.getClass().getSimpleName(), getActivity());
    }

    /**
     * True only when adyenData exists and lists at least one terminal; only the Adyen card's
     * visibility uses it.
     */
    private boolean isAdyenAvailable() {
        return adyenData != null && adyenData.getAdyenTerminal().getTerminals().size() > 0;
    }

    /**
     * Returns the configured terminal list, or null when adyenData is missing or the list is null
     * or empty. A non-null result therefore always has a first element.
     */
    private ArrayList<AdyenTerminal> getAdyenTerminals()
    {
        if (adyenData != null)
        {
            ArrayList<AdyenTerminal> adyenTerminalList = adyenData.getAdyenTerminal().getTerminals();

            if (adyenTerminalList != null && !adyenTerminalList.isEmpty()) {
                return adyenData.getAdyenTerminal().getTerminals();
            }
        }
        return null;
    }

    private void showAdyenView()
    {
        // Clearing first means repeated calls, such as after onDismiss or repeated Adyen taps,
        // rebuild the rows instead of adding duplicates.
        llAdyenTerminal.removeAllViews();
        llAdyenTerminal.setVisibility(View.VISIBLE);

        if (getAdyenTerminals() != null)
        {
            // This fallback stores only the terminal name, not its serial.
            if (selectedTerminal == null)
            {
                selectedTerminal = getAdyenTerminals().get(0);
                Prefs.addKey("selected_adyen_terminal_name", selectedTerminal.getTerminalName());
            }
            for (AdyenTerminal terminal : getAdyenTerminals())
            {
                // A terminal named by the literal "S1F2" gets no row, though it still counts
                // toward the list and can become the first-terminal default.
                if (!terminal.getTerminalName().equals("S1F2")) {
                    llAdyenTerminal.addView(addAdyenTerminalView(terminal));
                }
            }
        }
    }

    private void hideAdyenView()
    {
        llAdyenTerminal.removeAllViews();
        llAdyenTerminal.setVisibility(View.GONE);
    }

    /**
     * Returns the terminal with the given serial, or null when there is no list or no match. For a
     * null or empty serial it returns the first terminal and also stores that terminal's serial
     * and name.
     */
    private AdyenTerminal findTerminalFromSerialNo(String serialNo)
    {
        if (getAdyenTerminals() != null)
        {
            if (serialNo == null || serialNo.isEmpty())
            {
                Prefs.addKey("selected_adyen_terminal", getAdyenTerminals().get(0).getTerminalSerialNo());
                Prefs.addKey("selected_adyen_terminal_name", getAdyenTerminals().get(0).getTerminalName());
                return getAdyenTerminals().get(0);
            }
            for (AdyenTerminal terminal : getAdyenTerminals()) {
                if (terminal.getTerminalSerialNo().equals(serialNo)) {
                    return terminal;
                }
            }
        }
        return null;
    }

    private View addAdyenTerminalView(AdyenTerminal terminal)
    {
        LayoutInflater vi = (LayoutInflater) WaiterPadApplication.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; showAdyenView attaches the returned view to llAdyenTerminals.
        View view = vi.inflate(R.layout.item_card_payment_selection, null);

        TextView txtTitle = view.findViewById(R.id.txtTitle);
        RadioButton rbCard = view.findViewById(R.id.rbCard);

        Log.e("TAG", "addAdyenTerminalView: " + terminal.getTerminalName());

        txtTitle.setText(terminal.getTerminalName());
        // The title and the radio both carry the serial as their tag, and the click handler below
        // matches radios to terminals by that tag.
        txtTitle.setTag(terminal.getTerminalSerialNo());
        rbCard.setTag(terminal.getTerminalSerialNo());

        // With no selected terminal, each row's radio keeps its layout default.
        if (selectedTerminal != null) {
            rbCard.setChecked(selectedTerminal.getTerminalSerialNo() == terminal.getTerminalSerialNo());
        }

        // For each terminal, walks every row of the parent list, casting each row to
        // RelativeLayout and taking child index 1 as its radio. The radio tagged with that
        // terminal's serial is checked only if the serial matches the clicked title's tag, and the
        // matching terminal is stored as the selection. Example: with rows A and B, tapping B's
        // title unchecks A, checks B and stores B's serial and name.
        txtTitle.setOnClickListener(view1 ->
        {
            if (getAdyenTerminals() != null)
            {
                for (AdyenTerminal terminals : getAdyenTerminals())
                {
                    LinearLayout llGroupfinal = (LinearLayout) view.getParent();

                    for (int j = 0; j < llGroupfinal.getChildCount(); j++)
                    {
                        RelativeLayout relative = (RelativeLayout) llGroupfinal.getChildAt(j);
                        View btn = relative.getChildAt(1);

                        if (btn instanceof RadioButton && btn != null && btn.getTag().equals(terminals.getTerminalSerialNo()))
                        {
                            RadioButton rd = ((RadioButton) btn);
                            rd.setChecked(terminals.getTerminalSerialNo() == view1.getTag());

                            if (terminals.getTerminalSerialNo() == view1.getTag())
                            {
                                selectedTerminal = terminals;
                                Prefs.addKey("selected_adyen_terminal", terminals.getTerminalSerialNo());
                                Prefs.addKey("selected_adyen_terminal_name", selectedTerminal.getTerminalName());
                            }
                        }
                    }
                }
            }
        });

        // Tapping the radio runs the same selection as tapping the title.
        rbCard.setOnClickListener(v -> txtTitle.performClick());

        return view;
    }
}
