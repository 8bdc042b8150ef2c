/*
 * Response envelope for Adyen receipt print data, mapped from JSON into the "$type" discriminator
 * string and a ResultAdyenJSON payload. Its getters and setters only store and return values, with
 * no checks.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSalesHeaderReceiptPrintDataAdyenResponse {

        @Expose
        @SerializedName("$type")
        private String $type;
        @Expose
        @SerializedName("result")
        private ResultAdyenJSON result;

        public String get$type() {
            return $type;
        }

        public void set$type(String $type) {
            this.$type = $type;
        }

        public ResultAdyenJSON getResult() {
            return result;
        }

        public void setResult(ResultAdyenJSON result) {
            this.result = result;
        }

}
