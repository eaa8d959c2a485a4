/*
 * A line drawn on the map, exposing its points, id, visibility and removal.
 */
package app.map.overlay;

import com.syleto.location.model.LatLng;

import java.util.List;

public interface Polyline {

    void remove();

    void setVisible(boolean visible);

    String getId();

    List<LatLng> getPoints();
}
