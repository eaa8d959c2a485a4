/*
 * Operations shared by drawn map overlays: removal, visibility, id and position.
 */
package app.map.overlay;

import com.syleto.location.model.LatLng;

public interface MapOverlay {

    void remove();

    void setVisible(boolean visible);

    String getId();

    LatLng getPosition();

}
