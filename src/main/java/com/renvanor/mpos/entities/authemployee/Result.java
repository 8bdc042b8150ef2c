/*
 * Carries the outcome of an employee authentication: an error number, a success flag, identifiers
 * for the person and their card, and the matched Employee. Several members are declared as plain
 * Object, so callers must check or cast their runtime type before using them.
 */
package com.renvanor.mpos.entities.authemployee;

public class Result {

    private String $type;
    /**
     * Boxed Integer, so it is null when no value was set, and unboxing it straight into an int
     * would throw.
     */
    private Integer error;
    /**
     * Boxed Boolean with three states: true, false, or null when unset; test it with
     * Boolean.TRUE.equals rather than unboxing it.
     */
    private Boolean hasSucceeded;
    private String personId;
    /**
     * Typed as Object, like person and contactId, so any value is accepted and its shape must be
     * checked before use.
     */
    private Object lastLoginDate;
    private String personCardId;
    private Object person;
    private Object contactId;
    private Employee employee;

    public String get$type() {
        return $type;
    }

    public void set$type(String $type) {
        this.$type = $type;
    }

    public Integer getError() {
        return error;
    }

    public void setError(Integer error) {
        this.error = error;
    }

    public Boolean getHasSucceeded() {
        return hasSucceeded;
    }

    public void setHasSucceeded(Boolean hasSucceeded) {
        this.hasSucceeded = hasSucceeded;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public Object getLastLoginDate() {
        return lastLoginDate;
    }

    public void setLastLoginDate(Object lastLoginDate) {
        this.lastLoginDate = lastLoginDate;
    }

    public String getPersonCardId() {
        return personCardId;
    }

    public void setPersonCardId(String personCardId) {
        this.personCardId = personCardId;
    }

    public Object getPerson() {
        return person;
    }

    public void setPerson(Object person) {
        this.person = person;
    }

    public Object getContactId() {
        return contactId;
    }

    public void setContactId(Object contactId) {
        this.contactId = contactId;
    }

    public Employee getEmployee() {
        return employee;
    }

    public void setEmployee(Employee employee) {
        this.employee = employee;
    }
}
