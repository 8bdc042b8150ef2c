/*
 * Request criteria built in code and mapped to JSON, identifying a point of sale, sales zone
 * table, message, employee, device MAC id, printer type and printer list. The five-argument
 * constructor reads a stored preference and may replace the table id it is given; the setters and
 * the other constructors store values as passed. The no-argument constructor allows an empty
 * instance that is filled through the setters.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Prefs;

import java.util.ArrayList;
import java.util.List;

public class Criteria {

    @Expose
    @SerializedName("PointOfSaleId")
    private String pointOfSaleId;

    @Expose
    @SerializedName("SalesZoneTableId")
    private String salesZoneTableId;

    @Expose
    @SerializedName("messageId")
    private String messageId;

    @Expose
    @SerializedName("EmployeeId")
    private String employeeId;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("MacId")
    private String MacId;

    @Expose
    @SerializedName("PrinterType")
    private int PrinterType;

    /**
     * Serialized under the "Printers" key; it stays null until setKitchenTicketPrinters, which
     * takes an ArrayList, is called.
     */
    @Expose
    @SerializedName("Printers")
    private List<TicketPrinter> kitchenTicketPrinters;

    public Criteria() {
    }

    public Criteria(String pointOfSaleId, String salesZoneTableId, String messageId, String employeeId, String message) {
        this.pointOfSaleId = pointOfSaleId;
        // When the "without_table_preference" flag is true, the table id passed in is ignored and
        // Global.WITHOUT_TABLE_TABLE_ID is stored; otherwise the caller's id is kept.
        // setSalesZoneTableId bypasses this check.
        if(Prefs.getKeyBoolean("without_table_preference")) {
            this.salesZoneTableId = Global.WITHOUT_TABLE_TABLE_ID;
        }else {
            this.salesZoneTableId = salesZoneTableId;
        }
        this.messageId = messageId;
        this.employeeId = employeeId;
        this.message = message;
    }

    /**
     * Sets only the point of sale; every other field stays null or 0.
     */
    public Criteria(String pointOfSaleId) {
        this.pointOfSaleId = pointOfSaleId;
    }

    public String getMessage() {
        return message;
    }

    public String getPointOfSaleId() {
        return pointOfSaleId;
    }

    public void setPointOfSaleId(String pointOfSaleId) {
        this.pointOfSaleId = pointOfSaleId;
    }

    public String getSalesZoneTableId() {
        return salesZoneTableId;
    }

    public void setSalesZoneTableId(String salesZoneTableId) {
        this.salesZoneTableId = salesZoneTableId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public void setPrinterType(int printerType) {
        PrinterType = printerType;
    }

    public String getMacId() {
        return MacId;
    }

    public void setMacId(String macId) {
        MacId = macId;
    }

    public void setKitchenTicketPrinters(ArrayList<TicketPrinter> kitchenTicketPrinters) {
        this.kitchenTicketPrinters = kitchenTicketPrinters;
    }
}
