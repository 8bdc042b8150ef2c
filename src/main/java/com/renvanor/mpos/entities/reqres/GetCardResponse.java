/*
 * Holds a single Card parsed from a reply under the key card.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.Card;

public class GetCardResponse {

    /**
     * The JSON key is lowercase card even though the field name is capitalised.
     */
    @Expose
    @SerializedName("card")
    private Card Card;

    public Card getCard() {
        return Card;
    }

    public void setCard(Card card) {
        Card = card;
    }

    public static Object parse(String serverResponse) {

        Gson gson = new Gson();
        return gson.fromJson(serverResponse, GetCardResponse.class);
    }

}
