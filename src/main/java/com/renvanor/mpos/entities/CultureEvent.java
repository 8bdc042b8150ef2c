/*
 * Holds one event record as Gson maps it between JSON and Java. Each field carries a
 * @SerializedName key identical to its own name plus @Expose, and each accessor only reads or
 * replaces its field, with no checks or conversions. Nested values such as the hall, the activity
 * and the three cost objects are separate Gson-mapped classes, while prices and options are lists
 * of such classes. Times like from, until, salesFrom and breakFrom stay raw strings, so any
 * parsing or comparison happens in callers.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CultureEvent {

    /**
     * Stays null when the JSON has no administrativeCost key, because Gson leaves a field
     * untouched when it finds no key for it; the same holds for the other object-typed fields.
     */
    @SerializedName("administrativeCost")
    @Expose
    private com.renvanor.mpos.entities.AdministrativeCost administrativeCost;
    /**
     * Every boolean flag here is a primitive, so a missing key reads as false and cannot be told
     * apart from an explicit false.
     */
    @SerializedName("allowBasReservation")
    @Expose
    private boolean allowBasReservation;
    @SerializedName("allowExplicitSeatReservation")
    @Expose
    private boolean allowExplicitSeatReservation;
    @SerializedName("allowOverbooking")
    @Expose
    private boolean allowOverbooking;
    @SerializedName("allowWaitingListReservation")
    @Expose
    private boolean allowWaitingListReservation;
    /**
     * The three availability counts are stored as sent and none is derived from the others, so
     * availableTotal is not recomputed from availableSeats and availableSitePlaces here; a missing
     * key gives 0.
     */
    @SerializedName("availableSeats")
    @Expose
    private long availableSeats;
    @SerializedName("availableSitePlaces")
    @Expose
    private long availableSitePlaces;
    @SerializedName("availableTotal")
    @Expose
    private long availableTotal;
    /**
     * breakFrom and breakUntil are kept as unparsed text, and no format is enforced on them here.
     */
    @SerializedName("breakFrom")
    @Expose
    private String breakFrom;
    @SerializedName("breakUntil")
    @Expose
    private String breakUntil;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("cultureActivity")
    @Expose
    private com.renvanor.mpos.entities.CultureActivity cultureActivity;
    /**
     * Typed Object, so Gson fills it with a map, a list, a String, a Double or a Boolean depending
     * on the JSON value, and leaves it null when the key is absent; a JSON number arrives as a
     * Double even when whole, so 3 becomes 3.0.
     */
    @SerializedName("cultureEventCategory")
    @Expose
    private Object cultureEventCategory;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * from and until are plain strings, and nothing in this class checks their format or their
     * order.
     */
    @SerializedName("from")
    @Expose
    private String from;
    @SerializedName("genLoyaltyActive")
    @Expose
    private boolean genLoyaltyActive;
    @SerializedName("hall")
    @Expose
    private com.renvanor.mpos.entities.Hall hall;
    @SerializedName("hideAmountOfFreePlaces")
    @Expose
    private boolean hideAmountOfFreePlaces;
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * image, imageUri and seatSequenceId are untyped like cultureEventCategory, so their runtime
     * type depends on the JSON value received.
     */
    @SerializedName("image")
    @Expose
    private Object image;
    @SerializedName("imageUri")
    @Expose
    private Object imageUri;
    /**
     * A double, so amounts carry binary floating-point rounding; for example 0.1 plus 0.2 gives
     * 0.30000000000000004, which shows up if this is summed with other charges.
     */
    @SerializedName("incassoCost")
    @Expose
    private double incassoCost;
    /**
     * maxTicketsPerAddress, maxVisitors and maxVisitorsWeb are whole numbers; a missing key leaves
     * 0, which this class does not distinguish from a real limit of zero.
     */
    @SerializedName("maxTicketsPerAddress")
    @Expose
    private long maxTicketsPerAddress;
    @SerializedName("maxVisitors")
    @Expose
    private long maxVisitors;
    @SerializedName("maxVisitorsWeb")
    @Expose
    private long maxVisitorsWeb;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("reservationCost")
    @Expose
    private com.renvanor.mpos.entities.ReservationCost reservationCost;
    /**
     * salesFrom and salesUntil are declared String, but their getters return them typed as Object.
     */
    @SerializedName("salesFrom")
    @Expose
    private String salesFrom;
    @SerializedName("salesUntil")
    @Expose
    private String salesUntil;
    @SerializedName("seatSequenceId")
    @Expose
    private Object seatSequenceId;
    @SerializedName("shippingCost")
    @Expose
    private com.renvanor.mpos.entities.ShippingCost shippingCost;
    @SerializedName("showHallForBas")
    @Expose
    private boolean showHallForBas;
    @SerializedName("soldOut")
    @Expose
    private boolean soldOut;
    /**
     * A plain number whose values are not enumerated in this class; an absent key reads as 0.
     */
    @SerializedName("status")
    @Expose
    private long status;
    @SerializedName("until")
    @Expose
    private String until;
    @SerializedName("useReservationCost")
    @Expose
    private boolean useReservationCost;
    @SerializedName("vatId")
    @Expose
    private String vatId;
    /**
     * Starts as an empty list so a fresh object, or one parsed from JSON without a prices key, has
     * a usable list; an explicit JSON null or setPrices(null) can still make it null.
     */
    @SerializedName("prices")
    @Expose
    private List<com.renvanor.mpos.entities.CultureEventPrice> prices = new ArrayList<>();
    /**
     * Same defaulting as prices: empty when the options key is missing, null only if JSON or a
     * setter makes it so.
     */
    @SerializedName("options")
    @Expose
    private List<com.renvanor.mpos.entities.CultureEventOption> options = new ArrayList<>();

    /**
     * @return The administrativeCost
     */
    public com.renvanor.mpos.entities.AdministrativeCost getAdministrativeCost() {
        // Returns the stored instance itself, so changes made through it are visible on this
        // event.
        return administrativeCost;
    }

    /**
     * @param administrativeCost The administrativeCost
     */
    public void setAdministrativeCost(com.renvanor.mpos.entities.AdministrativeCost administrativeCost) {
        // Accepts null, which is also what a JSON record without this key yields.
        this.administrativeCost = administrativeCost;
    }

    /**
     * @return The availableSeats
     */
    public long getAvailableSeats() {
        // Reads 0 both when no seats are available and when the key was absent.
        return availableSeats;
    }

    /**
     * @param availableSeats The availableSeats
     */
    public void setAvailableSeats(long availableSeats) {
        this.availableSeats = availableSeats;
    }

    /**
     * @return The code
     */
    public String getCode() {
        return code;
    }

    /**
     * @param code The code
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * @return The cultureActivity
     */
    public com.renvanor.mpos.entities.CultureActivity getCultureActivity() {
        return cultureActivity;
    }

    /**
     * @param cultureActivity The cultureActivity
     */
    public void setCultureActivity(com.renvanor.mpos.entities.CultureActivity cultureActivity) {
        this.cultureActivity = cultureActivity;
    }

    /**
     * @return The description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description The description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return The from
     */
    public String getFrom() {
        // Returned exactly as received; callers parse the date or time format themselves.
        return from;
    }

    /**
     * @param from The from
     */
    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * @return The hall
     */
    public com.renvanor.mpos.entities.Hall getHall() {
        // Null when the hall key is absent, so nested hall data needs a null check first.
        return hall;
    }

    /**
     * @param hall The hall
     */
    public void setHall(com.renvanor.mpos.entities.Hall hall) {
        this.hall = hall;
    }

    /**
     * @return The id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return The image
     */
    public Object getImage() {
        // Runtime type depends on the JSON value, as for cultureEventCategory.
        return image;
    }

    /**
     * @param image The image
     */
    public void setImage(Object image) {
        this.image = image;
    }

    /**
     * @return The imageUri
     */
    public Object getImageUri() {
        return imageUri;
    }

    /**
     * @param imageUri The imageUri
     */
    public void setImageUri(Object imageUri) {
        this.imageUri = imageUri;
    }

    /**
     * @return The incassoCost
     */
    public double getIncassoCost() {
        // 0.0 when the key was absent.
        return incassoCost;
    }

    /**
     * @param incassoCost The incassoCost
     */
    public void setIncassoCost(double incassoCost) {
        this.incassoCost = incassoCost;
    }

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return The prices
     */
    public List<com.renvanor.mpos.entities.CultureEventPrice> getPrices() {
        // Returns the live list rather than a copy, so adding or removing prices through the
        // result changes this event.
        return prices;
    }

    /**
     * @param prices The prices
     */
    public void setPrices(List<com.renvanor.mpos.entities.CultureEventPrice> prices) {
        // Keeps the caller's list reference, so later edits to that list show up here; null is
        // stored as given.
        this.prices = prices;
    }

    /**
     * @return The reservationCost
     */
    public com.renvanor.mpos.entities.ReservationCost getReservationCost() {
        return reservationCost;
    }

    /**
     * @param reservationCost The reservationCost
     */
    public void setReservationCost(com.renvanor.mpos.entities.ReservationCost reservationCost) {
        this.reservationCost = reservationCost;
    }

    /**
     * @return The salesFrom
     */
    public Object getSalesFrom() {
        // The stored value is a String but is handed out as Object, so text use needs a cast or
        // toString, and a null check when the key was absent.
        return salesFrom;
    }

    /**
     * @param salesFrom The salesFrom
     */
    public void setSalesFrom(String salesFrom) {
        // Only a String can be stored, so getSalesFrom returns either a String or null.
        this.salesFrom = salesFrom;
    }

    /**
     * @return The salesUntil
     */
    public Object getSalesUntil() {
        // Same Object-typed return over a String field as getSalesFrom.
        return salesUntil;
    }

    /**
     * @param salesUntil The salesUntil
     */
    public void setSalesUntil(String salesUntil) {
        this.salesUntil = salesUntil;
    }

    /**
     * @return The status
     */
    public long getStatus() {
        return status;
    }

    /**
     * @param status The status
     */
    public void setStatus(long status) {
        this.status = status;
    }

    /**
     * @return The until
     */
    public String getUntil() {
        return until;
    }

    /**
     * @param until The until
     */
    public void setUntil(String until) {
        this.until = until;
    }

    /**
     * @return The options
     */
    public List<com.renvanor.mpos.entities.CultureEventOption> getOptions() {
        // Live list, as with getPrices.
        return options;
    }

    /**
     * @param options The options
     */
    public void setOptions(List<com.renvanor.mpos.entities.CultureEventOption> options) {
        // Stores the reference without copying.
        this.options = options;
    }

    /**
     * @return The cultureEventCategory
     */
    public Object getCultureEventCategory() {
        // Returns whatever Gson produced: a map for a JSON object, a list for an array, or a
        // scalar wrapper.
        return cultureEventCategory;
    }

    /**
     * @param cultureEventCategory The cultureEventCategory
     */
    public void setCultureEventCategory(Object cultureEventCategory) {
        this.cultureEventCategory = cultureEventCategory;
    }

    /**
     * @return The useReservationCost
     */
    public boolean isUseReservationCost() {
        // This flag and the reservationCost object are stored independently; setting one leaves
        // the other unchanged.
        return useReservationCost;
    }

    /**
     * @param useReservationCost The useReservationCost
     */
    public void setUseReservationCost(boolean useReservationCost) {
        this.useReservationCost = useReservationCost;
    }

    /**
     * @return The allowBasReservation
     */
    public boolean isAllowBasReservation() {
        return allowBasReservation;
    }

    /**
     * @param allowBasReservation The allowBasReservation
     */
    public void setAllowBasReservation(boolean allowBasReservation) {
        this.allowBasReservation = allowBasReservation;
    }

    /**
     * @return The allowExplicitSeatReservation
     */
    public boolean isAllowExplicitSeatReservation() {
        return allowExplicitSeatReservation;
    }

    /**
     * @param allowExplicitSeatReservation The allowExplicitSeatReservation
     */
    public void setAllowExplicitSeatReservation(boolean allowExplicitSeatReservation) {
        this.allowExplicitSeatReservation = allowExplicitSeatReservation;
    }

    /**
     * @return The maxVisitors
     */
    public long getMaxVisitors() {
        return maxVisitors;
    }

    /**
     * @param maxVisitors The maxVisitors
     */
    public void setMaxVisitors(long maxVisitors) {
        this.maxVisitors = maxVisitors;
    }

    /**
     * @return The maxVisitorsWeb
     */
    public long getMaxVisitorsWeb() {
        return maxVisitorsWeb;
    }

    /**
     * @param maxVisitorsWeb The maxVisitorsWeb
     */
    public void setMaxVisitorsWeb(long maxVisitorsWeb) {
        this.maxVisitorsWeb = maxVisitorsWeb;
    }

    /**
     * @return The availableSitePlaces
     */
    public long getAvailableSitePlaces() {
        return availableSitePlaces;
    }

    /**
     * @param availableSitePlaces The availableSitePlaces
     */
    public void setAvailableSitePlaces(long availableSitePlaces) {
        this.availableSitePlaces = availableSitePlaces;
    }

    /**
     * @return The availableTotal
     */
    public long getAvailableTotal() {
        // Not recomputed from availableSeats or availableSitePlaces.
        return availableTotal;
    }

    /**
     * @param availableTotal The availableTotal
     */
    public void setAvailableTotal(long availableTotal) {
        this.availableTotal = availableTotal;
    }

    /**
     * @return The breakFrom
     */
    public String getBreakFrom() {
        return breakFrom;
    }

    /**
     * @param breakFrom The breakFrom
     */
    public void setBreakFrom(String breakFrom) {
        this.breakFrom = breakFrom;
    }

    /**
     * @return The breakUntil
     */
    public String getBreakUntil() {
        return breakUntil;
    }

    /**
     * @param breakUntil The breakUntil
     */
    public void setBreakUntil(String breakUntil) {
        this.breakUntil = breakUntil;
    }

    /**
     * @return The allowWaitingListReservation
     */
    public boolean isAllowWaitingListReservation() {
        return allowWaitingListReservation;
    }

    /**
     * @param allowWaitingListReservation The allowWaitingListReservation
     */
    public void setAllowWaitingListReservation(boolean allowWaitingListReservation) {
        this.allowWaitingListReservation = allowWaitingListReservation;
    }

    /**
     * @return The maxTicketsPerAddress
     */
    public long getMaxTicketsPerAddress() {
        return maxTicketsPerAddress;
    }

    /**
     * @param maxTicketsPerAddress The maxTicketsPerAddress
     */
    public void setMaxTicketsPerAddress(long maxTicketsPerAddress) {
        this.maxTicketsPerAddress = maxTicketsPerAddress;
    }

    /**
     * @return The soldOut
     */
    public boolean isSoldOut() {
        // A stored flag, not derived: an availableTotal of 0 does not set it, and setting it true
        // does not change any count.
        return soldOut;
    }

    /**
     * @param soldOut The soldOut
     */
    public void setSoldOut(boolean soldOut) {
        this.soldOut = soldOut;
    }

    /**
     * @return The allowOverbooking
     */
    public boolean isAllowOverbooking() {
        return allowOverbooking;
    }

    /**
     * @param allowOverbooking The allowOverbooking
     */
    public void setAllowOverbooking(boolean allowOverbooking) {
        this.allowOverbooking = allowOverbooking;
    }

    /**
     * @return The genLoyaltyActive
     */
    public boolean isGenLoyaltyActive() {
        return genLoyaltyActive;
    }

    /**
     * @param genLoyaltyActive The genLoyaltyActive
     */
    public void setGenLoyaltyActive(boolean genLoyaltyActive) {
        this.genLoyaltyActive = genLoyaltyActive;
    }

    /**
     * @return The showHallForBas
     */
    public boolean isShowHallForBas() {
        return showHallForBas;
    }

    /**
     * @param showHallForBas The showHallForBas
     */
    public void setShowHallForBas(boolean showHallForBas) {
        this.showHallForBas = showHallForBas;
    }

    /**
     * @return The hideAmountOfFreePlaces
     */
    public boolean isHideAmountOfFreePlaces() {
        return hideAmountOfFreePlaces;
    }

    /**
     * @param hideAmountOfFreePlaces The hideAmountOfFreePlaces
     */
    public void setHideAmountOfFreePlaces(boolean hideAmountOfFreePlaces) {
        this.hideAmountOfFreePlaces = hideAmountOfFreePlaces;
    }

    /**
     * @return The shippingCost
     */
    public com.renvanor.mpos.entities.ShippingCost getShippingCost() {
        // Null when the shippingCost key is absent.
        return shippingCost;
    }

    /**
     * @param shippingCost The shippingCost
     */
    public void setShippingCost(com.renvanor.mpos.entities.ShippingCost shippingCost) {
        this.shippingCost = shippingCost;
    }

    /**
     * @return The seatSequenceId
     */
    public Object getSeatSequenceId() {
        return seatSequenceId;
    }

    /**
     * @param seatSequenceId The seatSequenceId
     */
    public void setSeatSequenceId(Object seatSequenceId) {
        this.seatSequenceId = seatSequenceId;
    }

    /**
     * @return The vatId
     */
    public String getVatId() {
        // Held as an identifier string only; no rate or amount is kept alongside it in this class.
        return vatId;
    }

    /**
     * @param vatId The vatId
     */
    public void setVatId(String vatId) {
        this.vatId = vatId;
    }

}
