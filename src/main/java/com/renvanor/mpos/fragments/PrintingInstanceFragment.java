package com.renvanor.mpos.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renvanor.mpos.R;
import com.renvanor.mpos.entities.PrintingInstanceType;
import com.renvanor.mpos.entities.PrintingType;
import com.renvanor.mpos.managers.EventLogManager;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.utils.Prefs;

/**
 * One page of the printing instance screen: how one action prints. Send order and kitchen message
 * offer Dispatcher and No printing; request bill and checkout add Direct and Adyen; access tickets
 * offer E-ticket (dispatcher), Mobile ticket (direct), No printing and Adyen. The stored
 * printing_pref_* choice is shown when the page opens. A tap only records the choice:
 * PrintingInstanceActivity reads getSelectedPrintingType() on OK and stores it.
 */
public class PrintingInstanceFragment extends Fragment {

    private static final String PRINTING_INSTANCE_TYPE = "printing_instance_type";

    private Unbinder unbinder;
    private PrintingInstanceType printingInstanceType;
    private PrintingType selectedPrintingType;

    @BindView(R.id.rbDispatcher) RadioButton rbDispatcher;
    @BindView(R.id.rbNoPrinting) RadioButton rbNoPrinting;
    @BindView(R.id.rbDirectPrinting) RadioButton rbDirectPrinting;
    @BindView(R.id.rbAdyenPrinting) RadioButton rbAdyenPrinting;
    @BindView(R.id.llAdyenPrinting) View llAdyenPrinting;
    @BindView(R.id.llDirectPrinting) View llDirectPrinting;
    @BindView(R.id.llNoPrinting) View llNoPrinting;
    @BindView(R.id.llDispatcher) View llDispatcher;
    @BindView(R.id.llAccessMobileTicket) View llAccessMobileTicket;
    @BindView(R.id.txtDispatcherPrinting) TextView txtDispatcherPrinting;
    @BindView(R.id.txtDirectPrinting) TextView txtDirectPrinting;
    @BindView(R.id.txtNoPrinting) TextView txtNoPrinting;
    @BindView(R.id.imgSaveDispatcher) ImageView imgSaveDispatcher;
    @BindView(R.id.edtUrl) EditText edtUrl;
    @BindView(R.id.edtAccessUrl) EditText edtAccessUrl;
    @BindView(R.id.txtAccessDispatcher) TextView txtAccessDispatcher;
    @BindView(R.id.txtAccessDirect) TextView txtAccessDirect;
    @BindView(R.id.rbAccessDispatcher) RadioButton rbAccessDispatcher;
    @BindView(R.id.rbAccessDirect) RadioButton rbAccessDirect;
    @BindView(R.id.llAccessDispatcher) View llAccessDispatcher;

    /**
     * Used by the fragment manager when it recreates the page; the type comes from the arguments.
     */
    public PrintingInstanceFragment() {
    }

    public PrintingInstanceFragment(PrintingInstanceType printingInstanceType) {
        Bundle args = new Bundle();
        args.putSerializable(PRINTING_INSTANCE_TYPE, printingInstanceType);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_printing_instance, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        EventLogManager.getInstance(getActivity()).addLog(9, "PrintingInstanceFragment");
        printingInstanceType = (PrintingInstanceType) getArguments().getSerializable(PRINTING_INSTANCE_TYPE);

        setGuiLabels();
        initViews();
        setListeners();
        return rootView;
    }

    private void setGuiLabels() {
        txtDispatcherPrinting.setText(LanguageManager.getInstance().getDispatcherPrinting());
        txtDirectPrinting.setText(LanguageManager.getInstance().getDirectPrinting());
        txtNoPrinting.setText(LanguageManager.getInstance().getNoPrinting());
        txtAccessDispatcher.setText(LanguageManager.getInstance().getETicket());
        txtAccessDirect.setText(LanguageManager.getInstance().getMobileTicket());
    }

    private void initViews() {
        boolean accessTicket = printingInstanceType == PrintingInstanceType.ACCESS_TICKET;
        boolean billOrCheckout = printingInstanceType == PrintingInstanceType.REQUEST_BILL
                || printingInstanceType == PrintingInstanceType.CHECKOUT_ORDER;
        llDispatcher.setVisibility(accessTicket ? View.GONE : View.VISIBLE);
        llDirectPrinting.setVisibility(billOrCheckout ? View.VISIBLE : View.GONE);
        llAdyenPrinting.setVisibility(billOrCheckout || accessTicket ? View.VISIBLE : View.GONE);
        llAccessMobileTicket.setVisibility(accessTicket ? View.VISIBLE : View.GONE);
        llNoPrinting.setVisibility(View.VISIBLE);

        edtUrl.setText(Prefs.getKey("printing_url"));
        edtAccessUrl.setText(Prefs.getKey("printing_url_at"));

        // A choice not yet saved survives the view being rebuilt by the pager; otherwise the
        // stored preference is shown.
        if (selectedPrintingType != null) {
            showSelection(selectedPrintingType);
        } else {
            showSelection(getStoredPrintingType());
        }
    }

