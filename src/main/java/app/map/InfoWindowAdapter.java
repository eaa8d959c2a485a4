package app.map;

import android.view.View;

import androidx.annotation.NonNull;

import app.map.overlay.GroundOverlay;

/**
 * Builds the views shown in a marker's info window.
 */
public interface InfoWindowAdapter {
    View getInfoContents(@NonNull GroundOverlay marker);

    View getInfoWindow(@NonNull GroundOverlay marker);
}
