package com.renvanor.mpos.entities;

/**
 * Kinds of sold items that are not food or drink.
 */
public enum NonHorecaItemType {
    EXHIBITION_TYPE,
    CULTURE_EVENT_TYPE,
    LETTING_TYPE,
    ACTIVITY_REGISTRATION_TYPE,
    OTHER
}
