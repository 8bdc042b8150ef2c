/*
 * Holds a block of app settings that Gson fills from JSON, with each field bound to the key named
 * in its @SerializedName. The class has no constructor logic and no setters, so values come only
 * from deserialization, and each getter just returns its field. A key missing from the JSON leaves
 * the Java default: false for flags, 0 for int codes, and null for strings and nested objects.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommonSetting {

    /**
     * Bound to "DisplayTableName", a key separate from "ShowTableName" below; the two flags are
     * read independently, and one does not set the other.
     */
    @Expose
    @SerializedName("DisplayTableName")
    private boolean displayTableName;

    @Expose
    @SerializedName("Language")
    private String Language;

    /**
     * Int code: when the key is absent callers see 0, the same as an explicit 0. The same holds
     * for TableSelectionType, NavigateTo and MenuLayout.
     */
    @Expose
    @SerializedName("TableDashboardLayout")
    private int TableDashboardLayout;

    @Expose
    @SerializedName("AutoLock")
    private boolean AutoLock;

    @Expose
    @SerializedName("ShowEPursePayment")
    private boolean showEPursePayment;

    @Expose
    @SerializedName("DefaultPaymentMethod")
    private String defaultPaymentMethod;

    @Expose
    @SerializedName("ShowAvailableTable")
    private boolean ShowAvailableTable;

    @Expose
    @SerializedName("ShowTableName")
    private boolean ShowTableName;

    @Expose
    @SerializedName("LockAppExit")
    private boolean LockAppExit;

    @Expose
    @SerializedName("PrintingConfirmation")
    private boolean PrintingConfirmation;

    @Expose
    @SerializedName("ArticleViewMode")
    private String articleViewMode;

    /**
     * Nested object parsed from its own JSON block; it is null when the key is missing, so callers
     * of getSelectedPrintingInstance need a null check.
     */
    @Expose
    @SerializedName("SelectedPrintingInstance")
    private SelectedPrintingInstance SelectedPrintingInstance;

    @Expose
    @SerializedName("DefaultCardMethod")
    private String defaultCardMethod;

    @Expose
    @SerializedName("TableSelectionType")
    private int TableSelectionType;

    @Expose
    @SerializedName("NavigateTo")
    private int NavigateTo;

    @Expose
    @SerializedName("BluetoothPrinter")
    private String bluetoothPrinter;

    @Expose
    @SerializedName("PaymentTerminalEnable")
    private boolean paymentTerminalEnable;

    /**
     * Parsed separately from the "PaymentTerminalEnable" flag; the flag can be true while this
     * object is null if the JSON omits "AdyenData", so a reader should check both.
     */
    @Expose
    @SerializedName("AdyenData")
    private AdyenData adyenData;

    @Expose
    @SerializedName("ChangePaymentAmount")
    private boolean changePaymentAmount;

    @Expose
    @SerializedName("MenuLayout")
    private int MenuLayout;

    public String getLanguage() {
        return Language;
    }

    public int getMenuLayout() {
        return MenuLayout;
    }

    public int getNavigateTo() {
        return NavigateTo;
    }

    /**
     * The boolean getters here mix get and is prefixes; the prefix carries no meaning, and each
     * returns its field unchanged.
     */
    public boolean getLockAppExit() {
        return LockAppExit;
    }

    public boolean getAutoLock() {
        return AutoLock;
    }

    public boolean getShowAvailableTable() {
        return ShowAvailableTable;
    }

    public int getTableDashboardLayout() {
        return TableDashboardLayout;
    }

    public int getTableSelectionType() {
        return TableSelectionType;
    }

    public SelectedPrintingInstance getSelectedPrintingInstance() {
        return SelectedPrintingInstance;
    }

    public boolean getPrintingConfirmation() {
        return PrintingConfirmation;
    }

    public String getDefaultCardMethod() {
        return defaultCardMethod;
    }

    public String getArticleViewMode() {
        return articleViewMode;
    }

    public String getDefaultPaymentMethod() {
        return defaultPaymentMethod;
    }

    public boolean getChangePaymentAmount() {
        return changePaymentAmount;
    }

    public String getBluetoothPrinter() { return bluetoothPrinter; }

    public boolean isShowTableName() {
        return ShowTableName;
    }

    public boolean isPaymentTerminalEnable() {
        return paymentTerminalEnable;
    }

    public boolean isDisplayTableName() {
        return displayTableName;
    }

    public boolean isShowEPursePayment() {
        return showEPursePayment;
    }

    public AdyenData getAdyenData() {
        return adyenData;
    }

}
