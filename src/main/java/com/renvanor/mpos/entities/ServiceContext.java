/*
 * Serializable request context sent through Gson with a session id, shop, language, password and
 * origin; both constructors fix origin to "Desktop".
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ServiceContext implements Serializable {
    
    private static final long serialVersionUID = -3587463876382063135L;

    @SerializedName("sessionId")
    @Expose
    private String SessionId;

    @SerializedName("shopId")
    @Expose
    private String ShopId;

    @SerializedName("divisionId")
    @Expose
    private String DivisionId;

    @SerializedName("language")
    @Expose
    private String Language;

    /**
     * Unlike the other keys, this one is sent capitalised as "Password".
     */
    @SerializedName("Password")
    @Expose
    private String Password;

    @SerializedName("origin")
    @Expose
    private String Origin;

    public ServiceContext(String sessionId,String language,String shopId,String password){
        this.SessionId=sessionId;
        this.Language=language;
        this.ShopId=shopId;
        this.Origin="Desktop";
        this.Password=password;
    }
    /**
     * Copies language, shop and password but not the session or division id, so the copy's session
     * id is null until setSessionId is called.
     */
    public ServiceContext(ServiceContext serviceContext){
        this.Language=serviceContext.Language;
        this.ShopId=serviceContext.ShopId;
        this.Password=serviceContext.Password;
        this.Origin="Desktop";
    }
    public String getSessionId() {
        return SessionId;
    }

    public String getShopId() {
        return ShopId;
    }

    public void setSessionId(String sessionId) {
        SessionId = sessionId;
    }

    public void setLanguage(String language) {
        Language = language;
    }
}
