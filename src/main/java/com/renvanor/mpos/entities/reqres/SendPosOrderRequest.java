/*
 * Builds the body for sending a point-of-sale order: device, point of sale, employee, an optional
 * zone and table, and the table sales. The constructor passes the context to CommonRequest and
 * also keeps it in the public serviceContext field, which has no @Expose.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.ServiceContext;
import com.renvanor.mpos.entities.TableSale;
import com.renvanor.mpos.utils.Prefs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SendPosOrderRequest extends CommonRequest implements Serializable {
    public ServiceContext serviceContext;
    @Expose
    String macId;
    @Expose
    String pointOfSaleId;
    @Expose
    String employeeId;
    @Expose
    String salesZoneId;
    @Expose
    String tableId;
    @Expose
    @SerializedName("TableSaleCollection")
    private List<TableSale> tableSale = new ArrayList<>();

    public SendPosOrderRequest(ServiceContext dc, String macId, String pointOfSaleId, String employeeID, String salesZoneID, ArrayList<TableSale> tableSales, String tableId) {
        super(dc);

        this.serviceContext = dc;
        this.macId = macId;
        this.pointOfSaleId = pointOfSaleId;
        this.employeeId = employeeID;
        // The preference is read once, at construction. When "without_table_preference" is true,
        // salesZoneId and tableId stay null, and a later change to the preference does not alter a
        // request already built.
        if(!Prefs.getKeyBoolean("without_table_preference")){
            this.salesZoneId = salesZoneID;
            this.tableId = tableId;
        }
        // Holds the caller's list itself, so later changes to that list show in the request.
        // getTableSales and getTableSale return this same reference.
        tableSale = tableSales;
    }

    public List<TableSale> getTableSales() {
        return tableSale;
    }

    public String getTableId() {
        return tableId;
    }

    public String getPointOfSaleId() {
        return pointOfSaleId;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    public List<TableSale> getTableSale() {
        return tableSale;
    }

    public void setTableSale(List<TableSale> tableSale) {
        this.tableSale = tableSale;
    }
}
