/*
 * A read-only kitchen message that Gson reads, made of an id, a short name and the full text. Each
 * value is null when its key is absent.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.SerializedName;

/**
 * A predefined kitchen message.
 */
public class TicketMessage {

    @SerializedName("id")
    private String id;

    @SerializedName("shortName")
    private String shortName;

    @SerializedName("message")
    private String message;

    public String getId() {
        return id;
    }

    public String getShortName() {
        return shortName;
    }

    public String getMessage() {
        return message;
    }
}
