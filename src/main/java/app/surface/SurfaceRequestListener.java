package app.surface;

import androidx.annotation.NonNull;
import androidx.camera.viewfinder.ViewfinderSurfaceRequest;

/**
 * Receives surface requests from a viewfinder.
 */
public interface SurfaceRequestListener {
    /** Called with a new viewfinder surface request. */
    void onSurfaceRequest(@NonNull ViewfinderSurfaceRequest viewfinderSurfaceRequest);
}
