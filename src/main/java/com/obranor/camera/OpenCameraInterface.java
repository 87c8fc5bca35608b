package com.obranor.camera;

import android.hardware.Camera;

/**
 * Interface to the Camera static class.
 */
public interface OpenCameraInterface {
    /**
     * Returns the opened camera; the caller must release it when done.
     */
    Camera open();
}
