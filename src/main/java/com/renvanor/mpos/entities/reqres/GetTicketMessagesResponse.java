/*
 * Reply that Gson builds for ticket messages, with an error code, a success flag and the message
 * list. It also holds a table id that the caller fills after parsing.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.TicketMessage;

import java.util.ArrayList;
import java.util.List;

public class GetTicketMessagesResponse {

    @Expose
    @SerializedName("errorCode")
    private String errorCode;
    /**
     * A missing key leaves this false.
     */
    @Expose
    @SerializedName("result")
    private boolean result;
    @Expose
    @SerializedName("ticketMessages")
    private List<TicketMessage> ticketMessages = new ArrayList<TicketMessage>();

    /**
     * Has no annotation, so it is filled from JSON only if a "tableId" key is present; otherwise
     * the caller sets it with setTableId after parsing.
     */
    private String tableId;

    /**
     * Typed Object although the field holds a String, so callers must cast to use it as text.
     */
    public Object getErrorCode() {
        return errorCode;
    }

    public boolean isResult() {
        return result;
    }

    public List<TicketMessage> getTicketMessages() {
        return ticketMessages;
    }

    public static Object parse(String response) {
        return (new Gson()).fromJson(response,
                GetTicketMessagesResponse.class);
    }

    public String getTableId() {
        return tableId;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }
}
