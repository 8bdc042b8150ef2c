/*
 * Request criteria for receipt print data in the Adyen flow: a sales series id, small and large
 * font text widths, and two optional flags. The widths are primitive ints, so they are always
 * serialized, as 0 when never set. The Boolean flags stay null until set and a default Gson then
 * omits them.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSalesHeaderReceiptPrintDataAdyenCriteria {
    /**
     * Primitive int, so an unset width goes out as 0 rather than being omitted.
     */
    @Expose
    @SerializedName("LargeFontTextWidth")
    private int largeFontTextWidth;
    @Expose
    @SerializedName("ReprintReceiptsLinkedToDigitalWallet")
    private Boolean reprintReceiptsLinkedToDigitalWallet;
    @Expose
    @SerializedName("SalesSeriesId")
    private String salesSeriesId;
    @Expose
    @SerializedName("SmallFontTextWidth")
    private int smallFontTextWidth;
    /**
     * Written by two overloads: the Boolean one can store null to drop the key, while the boolean
     * one always stores a non-null value.
     */
    @Expose
    @SerializedName("PrintAccessTickets")
    private Boolean printAccessTickets = null;

    public int getSmallFontTextWidth() { return smallFontTextWidth; }

    public void setSmallFontTextWidth(int smallFontTextWidth) { this.smallFontTextWidth = smallFontTextWidth; }

    public int getLargeFontTextWidth() { return largeFontTextWidth; }

    public void setLargeFontTextWidth(int largeFontTextWidth) { this.largeFontTextWidth = largeFontTextWidth; }

    public Boolean getPrintAccessTickets() {
        return printAccessTickets;
    }

    public void setPrintAccessTickets(Boolean printAccessTickets) {
        this.printAccessTickets = printAccessTickets;
    }

    public Boolean getReprintReceiptsLinkedToDigitalWallet() {
        return reprintReceiptsLinkedToDigitalWallet;
    }

    public void setReprintReceiptsLinkedToDigitalWallet(Boolean reprintReceiptsLinkedToDigitalWallet) {
        this.reprintReceiptsLinkedToDigitalWallet = reprintReceiptsLinkedToDigitalWallet;
    }

    public void setSalesSeriesId(String salesSeriesId) {
        this.salesSeriesId = salesSeriesId;
    }

    public String getSalesSeriesId() { return salesSeriesId; }

    /**
     * Overload for primitives; autoboxing makes the stored flag non-null, whereas a null argument
     * resolves to the Boolean setter above.
     */
    public void setPrintAccessTickets(boolean printAccessTickets) {
        this.printAccessTickets = printAccessTickets;
    }
}
