/*
 * Carries the result of one order operation: its type and item name come in through the
 * constructor, while the send response, printing data and list of newly added table sales are
 * filled in afterwards through setters.
 */
package com.renvanor.mpos.entities;

import com.renvanor.mpos.entities.reqres.SendPosOrderResponse;

import java.util.ArrayList;

public class SendOrderEntity {

    /**
     * Fields are package-private, so classes in this package can read and change them without the
     * accessors.
     */
    SendPosOrderResponse sendPosOrderResponse;
    OrderOperationType orderOperationType;
    String itemName;
    String printingData;
    ArrayList<TableSale> newlyAddedItems;

    public SendOrderEntity(OrderOperationType orderOperationType, String itemName){
        this.orderOperationType=orderOperationType;
        this.itemName=itemName;
        // The list starts empty, so getNewlyAddedItems returns a non-null list until
        // setNewlyAddedItems replaces it.
        newlyAddedItems=new ArrayList<>();
    }

    public OrderOperationType getOrderOperationType() {
        return orderOperationType;
    }

    public void setOrderOperationType(OrderOperationType orderOperationType) {
        this.orderOperationType = orderOperationType;
    }

    public SendPosOrderResponse getSendPosOrderResponse() {
        return sendPosOrderResponse;
    }

    public void setSendPosOrderResponse(SendPosOrderResponse sendPosOrderResponse) {
        this.sendPosOrderResponse = sendPosOrderResponse;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getPrintingData() {
        return printingData;
    }

    public void setPrintingData(String printingData) {
        this.printingData = printingData;
    }

    public ArrayList<TableSale> getNewlyAddedItems() {
        return newlyAddedItems;
    }

    public void setNewlyAddedItems(ArrayList<TableSale> newlyAddedItems) {
        this.newlyAddedItems = newlyAddedItems;
    }
}
