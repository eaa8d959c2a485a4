/*
 * Adds camera awareness to a map layer. While the layer is visible and attached, its single
 * listener is registered on the map. Only when the camera reaches the IDLE state does it record
 * the position and call onCameraSettled.
 */
package map.layer;

import app.geo.GeoMath;
import app.map.MapController;
import camera.CameraPosition2;

public abstract class CameraAwareLayer extends MapLayer {
    private MapController.OnCameraChangeListener cameraListener;
    private boolean visible;

    private CameraPosition2 lastCamera;

    public CameraAwareLayer(GeoMath geometry) {
        super(geometry);
        // Created once so the same instance is both added and removed; a fresh lambda would never
        // be found for removal.
        cameraListener = (cameraPosition, state) -> handleCameraStatus(cameraPosition, state);
    }

    private void handleCameraStatus(CameraPosition2 cameraPosition,
                                    MapController.CameraMoveState state) {
        // Moving states are ignored, so subclasses hear about a camera change only once it has
        // stopped.
        if (state == MapController.CameraMoveState.IDLE) {
            lastCamera = cameraPosition;
            onCameraSettled(getMap(), cameraPosition);
        }
    }

    @Override
    public void setLayerVisible(boolean visible) {
        this.visible = visible;
        // When not attached, only the flag is stored. MapLayer.attach later calls this with true
        // once the map is set.
        if (isAttached()) {
            if (this.visible) {
                getMap().addCameraChangeListener(cameraListener);
            } else {
                getMap().removeCameraChangeListener(cameraListener);
            }
        }
    }

    protected abstract void onCameraSettled(final MapController map, final CameraPosition2 cameraPosition);
}
