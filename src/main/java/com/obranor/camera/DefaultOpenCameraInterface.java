/*
 * Opens a camera through Camera.open(), which takes the first back-facing camera and may return
 * null.
 */
package com.obranor.camera;

import android.hardware.Camera;

/**
 * 默认的
 */
public final class DefaultOpenCameraInterface implements OpenCameraInterface {

    @Override
    public Camera open() {
        return Camera.open();
    }
}
