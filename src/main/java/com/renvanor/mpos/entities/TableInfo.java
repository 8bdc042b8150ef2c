/*
 * Wraps a single DashboardRoomEntity: the setter stores it and getRoomEntity returns it, null
 * until set.
 */
package com.renvanor.mpos.entities;

public class TableInfo {
    private DashboardRoomEntity mDashboardEntity;

    public void setDashboardEntity(DashboardRoomEntity dashboardEntity) {
        mDashboardEntity = dashboardEntity;
    }

    public DashboardRoomEntity getRoomEntity() {
        return mDashboardEntity;
    }
}
