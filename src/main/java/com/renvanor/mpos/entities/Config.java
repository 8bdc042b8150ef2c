/*
 * Top-level configuration parsed by Gson from JSON, carrying timeouts, PINs, card lists, currency
 * and a nested CommonSetting block. Most fields are set only by deserialization; the NFC scan
 * type, the card minimum length and ccCards can also be changed after loading. Field initializers
 * run through the implicit no-argument constructor, so a missing list key leaves an empty list and
 * a missing "CardMinLength" leaves 8.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.customcards.CCCards;

import java.util.ArrayList;
import java.util.List;

public class Config {

    @Expose
    @SerializedName("RootLogPath")
    private String RootLogPath;

    @Expose
    @SerializedName("ToastTimeOut")
    private long ToastTimeOut;

    /**
     * The JSON key "CommonSetting" maps to this boolean, while the CommonSetting object comes from
     * the "Settings" key below; the names cross, so keep the keys exactly as written when editing.
     */
    @Expose
    @SerializedName("CommonSetting")
    private boolean isCommonSettingEnable;

    @Expose
    @SerializedName("AutoSyncTime")
    private int autoSyncTime;

    @Expose
    @SerializedName("ExitPIN")
    private String ExitPIN;

    @Expose
    @SerializedName("NFCScanType")
    private String NFCScanType;

    @Expose
    @SerializedName("SettingAuthPin")
    private String SettingAuthPin;

    @Expose
    @SerializedName("AuthenticatePreferences")
    private String AuthenticatePreferences;

    @Expose
    @SerializedName("AutoLockTime")
    private long AutoLockTime;

    @Expose
    @SerializedName("ShowConfirmedPopup")
    private boolean ShowConfirmedPopup;

    @Expose
    @SerializedName("Custom_Card")
    private List<CustomCard> CustomCard = new ArrayList<>();

    @Expose
    @SerializedName("NfcCard")
    private List<NfcCard> NfcCard = new ArrayList<>();

    @Expose
    @SerializedName("Settings")
    private CommonSetting commonSetting;

    @Expose
    @SerializedName("Currency")
    private String Currency;

    @Expose
    @SerializedName("CreditCardType")
    private long CreditCardType;

    private CCCards ccCards;

    /**
     * Keeps 8 when the JSON omits the key; an explicit JSON value overrides it, and
     * setCardMinLength can change it later.
     */
    @Expose
    @SerializedName("CardMinLength")
    private int cardMinLength = 8;

    public String getAuthenticatePreferences() {
        return AuthenticatePreferences;
    }

    public boolean isCommonSettingEnable() {
        return isCommonSettingEnable;
    }

    public long getAutoLockTime() {
        return AutoLockTime;
    }

    public long getCreditCardType() {
        return CreditCardType;
    }

    public String getCurrency() { return Currency; }

    public List<CustomCard> getCustomCard() {
        return CustomCard;
    }

    public CommonSetting getCommonSetting() {
        return commonSetting;
    }

    public List<NfcCard> getNfcCard() {
        return NfcCard;
    }

    public String getExitPIN() {
        return ExitPIN;
    }

    public String getNFCScanType() {
        return NFCScanType;
    }

    public long getToastTimeOut() {
        return ToastTimeOut;
    }

    public boolean isShowConfirmedPopup() {
        return ShowConfirmedPopup;
    }

    public String getRootLogPath() {
        return RootLogPath;
    }

    public void setNFCScanType(String nfcScanType) {
        this.NFCScanType = nfcScanType;
    }

    public int getAutoSyncTime() {
        return autoSyncTime;
    }

    /**
     * Returns the value of the "SettingAuthPin" key even though the method name differs from the
     * field name.
     */
    public String getSettingPin() {
        return SettingAuthPin;
    }

    public CCCards getCcCards() {
        return ccCards;
    }

    public void setCcCards(CCCards ccCards) {
        this.ccCards = ccCards;
    }

    public int getCardMinLength() {
        return cardMinLength;
    }

    public void setCardMinLength(int cardMinLength) {
        this.cardMinLength = cardMinLength;
    }
}
