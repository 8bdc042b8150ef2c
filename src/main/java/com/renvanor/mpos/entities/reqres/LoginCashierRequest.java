/*
 * Holds the fields of a cashier login call, named for JSON through Gson annotations, on top of the
 * request data that CommonRequest builds from a ServiceContext. The constructors fill the device,
 * point-of-sale, employee and optional sales-zone ids. The PIN, RFID and card number stay null
 * until their setters are called, and includeConfiguration stays false unless it is set.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.ServiceContext;

public class LoginCashierRequest extends CommonRequest {

    @Expose()
    @SerializedName("employeePin")
    private String EmployeePin;
    @Expose()
    @SerializedName("rFID")
    private String RFID;
    @Expose()
    @SerializedName("cardNo")
    private String CardNo;
    @Expose()
    @SerializedName("includeConfiguration")
    private boolean includeConfiguration;
    @Expose()
    @SerializedName("macId")
    private String MacId;
    @Expose()
    @SerializedName("pointOfSaleId")
    private String PointOfSaleId;
    @Expose()
    @SerializedName("employeeId")
    private String EmployeeId;
    @Expose()
    @SerializedName("salesZoneId")
    private String SalesZoneId;

    private String authenticateValue;

    public LoginCashierRequest(ServiceContext context, String authenticateValue, String macId, String pointOfSaleId,
                               String employeeId, String salesZoneId) {
        super(context);
        this.authenticateValue = authenticateValue;
        MacId = macId;
        PointOfSaleId = pointOfSaleId;
        EmployeeId = employeeId;
        // A null zone or the literal "otherId" leaves SalesZoneId null. For example, passing
        // "otherId" gives the same zone value as the five-argument constructor.
        if(null!=salesZoneId && !salesZoneId.equals("otherId"))
            SalesZoneId = salesZoneId;
    }

    /**
     * Same as the six-argument form with no zone given, so SalesZoneId ends up null.
     */
    public LoginCashierRequest(ServiceContext context, String authenticateValue, String macId, String pointOfSaleId,
                               String employeeId) {
        super(context);
        this.authenticateValue = authenticateValue;
        MacId = macId;
        PointOfSaleId = pointOfSaleId;
        EmployeeId = employeeId;
        SalesZoneId = null;
    }

    public boolean isIncludeConfiguration() {
        return includeConfiguration;
    }

    public void setIncludeConfiguration(boolean includeConfiguration) {
        this.includeConfiguration = includeConfiguration;
    }

    public void setAuthenticateValue(String authenticateValue){
        this.authenticateValue = authenticateValue;
    }

    public String getAuthenticationValue(){
        return this.authenticateValue;
    }

    public String getEmployeePin() {
        return EmployeePin;
    }

    public void setEmployeePin(String employeePin) {
        EmployeePin = employeePin;
    }

    public String getRFID() {
        return RFID;
    }

    public void setRFID(String rfid) {
        RFID = rfid;
    }

    public String getCardNo() {
        return CardNo;
    }

    public void setCardNo(String cardNo) {
        CardNo = cardNo;
    }

    public String getMacId() {
        return MacId;
    }

    public void setMacId(String macId) {
        MacId = macId;
    }

    public String getPointOfSaleId() {
        return PointOfSaleId;
    }

    public void setPointOfSaleId(String pointOfSaleId) {
        PointOfSaleId = pointOfSaleId;
    }

    public String getEmployeeId() {
        return EmployeeId;
    }

    public void setEmployeeId(String employeeId) {
        EmployeeId = employeeId;
    }

    public String getSalesZoneId() {
        return SalesZoneId;
    }

    /**
     * Stores the zone as given, without the "otherId" filter that the six-argument constructor
     * applies.
     */
    public void setSalesZoneId(String salesZoneId) {
        SalesZoneId = salesZoneId;
    }

    public String getAuthenticateValue() {
        return authenticateValue;
    }
}
