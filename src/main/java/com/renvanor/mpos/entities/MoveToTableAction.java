package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The JSON keys are lower camel case even though the fields are capitalized. Quantity is a String,
 * so it is written as a JSON string, not a number.
 */
public class MoveToTableAction {

    /**
     * TableSaleId
     */
    @SerializedName("tableSaleId")
    @Expose
    private String TableSaleId;
    /**
     * TableId
     */
    @SerializedName("tableId")
    @Expose
    private String TableId;
    /**
     * Quantity
     */
    @SerializedName("quantity")
    @Expose
    private String Quantity;

    /**
     * Simple getter for getTableSaleId
     *
     * @return the tableSaleId
     */
    public String getTableSaleId() {
        return TableSaleId;
    }

    /**
     * Simple setter for setTableSaleId
     *
     * @param tableSaleId the tableSaleId to set
     */
    public void setTableSaleId(String tableSaleId) {
        // The parameter differs from the field only by case, so no "this." is needed. Renaming the
        // field to lower case would turn this into a self-assignment.
        TableSaleId = tableSaleId;
    }

    /**
     * Simple getter for getTableId
     *
     * @return the tableId
     */
    public String getTableId() {
        return TableId;
    }

    /**
     * Simple setter for setTableId
     *
     * @param tableId the tableId to set
     */
    public void setTableId(String tableId) {
        TableId = tableId;
    }

    /**
     * Simple getter for getQuantity
     *
     * @return the quantity
     */
    public String getQuantity() {
        return Quantity;
    }

    /**
     * Simple setter for setQuantity
     *
     * @param quantity the quantity to set
     */
    public void setQuantity(String quantity) {
        Quantity = quantity;
    }

}
