/*
 * Implements CameraSupport on the camera2 API, where a camera is chosen by its position in the
 * system's camera id list. open starts an asynchronous open and returns at once. The device
 * reaches the camera field only when onOpened fires, and it is cleared again on disconnect or
 * error. release closes whichever device has already been delivered.
 */
package com.renvanor.mpos.controls;

import android.Manifest;
import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;

public class CameraNew implements CameraSupport {

    private CameraManager manager;
    private CameraDevice camera;

    public CameraNew(Context context) {
        manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    @RequiresPermission(Manifest.permission.CAMERA)
    @Override
    public CameraSupport open(int cameraId) {
        try {
            String[] cameraIds = manager.getCameraIdList();
            // With a null handler, the callbacks run on the calling thread's looper. Any
            // exception, including an index past the end of cameraIds or a CameraAccessException,
            // is printed, and open still returns this.
            manager.openCamera(cameraIds[cameraId], new CameraDevice.StateCallback() {
                @Override
                public void onOpened(@NonNull CameraDevice camera) {
                    CameraNew.this.camera = camera;
                }

                @Override
                public void onDisconnected(@NonNull CameraDevice camera) {
                    camera.close();
                    CameraNew.this.camera = null;
                }

                @Override
                public void onError(@NonNull CameraDevice camera,
                                    int error) {
                    camera.close();
                    CameraNew.this.camera = null;
                }
            }, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public int getOrientation(int cameraId) {
        int orientation = 0;
        try {
            String[] cameraIds = manager.getCameraIdList();
            // SENSOR_ORIENTATION is the sensor's clockwise rotation in degrees (0, 90, 180 or
            // 270), unboxed here.
            orientation = manager
                    .getCameraCharacteristics(cameraIds[cameraId])
                    .get(CameraCharacteristics.SENSOR_ORIENTATION);
        } catch (CameraAccessException e) {
            // camera unavailable: fall back to 0
        }
        return orientation;
    }

    @Override
    public void release() {
        if (camera != null) {
            camera.close();
            camera = null;
        }
    }
}
