/*
 * Holds the criteria for listing lock items, which Gson maps under the capitalised keys TableId,
 * PersonId, PointOfSalesId and Includes. The class has only accessors, and two of them go by names
 * different from their fields.
 */
package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ListLockItemCriteria {

    @SerializedName("TableId")
    @Expose
    private String TableId;
    /**
     * Reached through getPersionId and setPersionId, spelled as they stand, so a search for
     * getPersonId finds nothing.
     */
    @SerializedName("PersonId")
    @Expose
    private String PersonId;
    /**
     * Reached through getPosId and setPosId; the JSON key stays PointOfSalesId regardless of the
     * accessor names.
     */
    @SerializedName("PointOfSalesId")
    @Expose
    private String PointOfSalesId;
    /**
     * The field shares its name with its type Includes, and the setter assigns it through
     * this.Includes.
     */
    @SerializedName("Includes")
    @Expose
    private Includes Includes;

    /**
     *
     * @return
     * The TableId
     */
    public String getTableId() {
        return TableId;
    }

    /**
     *
     * @param tableId
     * The TableId
     */
    public void setTableId(String tableId) {
        this.TableId = tableId;
    }

    /**
     *
     * @return
     * The PersionId
     */
    public String getPersionId() {
        return PersonId;
    }

    /**
     *
     * @param personId
     * The PersionId
     */
    public void setPersionId(String personId) {
        this.PersonId = personId;
    }

    /**
     *
     * @return
     * The PosId
     */
    public String getPosId() {
        return PointOfSalesId;
    }

    /**
     *
     * @param posId
     * The PosId
     */
    public void setPosId(String posId) {
        this.PointOfSalesId = posId;
    }

    /**
     *
     * @return
     * The Includes
     */
    public Includes getIncludes() {
        return Includes;
    }

    /**
     *
     * @param includes
     * The Includes
     */
    public void setIncludes(Includes includes) {
        this.Includes = includes;
    }

}
