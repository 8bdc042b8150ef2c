/*
 * Pairs a barcode type with the value to encode, both held as plain strings.
 */
package com.renvanor.mpos.entities.reqres.adyentprint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OutputBarcode {

    /**
     * The fields start with a capital letter, while the setters take lower-case parameters, so no
     * this prefix is needed to tell them apart.
     */
    @SerializedName("BarcodeType")
    @Expose
    private String BarcodeType;
    @SerializedName("BarcodeValue")
    @Expose
    private String BarcodeValue;

    public String getBarcodeType() {
        return BarcodeType;
    }

    public void setBarcodeType(String barcodeType) {
        this.BarcodeType = barcodeType;
    }

    public String getBarcodeValue() {
        return BarcodeValue;
    }

    public void setBarcodeValue(String barcodeValue) {
        this.BarcodeValue = barcodeValue;
    }


}
