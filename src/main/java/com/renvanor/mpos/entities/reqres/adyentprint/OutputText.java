package com.renvanor.mpos.entities.reqres.adyentprint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A single line or fragment of output text, with its character style and alignment, and a flag for
 * whether it ends the line.
 */
public class OutputText {

    @SerializedName("CharacterStyle")
    @Expose
    private String characterStyle;
    @SerializedName("Alignment")
    @Expose
    private String alignment;
    @SerializedName("Text")
    @Expose
    private String text;
    /**
     * A boxed Boolean, so it is null when "EndOfLineFlag" is not given; unboxing it to boolean in
     * that case throws NullPointerException.
     */
    @SerializedName("EndOfLineFlag")
    @Expose
    private Boolean endOfLineFlag;


    public String getCharacterStyle() {
        return characterStyle;
    }

    public void setCharacterStyle(String characterStyle) {
        this.characterStyle = characterStyle;
    }

    public String getAlignment() {
        return alignment;
    }

    public void setAlignment(String alignment) {
        this.alignment = alignment;
    }

    public Boolean getEndOfLineFlag() {
        return endOfLineFlag;
    }

    public void setEndOfLineFlag(Boolean endOfLineFlag) {
        this.endOfLineFlag = endOfLineFlag;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
