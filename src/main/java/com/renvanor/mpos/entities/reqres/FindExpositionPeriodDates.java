package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The days that have exposition periods in the asked range.
 */
public class FindExpositionPeriodDates {

    @SerializedName("dates")
    public List<Date> dates = new ArrayList<Date>();

    public static class Date {

        /**
         * The day as the server's date string.
         */
        @SerializedName("date")
        public String date;
    }
}
