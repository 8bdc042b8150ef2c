/*
 * One page entry of the page filter. The name and id are fixed when it is built, and only the
 * checked flag can change afterwards. PageDropDownMasterEntity keeps a list of these entries.
 */
package com.renvanor.mpos.entities;

import java.io.Serializable;

/**
 * A dashboard page as shown in the page filter, with its visibility flag.
 */
public class PageDropDownEntity implements Serializable {

    private String pageName;
    private String pageId;
    /**
     * Starts with the value given to the constructor, and setChecked is the only way to change it
     * later.
     */
    private boolean checked;

    public PageDropDownEntity(String pageName, String pageId, boolean checked) {
        this.pageName = pageName;
        this.pageId = pageId;
        this.checked = checked;
    }

    public String getPageName() {
        return pageName;
    }

    public String getPageId() {
        return pageId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
