package com.renvanor.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The JSON keys are PascalCase. Sorting is an untyped Object, so Gson reads a JSON object into a
 * map and a number into a Double. The boxed counts stay null when their keys are absent.
 */
public class Paging {

    /**
     * PageIndex
     */
    @SerializedName("PageIndex")
    @Expose
    private Integer PageIndex;
    /**
     * PageSize
     */
    @SerializedName("PageSize")
    @Expose
    private Integer PageSize;
    /**
     * Sorting
     */
    @SerializedName("Sorting")
    @Expose
    private Object Sorting;

    /**
     * Simple getter for getPageIndex
     *
     * @return the pageIndex
     */
    public Integer getPageIndex() {
        return PageIndex;
    }

    /**
     * Simple setter for setPageIndex
     *
     * @param pageIndex the pageIndex to set
     */
    public void setPageIndex(Integer pageIndex) {
        PageIndex = pageIndex;
    }

    /**
     * Simple getter for getPageSize
     *
     * @return the pageSize
     */
    public Integer getPageSize() {
        return PageSize;
    }

    /**
     * Simple setter for setPageSize
     *
     * @param pageSize the pageSize to set
     */
    public void setPageSize(Integer pageSize) {
        PageSize = pageSize;
    }

    /**
     * Simple getter for getSorting
     *
     * @return the sorting
     */
    public Object getSorting() {
        return Sorting;
    }

    /**
     * Simple setter for setSorting
     *
     * @param sorting the sorting to set
     */
    public void setSorting(Object sorting) {
        Sorting = sorting;
    }

}
