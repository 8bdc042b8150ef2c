/*
 * Holds the list of culture events found by a search, parsed from JSON.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.CultureEvent;

import java.util.ArrayList;
import java.util.List;

public class FindCultureEventResponse {

    /**
     * Starts as an empty list, so a reply without a cultureEvents key still gives an empty list to
     * iterate rather than null.
     */
    @Expose
    @SerializedName("cultureEvents")
    private List<CultureEvent> cultureEvents = new ArrayList<>();

    public List<CultureEvent> getCultureEvents() {
        return cultureEvents;
    }

    public void setCultureEvents(List<CultureEvent> cultureEvents) {
        this.cultureEvents = cultureEvents;
    }

    public static Object parse(String serverResponse) {

        Gson gson = new Gson();
        return gson.fromJson(serverResponse, FindCultureEventResponse.class);
    }
}
