/*
 * Chained settings for placing a marker: position, icon, rotation and anchor point. Each setter
 * returns this, so calls can be strung together.
 */
package app.map.overlay;

import com.syleto.location.model.LatLng;

public class MarkerOptions {

    /**
     * Position and icon stay null until set, and rotation starts at 0.
     */
    private LatLng position;
    private String id;
    /**
     * The anchor defaults to (0.5, 1.0) until setAnchor replaces both values together.
     */
    private float anchorU = 0.5f;
    private float anchorV = 1.0f;
    private BitmapDescriptor icon;
    private float rotation;

    /**
     * Sets both anchor coordinates in one call, with no range check.
     */
    public MarkerOptions setAnchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getId() {
        return id;
    }

    public float getRotation() {
        return rotation;
    }

    public MarkerOptions setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions setPosition(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions setRotation(float rotation) {
        this.rotation = rotation;
        return this;
    }
}
