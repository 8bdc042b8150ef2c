/*
 * Reply that Gson builds from JSON, listing a person's cards read from the "personCards" key.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.PersonCard;

import java.util.ArrayList;

public class GetFullCardResponse {

	/**
	 * Gson calls the no-argument constructor, so an absent key leaves this an empty list, while an
	 * explicit JSON null sets it to null.
	 */
	@Expose
	@SerializedName("personCards")
	private ArrayList<PersonCard> card = new ArrayList<PersonCard>();

	public ArrayList<PersonCard> getFullCard() {
		return card;
	}

	public static Object parse(String response) {
		return (new Gson()).fromJson(response,
				GetFullCardResponse.class);
	}
}
