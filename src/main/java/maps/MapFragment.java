/*
 * Hosts a Google map in a support map fragment and gives callers a MapController once the map is
 * available. The first setOnMapReadyListener call requests the map asynchronously and builds a
 * GoogleMapDelegate and a MapController around it. Later calls reuse the cached controller and are
 * answered synchronously. Destroying the view drops both, so the next request builds them again
 * for the new map.
 */
package maps;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;

import app.map.FragmentMapHost;
import app.map.MapController;
import mapview.MapDelegate;
import app.map.MapHost;

public class MapFragment extends SupportMapFragment implements FragmentMapHost {

    private MapDelegate mapDelegate;
    private MapController mapController;

    private void initMap(MapHost.OnMapReadyListener listener,
                         GoogleMap map) {
        // Requests made before the map is ready each start their own getMapAsync; this check lets
        // the later callbacks reuse the first controller, so every listener gets the same one.
        if (mapDelegate == null || mapController == null) {
            mapDelegate = new GoogleMapDelegate(getContext(), map);
            mapController = new MapController(mapDelegate);
        }
        listener.onMapReady(mapController);
    }

    public static MapFragment newInstance() {
        final MapFragment mapFragment = new MapFragment();
        Bundle arguments = new Bundle();
        // Scroll, rotate and tilt gestures, the compass, zoom controls and the toolbar are all off
        // in the options the fragment uses when it creates its map.
        arguments.putParcelable("MapOptions", new GoogleMapOptions().rotateGesturesEnabled(false)
                .scrollGesturesEnabled(false)
                .compassEnabled(false)
                .tiltGesturesEnabled(false)
                .zoomControlsEnabled(false)
                .mapToolbarEnabled(false)
                .liteMode(false));
        mapFragment.setArguments(arguments);
        return mapFragment;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public int getHeight() {
        final View view = getView();
        // Returns 0 before the view exists and after it is destroyed.
        return view == null ? 0 : view.getHeight();
    }

    @Override
    public int getWidth() {
        final View view = getView();
        return view == null ? 0 : view.getWidth();
    }

    @Override
    public void setOnMapReadyListener(final MapHost.OnMapReadyListener listener) {
        if (mapController != null) {
            listener.onMapReady(mapController);
        } else {
            getMapAsync(map -> initMap(listener, map));
        }
    }

    @Override
    public MapController getMap() {
        return mapController;
    }

    @Override
    public boolean isMapReady() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both forces setOnMapReadyListener to fetch the map again rather than hand out a
        // controller tied to the destroyed view.
        mapDelegate = null;
        mapController = null;
    }

}
