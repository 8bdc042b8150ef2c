/*
 * Carries the result of a basket lock request as Gson reads it: a lock flag, the basket items with
 * their lock tickets, and a validation result. Two lookup methods scan basketItems in list order
 * and return new lists of matches. Callers can therefore change the returned lists without
 * touching this object, though the matched items themselves are shared.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LockBasketResult {

    @SerializedName("isLocked")
    @Expose
    private Boolean isLocked;
    /**
     * An absent key keeps this empty list, but an explicit JSON null sets it to null, and both
     * lookup methods then throw.
     */
    @SerializedName("basketItems")
    @Expose
    private List<ExhibitionResponseBasketItem> basketItems = new ArrayList<ExhibitionResponseBasketItem>();
    @SerializedName("validationResult")
    @Expose
    private ValidationResult validationResult;

    /**
     *
     * @return
     * The isLocked
     */
    public Boolean getIsLocked() {
        return isLocked;
    }

    /**
     *
     * @param isLocked
     * The isLocked
     */
    public void setIsLocked(Boolean isLocked) {
        this.isLocked = isLocked;
    }

    /**
     *
     * @return
     * The basketItems
     */
    public List<ExhibitionResponseBasketItem> getBasketItems() {
        return basketItems;
    }

    /**
     *
     * @param basketItems
     * The basketItems
     */
    public void setBasketItems(List<ExhibitionResponseBasketItem> basketItems) {
        this.basketItems = basketItems;
    }

    /**
     *
     * @return
     * The validationResult
     */
    public ValidationResult getValidationResult() {
        return validationResult;
    }

    /**
     *
     * @param validationResult
     * The validationResult
     */
    public void setValidationResult(ValidationResult validationResult) {
        this.validationResult = validationResult;
    }

    /**
     * Collects getLockTicket() of each item whose id equals letId, keeping list order. Several
     * matches give several entries, and an item without a ticket adds a null entry. letId must be
     * non-null because equals is called on it.
     */
    public ArrayList<LockTicket> getLockTicketId(String letId, NonHorecaItemType type){
        ArrayList<LockTicket> lockTickets = new ArrayList<>();
        for (int i = 0; i < basketItems.size(); i++) {
            if(letId.equals(basketItems.get(i).getId()))
                lockTickets.add(basketItems.get(i).getLockTicket());
        }
        return lockTickets;
    }

    /**
     * Chooses the match rule by type: for LETTING_TYPE an item matches when its rental line ids
     * contain letId, otherwise when its own id equals letId.
     */
    public ArrayList<ExhibitionResponseBasketItem> getBasketItems(String letId, NonHorecaItemType type) {

        ArrayList<ExhibitionResponseBasketItem> list = new ArrayList<>();

        for (int i = 0; i < basketItems.size(); i++) {


            if(type == NonHorecaItemType.LETTING_TYPE){

                // Example: an item whose rental line ids are ["a","b"] is returned for letId "b"
                // even though its own id differs.
                if (basketItems.get(i).getRentalLineIds().contains(letId)) {
                    list.add(basketItems.get(i));
                }

            }else {

                // letId is dereferenced here, so it must be non-null for every type other than
                // LETTING_TYPE.
                if (letId.equals(basketItems.get(i).getId())) {
                    list.add(basketItems.get(i));
                }

            }

        }
        return list;
    }
}
