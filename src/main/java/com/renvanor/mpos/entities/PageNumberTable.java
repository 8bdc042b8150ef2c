package com.renvanor.mpos.entities;

import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.managers.LanguageManager;

import java.util.HashMap;

/**
 * Section tables are keyed by their id. Adding a table whose id is already present replaces the
 * earlier one.
 */
public class PageNumberTable {

    private String pageId;
    private String pageName;
    private PageType pageType;
    HashMap<String, SectionTable> tableMap;

    /**
     * A page always starts with one table, and sectionTable must not be null because its id is
     * read.
     */
    public PageNumberTable(String id, String name, PageType pageType, SectionTable sectionTable) {
        this.pageId = id;
        this.pageName = name;
        this.pageType = pageType;
        tableMap = new HashMap<>();
        this.tableMap.put(sectionTable.getId(), sectionTable);
    }

    /**
     * Method call to add section tables in map
     *
     * @param sectionTable object
     */
    public void addSectionTable(SectionTable sectionTable){
        this.tableMap.put(sectionTable.getId(), sectionTable);
    }


    /**
     * Simple getter for getPageId
     *
     * @return the pageId
     */
    public String getPageId() {
        return pageId;
    }

    /**
     * Simple setter for setPageId
     *
     * @param pageId the pageId to set
     */
    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    /**
     * Getter for the page name, localized for virtual and unnamed pages
     *
     * @return the pageName
     */
    public String getPageName() {
        // A name equal to the app's "virtual" string is swapped for the LanguageManager text. A
        // null name returns LanguageManager's page label instead.
        if (pageName != null && pageName.equals(WaiterPadApplication.getAppContext().getString(R.string.virtual))) {
            return LanguageManager.getInstance().getVirtual();
        }
        return pageName==null ? LanguageManager.getInstance().getPage() : pageName;
    }

    /**
     * Simple setter for setPageName
     *
     * @param name the pageName to set
     */
    public void setPageName(String name) {
        this.pageName = name;
    }

    /**
     * Simple getter for getTableMap
     *
     * @return the tableMap
     */
    public HashMap<String, SectionTable> getTableMap() {
        // When the map is null, a new empty map is returned, and entries put into it are not kept.
        return tableMap==null ? new HashMap<>():tableMap;
    }

    /**
     * Simple setter for setTableMap
     *
     * @param tableMap the tableMap to set
     */
    public void setTableMap(HashMap<String, SectionTable> tableMap) {
        this.tableMap = tableMap;
    }

    /**
     * Returns the ordinal, not getValue(). The two agree only while the constants stay declared in
     * the order 0, 1, 2. A null pageType throws NullPointerException.
     */
    public int getPageType() {
        return this.pageType.ordinal();
    }
}
