/*
 * A Gson-mapped sale line with article, division, employee, customer, price, quantity and modifier
 * data, plus optional fields for rentals, reservations, culture events and promotions. The
 * constructors fill the core fields. After that, the increment, decrement and sign-flipping
 * methods change quantity and selectedQuantity in place, and the two total methods read them
 * together with unitPrice, modifiers and amount. updateParameters and updatePromoParameters copy
 * values from another TableSale over this one. Fields without @Expose hold local state such as
 * selection, stock, alert and backup price.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TableSale implements Serializable
{
    @SerializedName("createTimestamp")
    @Expose
    private String createTimestamp;

    @SerializedName("sequence")
    @Expose
    private String sequence;

    @SerializedName("divisionId")
    @Expose
    private String divisionId;

    @SerializedName("customerID")
    @Expose
    private String customerId;

    @SerializedName("quantity")
    @Expose
    private int quantity;

    @SerializedName("unitPrice")
    @Expose
    private Double unitPrice;

    @SerializedName("customPrice")
    @Expose
    private Double customPrice;

    @SerializedName("articleId")
    @Expose
    private String articleId;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("id")
    @Expose
    private String id;

    /**
     * Starts as an empty list, but the second and third constructors and setModifiers store the
     * caller's list reference, which may be null. Both total methods check for null before
     * iterating.
     */
    @SerializedName("modifiers")
    @Expose
    private List<Modifier> modifiers = new ArrayList<>();

    @SerializedName("employeeId")
    @Expose
    private String employeeId;

    @SerializedName("tableSaleType")
    @Expose
    private String tableSaleType;

    @SerializedName("CreditSale")
    @Expose
    private Boolean creditSale;

    @SerializedName("Entries")
    @Expose
    private ArrayList<CultureEventEntry> entries;

    @SerializedName("activityEntryId")
    @Expose
    private String activityEntryId;

    @SerializedName("cancelled")
    @Expose
    private boolean cancelled;

    @SerializedName("reservationId")
    @Expose
    private String reservationId;

    @SerializedName("rentalHeaderId")
    @Expose
    private String rentalHeaderId;

    @SerializedName("CultureSubscriptionId")
    @Expose
    private String cultureSubscriptionId;

    @SerializedName("cultureEventId")
    @Expose
    private String cultureEventId;

    @SerializedName("from")
    @Expose
    private String from;

    @SerializedName("until")
    @Expose
    private String until;

    @Expose
    @SerializedName("amount")
    private Double amount;

    @Expose
    @SerializedName("customer")
    private Customer customer;

    @Expose
    @SerializedName("cultureEventReservationId")
    private String cultureEventReservationId;

    @Expose
    @SerializedName("fitnessActivityDayReservationId")
    private String fitnessActivityDayReservationId;

    @Expose
    @SerializedName("ReservationDate")
    private String reservationDate;

    @Expose
    @SerializedName("singleReservation")
    private Boolean singleReservation;

    @Expose
    @SerializedName("organisedVisitId")
    private String organisedVisitId;

    @Expose
    @SerializedName("lockTicket")
    private LockTicket lockTicket;

    @Expose
    @SerializedName("rentalDays")
    private Integer rentalDays;

    @Expose
    @SerializedName("rentalLineId")
    private String rentalLineId;

    @Expose
    @SerializedName("rentalLineIds")
    private List<String> rentalLineIds = new ArrayList<>();

    @Expose
    @SerializedName("rentalNights")
    private Integer rentalNights;

    @Expose
    @SerializedName("Options")
    private ArrayList<CultureEventOption> options;

    /**
     * Sent under the "$type" key. addType() and setType() reset it to this same fixed string, and
     * setType(String) can replace it with any value.
     */
    @Expose
    @SerializedName("$type")
    private String Type = "ReCreateX.WebShop.WebServices.Contracts.TableSale, ReCreateX.WebShop.WebServices.Contracts";


    @Expose
    @SerializedName("CustomerPriceGroupId")
    private String customerPriceGroupId;

    @Expose
    @SerializedName("rentalPrice")
    private Double rentalprice;

    @Expose
    @SerializedName("rentalHours")
    private Double rentalhours;

    @Expose
    @SerializedName("rentalUnitPrice")
    private Double rentalUnitPrice;

    @Expose
    @SerializedName("rentalQuantity")
    private Integer rentalQuantity;
    @Expose
    @SerializedName("expositionPeriodId")
    private String expositionPeriodId;

    @SerializedName("orderWithoutPayment")
    @Expose
    private Boolean orderwithoutpayment;

    @Expose
    @SerializedName("advancementPrice")
    private String advancementPrice;

    @Expose
    @SerializedName("promotionRuleDiscountAmount")
    private Double promotionRuleDiscountAmount;

    @Expose
    @SerializedName("TotalPrice")
    private Double totalPrice;

    @Expose
    @SerializedName("toDeliver")
    private Boolean toDeliver;


    private boolean isOutOfStock;
    private boolean isSelected;


    @SerializedName("extraDescription")
    @Expose
    private String extraDescription;

    @Expose
    @SerializedName("waiterPadDiscountPercentage")
    private Double waiterPadDiscountPercentage;

    /**
     * Keeps a unit price next to unitPrice. The second and third constructors and both update
     * methods set it; the first constructor leaves it null.
     */
    private Double backupUnitPrice;
    private boolean showAlert;
    private boolean customerMandatory;

    public void setExpositionPeriodId(String expositionPeriodId){
        this.expositionPeriodId = expositionPeriodId;
    }

    public void addType() {
        Type = "ReCreateX.WebShop.WebServices.Contracts.TableSale, ReCreateX.WebShop.WebServices.Contracts";
    }

    public void setLockTicket(LockTicket lockTicket) {
        this.lockTicket = lockTicket;
    }

    /**
     * Used where no modifiers or table sale type are given. This constructor fixes the type to
     * "1", marks the line as a credit sale and leaves modifiers as the empty default list.
     */
    public TableSale(String divisionId, int quantity, Double unitPrice, String articleId, String description, String customerId, String employeeId, boolean customerNeedsToBeMandatory) {
        this.divisionId = divisionId;
        this.quantity = quantity;
        this.unitPrice = unitPrice;
        // customPrice starts equal to the list price, so the two only differ after setCustomPrice.
        this.customPrice = unitPrice;
        this.articleId = articleId;
        this.description = description;
        this.customerId = customerId;
        this.employeeId = employeeId;
        this.tableSaleType = "1";
        this.creditSale = true;
        this.customerMandatory = customerNeedsToBeMandatory;
    }

    //constructor for items that have no id
    public TableSale(String divisionId, int quantity, Double unitPrice, String tableSaleType, String articleId, String description, List<Modifier> modifiers, String employeeId, String extraDescription, Double waiterPadDiscountPercentage) {
        this.divisionId = divisionId;
        this.quantity = quantity;
        this.unitPrice = unitPrice;
        // The backup copy starts equal to unitPrice here and in the next constructor.
        this.backupUnitPrice = unitPrice;
        this.tableSaleType = tableSaleType;
        this.articleId = articleId;
        this.description = description;
        this.modifiers = modifiers;
        this.employeeId = employeeId;
        this.extraDescription = extraDescription;
        this.waiterPadDiscountPercentage = waiterPadDiscountPercentage;
        this.customerMandatory = false;
        this.isOutOfStock = false;
    }

    //constructor for items that already have an id
    public TableSale(String divisionId, String id, int quantity, Double unitPrice, String tableSaleType, MenuButton product, List<Modifier> selectedModifiers, String employeeId, String extraDescription, Double waiterPadDiscountPercentage) {
        this.id = id;
        this.divisionId = divisionId;
        this.quantity = quantity;
        this.unitPrice = unitPrice;
        this.backupUnitPrice = unitPrice;
        this.tableSaleType = tableSaleType;
        // The article id and description come from the product, so a null product throws
        // NullPointerException here.
        this.articleId = product.getArticleId();
        this.description = product.getName();
        this.modifiers = selectedModifiers;
        this.employeeId = employeeId;
        this.extraDescription = extraDescription;
        this.waiterPadDiscountPercentage = waiterPadDiscountPercentage;
        // Any non-zero flag on the product makes a customer mandatory. For example, 1 or -1 gives
        // true and 0 gives false.
        this.customerMandatory = product.getCustomerMandatory() != 0;
        this.isOutOfStock = false;
    }


    /**
     * There is no lower bound, so repeated calls can take quantity below zero, for example 1 → 0 →
     * -1.
     */
    public int decreaseNumOfItemByOne() {
        this.quantity -= 1;
        return this.quantity;
    }

    /**
     * Performs the same decrement as decreaseNumOfItemByOne and returns the new quantity.
     */
    public int decreaseNumOfItemByOneNegative() {
        this.quantity -= 1;
        return this.quantity;
    }

    public int makeAllQuantityNegative() {

        // Flips the sign rather than forcing it negative, so an already negative quantity becomes
        // positive: -3 → 3.
        this.quantity *= -1;
        return this.quantity;
    }

    public int decreaseNumOfItemByRemainNegative(int accountedItems) {

        // Subtracts accountedItems from the quantity. For example, quantity 5 with accountedItems
        // 2 gives 3, and accountedItems 7 gives -2.
        this.quantity += (accountedItems * -1);
        return this.quantity;
    }

    public int getItemQuantityNegative() {

        // Changes the stored quantity as well as returning it. A second call restores the original
        // sign.
        this.quantity = this.quantity * -1;
        return this.quantity;
    }

    public int setNumOfItemWithZero() {

        this.quantity = 0;
        return this.quantity;
    }

    public void decreaseSelectedQuantityByOne() {
        // Keeps selectedQuantity at 1 or more; at 1 the call does nothing.
        if (this.selectedQuantity > 1) {
            this.selectedQuantity -= 1;
        }
    }

    public String getAdvancementPrice() {
        return advancementPrice;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getCreateTimestamp() {
        return createTimestamp;
    }

    public String getDescription() {
        return description;
    }

    public String getDivisionId() {
        return divisionId;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public String getExtraDescription() {
        return this.extraDescription;
    }

    public String getId() {
        return id;
    }

    public List<Modifier> getModifiers() {
        return modifiers;
    }

    public int getQuantity() {
        return quantity;
    }


    public int getSelectedQuantity() {
        return this.selectedQuantity;
    }

    public String getSequence() {
        return sequence;
    }

    public String getTableSaleType() {
        return tableSaleType;
    }

    public String getTotalPriceWithCurrency(boolean showModifiers) {
        if (this.articleId != null) {
            // Requires unitPrice to be set whenever articleId is, because unboxing a null
            // unitPrice throws NullPointerException.
            double totalPrice = this.unitPrice * this.quantity;

            if (showModifiers && this.modifiers != null) {
                for (Modifier modifier : this.modifiers) {
                    double modifierAmount = modifier.getAmount();

                    // If quantity is non-zero, multiply...
                    if (quantity < 0 || quantity > 0) {
                        modifierAmount = modifierAmount * quantity;
                    }

                    // Each modifier is scaled by quantity, or added once when quantity is 0. For
                    // example, unitPrice 2.5, quantity 2 and one modifier of 0.5 give 5.0 + 1.0 =
                    // 6.0, while quantity 0 gives 0.5.
                    totalPrice += modifierAmount;
                }
            }

            // The currency sign comes from LanguageManager and the number from Utils.roundValue.
            // Lines without an article fall back to the stored amount.
            return LanguageManager.getInstance().getCurrencySign() + Utils.roundValue(totalPrice);
        } else
            return LanguageManager.getInstance().getCurrencySign() + Utils.roundValue(amount);
    }

    public double getTotalPriceOfSelectedQuantity(boolean withModifiers) {
        // Lines without an article, and rental lines (rentalLineId set), return the stored amount
        // instead. A null amount then throws NullPointerException when unboxed to double.
        if (articleId != null && rentalLineId == null) {
            // The total is computed from quantity, not from selectedQuantity.
            double totalPrice = (this.unitPrice * this.quantity);
            if (withModifiers && this.modifiers != null) {
                for (Modifier modifier : this.modifiers) {
                    double modifierAmount = modifier.getAmount();
                    // If quantity is non-zero, multiply...
                    if (quantity < 0 || quantity > 0) {
                        modifierAmount = modifierAmount * quantity;
                    }
                    totalPrice += modifierAmount;
                }
            }
            return totalPrice;
        } else
            return amount;
    }

    public Double getUnitPrice() {
        return unitPrice;
    }

    public void increaseNumOfItemByOne() {
        this.quantity += 1;
    }

    public void increaseSelectedQuantityByOne() {
        // Keeps selectedQuantity at or below quantity; once they are equal the call does nothing.
        if (this.selectedQuantity < this.quantity) {
            this.selectedQuantity += 1;
        }
    }

    public boolean isOutOfStock() {
        return this.isOutOfStock;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDivisionId(String divisionId) {
        this.divisionId = divisionId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public void setExtraDescription(String extraDescription) {
        this.extraDescription = extraDescription;
    }

    public void setCreateTimestamp(String createTimestamp) {
        this.createTimestamp = createTimestamp;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModifiers(List<Modifier> modifiers) {
        this.modifiers = modifiers;
    }

    public void setOutOfStock(boolean isOutOfStock) {
        this.isOutOfStock = isOutOfStock;
    }


    public void setIsCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Unlike the increment and decrement methods, this setter applies no bounds.
     */
    public void setSelectedQuantity(int selectedQuantity) {
        this.selectedQuantity = selectedQuantity;
    }

    public void setUnitPrice(double price) {
        this.unitPrice = price;
    }

    /**
     * Clears the id, so the line no longer carries an id.
     */
    public void removeItemId() {
        this.id = null;
    }

    /**
     * Defaults to 0 and is not serialized. Only the increase and decrease methods keep it within
     * 1..quantity; the setter does not.
     */
    private int selectedQuantity;

    public String getOrganisedVisitId() {
        return organisedVisitId;
    }

    public String getCultureEventReservationId() {
        return cultureEventReservationId;
    }

    public String getReservationId() {
        return reservationId;
    }

    public String getRentalHeaderId() {
        return rentalHeaderId;
    }

    public String getActivityEntryId() {
        return activityEntryId;
    }

    public String getFitnessActivityDayReservationId() {
        return fitnessActivityDayReservationId;
    }

    /**
     * Copies identity, quantity, pricing, modifiers and customer from basketItem. The old
     * unitPrice goes into backupUnitPrice, and a new per-unit price is derived from the amount.
     */
    public void updateParameters(TableSale basketItem) {
        this.divisionId = basketItem.getDivisionId();
        this.id = basketItem.getId();
        this.quantity = basketItem.getQuantity();
        this.backupUnitPrice = basketItem.getUnitPrice();
        // The division is done on doubles: amount 12.0 over quantity 3 gives 4.0. A quantity of 0
        // gives an infinite or NaN price, and a null amount throws when unboxed.
        this.unitPrice = ((basketItem.getAmount() / basketItem.getQuantity()));
        this.advancementPrice = basketItem.getAdvancementPrice();

        this.sequence = basketItem.getSequence();
        this.createTimestamp = basketItem.getCreateTimestamp();
        this.tableSaleType = basketItem.getTableSaleType();
        this.articleId = basketItem.getArticleId();
        this.description = basketItem.getDescription();
        this.employeeId = basketItem.getEmployeeId();
        // Shares basketItem's modifier list reference rather than copying it.
        this.modifiers = basketItem.getModifiers();
        this.amount = basketItem.getAmount();
        this.customerId = basketItem.getCustomerId();

        this.waiterPadDiscountPercentage = basketItem.getWaiterPadDiscountPercentage();
        this.promotionRuleDiscountAmount = basketItem.getPromotionRuleDiscountAmount();
    }

    /**
     * Unlike updateParameters, this takes unitPrice directly from the source, so backupUnitPrice
     * and unitPrice end up equal. Only pricing, amount and the two discount fields are copied.
     */
    public void updatePromoParameters(TableSale tableSaleToUpdate) {
        this.backupUnitPrice = tableSaleToUpdate.getUnitPrice();
        this.amount = tableSaleToUpdate.getAmount();
        this.unitPrice = tableSaleToUpdate.getUnitPrice();
        this.waiterPadDiscountPercentage = tableSaleToUpdate.getWaiterPadDiscountPercentage();
        this.promotionRuleDiscountAmount = tableSaleToUpdate.getPromotionRuleDiscountAmount();
    }

    public void setType() {
        Type = "ReCreateX.WebShop.WebServices.Contracts.TableSale, ReCreateX.WebShop.WebServices.Contracts";
    }

    /**
     * Accepts any string, including null, for the "$type" value.
     */
    public void setType(String type) {
        Type = type;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public ArrayList<CultureEventOption> getOptions() {
        return options;
    }

    public void setOptions(ArrayList<CultureEventOption> options) {
        this.options = options;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getRentalLineId() {
        return rentalLineId;
    }

    public Double getWaiterPadDiscountPercentage() {
        return this.waiterPadDiscountPercentage;
    }

    public void setWaiterPadDiscountPercentage(Double discount) {
        this.waiterPadDiscountPercentage = discount;
    }

    public Double getBackupUnitPrice() {
        return backupUnitPrice;
    }

    /**
     * Package-private, so only classes in this package can set the backup price.
     */
    void setBackupUnitPrice(Double price) {
        this.backupUnitPrice = price;
    }

    public boolean isCustomerMandatory() {
        return customerMandatory;
    }

    public boolean isShowAlert() {
        return showAlert;
    }

    public void setShowAlert(boolean showAlert) {
        this.showAlert = showAlert;
    }

    public Double getPromotionRuleDiscountAmount() {
        return promotionRuleDiscountAmount;
    }

    public LockTicket getLockTicket() {
        return lockTicket;
    }

    public Boolean getCreditSale() {
        return creditSale;
    }

    public void setCreditSale(Boolean creditSale) {
        this.creditSale = creditSale;
    }

    @Override
    public String toString() {
        // Joins description, quantity, amount and unit price into one line; null fields print as
        // "null".
        return "Description : " + this.description + " Quantity : " + this.quantity + " Amount : " + amount + " Unit price : " + unitPrice;
    }

    public Double getCustomPrice() {
        return this.customPrice;
    }

    public void setCustomPrice(Double customPrice) {
        this.customPrice = customPrice;
    }

    public String getCustomerPriceGroupId() {
        return this.customerPriceGroupId;
    }

    public void setCustomerPriceGroupId(String customerPriceGroupId) {
        this.customerPriceGroupId = customerPriceGroupId;
    }
}