    private void setListeners() {
        // The radio buttons act like their rows, wherever the layout puts them.
        rbDispatcher.setOnClickListener(v -> selectDispatcherPrinting());
        rbDirectPrinting.setOnClickListener(v -> selectDirectPrinting());
        rbNoPrinting.setOnClickListener(v -> selectNoPrinting());
        rbAccessDispatcher.setOnClickListener(v -> selectAccessDispatcherPrinting());
        rbAccessDirect.setOnClickListener(v -> selectAccessDirectPrinting());
        rbAdyenPrinting.setOnClickListener(v -> selectAdyenPrinting());
        llAdyenPrinting.setOnClickListener(v -> selectAdyenPrinting());

        // The dispatcher url is stored under the same keys LoginActivity fills from the point of
        // sale; PrintingInstanceActivity checks printing_url_so before it saves a dispatcher choice.
        imgSaveDispatcher.setOnClickListener(v -> {
            String url = edtUrl.getText().toString().trim();
            Prefs.addKey("printing_url", url);
            Prefs.addKey("printing_url_so", url);
            edtUrl.clearFocus();
        });

        // The access ticket url has no save button and is stored as it is typed.
        edtAccessUrl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Prefs.addKey("printing_url_at", s.toString().trim());
            }
        });
    }

    /**
     * The type the stored printing_pref_* value of this page stands for, or null when none is set.
     */
    private PrintingType getStoredPrintingType() {
        String suffix = getPrefSuffix();
        String stored = Prefs.getKey("printing_pref_" + suffix);
        if (stored.equals("dispatcher_printing_" + suffix) || stored.equals("eticket_printing_" + suffix))
            return PrintingType.DISPATCHER;
        if (stored.equals("direct_printing_" + suffix))
            return PrintingType.DIRECT;
        if (stored.equals("no_printing_" + suffix))
            return PrintingType.NO_PRINTER;
        if (stored.equals("printing_adyen"))
            return PrintingType.ADYEN;
        return null;
    }

    private String getPrefSuffix() {
        switch (printingInstanceType) {
            case SEND_ORDER:
                return "so";
            case SEND_KITCHEN_MESSAGE:
                return "skm";
            case REQUEST_BILL:
                return "rb";
            case CHECKOUT_ORDER:
                return "co";
            default:
                return "at";
        }
    }

    /**
     * Checks the one radio button that stands for the type on this page; null checks none.
     */
    private void showSelection(PrintingType type) {
        boolean accessTicket = printingInstanceType == PrintingInstanceType.ACCESS_TICKET;
        rbDispatcher.setChecked(!accessTicket && type == PrintingType.DISPATCHER);
        rbDirectPrinting.setChecked(!accessTicket && type == PrintingType.DIRECT);
        rbAccessDispatcher.setChecked(accessTicket && type == PrintingType.DISPATCHER);
        rbAccessDirect.setChecked(accessTicket && type == PrintingType.DIRECT);
        rbNoPrinting.setChecked(type == PrintingType.NO_PRINTER);
        rbAdyenPrinting.setChecked(type == PrintingType.ADYEN);
        // The e-ticket url is only asked for while E-ticket is chosen.
        llAccessDispatcher.setVisibility(rbAccessDispatcher.isChecked() ? View.VISIBLE : View.GONE);
    }

    private void select(PrintingType type) {
        selectedPrintingType = type;
        showSelection(type);
    }

    @OnClick(R.id.dispatcherPrintingRL)
    void selectDispatcherPrinting() {
        select(PrintingType.DISPATCHER);
    }

    @OnClick(R.id.llDirectPrinting)
    void selectDirectPrinting() {
        select(PrintingType.DIRECT);
    }

    @OnClick(R.id.llNoPrinting)
    void selectNoPrinting() {
        select(PrintingType.NO_PRINTER);
    }

    /**
     * E-ticket: access tickets go through the dispatcher, as LoginActivity maps ETicket.
     */
    @OnClick(R.id.rlAccessDispatcher)
    void selectAccessDispatcherPrinting() {
        select(PrintingType.DISPATCHER);
    }

    /**
     * Mobile ticket: access tickets print on the Bluetooth printer, as LoginActivity maps
     * MobileTicket.
     */
    @OnClick(R.id.rlAccessDirect)
    void selectAccessDirectPrinting() {
        select(PrintingType.DIRECT);
    }

    private void selectAdyenPrinting() {
        select(PrintingType.ADYEN);
    }

    /**
     * The choice made on this page, or null while the user has not tapped one.
     */
    public PrintingType getSelectedPrintingType() {
        return selectedPrintingType;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventLogManager.getInstance(getActivity()).addLog(10, "PrintingInstanceFragment");
    }
}
