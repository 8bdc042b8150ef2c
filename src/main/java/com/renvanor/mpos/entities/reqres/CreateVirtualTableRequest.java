/*
 * Adds the id of the table to create to the request. The context, MAC id, point of sale, employee
 * and zone are passed on to SalesZoneRequest.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.ServiceContext;

/**
 * Creates a virtual table in the sales zone.
 */
public class CreateVirtualTableRequest extends SalesZoneRequest {

    /**
     * This is sent under "tableId", next to the fields inherited from SalesZoneRequest.
     */
    @Expose
    @SerializedName("tableId")
    private String tableId;

    public CreateVirtualTableRequest(ServiceContext context, String macId, String pointOfSaleId, String employeeId, String salesZoneId, String tableId) {
        super(context, macId, pointOfSaleId, employeeId, salesZoneId);
        this.tableId = tableId;
    }
}
