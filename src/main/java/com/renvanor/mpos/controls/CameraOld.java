/*
 * Implements CameraSupport on the deprecated android.hardware.Camera API, holding the Camera that
 * open acquires until release frees it. getOrientation reads the static camera info and does not
 * need an open camera.
 */
package com.renvanor.mpos.controls;

import android.hardware.Camera;

@SuppressWarnings("deprecation")
public class CameraOld implements CameraSupport {

    private Camera camera;

    @Override
    public CameraSupport open(int cameraId) {
        camera = Camera.open(cameraId);
        return this;
    }

    @Override
    public int getOrientation(int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info.orientation;
    }

    @Override
    public void release() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
