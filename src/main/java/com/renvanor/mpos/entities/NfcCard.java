/*
 * Maps card settings read from JSON with Gson, using capitalized keys such as KeyA and Aid. Type,
 * AuthType, CMode, RetType and DataLength are returned exactly as stored. The other seven string
 * fields are kept in the form received and passed through AES.decrypt each time their getter is
 * called, so the object itself only ever holds the stored form. There are no setters, so values
 * come only from deserialization.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.utils.AES;

public class NfcCard {

    @SerializedName("Type")
    @Expose
    private String type;
    @SerializedName("AuthType")
    @Expose
    private String authType;
    @SerializedName("CMode")
    @Expose
    private String cMode;
    @SerializedName("RetType")
    @Expose
    private String retType;
    @SerializedName("DataLength")
    @Expose
    private int dataLength;
    @SerializedName("KeyA")
    @Expose
    private String keyA;
    @SerializedName("SecKey")
    @Expose
    private String secKey;
    @SerializedName("Aid")
    @Expose
    private String aId;
    @SerializedName("KeyNo")
    @Expose
    private String keyNo;
    @SerializedName("HexKey")
    @Expose
    private String hexKey;
    @SerializedName("FileNo")
    @Expose
    private String fileNo;
    @SerializedName("Key")
    @Expose
    private String key;

    /**
     * simple getter for type
     *
     * @return the type
     */
    public String getType() {
        return type;
    }

    public String getAuthType() {
        return authType;
    }

    public String getcMode() {
        return cMode;
    }

    public String getRetType() {
        return retType;
    }

    public int getDataLength() {
        return dataLength;
    }

    /**
     * Decryption runs again on every call and nothing is cached, so a caller that needs the value
     * repeatedly can keep the returned string.
     */
    public String getKeyA() {
        return AES.decrypt(keyA);
    }

    public String getSecKey() {
        return AES.decrypt(secKey);
    }

    public String getaId() {
        return AES.decrypt(aId);
    }

    public String getKeyNo() {
        return AES.decrypt(keyNo);
    }

    public String getHexKey() {
        return AES.decrypt(hexKey);
    }

    public String getFileNo() {
        return AES.decrypt(fileNo);
    }

    public String getKey() {
        return AES.decrypt(key);
    }
}
