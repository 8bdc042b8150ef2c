/*
 * Carries the outcome of printing a ticket message for a table: a success flag, the table id and a
 * message. All three are set through the constructor; the class offers getters only and has no
 * parse method.
 */
package com.renvanor.mpos.entities.reqres;

public class PrintInterTicketMessageResponse {
    boolean printingSuccess ;
    String tableId;

    String message;

    public PrintInterTicketMessageResponse(boolean printingSuccess, String tableId, String message) {
        this.printingSuccess = printingSuccess;
        this.tableId = tableId;
        this.message = message;
    }

    public boolean isPrintingSuccess() {
        return printingSuccess;
    }

    public String getTableId() {
        return tableId;
    }

    public String getMessage() {
        return message;
    }
}
