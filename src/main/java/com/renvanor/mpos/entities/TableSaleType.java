package com.renvanor.mpos.entities;

/**
 * Kinds of table sale lines. A line's tableSaleType holds the kind as the server sends it: the
 * number as text.
 */
public class TableSaleType {

    public static final int TEXT = 2;

    /**
     * Gives the text a line's tableSaleType holds for the kind, for example "2" for TEXT; null
     * for an unknown kind.
     */
    public static String findByAbbr(int abbr) {
        if (abbr == TEXT) {
            return String.valueOf(abbr);
        }
        return null;
    }
}
