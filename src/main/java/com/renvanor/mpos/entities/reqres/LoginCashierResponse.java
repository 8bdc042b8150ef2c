/*
 * Reads a cashier-login reply by mapping the "data" key onto a LoginCashierData, beside whatever
 * fields CommonResponse declares. parse returns it typed as Object, so callers cast to
 * LoginCashierResponse.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.LoginCashierData;

public class LoginCashierResponse extends CommonResponse {

    @SerializedName("data")
    private LoginCashierData data;

    public LoginCashierData getData() {
        return data;
    }

    public void setData(LoginCashierData data) {
        this.data = data;
    }

    public static Object parse(String json) {
        Gson gs = new Gson();
        LoginCashierResponse customerListResponse = gs.fromJson(json, LoginCashierResponse.class);
        return customerListResponse;
    }
}
