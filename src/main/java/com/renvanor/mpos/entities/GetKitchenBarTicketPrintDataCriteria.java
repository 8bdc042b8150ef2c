/*
 * Request body that says which kitchen and bar printers, and which table, a kitchen/bar ticket
 * print-data call targets. The constructor picks the "$type" discriminator from whether a table id
 * is given. The table case keeps the table, point-of-sale and employee ids. The tableless case
 * leaves them null and sets lastHeaderOnly to false. Printer lists and printer type are filled in
 * afterwards through setters. @Expose only matters for a Gson built with
 * excludeFieldsWithoutExposeAnnotation.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetKitchenBarTicketPrintDataCriteria {
	@Expose
	@SerializedName("KitchenPrinters")
	private List<TicketPrinter> kitchenTicketPrinters;
	@Expose
	@SerializedName("Barprinters")
	private List<TicketPrinter> barTicketPrinters;
	/**
	 * Stays null until setPrinterType gets a non-null value, so a default Gson leaves
	 * "PrinterType" out of the JSON.
	 */
	@Expose
	@SerializedName("PrinterType")
	private Integer printerType = null;
	@Expose
	@SerializedName("SalesZoneTableId")
	private String salesZoneTableId;
	@Expose
	@SerializedName("$type")
	private String Type;
	@Expose
	@SerializedName("pointOfSaleId")
	private String pointOfSaleId;
	@Expose
	@SerializedName("EmployeeId")
	private String employeeId;
    /**
     * Set only by the tableless constructor branch; with a table id it stays null and is left out
     * of default Gson output.
     */
    @Expose
    @SerializedName("LastHeaderOnly")
    private Boolean lastHeaderOnly;

	/**
	 * With a null salesZoneTableId, the pointOfSaleId and employeeId arguments are dropped and
	 * those fields stay null.
	 */
	public GetKitchenBarTicketPrintDataCriteria(String salesZoneTableId, String pointOfSaleId, String employeeId) {
		if(salesZoneTableId != null) {
			this.salesZoneTableId = salesZoneTableId;
			this.Type = "ReCreateX.WebShop.WebServices.Contracts.GetKitchenBarTicketCriteriaForTable, ReCreateX.WebShop.WebServices.Contracts";
            this.pointOfSaleId = pointOfSaleId;
			this.employeeId = employeeId;
		} else {
			this.Type = "ReCreateX.WebShop.WebServices.Contracts.GetKitchenBarTicketCriteriaWithoutTable, ReCreateX.WebShop.WebServices.Contracts";
			this.lastHeaderOnly = false;
        }
	}

	public void setKitchenTicketPrinters(ArrayList<TicketPrinter> kitchenTicketPrinters) {
		this.kitchenTicketPrinters = kitchenTicketPrinters;
	}

	public void setBarTicketPrinters(ArrayList<TicketPrinter> barTicketPrinters) {
		this.barTicketPrinters = barTicketPrinters;
    }

	/**
	 * Sends the enum ordinal, not its name, so reordering TicketPrinterType constants changes the
	 * number sent; for example the third constant is sent as 2.
	 */
	public void setPrinterType(TicketPrinterType type) {
		if(type == null) {
			printerType = null;
			return;
		}

		printerType = type.ordinal();
    }

	public String getSalesZoneTableId(){
		return salesZoneTableId;
    }

	/**
	 * Overwrites the discriminator with the same for-table value the constructor uses when a table
	 * id is present, whatever the constructor chose.
	 */
	public void setType() { Type = "ReCreateX.WebShop.WebServices.Contracts.GetKitchenBarTicketCriteriaForTable, ReCreateX.WebShop.WebServices.Contracts"; }
}
