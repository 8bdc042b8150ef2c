/*
 * Carries a person's record as Gson maps it from JSON: identifiers, contact details, bank data,
 * address, name, credential, settings, five free text slots and a set of status flags. Several
 * flags come with a companion boolean under its own ...Specified key, and genderSpecified and
 * typeSpecified appear with no matching value field here. All booleans are primitive, so a key
 * missing from the JSON reads as false. Each field has a plain getter and setter that store and
 * hand back the same reference, with no checks or copying.
 */
package com.renvanor.mpos.entities;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so Java derives one from the class shape, and
 * adding or removing members makes earlier serialized Person data unreadable. Address, Credential,
 * Name and Settings must be Serializable too, or writing a Person with them set throws
 * NotSerializableException.
 */
public class Person implements Serializable {

    @Nullable
    @Expose
    @SerializedName("address")
    private Address address;

    @Nullable
    @Expose
    @SerializedName("allowEdit")
    private boolean allowEdit;

    /**
     * Read from its own key, independently of allowEdit; nothing in this class keeps the two in
     * step.
     */
    @Expose
    @SerializedName("allowEditSpecified")
    private boolean allowEditSpecified;

    /**
     * bankAccount and iBAN are separate keys and fields; this class never fills one from the
     * other.
     */
    @Nullable
    @Expose
    @SerializedName("bankAccount")
    private String bankAccount;

    /**
     * Typed as Object, so Gson stores whatever the JSON holds here, such as a String for a text
     * date or a Double for a number, and callers must check the runtime type before use.
     */
    @Nullable
    @Expose
    @SerializedName("birthDate")
    private Object birthDate;

    @Expose
    @SerializedName("birthDateSpecified")
    private boolean birthDateSpecified;

    /**
     * cellPhone and phone are two independent strings with no format check.
     */
    @Nullable
    @Expose
    @SerializedName("cellPhone")
    private String cellPhone;

    @Nullable
    @Expose
    @SerializedName("code")
    private String code;

    @Nullable
    @Expose
    @SerializedName("comments")
    private String comments;

    @Nullable
    @Expose
    @SerializedName("credential")
    private Credential credential;

    /**
     * disabled, isBlocked and isWebBlocked are three independent flags; nothing here derives one
     * from another.
     */
    @Nullable
    @Expose
    @SerializedName("disabled")
    private boolean disabled;

    @Expose
    @SerializedName("disabledSpecified")
    private boolean disabledSpecified;

    @Nullable
    @Expose
    @SerializedName("email")
    private String email;

    @Nullable
    @Expose
    @SerializedName("externalMasterID")
    private String externalMasterID;

    @Expose
    @SerializedName("genderSpecified")
    private boolean genderSpecified;

    @Nullable
    @Expose
    @SerializedName("headOfFamily")
    private boolean headOfFamily;

    @Expose
    @SerializedName("headOfFamilySpecified")
    private boolean headOfFamilySpecified;

    /**
     * The key is written iBAN with a lowercase i, matching the field, so JSON using IBAN or iban
     * is not mapped here; the accessors are getIBAN and setIBAN.
     */
    @Nullable
    @Expose
    @SerializedName("iBAN")
    private String iBAN;

    /**
     * id is a plain String here, not parsed or checked for any format.
     */
    @Nullable
    @Expose
    @SerializedName("id")
    private String id;

    /**
     * info1 to info5 are five separate free string slots, each under its own key; this class gives
     * them no meaning or format.
     */
    @Nullable
    @Expose
    @SerializedName("info1")
    private String info1;

    @Nullable
    @Expose
    @SerializedName("info2")
    private String info2;

    @Nullable
    @Expose
    @SerializedName("info3")
    private String info3;

    @Nullable
    @Expose
    @SerializedName("info4")
    private String info4;

    @Nullable
    @Expose
    @SerializedName("info5")
    private String info5;

    /**
     * Holds only an id, as a String, separate from the embedded address object; this class does
     * not resolve it.
     */
    @Nullable
    @Expose
    @SerializedName("invoiceAddressId")
    private String invoiceAddressId;

    /**
     * The field is named isBlocked, so its getter becomes isIsBlocked and its setter setIsBlocked;
     * the same pattern holds for isWebBlocked.
     */
    @Expose
    @SerializedName("isBlocked")
    private boolean isBlocked;

