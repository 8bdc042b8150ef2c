/*
 * Holds one entry of an exhibition basket as Gson maps it to and from JSON: a price group, a
 * participant count, the participant list, an optional seat and an untyped cards value. Both
 * ExhibitionBasketItem and ExhibitionResponseBasketItem list this same entry type, and it
 * implements Serializable so it can also pass through Java serialization.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExhibitionEntry implements Serializable {

    /**
     * Declared as Object, so Gson keeps whatever JSON arrives under "cards" as its generic maps,
     * lists, strings, numbers or booleans instead of a typed model.
     */
    @Expose
    @SerializedName("cards")
    private Object Cards;
    /**
     * A primitive int, so a missing "participantCount" key leaves it at 0.
     */
    @Expose
    @SerializedName("participantCount")
    private int ParticipantCount;
    @Expose
    @SerializedName("priceGroupId")
    private String PriceGroupId;
    /**
     * Starts as an empty list, so an entry built in code, or read from JSON without a
     * "participants" key, yields an empty list rather than null. The getter hands out this same
     * list, so callers change it in place.
     */
    @Expose
    @SerializedName("participants")
    private List<ExhibitionParticipant> Participants = new ArrayList<ExhibitionParticipant>();
    @Expose
    @SerializedName("$type")
    private String $type;
    @Expose
    @SerializedName("seatId")
    private String seatId;

    /**
     *
     * @return The ParticipantCount
     */
    public int getParticipantCount() {
        return ParticipantCount;
    }

    /**
     *
     * @param ParticipantCount
     * The ParticipantCount
     */
    public void setParticipantCount(int ParticipantCount) {
        this.ParticipantCount = ParticipantCount;
    }

    /**
     *
     * @return The PriceGroupId
     */
    public String getPriceGroupId() {
        return PriceGroupId;
    }

    /**
     *
     * @param PriceGroupId
     * The PriceGroupId
     */
    public void setPriceGroupId(String PriceGroupId) {
        this.PriceGroupId = PriceGroupId;
    }

    /**
     *
     * @return The Participants
     */
    public List<ExhibitionParticipant> getParticipants() {
        return Participants;
    }

    /**
     *
     * @param Participants
     * The Participants
     */
    public void setParticipants(List<ExhibitionParticipant> Participants) {
        this.Participants = Participants;
    }

    /**
     *
     * @return The Cards
     */
    public Object getCards() {
        return Cards;
    }

    /**
     *
     * @param Cards
     * The cards
     */
    public void setCards(Object Cards) {
        this.Cards = Cards;
    }

    public String getSeatId() {
        return seatId;
    }

    public void setSeatId(String seatId) {
        this.seatId = seatId;
    }

    /**
     *
     * @return The $type
     */
    public String get$type() {
        return $type;
    }

    /**
     *
     * @param $type
     * The $type
     */
    public void set$type(String $type) {
        this.$type = $type;
    }
}
