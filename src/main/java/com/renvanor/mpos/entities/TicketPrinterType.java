package com.renvanor.mpos.entities;

/**
 * Ticket printer models. The ordinal is what travels, so the order is fixed.
 */
public enum TicketPrinterType {
    TM_T88,
    TM_P80,
    TM_P60,
    TM_U220
}
