package com.renvanor.mpos.controls;

/**
 * Common interface over the old and camera2 APIs. Both implementations return themselves from
 * open.
 */
public interface CameraSupport {

    CameraSupport open(int cameraId);

    int getOrientation(int cameraId);

    /** Gives the opened camera back, so that other users can open it. */
    void release();
}
