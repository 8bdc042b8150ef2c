/*
 * Holds one extra charge for Gson mapping and Java serialization: a "$type" tag, a name and a
 * cost, each tied to a fixed JSON key.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

class AdditionalCost implements Serializable {

    /**
     * Kept fixed so serialized instances still read back while the set of fields stays compatible.
     */
    private static final long serialVersionUID = 8912726896247018974L;

    @Expose
    @SerializedName("$type")
    private String $type;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("cost")
    private Double cost;

    public String get$type() {
        return $type;
    }

    public void set$type(String $type) {
        this.$type = $type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