    @Expose
    @SerializedName("isBlockedSpecified")
    private boolean isBlockedSpecified;

    @Expose
    @SerializedName("isWebBlocked")
    private boolean isWebBlocked;

    @Expose
    @SerializedName("isWebBlockedSpecified")
    private boolean isWebBlockedSpecified;

    /**
     * Kept as the raw string from JSON, with no check against any list of languages.
     */
    @Nullable
    @Expose
    @SerializedName("language")
    private String language;

    /**
     * name is a structured Name object rather than a string, so getName returns null when the JSON
     * has no name object.
     */
    @Nullable
    @Expose
    @SerializedName("name")
    private Name name;

    @Nullable
    @Expose
    @SerializedName("nationalNumber")
    private String nationalNumber;

    @Expose
    @SerializedName("parent")
    private boolean parent;

    @Expose
    @SerializedName("parentSpecified")
    private boolean parentSpecified;

    @Nullable
    @Expose
    @SerializedName("phone")
    private String phone;

    /**
     * Kept as the raw string from JSON; nothing here checks that it forms a valid URL.
     */
    @Nullable
    @Expose
    @SerializedName("pictureUrl")
    private String pictureUrl;

    /**
     * Object like birthDate, so its runtime type follows the JSON value; it is null when the key
     * is absent.
     */
    @Nullable
    @Expose
    @SerializedName("resetPasswordId")
    private Object resetPasswordId;

    @Expose
    @SerializedName("typeSpecified")
    private boolean typeSpecified;

    /**
     * Unlike the other keys, this one is capitalized as Settings, so a lowercase settings key in
     * the JSON leaves the field null.
     */
    @Nullable
    @Expose
    @SerializedName("Settings")
    private Settings settings;

    /**
     * Stored as a String, while getActivationId hands it back typed as Object, so a caller wanting
     * a String has to cast.
     */
    @Nullable
    @Expose
    @SerializedName("activationId")
    private String activationId;

    @Nullable
    public Object getActivationId() {
        return activationId;
    }

    public void setActivationId(@Nullable String activationId) {
        this.activationId = activationId;
    }



    @Nullable
    public Address getAddress() {
        return address;
    }

    /**
     * Keeps the passed Address itself, so later changes to that object show through getAddress.
     */
    public void setAddress(@Nullable Address address) {
        this.address = address;
    }

    public boolean isAllowEdit() {
        return allowEdit;
    }

    public void setAllowEdit(boolean allowEdit) {
        this.allowEdit = allowEdit;
    }

    public boolean isAllowEditSpecified() {
        return allowEditSpecified;
    }

    public void setAllowEditSpecified(boolean allowEditSpecified) {
        this.allowEditSpecified = allowEditSpecified;
    }

    @Nullable
    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(@Nullable String bankAccount) {
        this.bankAccount = bankAccount;
    }

    @Nullable
    public Object getBirthDate() {
        return birthDate;
    }

    /**
     * Takes any Object, so whatever a caller stores is what getBirthDate later returns, with no
     * type check.
     */
    public void setBirthDate(@Nullable Object birthDate) {
        this.birthDate = birthDate;
    }

    public boolean isBirthDateSpecified() {
        return birthDateSpecified;
    }

    public void setBirthDateSpecified(boolean birthDateSpecified) {
        this.birthDateSpecified = birthDateSpecified;
    }

    @Nullable
    public String getCellPhone() {
        return cellPhone;
    }

    public void setCellPhone(@Nullable String cellPhone) {
        this.cellPhone = cellPhone;
    }

    @Nullable
    public String getCode() {
        return code;
    }

    public void setCode(@Nullable String code) {
        this.code = code;
    }

    @Nullable
    public String getComments() {
        return comments;
    }

    public void setComments(@Nullable String comments) {
        this.comments = comments;
    }

    @Nullable
    public Credential getCredential() {
        return credential;
    }

