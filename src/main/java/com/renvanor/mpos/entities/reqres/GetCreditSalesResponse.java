/*
 * Holds the credit-sales reply that Gson builds from JSON and adds up the value of its sales.
 * getTotalCreditSales walks every sales item and its sale details, and initDefault swaps the
 * parsed list for a one-item list.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.SaleDetail;
import com.renvanor.mpos.entities.SalesItem;
import com.renvanor.mpos.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;

public class GetCreditSalesResponse extends CommonResponse implements Serializable {

    private static final long serialVersionUID = 410152489966843610L;

    /**
     * Gson returns null for a null or empty string, and the result is typed Object, so callers
     * must cast it and check it for null.
     */
    public static Object parse(String response) {
        GetCreditSalesResponse getCreditSalesResponse = new Gson().fromJson(response, GetCreditSalesResponse.class);
        return getCreditSalesResponse;
    }

    @SerializedName("salesItems")
    private ArrayList<SalesItem> salesItems;

    public ArrayList<SalesItem> getSalesItems()
    {
        return salesItems;
    }

    /**
     * Adds quantity times unit price for each non-null item and each of its sale details, then
     * formats the sum with Utils.roundValue. For example, an item of 2 × 3.5 with one detail of 1
     * × 1.25 gives 7.0 + 1.25 = 8.25.
     */
    public String getTotalCreditSales()
    {
        double total = 0.0;
        // A missing or empty list skips the loop and formats 0.0.
        if (salesItems != null && salesItems.size() > 0)
        {
            for (SalesItem item: salesItems)
            {
                if (item != null)
                {
                    total += item.getQuantity() * item.getUnitPrice();
                    if (item.getSaleDetails() != null && item.getSaleDetails().size() > 0)
                    {
                        for (SaleDetail detail: item.getSaleDetails())
                        {
                            total += detail.getQuantity() * detail.getUnitPrice();
                        }
                    }
                }
            }
        }
        return Utils.roundValue(total);
    }
    /**
     * Throws away any parsed items and leaves exactly one fresh SalesItem whose order number is
     * "1234".
     */
    public void initDefault(){
        salesItems = new ArrayList<>();
        salesItems.add(new SalesItem());
        salesItems.get(0).setOrderNumber("1234");
    }
}
