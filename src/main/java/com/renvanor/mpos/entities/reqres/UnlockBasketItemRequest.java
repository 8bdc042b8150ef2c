/*
 * Holds the body of a request to unlock basket items: the service context under "Context" and the
 * lock tickets under "LockTickets". The list starts empty, and setLockTickets replaces it with the
 * caller's list rather than copying it.
 */
package com.renvanor.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renvanor.mpos.entities.LockTicket;
import com.renvanor.mpos.entities.ServiceContext;

import java.util.ArrayList;
import java.util.List;

public class UnlockBasketItemRequest {
    @Expose
    @SerializedName("Context")
    private ServiceContext Context;

    @Expose
    @SerializedName("LockTickets")
    private List<LockTicket> LockTickets = new ArrayList<>();

    public List<LockTicket> getLockTickets() {
        return LockTickets;
    }

    public void setLockTickets(List<LockTicket> lockTickets) {
        LockTickets = lockTickets;
    }

    public ServiceContext getContext() {
        return Context;
    }

    public void setContext(ServiceContext context) {
        Context = context;
    }
}
