/*
 * A point-of-sale menu that Gson reads, made of an id, a name and the menu's buttons.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu of the point of sale with its buttons.
 */
public class PosMenuCollection {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    /**
     * Starts as an empty list, so a newly built object returns a non-null list. Gson replaces it
     * with the parsed list, or with null if the reply holds an explicit null.
     */
    @SerializedName("menuButtons")
    private List<MenuButton> menuButtons = new ArrayList<MenuButton>();

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<MenuButton> getMenuButtons() {
        return menuButtons;
    }
}
