package app.camera2;

import androidx.annotation.NonNull;
import androidx.camera.core.impl.H;

import camerainternal.CameraInfoAdapter;
import camerainternal.CameraInfoImpl;

import cameracore.BaseCameraInfo;

import util.Checks;

/**
 * Wrapper class for Camera2 information, gives access to the camera ID of the Camera2 camera.
 */
public final class Camera2Info {

    private CameraInfoImpl camera2Camera;
    private CameraInfoAdapter camera2Info;

    public Camera2Info(@NonNull CameraInfoImpl camera2Camera) {
        this.camera2Camera = camera2Camera;
    }

    /**
     * Creates a new {@link Camera2Info} instance from a {@link BaseCameraInfo} instance.
     *
     * @param cameraInfo The {@link BaseCameraInfo} instance to query information from.
     * @return The {@link Camera2Info} having Camera2 information queried from the {@link
     * BaseCameraInfo}.
     */
    @NonNull
    public static Camera2Info from(@NonNull BaseCameraInfo cameraInfo) {
        // An adapter already holds a Camera2Info, so it is returned directly without looking at
        // any wrapped implementation.
        if (cameraInfo instanceof CameraInfoAdapter) {
            return ((CameraInfoAdapter) cameraInfo).getCamera2Info();
        } else {
            // Any other argument must be an H or this cast throws ClassCastException; m() must
            // then give a CameraInfoImpl or the check below rejects it.
            H implementation = ((H) cameraInfo).m();
            Checks.checkArgument(
                    implementation instanceof CameraInfoImpl,
                    "CameraInfo doesn't contain Camera2 implementation.");

            CameraInfoImpl camera2Camera = (CameraInfoImpl) implementation;
            return camera2Camera.getCamera2Info();
        }
    }

    /**
     * Gets the camera ID of the Camera2 camera.
     *
     * @return The camera ID of the Camera2 camera.
     */
    @NonNull
    public String getCameraId() {
        // Uses the adapter's ID when camera2Info is set, otherwise the wrapped camera's.
        return camera2Info != null ? camera2Info.getCameraId() : camera2Camera.getCameraId();
    }
}
