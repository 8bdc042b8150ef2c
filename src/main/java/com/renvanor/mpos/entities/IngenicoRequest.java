/*
 * Invoice payload for an Ingenico flow, held as nested static classes. The request holds an
 * IngenicoInvoice, which holds an invoice id and a list of Product items whose name, id, quantity
 * and unit price are all strings. parse rebuilds this tree from JSON with a default Gson, which
 * ignores @Expose and reads every field. IngenicoReceipt holds delivery channels and an email
 * address, and nothing else in this file refers to it.
 */
package com.renvanor.mpos.entities;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class IngenicoRequest {

    /**
     * Public as well as exposed through getInvoice/setInvoice; null until set or parsed.
     */
    public IngenicoInvoice invoice;

    static public class IngenicoReceipt {
        @SerializedName("channels")
        private String channels;

        /**
         * Java name differs from the JSON key "email_addr"; the annotation carries the mapping.
         */
        @SerializedName("email_addr")
        private String emailAdd;

        public String getChannels() {
            return channels;
        }

        public void setChannels(String channels) {
            this.channels = channels;
        }

        public String getEmailAdd() {
            return emailAdd;
        }

        public void setEmailAdd(String emailAdd) {
            this.emailAdd = emailAdd;
        }
    }

    static public class IngenicoInvoice {

        @SerializedName("invoiceID")
        private String invoiceId;
        /**
         * Null until the first addToProductList or a parse that contains "products", so
         * getProductList can return null.
         */
        @SerializedName("products")
        private ArrayList<Product> productList;

        public void setInvoiceId(String invoiceId) {
            this.invoiceId = invoiceId;
        }

        /**
         * Creates the list lazily on first add, so an invoice with no products keeps a null list
         * and a default Gson writes no "products" key.
         */
        public void addToProductList(Product product) {
            if (productList == null) {
                productList = new ArrayList<>();
            }
            productList.add(product);
        }

        public String getInvoiceId() {
            return invoiceId;
        }

        public ArrayList<Product> getProductList() {
            return productList;
        }

        /**
         * Every value is a String, so number formatting of quantity and price is left to whoever
         * fills them.
         */
        static public class Product {

            @SerializedName("name")
            private String name;
            @SerializedName("productID")
            private String productID;
            @SerializedName("quantity")
            private String quantity;
            @SerializedName("unit_price")
            private String unitPrice;


            public void setName(String name) {
                this.name = name;
            }

            public void setProductID(String productID) {
                this.productID = productID;
            }

            public void setQuantity(String quantity) {
                this.quantity = quantity;
            }

            public void setUnitPrice(String unitPrice) {
                this.unitPrice = unitPrice;
            }


            public String getName() {
                return name;
            }

            public String getProductID() {
                return productID;
            }

            public String getQuantity() {
                return quantity;
            }

            public String getUnitPrice() {
                return unitPrice;
            }
        }
    }

    public IngenicoInvoice getInvoice() {
        return invoice;
    }

    public void setInvoice(IngenicoInvoice invoice) {
        this.invoice = invoice;
    }

    /**
     * Builds a new Gson on each call; malformed JSON makes fromJson throw JsonSyntaxException.
     */
    public static IngenicoRequest parse(String json) {
        return new Gson().fromJson(json, IngenicoRequest.class);
    }
}
