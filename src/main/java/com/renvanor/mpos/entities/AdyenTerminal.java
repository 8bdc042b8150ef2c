/*
 * Describes one payment terminal by name, serial number and an accounts string, all read-only once
 * built.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdyenTerminal {
    @SerializedName("TerminalName")
    @Expose
    private String terminalName;
    @SerializedName("TerminalSerialNo")
    @Expose
    private String terminalSerialNo;
    @SerializedName("Accounts")
    @Expose
    private String accounts;

    /**
     * Needed by Gson, which creates the object and then fills the fields by reflection.
     */
    public AdyenTerminal() {
    }

    /**
     * Builds a terminal in code; there are no setters, so the values are fixed here.
     */
    public AdyenTerminal(String terminalName, String terminalSerialNo, String accounts) {
        this.terminalName = terminalName;
        this.terminalSerialNo = terminalSerialNo;
        this.accounts = accounts;
    }

    public String getTerminalName() {
        return terminalName;
    }

    public String getTerminalSerialNo() {
        return terminalSerialNo;
    }

    public String getAccounts() {
        return accounts;
    }
}
