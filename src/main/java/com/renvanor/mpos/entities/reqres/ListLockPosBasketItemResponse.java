package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.Result;

/**
 * The locked basket items of a table or point of sale, with the session the server assigned.
 */
public class ListLockPosBasketItemResponse {

    @SerializedName("result")
    private Result result;

    public Result getResult() {
        return result;
    }
}
