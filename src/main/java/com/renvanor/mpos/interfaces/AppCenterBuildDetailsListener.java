package com.renvanor.mpos.interfaces;

import com.renvanor.mpos.appupdate.AppCenterResponse;

public interface AppCenterBuildDetailsListener {

    /**
     * Called with the release details of the build found on the distribution service.
     */
    void onAppCenterBuildFound(AppCenterResponse appCenterResponse);
}
