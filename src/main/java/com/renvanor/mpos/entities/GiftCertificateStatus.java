/*
 * Maps numeric gift certificate status codes to constants: 0 is success, 1 is not found and 2 is
 * no balance. findByAbbr checks the constants in declaration order and returns the one whose value
 * equals the code.
 */
package com.renvanor.mpos.entities;

import java.io.Serializable;

public enum GiftCertificateStatus implements Serializable {

    SUCCESS(0),
    GIFT_CERTIFICATE_NOT_FOUND(1),
    GIFT_CERTIFICATE_HAS_NO_BALANCE(2);

    private final int value;

    GiftCertificateStatus(int value) {
        this.value = value;
    }

    /**
     * Returns null for a code with no constant.
     */
    public static GiftCertificateStatus findByAbbr(int abbr) {
        for (GiftCertificateStatus v : values()) {
            if (v.value == abbr) {
                return v;
            }
        }
        return null;
    }
}
