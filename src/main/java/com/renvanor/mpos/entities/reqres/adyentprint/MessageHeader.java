/*
 * Message header whose seven string fields map one to one onto capitalized JSON keys such as
 * "ProtocolVersion", "MessageClass" and "SaleID". There is no validation or defaulting: each
 * getter returns exactly what was set or read from JSON, and returns null for any key that is
 * absent.
 */
package com.renvanor.mpos.entities.reqres.adyentprint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageHeader {

    @SerializedName("ProtocolVersion")
    @Expose
    private String protocolVersion;
    @SerializedName("MessageClass")
    @Expose
    private String messageClass;
    @SerializedName("MessageCategory")
    @Expose
    private String messageCategory;
    @SerializedName("MessageType")
    @Expose
    private String messageType;
    @SerializedName("ServiceID")
    @Expose
    private String serviceID;
    @SerializedName("SaleID")
    @Expose
    private String saleID;
    /**
     * The JSON key "POIID" is stored in the lower-case field poiid, and getPoiid and setPoiid
     * follow that spelling rather than the key's.
     */
    @SerializedName("POIID")
    @Expose
    private String poiid;

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public String getMessageClass() {
        return messageClass;
    }

    public void setMessageClass(String messageClass) {
        this.messageClass = messageClass;
    }

    public String getMessageCategory() {
        return messageCategory;
    }

    public void setMessageCategory(String messageCategory) {
        this.messageCategory = messageCategory;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getServiceID() {
        return serviceID;
    }

    public void setServiceID(String serviceID) {
        this.serviceID = serviceID;
    }

    public String getSaleID() {
        return saleID;
    }

    public void setSaleID(String saleID) {
        this.saleID = saleID;
    }

    public String getPoiid() {
        return poiid;
    }

    public void setPoiid(String poiid) {
        this.poiid = poiid;
    }

}
