/*
 * Top-level request envelope: a MessageHeader plus optional sections for print, display, admin,
 * card acquisition and enable-service requests, and a raw string under "SaleToPOIData". Each
 * section is set and read through its own getter and setter, and any section absent from the JSON
 * stays null.
 */
package com.renvanor.mpos.entities.reqres.adyentprint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SaleToPOIRequest {

    @SerializedName("MessageHeader")
    @Expose
    private MessageHeader messageHeader;
    @SerializedName("PrintRequest")
    @Expose
    private PrintRequest printRequest;

    /**
     * saleToPOIData and displayRequest are public, while the other fields are private, so these
     * two can also be changed without their setters.
     */
    @SerializedName("SaleToPOIData")
    @Expose
    public String saleToPOIData;
    @SerializedName("DisplayRequest")
    @Expose
    public DisplayRequest displayRequest;

    /**
     * These three fields share their type's name, so within this class a bare AdminRequest used as
     * a value is the field. In the setters the parameter of the same name hides the field, and
     * that is why the assignment needs this.
     */
    @SerializedName("AdminRequest")
    @Expose
    private AdminRequest AdminRequest;
    @SerializedName("CardAcquisitionRequest")
    @Expose
    private CardAcquisitionRequest CardAcquisitionRequest;
    @SerializedName("EnableServiceRequest")
    @Expose
    private EnableServiceRequest EnableServiceRequest;



    public String getSaleToPOIData() {
        return saleToPOIData;
    }

    public void setSaleToPOIData(String saleToPOIData) {
        this.saleToPOIData = saleToPOIData;
    }


    public MessageHeader getMessageHeader() {
        return messageHeader;
    }

    public void setMessageHeader(MessageHeader messageHeader) {
        this.messageHeader = messageHeader;
    }

    public PrintRequest getPrintRequest() {
        return printRequest;
    }

    public void setPrintRequest(PrintRequest printRequest) {
        this.printRequest = printRequest;
    }

    public DisplayRequest getDisplayRequest() {
        return displayRequest;
    }

    public void setDisplayRequest(DisplayRequest displayRequest) {
        this.displayRequest = displayRequest;
    }

    public AdminRequest getAdminRequest() {
        return AdminRequest;
    }

    public void setAdminRequest(AdminRequest AdminRequest) {
        this.AdminRequest = AdminRequest;
    }

    public CardAcquisitionRequest getCardAcquisitionRequest() {
        return CardAcquisitionRequest;
    }

    public void setCardAcquisitionRequest(CardAcquisitionRequest CardAcquisitionRequest) {
        this.CardAcquisitionRequest = CardAcquisitionRequest;
    }

    public EnableServiceRequest getEnableServiceRequest() {
        return EnableServiceRequest;
    }

    public void setEnableServiceRequest(EnableServiceRequest EnableServiceRequest) {
        this.EnableServiceRequest = EnableServiceRequest;
    }



}
