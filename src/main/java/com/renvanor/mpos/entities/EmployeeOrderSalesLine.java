/*
 * Read-only Gson mapping of a sale line: article id, description, a main organised visit id,
 * quantity and line total.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One line of an employee's sale.
 */
public class EmployeeOrderSalesLine {

    @Expose
    @SerializedName("articleId")
    private String articleId;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("mainOrganisedVisitId")
    private String mainOrganisedVisitId;

    /**
     * Primitive int, so 0 when the JSON omits it.
     */
    @Expose
    @SerializedName("quantity")
    private int quantity;

    /**
     * Double wrapper: null when no total is sent, so unboxing it without a check throws
     * NullPointerException.
     */
    @Expose
    @SerializedName("totalPrice")
    private Double totalPrice;

    public String getArticleId() {
        return articleId;
    }

    public String getDescription() {
        return description;
    }

    public String getMainOrganisedVisitId() {
        return mainOrganisedVisitId;
    }

    public int getQuantity() {
        return quantity;
    }

    public Double getTotalPrice() {
        return totalPrice;
    }
}
