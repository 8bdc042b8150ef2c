/*
 * Pairs an item id with its NonHorecaItemType; the constructor sets both, and the fields are read
 * through getters or directly within the package.
 */
package com.renvanor.mpos.entities;

public class NonHorecaItem {

    String nonHorecaItemId;

    NonHorecaItemType itemType;

    public NonHorecaItem(String nonHorecaItemId, NonHorecaItemType itemType) {
        this.nonHorecaItemId = nonHorecaItemId;
        this.itemType = itemType;
    }

    public String getNonHorecaItemId() {
        return nonHorecaItemId;
    }

    public NonHorecaItemType getItemType() {
        return itemType;
    }
}
