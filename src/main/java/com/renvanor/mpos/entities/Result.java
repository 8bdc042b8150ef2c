/*
 * Gson-mapped holder for a lock-basket result, a session id and a translations string, each read
 * and written through plain accessors.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Result {

    @SerializedName("lockBasketResult")
    @Expose
    private LockBasketResult lockBasketResult;
    @SerializedName("sessionId")
    @Expose
    private String sessionId;

    @Expose
    private String translations;

    public String getTranslations() {
        return translations;
    }

    public void setTranslations(String translations) {
        this.translations = translations;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public LockBasketResult getLockBasketResult() {
        return lockBasketResult;
    }

    public void setLockBasketResult(LockBasketResult lockBasketResult) {
        this.lockBasketResult = lockBasketResult;
    }

}
