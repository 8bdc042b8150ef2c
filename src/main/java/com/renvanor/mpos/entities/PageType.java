/*
 * Lists three kinds of table page, each with an int value; findByAbbr maps an int back to its
 * constant and returns null when no constant matches.
 */
package com.renvanor.mpos.entities;

import java.io.Serializable;

/**
 * Type of a table page
 */
public enum PageType implements Serializable {

    ORDINAL(0), VIRTUAL(1), GROUPED(2);
    private final int value;

    PageType(int value) {
        this.value = value;
    }

    public static PageType findByAbbr(int abbr) {
        for (PageType v : values())
            if (v.value == abbr)
                return v;
        return null;
    }

    public int getValue() {
        return value;
    }
}
