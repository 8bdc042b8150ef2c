/*
 * Lists the two build flavors, each holding the name string that getFlavorName returns.
 */
package com.renvanor.mpos.utils;

public enum ProductFlavors {

    PRIVATE("privateApp"), PLAY_STORE("playStoreApp");

    private final String flavorName;

    ProductFlavors(String flavorName) {
        this.flavorName = flavorName;
    }

    public String getFlavorName() {
        return this.flavorName;
    }

}
