package com.renvanor.mpos.entities;

/**
 * Kinds of payment amounts of a checkout. The value is the key of the payment amount maps.
 */
public enum PaymentType {

    CASH(0),
    CARD(1),
    TO_GO_ACCOUNT(2),
    DIGITAL_WALLET(3),
    E_PURSE(4),
    INVOICE(5),
    TO_BE_RETURNED(6),
    TOTAL_AMOUNT(7),
    REMAINING_AMOUNT(8);

    private final int value;

    PaymentType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Looks up a constant by its value written as text, for example "1" gives CARD; null when
     * none matches.
     */
    public static PaymentType findByAbbr(String abbr) {
        for (PaymentType v : values()) {
            if (String.valueOf(v.value).equals(abbr)) {
                return v;
            }
        }
        return null;
    }
}
