/*
 * Represents a card as read from or written to JSON, with its id, two number fields, a peripheral
 * string object and a list of person cards. The field names are capitalized but the JSON keys from
 * @SerializedName are lowercase, so the keys, not the field names, decide the mapping.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Card implements Serializable {

    @SerializedName("id")
    @Expose
    private String Id;
    /**
     * "cardNumber" and "number" are separate keys held in separate fields, and nothing here keeps
     * them in step.
     */
    @SerializedName("cardNumber")
    @Expose
    private String CardNumber;
    @SerializedName("number")
    @Expose
    private String Number;
    /**
     * The field shares its name with its type. Java keeps type and variable names apart, so the
     * declaration compiles, but inside this class a bare PeripheralString in an expression refers
     * to the field.
     */
    @SerializedName("peripheralString")
    @Expose
    private PeripheralString PeripheralString;
    /**
     * Starts empty, so getPersonCards returns an empty list when the JSON has no "personCards"
     * key.
     */
    @SerializedName("personCards")
    @Expose
    private List<PersonCard> PersonCards = new ArrayList<PersonCard>();

    /**
     *
     * @return
     * The CardNumber
     */
    public String getCardNumber() {
        return CardNumber;
    }

    /**
     *
     * @param CardNumber
     * The cardNumber
     */
    public void setCardNumber(String CardNumber) {
        this.CardNumber = CardNumber;
    }

    /**
     *
     * @return
     * The Id
     */
    public String getId() {
        return Id;
    }

    /**
     *
     * @param Id
     * The id
     */
    public void setId(String Id) {
        this.Id = Id;
    }

    /**
     *
     * @return
     * The Number
     */
    public String getNumber() {
        return Number;
    }

    /**
     *
     * @param Number
     * The number
     */
    public void setNumber(String Number) {
        this.Number = Number;
    }

    /**
     *
     * @return
     * The PeripheralString
     */
    public PeripheralString getPeripheralString() {
        return PeripheralString;
    }

    /**
     *
     * @param PeripheralString
     * The peripheralString
     */
    public void setPeripheralString(PeripheralString PeripheralString) {
        this.PeripheralString = PeripheralString;
    }

    /**
     *
     * @return
     * The PersonCards
     */
    public List<PersonCard> getPersonCards() {
        return PersonCards;
    }

    /**
     *
     * @param PersonCards
     * The personCards
     */
    public void setPersonCards(List<PersonCard> PersonCards) {
        this.PersonCards = PersonCards;
    }
}
