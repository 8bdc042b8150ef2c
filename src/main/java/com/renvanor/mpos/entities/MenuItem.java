/*
 * Represents a menu entry as Gson reads it, forming a tree through subMenuItemCollection, where
 * each child is another MenuItem. Each entry also carries modifier options with minimum and
 * maximum counts. The id comes from the JSON key "iD", and the fields are package-private with
 * getters only.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MenuItem {
    @SerializedName("iD")
    String id;

    @SerializedName("name")
    String name;

    @SerializedName("description")
    String description;

    /**
     * Has no initializer, so an entry without this key yields null rather than an empty list, and
     * a recursive walk must check for null.
     */
    @SerializedName("subMenuItemCollection")
    ArrayList<MenuItem> subMenuItemCollection;

    @SerializedName("menuItemModifierCollection")
    ArrayList<MenuItemModifier> menuItemModifierCollection;

    /**
     * Primitive ints read as 0 when their keys are absent, so no minimum and no maximum are
     * indistinguishable from zero.
     */
    @SerializedName("minimumModifierCount")
    int minimumModifierCount;

    @SerializedName("maximumModifierCount")
    int maximumModifierCount;

    @SerializedName("unitPrice")
    double unitPrice;

    public String getId(){
        return this.id;
    }
    public String getName(){
        return this.name;
    }
    public ArrayList<MenuItem> getSubMenuItemCollection(){return this.subMenuItemCollection;}
    public ArrayList<MenuItemModifier> getMenuItemModifierCollection(){return this.menuItemModifierCollection;}
    public int getMinimumModifierCount(){return this.minimumModifierCount;}
    public int getMaximumModifierCount(){return this.maximumModifierCount;}
    public double getUnitPrice(){return this.unitPrice;}
    public String getDescription(){return this.description;}
}
