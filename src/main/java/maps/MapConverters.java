/*
 * Converts between the app's map types and the Google Maps SDK types in both directions:
 * coordinates, bounds, camera positions and updates, marker, circle and polyline options, and icon
 * descriptors. Every method is static. The only shared state is a set of pattern constants used to
 * style polylines. GoogleMapDelegate and the wrapper classes call it for each value crossing that
 * boundary, and the icon methods need a Context to resolve drawables under a theme.
 */
package maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;

import com.syleto.location.model.LatLng;
import com.syleto.location.model.LatLngBounds;
import androidx.appcompat.content.res.AppCompatResources;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Dash;
import com.google.android.gms.maps.model.Dot;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.RoundCap;

import app.map.overlay.BitmapDescriptor;
import app.map.overlay.CircleOptions;
import app.map.overlay.MarkerOptions;
import app.map.overlay.PolylineOptions;

import camera.CameraBoundsUpdate;
import camera.CameraPosition2;
import camera.CameraUpdate;
import camera.CameraUpdateLatLng;
import camera.CameraUpdateZoom;
import camera.CameraUpdateZoomTo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class MapConverters {

    /**
     * Pattern lengths are in pixels. Each pattern repeats along the line as a 15 px gap followed
     * by either a dot or a 20 px dash, and the fixed-size lists are shared by every polyline that
     * uses them.
     */
    private static final PatternItem dot = new Dot();
    private static final PatternItem gap = new Gap(15.0f);
    private static final PatternItem dash = new Dash(20.0f);
    private static final List<PatternItem> dotPattern = Arrays.asList(gap, dot);
    private static final List<PatternItem> dashPattern = Arrays.asList(gap, dash);

    static CameraPosition2 toCameraPosition(CameraPosition cameraPosition) {
        return new CameraPosition2(toLatLng(cameraPosition.target), cameraPosition.zoom, cameraPosition.tilt,
                cameraPosition.bearing);
    }

    static LatLng toLatLng(com.google.android.gms.maps.model.LatLng latLng) {
        return new LatLng(latLng.latitude, latLng.longitude);
    }

    /**
     * Preallocates to the input size and keeps the input order; an empty input gives an empty
     * list.
     */
    static List<LatLng> toLatLngList(List<com.google.android.gms.maps.model.LatLng> latlngs) {
        List<LatLng> list = new ArrayList<>(latlngs.size());
        for (final com.google.android.gms.maps.model.LatLng latLng : latlngs) {
            list.add(toLatLng(latLng));
        }
        return list;
    }

    /**
     * The app's LatLngBounds takes its corners as four numbers: southwest latitude, southwest
     * longitude, northeast latitude, northeast longitude.
     */
    static LatLngBounds toLatLngBounds(com.google.android.gms.maps.model.LatLngBounds bounds) {
        return new LatLngBounds(bounds.southwest.latitude, bounds.southwest.longitude, bounds.northeast.latitude, bounds.northeast.longitude);
    }

    // Returns {height, width} of the icon drawable, or zeros when it cannot be resolved.
    static int[] getIconSize(Context mContext, BitmapDescriptor descriptor, int theme) {
        // The descriptor's getWidth value is used as the drawable resource id and resolved under
        // the given theme; AppCompatResources also resolves vector drawables.
        Drawable icon = AppCompatResources.getDrawable(new ContextThemeWrapper(mContext, theme), descriptor.getWidth());
        int width = icon == null ? 0 : icon.getIntrinsicWidth();
        int height = icon == null ? 0 : icon.getIntrinsicHeight();
        return new int[]{height, width};
    }

    /**
     * Cases are checked in order. A placeholder is drawn into a bitmap, using getWidth as the
     * drawable id and getHeight as the theme. A descriptor carrying a bitmap uses that bitmap
     * directly. Otherwise getWidth is used as a resource id.
     */
    private static com.google.android.gms.maps.model.BitmapDescriptor toBitmapDescriptor(Context mContext,
                                             BitmapDescriptor descriptor) {
        if (descriptor.isPlaceholder()) {
            return drawableToBitmapDescriptor(mContext,
                    descriptor.getWidth(), descriptor.getHeight());
        } else if (descriptor.getBitmap() != null) {
            return BitmapDescriptorFactory.fromBitmap(descriptor.getBitmap());
        } else {
            return BitmapDescriptorFactory.fromResource(descriptor.getWidth());
        }
    }

    static com.google.android.gms.maps.CameraUpdate toCameraUpdate(CameraUpdate cameraUpdate) {
        // Dispatches on the concrete update class. Any other class throws IllegalStateException
        // carrying its simple name, for example "Unrecognized camera update Foo".
        if (cameraUpdate instanceof CameraBoundsUpdate) {
            CameraBoundsUpdate boundsUpdate = (CameraBoundsUpdate) cameraUpdate;
            // The SDK throws if this bounds update is applied before the map view has been laid
            // out.
            return CameraUpdateFactory.newLatLngBounds(toGmsLatLngBounds(boundsUpdate.getBounds()), boundsUpdate.getPadding());
        } else if (cameraUpdate instanceof CameraUpdateLatLng) {
            CameraUpdateLatLng latLngUpdate = (CameraUpdateLatLng) cameraUpdate;
            return CameraUpdateFactory.newLatLngZoom(toGmsLatLng(latLngUpdate.getLatLng()), latLngUpdate.getZoom());
        } else if ((cameraUpdate instanceof CameraUpdateZoom)) {
            // A CameraUpdateZoom always becomes a one-level zoomIn.
            return CameraUpdateFactory.zoomIn();
        } else if(cameraUpdate instanceof CameraUpdateZoomTo) {
            return CameraUpdateFactory.zoomTo(((CameraUpdateZoomTo) cameraUpdate).getZoom());
        } else {
            throw new IllegalStateException(String.format("Unrecognized camera update %s",
                    cameraUpdate.getClass().getSimpleName()));
        }
    }

    /**
     * Copies center, radius, fill color, stroke color and stroke width into the map's circle
     * options.
     */
    static com.google.android.gms.maps.model.CircleOptions toMarkerOptions(CircleOptions circleOptions) {
        com.google.android.gms.maps.model.CircleOptions options = new com.google.android.gms.maps.model.CircleOptions();
        options.center(toGmsLatLng(circleOptions.getCenter()))
                .radius(circleOptions.getRadius())
                .fillColor(circleOptions.getFillColor())
                .strokeColor(circleOptions.getStrokeColor())
                .strokeWidth(circleOptions.getStrokeWidth());
        return options;
    }

    static com.google.android.gms.maps.model.LatLng toGmsLatLng(LatLng latLng) {
        return new com.google.android.gms.maps.model.LatLng(latLng.getLatitude(),
                latLng.getLongitude());
    }

    static com.google.android.gms.maps.model.LatLngBounds toGmsLatLngBounds(LatLngBounds latLng) {
        // The SDK's LatLngBounds throws IllegalArgumentException when the southwest latitude is
        // above the northeast latitude.
        return new com.google.android.gms.maps.model.LatLngBounds(toGmsLatLng(latLng.southwest()), toGmsLatLng(latLng.northeast()));
    }

    static com.google.android.gms.maps.model.MarkerOptions toCircleOptions(Context mContext, MarkerOptions markerOptions) {
        // The marker id is carried as the title. Anchor, position and rotation are copied as they
        // are.
        com.google.android.gms.maps.model.MarkerOptions options = new com.google.android.gms.maps.model.MarkerOptions()
                .position(toGmsLatLng(markerOptions.getPosition()))
                .anchor(markerOptions.getAnchorU(), markerOptions.getAnchorV())
                .title(markerOptions.getId())
                .rotation(markerOptions.getRotation());

        // Without an icon the SDK draws its default marker.
        if (markerOptions.getIcon() != null) {
            options.icon(toBitmapDescriptor(mContext, markerOptions.getIcon()));
        }
        return options;
    }

    static com.google.android.gms.maps.model.PolylineOptions toPolylineOptions(PolylineOptions polylineOptions) {
        com.google.android.gms.maps.model.PolylineOptions options = new com.google.android.gms.maps.model.PolylineOptions();
        // Points are added in list order, which sets the order of the line's vertices.
        for (LatLng latLng : polylineOptions.getPoints()) {
            options.add(toGmsLatLng(latLng));
        }
        options.color(polylineOptions.getColor())
                .zIndex(polylineOptions.getZIndex())
                .geodesic(polylineOptions.isGeodesic())
                .visible(polylineOptions.isVisible());
        // Width is nullable; when it is null the SDK's default width applies.
        if(polylineOptions.getWidth() != null) {
            options.width(polylineOptions.getWidth());
        }
        // Clickable takes precedence over flat: a clickable line is always dotted. A flat,
        // non-clickable line becomes dashed with round caps at half its width. This reads
        // options.getWidth(), so the width set just above, or the default, is halved; a width of 8
        // becomes 4.
        if (polylineOptions.isClickable()) {
            options.pattern(dotPattern);
        } else if (polylineOptions.isFlat()) {
            options.pattern(dashPattern)
                    .endCap(new RoundCap())
                    .startCap(new RoundCap())
                    .width(options.getWidth() / 2.0f);
        }
        return options;
    }

    /**
     * Renders the drawable at its intrinsic size into an ARGB_8888 bitmap. A drawable with no
     * intrinsic size reports -1, and createBitmap then throws; a drawable that cannot be resolved
     * leads to a NullPointerException.
     */
    private static com.google.android.gms.maps.model.BitmapDescriptor drawableToBitmapDescriptor(Context mContext,
                                                     int drawableId, int theme) {
        Drawable drawable = AppCompatResources.getDrawable(new ContextThemeWrapper(mContext, theme), drawableId);
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must cover the whole canvas, or the drawable draws at zero size and the bitmap
        // stays blank.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
}
