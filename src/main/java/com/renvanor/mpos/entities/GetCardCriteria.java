package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Keys mix casing: "includes", "cardString" and "number" against "PersonId". Gson matches them
 * case-sensitively, so each must stay spelled exactly. A default Gson omits unset null criteria
 * from the output.
 */
public class GetCardCriteria {

    @SerializedName("includes")
    @Expose
    private Includes Includes;
    @SerializedName("PersonId")
    @Expose
    private String personId;
    @SerializedName("cardString")
    @Expose
    private String CardString;
    @SerializedName("number")
    @Expose
    private String number;

    /**
     * @return the CardString
     */
    public String getCardString() {
        return CardString;
    }

    /**
     * @param CardString the CardString to set
     */
    public void setCardString(String CardString) {
        this.CardString = CardString;
    }

    /**
     * @return the Includes
     */
    public Includes getIncludes() {
        return Includes;
    }

    /**
     * @param includes the Includes to set
     */
    public void setIncludes(Includes includes) {
        this.Includes = includes;
    }

    /**
     * @param number the number to set
     */
    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * @param personId the personId to set
     */
    public void setPersonId(String personId) {
        this.personId = personId;
    }
}
