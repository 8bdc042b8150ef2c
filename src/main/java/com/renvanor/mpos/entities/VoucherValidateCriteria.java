/*
 * Sends the voucher codes to validate under "VoucherCodes". The list given to the constructor is
 * stored as it is and is not copied.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VoucherValidateCriteria implements Serializable {

    @Expose
    @SerializedName("VoucherCodes")
    private List<String> voucherCodes;

    public VoucherValidateCriteria(List<String> voucherCodes) {
        this.voucherCodes = voucherCodes;
    }
}
