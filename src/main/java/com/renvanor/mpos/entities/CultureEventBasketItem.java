/*
 * Carries one basket line for an event in the shape Gson reads and writes. The Java fields have
 * capitalised names, but their @SerializedName keys are lowercase camelCase, so the JSON keys do
 * not follow the field names. Scalars hold prices, quantity and identifiers, Object-typed fields
 * take untyped JSON, and two lists hold entry and option entities. The accessors store and return
 * values as given, with no totals, validation or copying.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CultureEventBasketItem {

    /**
     * Both the Java field and its JSON key are spelled $type, a legal Java identifier; its content
     * comes from callers or the JSON and is not inspected in this class.
     */
    @SerializedName("$type")
    @Expose
    private String $type;
    /**
     * Like UnitPrice, a double kept exactly as set, with floating-point rounding in any sums.
     */
    @SerializedName("advancementPrice")
    @Expose
    private double AdvancementPrice;
    @SerializedName("comments")
    @Expose
    private String Comments;
    @SerializedName("cultureEventId")
    @Expose
    private String CultureEventId;
    @SerializedName("cultureSubscriptionId")
    @Expose
    private String CultureSubscriptionId;
    /**
     * CustomerId, CustomerPriceGroupId and RuleNamesToIgnore are untyped, so Gson reads them as a
     * map, list, String, Double or Boolean, or null when absent, and writes whatever object a
     * setter stored; with default Gson settings null fields are left out of the output.
     */
    @SerializedName("customerId")
    @Expose
    private Object CustomerId;
    @SerializedName("customerPriceGroupId")
    @Expose
    private Object CustomerPriceGroupId;
    @SerializedName("divisionId")
    @Expose
    private String DivisionId;
    @SerializedName("id")
    @Expose
    private String Id;
    /**
     * A missing key reads as false.
     */
    @SerializedName("mustBeANewReservation")
    @Expose
    private boolean MustBeANewReservation;
    /**
     * A whole number with no bound enforced, so 0 or negative values are kept as given.
     */
    @SerializedName("quantity")
    @Expose
    private long Quantity;
    /**
     * Kept as unparsed text.
     */
    @SerializedName("reservationDate")
    @Expose
    private String ReservationDate;
    @SerializedName("ruleNamesToIgnore")
    @Expose
    private Object RuleNamesToIgnore;
    @SerializedName("shipTickets")
    @Expose
    private boolean ShipTickets;
    /**
     * No line total is computed here: with Quantity 3 and UnitPrice 12.5 the item just stores both
     * numbers, and any 37.5 total is worked out by callers.
     */
    @SerializedName("unitPrice")
    @Expose
    private double UnitPrice;
    /**
     * Both lists start empty, so a new item or one parsed without the key has a non-null list; an
     * explicit JSON null or a null setter argument replaces it with null.
     */
    @SerializedName("entries")
    @Expose
    private List<com.renvanor.mpos.entities.CultureEventEntry> Entries = new ArrayList<>();
    @SerializedName("options")
    @Expose
    private List<com.renvanor.mpos.entities.CultureEventOption> Options = new ArrayList<>();

    /**
     * @return The $type
     */
    public String get$type() {
        return $type;
    }

    /**
     * @param $type The $type
     */
    public void set$type(String $type) {
        this.$type = $type;
    }

    /**
     * @return The CultureEventId
     */
    public String getCultureEventId() {
        return CultureEventId;
    }

    /**
     * @param CultureEventId The CultureEventId
     */
    public void setCultureEventId(String CultureEventId) {
        this.CultureEventId = CultureEventId;
    }

    /**
     * @return The Comments
     */
    public String getComments() {
        return Comments;
    }

    /**
     * @param Comments The Comments
     */
    public void setComments(String Comments) {
        this.Comments = Comments;
    }

    /**
     * @return The ReservationDate
     */
    public String getReservationDate() {
        return ReservationDate;
    }

    /**
     * @param ReservationDate The ReservationDate
     */
    public void setReservationDate(String ReservationDate) {
        this.ReservationDate = ReservationDate;
    }

    /**
     * @return The Entries
     */
    public List<com.renvanor.mpos.entities.CultureEventEntry> getEntries() {
        // Returns the live list, so entries added through it are serialised with this item.
        return Entries;
    }

    /**
     * @param Entries The Entries
     */
    public void setEntries(List<com.renvanor.mpos.entities.CultureEventEntry> Entries) {
        // Keeps the caller's list reference rather than a copy.
        this.Entries = Entries;
    }

    /**
     * @return The Options
     */
    public List<com.renvanor.mpos.entities.CultureEventOption> getOptions() {
        return Options;
    }

    /**
     * @param Options The Options
     */
    public void setOptions(List<com.renvanor.mpos.entities.CultureEventOption> Options) {
        this.Options = Options;
    }

    /**
     * @return The CultureSubscriptionId
     */
    public String getCultureSubscriptionId() {
        return CultureSubscriptionId;
    }

    /**
     * @param CultureSubscriptionId The CultureSubscriptionId
     */
    public void setCultureSubscriptionId(String CultureSubscriptionId) {
        this.CultureSubscriptionId = CultureSubscriptionId;
    }

    /**
     * @return The CustomerPriceGroupId
     */
    public Object getCustomerPriceGroupId() {
        return CustomerPriceGroupId;
    }

    /**
     * @param CustomerPriceGroupId The CustomerPriceGroupId
     */
    public void setCustomerPriceGroupId(Object CustomerPriceGroupId) {
        this.CustomerPriceGroupId = CustomerPriceGroupId;
    }

    /**
     * @return The MustBeANewReservation
     */
    public boolean isMustBeANewReservation() {
        return MustBeANewReservation;
    }

    /**
     * @param MustBeANewReservation The MustBeANewReservation
     */
    public void setMustBeANewReservation(boolean MustBeANewReservation) {
        this.MustBeANewReservation = MustBeANewReservation;
    }

    /**
     * @return The CustomerId
     */
    public Object getCustomerId() {
        return CustomerId;
    }

    /**
     * @param CustomerId The CustomerId
     */
    public void setCustomerId(Object CustomerId) {
        this.CustomerId = CustomerId;
    }

    /**
     * @return The DivisionId
     */
    public String getDivisionId() {
        return DivisionId;
    }

    /**
     * @param DivisionId The DivisionId
     */
    public void setDivisionId(String DivisionId) {
        this.DivisionId = DivisionId;
    }

    /**
     * @return The Id
     */
    public String getId() {
        return Id;
    }

    /**
     * @param Id The Id
     */
    public void setId(String Id) {
        this.Id = Id;
    }

    /**
     * @return The ShipTickets
     */
    public boolean isShipTickets() {
        return ShipTickets;
    }

    /**
     * @param ShipTickets The ShipTickets
     */
    public void setShipTickets(boolean ShipTickets) {
        this.ShipTickets = ShipTickets;
    }

    /**
     * @return The Quantity
     */
    public long getQuantity() {
        // 0 when the key was absent.
        return Quantity;
    }

    /**
     * @param Quantity The Quantity
     */
    public void setQuantity(long Quantity) {
        this.Quantity = Quantity;
    }

    /**
     * @return The RuleNamesToIgnore
     */
    public Object getRuleNamesToIgnore() {
        return RuleNamesToIgnore;
    }

    /**
     * @param RuleNamesToIgnore The RuleNamesToIgnore
     */
    public void setRuleNamesToIgnore(Object RuleNamesToIgnore) {
        this.RuleNamesToIgnore = RuleNamesToIgnore;
    }

    /**
     * @return The UnitPrice
     */
    public double getUnitPrice() {
        return UnitPrice;
    }

    /**
     * @param UnitPrice The UnitPrice
     */
    public void setUnitPrice(double UnitPrice) {
        this.UnitPrice = UnitPrice;
    }

    /**
     * @return The AdvancementPrice
     */
    public double getAdvancementPrice() {
        return AdvancementPrice;
    }

    /**
     * @param AdvancementPrice The AdvancementPrice
     */
    public void setAdvancementPrice(double AdvancementPrice) {
        this.AdvancementPrice = AdvancementPrice;
    }

}
