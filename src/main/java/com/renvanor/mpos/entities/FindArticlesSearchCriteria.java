/*
 * Builds the JSON criteria for looking up an article by barcode, including a nested block that
 * asks for price, options, stock and active periods.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FindArticlesSearchCriteria {

    @SerializedName("Barcode")
    @Expose
    private String barcode;
    @SerializedName("IgnoreActivePeriodsFilter")
    @Expose
    private boolean ignoreActivePeriodsFilter;
    @SerializedName("Includes")
    @Expose
    private Includes includes;
    @SerializedName("IncludeDetail")
    @Expose
    private boolean includeDetail;

    /**
     * The only way to fill this object. Besides storing the barcode, it switches both flags on and
     * replaces includes with a fresh block whose four flags are all true, so calling it again
     * discards any earlier includes. Before it is called, every boolean is false and includes is
     * null.
     */
    public void setBarcode(String barcode) {
        this.barcode = barcode;
        this.ignoreActivePeriodsFilter = true;
        this.includeDetail = true;

        this.includes = new Includes();
        this.includes.setOptions(true);
        this.includes.setPrice(true);
        this.includes.setStock(true);
        this.includes.setActivePeriods(true);
    }

    class Includes {
        @SerializedName("Price")
        @Expose
        private boolean price;
        @SerializedName("Options")
        @Expose
        private boolean options;
        @SerializedName("Stock")
        @Expose
        private boolean stock;
        @SerializedName("ActivePeriods")
        @Expose
        private boolean activePeriods;

        public void setPrice(boolean price) {
            this.price = price;
        }

        public void setOptions(boolean options) {
            this.options = options;
        }

        public void setStock(boolean stock) {
            this.stock = stock;
        }

        public void setActivePeriods(boolean activePeriods) {
            this.activePeriods = activePeriods;
        }
    }
}
