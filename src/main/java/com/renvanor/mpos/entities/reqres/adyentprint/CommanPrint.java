package com.renvanor.mpos.entities.reqres.adyentprint;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The decoded JSON print data of a receipt or report.
 */
public class CommanPrint {

    @SerializedName("commands")
    private List<Command> commands;

    public List<Command> getCommands() {
        return commands;
    }
}
