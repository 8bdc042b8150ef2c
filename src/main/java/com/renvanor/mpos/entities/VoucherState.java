/*
 * Gson-mapped state of one voucher: its code and an integer status, plus a "$type" value that is
 * read and written with the JSON but has no accessor.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VoucherState {

    @Expose
    @SerializedName("$type")
    private String $type;
    @Expose
    @SerializedName("voucherCode")
    private String voucherCode;
    @Expose
    @SerializedName("status")
    private Integer status;

    public String getVoucherCode() {
        return voucherCode;
    }

    public void setVoucherCode(String voucherCode) {
        this.voucherCode = voucherCode;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
