/*
 * Groups a PageDropDownEntity with its list of SectionTable rows and an expanded flag that starts
 * false. It has no Gson annotations, and Java serialization of it succeeds only if the held
 * objects are serializable too.
 */
package com.renvanor.mpos.entities;

import java.io.Serializable;
import java.util.ArrayList;

public class DashboardRoomEntity implements Serializable {

    private PageDropDownEntity pageDropDownEntity;

    /**
     * Changed through setExpanded; the constructor sets it to false.
     */
    private boolean isExpanded;
    private ArrayList<SectionTable> tables;

    public DashboardRoomEntity(PageDropDownEntity pageDropDownEntity, ArrayList<SectionTable> tables) {
        this.pageDropDownEntity = pageDropDownEntity;
        // Stores the given list without copying, so later changes made by the caller appear here.
        this.tables = tables;
        this.isExpanded = false;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public PageDropDownEntity getPageDropDownEntity() {
        return pageDropDownEntity;
    }

    public void setPageDropDownEntity(PageDropDownEntity pageDropDownEntity) {
        this.pageDropDownEntity = pageDropDownEntity;
    }

    public ArrayList<SectionTable> getTables() {
        return tables;
    }

    public void setTables(ArrayList<SectionTable> tables) {
        this.tables = tables;
    }


}
