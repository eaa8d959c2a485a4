/*
 * Contract for a map container exposing its context, width and height, readiness, its
 * MapController and a map-ready listener.
 */
package app.map;

import android.content.Context;

public interface MapHost {
    Context getContext();

    int getHeight();

    MapController getMap();

    int getWidth();

    boolean isMapReady();

    void setOnMapReadyListener(OnMapReadyListener listener);

    interface OnMapReadyListener {
        void onMapReady(MapController mapController);
    }
}
