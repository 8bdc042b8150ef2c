/*
 * Request for ticket messages that sends the device, point of sale, employee and, depending on a
 * preference, the sales zone. It keeps the table id on the side for the caller.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.ServiceContext;
import com.renvanor.mpos.utils.Prefs;

public class GetTicketMessagesRequest extends CommonRequest {

    @Expose
    @SerializedName("macId")
    String MacId;
    @Expose
    @SerializedName("pointOfSaleId")
    String PointOfSaleId;
    @Expose
    @SerializedName("employeeId")
    String EmployeeId;
    @Expose
    @SerializedName("salesZoneId")
    String SalesZoneId;

    String tableId;

    public GetTicketMessagesRequest(ServiceContext context, String macId, String pointOfSaleId, String employeeId, String salesZoneId, String tableId) {
        super(context);

        this.MacId = macId;
        this.PointOfSaleId = pointOfSaleId;
        this.EmployeeId = employeeId;
        // When the boolean preference "without_table_preference" is true, SalesZoneId stays null
        // and the zone is not sent.
        if (!Prefs.getKeyBoolean("without_table_preference")) {
            this.SalesZoneId = salesZoneId;
        }
        this.tableId = tableId;
    }

    public String getTableId() {
        return tableId;
    }
}