    public void setCredential(@Nullable Credential credential) {
        this.credential = credential;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isDisabledSpecified() {
        return disabledSpecified;
    }

    public void setDisabledSpecified(boolean disabledSpecified) {
        this.disabledSpecified = disabledSpecified;
    }

    @Nullable
    public String getEmail() {
        return email;
    }

    public void setEmail(@Nullable String email) {
        this.email = email;
    }

    @Nullable
    public String getExternalMasterID() {
        return externalMasterID;
    }

    public void setExternalMasterID(@Nullable String externalMasterID) {
        this.externalMasterID = externalMasterID;
    }

    public boolean isGenderSpecified() {
        return genderSpecified;
    }

    public void setGenderSpecified(boolean genderSpecified) {
        this.genderSpecified = genderSpecified;
    }

    public boolean isHeadOfFamily() {
        return headOfFamily;
    }

    public void setHeadOfFamily(boolean headOfFamily) {
        this.headOfFamily = headOfFamily;
    }

    public boolean isHeadOfFamilySpecified() {
        return headOfFamilySpecified;
    }

    public void setHeadOfFamilySpecified(boolean headOfFamilySpecified) {
        this.headOfFamilySpecified = headOfFamilySpecified;
    }

    @Nullable
    public String getIBAN() {
        return iBAN;
    }

    public void setIBAN(@Nullable String iBAN) {
        this.iBAN = iBAN;
    }

    @Nullable
    public String getId() {
        return id;
    }

    public void setId(@Nullable String id) {
        this.id = id;
    }

    @Nullable
    public String getInfo1() {
        return info1;
    }

    public void setInfo1(@Nullable String info1) {
        this.info1 = info1;
    }

    @Nullable
    public String getInfo2() {
        return info2;
    }

    public void setInfo2(@Nullable String info2) {
        this.info2 = info2;
    }

    @Nullable
    public String getInfo3() {
        return info3;
    }

    public void setInfo3(@Nullable String info3) {
        this.info3 = info3;
    }

    @Nullable
    public String getInfo4() {
        return info4;
    }

    public void setInfo4(@Nullable String info4) {
        this.info4 = info4;
    }

    @Nullable
    public String getInfo5() {
        return info5;
    }

    public void setInfo5(@Nullable String info5) {
        this.info5 = info5;
    }

    @Nullable
    public String getInvoiceAddressId() {
        return invoiceAddressId;
    }

    public void setInvoiceAddressId(@Nullable String invoiceAddressId) {
        this.invoiceAddressId = invoiceAddressId;
    }

    public boolean isIsBlocked() {
        return isBlocked;
    }

    public void setIsBlocked(boolean isBlocked) {
        this.isBlocked = isBlocked;
    }

    public boolean isIsBlockedSpecified() {
        return isBlockedSpecified;
    }

    public void setIsBlockedSpecified(boolean isBlockedSpecified) {
        this.isBlockedSpecified = isBlockedSpecified;
    }

    public boolean isIsWebBlocked() {
        return isWebBlocked;
    }

    public void setIsWebBlocked(boolean isWebBlocked) {
        this.isWebBlocked = isWebBlocked;
    }

    public boolean isIsWebBlockedSpecified() {
        return isWebBlockedSpecified;
    }

    public void setIsWebBlockedSpecified(boolean isWebBlockedSpecified) {
        this.isWebBlockedSpecified = isWebBlockedSpecified;
    }

    @Nullable
    public String getLanguage() {
        return language;
    }

    public void setLanguage(@Nullable String language) {
        this.language = language;
    }

    @Nullable
    public Name getName() {
        return name;
    }

    public void setName(@Nullable Name name) {
        this.name = name;
    }

    @Nullable
    public String getNationalNumber() {
        return nationalNumber;
    }

    public void setNationalNumber(@Nullable String nationalNumber) {
        this.nationalNumber = nationalNumber;
    }

    public boolean isParent() {
        return parent;
    }

    public void setParent(boolean parent) {
        this.parent = parent;
    }

    public boolean isParentSpecified() {
        return parentSpecified;
    }

    public void setParentSpecified(boolean parentSpecified) {
        this.parentSpecified = parentSpecified;
    }

    @Nullable
    public String getPhone() {
        return phone;
    }

    public void setPhone(@Nullable String phone) {
        this.phone = phone;
    }

    @Nullable
    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(@Nullable String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public Object getResetPasswordId() {
        return resetPasswordId;
    }

    public void setResetPasswordId(@Nullable Object resetPasswordId) {
        this.resetPasswordId = resetPasswordId;
    }

    public boolean isTypeSpecified() {
        return typeSpecified;
    }

    public void setTypeSpecified(boolean typeSpecified) {
        this.typeSpecified = typeSpecified;
    }

    @Nullable
    public Settings getSettings() {
        return settings;
    }

    public void setSettings(@Nullable Settings settings) {
        this.settings = settings;
    }
}
