/*
 * Maps one subscription article from JSON with Gson: each field pairs @SerializedName with
 * @Expose, so it is read and written even when Gson only handles exposed fields. Values arrive by
 * reflection rather than through setters, and only id, price and description can be read back
 * through getters. Fields typed Object or List<Object> take whatever JSON shape arrives; with
 * Gson's defaults an object becomes a map, an array a list and a number a Double. Keys missing
 * from the JSON leave the matching field null, since no wrapper field here has a default.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * No constructor is declared, so Gson creates instances through the implicit no-argument one and
 * then writes the fields directly.
 */
public class SubscriptionArticle {

    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Boxed Double rather than double, so an absent or null "price" stays null instead of 0.0, and
     * unboxing the result of getPrice() would then throw.
     */
    @SerializedName("price")
    @Expose
    private Double price;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("attachment")
    @Expose
    private Object attachment;
    @SerializedName("attachmentUrl")
    @Expose
    private Object attachmentUrl;
    @SerializedName("shortDescription")
    @Expose
    private String shortDescription;
    @SerializedName("code")
    @Expose
    private String code;
    /**
     * Counts such as stock, maxPersons and maximumSalesQuantity are Integer, so Gson rejects a
     * fractional JSON number like 1.5 here with a JsonSyntaxException instead of truncating it.
     */
    @SerializedName("stock")
    @Expose
    private Integer stock;
    @SerializedName("stockLocations")
    @Expose
    private List<Object> stockLocations = null;
    /**
     * Flags are boxed as well, so a missing flag reads as null rather than false and any code
     * testing it must allow for that third state.
     */
    @SerializedName("isStockItem")
    @Expose
    private Boolean isStockItem;
    @SerializedName("ingredients")
    @Expose
    private List<Object> ingredients = null;
    @SerializedName("group")
    @Expose
    private Object group;
    @SerializedName("categories")
    @Expose
    private List<Object> categories = null;
    @SerializedName("maxPersons")
    @Expose
    private Integer maxPersons;
    @SerializedName("image")
    @Expose
    private Object image;
    @SerializedName("extraImages")
    @Expose
    private List<Object> extraImages = null;
    @SerializedName("imageUrl")
    @Expose
    private Object imageUrl;
    @SerializedName("extraImageUrls")
    @Expose
    private List<Object> extraImageUrls = null;
    @SerializedName("prices")
    @Expose
    private List<Object> prices = null;
    @SerializedName("personsMinimumAge")
    @Expose
    private Integer personsMinimumAge;
    @SerializedName("divisionId")
    @Expose
    private String divisionId;
    @SerializedName("allowMultiplePurchasesSubscriptions")
    @Expose
    private Boolean allowMultiplePurchasesSubscriptions;
    @SerializedName("vat")
    @Expose
    private Object vat;
    @SerializedName("subscriptionPeriod")
    @Expose
    private Object subscriptionPeriod;
    @SerializedName("personsMustHaveSameAddress")
    @Expose
    private Boolean personsMustHaveSameAddress;
    @SerializedName("familyItem")
    @Expose
    private Boolean familyItem;
    @SerializedName("numberOfTurns")
    @Expose
    private Object numberOfTurns;
    @SerializedName("maximumSalesQuantity")
    @Expose
    private Integer maximumSalesQuantity;
    @SerializedName("isFixedPeriod")
    @Expose
    private Boolean isFixedPeriod;
    @SerializedName("checkPeriod")
    @Expose
    private Boolean checkPeriod;
    @SerializedName("periodDuration")
    @Expose
    private Object periodDuration;
    @SerializedName("checkTurns")
    @Expose
    private Boolean checkTurns;
    @SerializedName("options")
    @Expose
    private List<Object> options = null;
    @SerializedName("periodStartsOnFirstVisit")
    @Expose
    private Boolean periodStartsOnFirstVisit;
    @SerializedName("isLessonGroupItem")
    @Expose
    private Boolean isLessonGroupItem;
    @SerializedName("lessonGroups")
    @Expose
    private List<Object> lessonGroups = null;
    @SerializedName("allowMultiplePersonLinking")
    @Expose
    private Boolean allowMultiplePersonLinking;
    @SerializedName("barcodes")
    @Expose
    private List<Object> barcodes = null;
    @SerializedName("uitpasEventId")
    @Expose
    private String uitpasEventId;
    @SerializedName("directDebitProcessing")
    @Expose
    private Boolean directDebitProcessing;
    @SerializedName("directDebitAskCollectionDay")
    @Expose
    private Boolean directDebitAskCollectionDay;
    @SerializedName("directDebitAskStartDate")
    @Expose
    private Boolean directDebitAskStartDate;
    @SerializedName("isRental")
    @Expose
    private Boolean isRental;
    @SerializedName("askCouponUsers")
    @Expose
    private Boolean askCouponUsers;
    @SerializedName("checkMaximumDurationVisit")
    @Expose
    private Boolean checkMaximumDurationVisit;
    @SerializedName("maximumDurationVisit")
    @Expose
    private Object maximumDurationVisit;
    @SerializedName("checkMinimumDurationNextVisit")
    @Expose
    private Boolean checkMinimumDurationNextVisit;
    @SerializedName("minimumDurationNextVisit")
    @Expose
    private Object minimumDurationNextVisit;
    @SerializedName("checkTurnsPerPeriod")
    @Expose
    private Boolean checkTurnsPerPeriod;
    @SerializedName("turnsPerPeriod")
    @Expose
    private Object turnsPerPeriod;
    @SerializedName("minimumTurns")
    @Expose
    private Object minimumTurns;
    @SerializedName("isEticket")
    @Expose
    private Boolean isEticket;
    /**
     * Java allows $ in identifiers, so the field can carry the JSON key "$type" as its own name;
     * Gson stores the value as a plain string and does not use it to pick a subclass.
     */
    @SerializedName("$type")
    @Expose
    private String $type;

    /**
     * The getters only read; nothing in this class changes a field after Gson has filled it.
     */
    public String getId() {
        return id;
    }

    public Double getPrice() {
        return price;
    }

    public String getDescription() {
        return description;
    }

}
