/*
 * Gson model with three optional fields. SerializedName binds each property to its capitalised
 * JSON key, such as "InfoQualify", and a key missing from the JSON leaves its field null.
 */
package com.renvanor.mpos.entities.reqres.adyenabort

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.renvanor.mpos.entities.reqres.adyentprint.OutputContent

class DisplayAbort {
    @Expose
    @SerializedName("Device")
    var device: String? = null

    @Expose
    @SerializedName("InfoQualify")
    var infoQualify: String? = null

    @Expose
    @SerializedName("OutputContent")
    var outputContent: OutputContent? = null
}
