package com.renvanor.mpos.entities.reqres.adyentprint;

import com.google.gson.annotations.SerializedName;

/**
 * One print command of the JSON print data: the id says what it is (9 framed heading, 10
 * separator, 11 frame end, 17 text, 21 QR code).
 */
public class Command {

    @SerializedName("id")
    private int id;
    @SerializedName("text")
    private String text;
    @SerializedName("code")
    private String code;

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getCode() {
        return code;
    }
}
