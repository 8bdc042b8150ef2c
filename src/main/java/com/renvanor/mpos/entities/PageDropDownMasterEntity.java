package com.renvanor.mpos.entities;

import java.util.ArrayList;

/**
 * Holder for storing the page filter in Prefs as JSON.
 */
public class PageDropDownMasterEntity {

    private ArrayList<PageDropDownEntity> items;

    public PageDropDownMasterEntity(ArrayList<PageDropDownEntity> items) {
        this.items = items;
    }

    public ArrayList<PageDropDownEntity> getItems() {
        return items;
    }
}
