/*
 * Wraps a FindExpositionResponse under the JSON key "result", and parse turns a JSON string into
 * this wrapper.
 */
package com.renvanor.mpos.entities;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.reqres.FindExpositionResponse;

public class ListExpositionResponseNew {

    @SerializedName("result")
    private FindExpositionResponse result;

    /**
     *
     * @return
     *     The result
     */
    public FindExpositionResponse getResult() {
        return result;
    }

    /**
     *
     * @param result
     *     The result
     */
    public void setResult(FindExpositionResponse result) {
        this.result = result;
    }

    /**
     * Builds a new Gson on each call and returns the wrapper typed as Object, so callers must cast
     * it. Malformed JSON makes Gson throw JsonSyntaxException.
     */
    public static Object parse(String data) {

        Gson gson=new Gson();
        ListExpositionResponseNew criteria =gson.fromJson(data,ListExpositionResponseNew.class);
        return criteria;

    }

}
