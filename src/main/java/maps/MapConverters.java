package maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;

import com.syleto.location.model.LatLng;
import com.syleto.location.model.LatLngBounds;
import com.google.android.gms.maps.model.CameraPosition;

import ek.g_2;
import ek.h_2;
import ek.i_2;
import ek.l_2;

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

/**
 * Static conversions between the app's location and overlay models and the Google Maps model
 * types. It holds no per-call state.
 */
class MapConverters {

    private static final ek.m_2 dot = new h_2();
    private static final ek.m_2 gap = new i_2(15.0f);
    private static final ek.m_2 dash = new g_2(20.0f);
    /**
     * Built once and shared by every polyline. Each pattern starts with the gap element.
     * Arrays.asList gives a fixed-size list, so adding to it throws.
     */
    private static final List<ek.m_2> dotPattern = Arrays.asList(gap, dot);
    private static final List<ek.m_2> dashPattern = Arrays.asList(gap, dash);

    /**
     * Only the target needs converting. The other three values pass through in the order the
     * CameraPosition2 constructor takes them.
     */
    static CameraPosition2 toCameraPosition(CameraPosition cameraPosition) {
        return new CameraPosition2(toLatLng(cameraPosition.target), cameraPosition.d, cameraPosition.c,
                cameraPosition.e);
    }

    static LatLng toLatLng(com.google.android.gms.maps.model.LatLng latLng) {
        return new LatLng(latLng.latitude, latLng.longitude);
    }

    /**
     * Presized to the input and keeps its order. An empty input gives an empty list, and a null
     * input throws.
     */
    static List<LatLng> toLatLngList(List<com.google.android.gms.maps.model.LatLng> latlngs) {
        List<LatLng> list = new ArrayList<>(latlngs.size());
        for (final com.google.android.gms.maps.model.LatLng latLng : latlngs) {
            list.add(toLatLng(latLng));
        }
        return list;
    }

    static LatLngBounds toLatLngBounds(com.google.android.gms.maps.model.LatLngBounds bounds) {
        // Four doubles, latitude then longitude for each corner, in the order the app LatLngBounds
        // constructor takes them.
        return new LatLngBounds(bounds.c.latitude, bounds.c.longitude, bounds.b.latitude, bounds.b.longitude);
    }

    // Returns {height, width} of the icon drawable, or zeros when it cannot be resolved.
    static int[] getIconSize(Context mContext, BitmapDescriptor descriptor, int theme) {
        Drawable icon = h.a_2.b(new ContextThemeWrapper(mContext, theme), descriptor.getWidth());
        // A null drawable gives 0 for both sides instead of throwing.
        int width = icon == null ? 0 : icon.getIntrinsicWidth();
        int height = icon == null ? 0 : icon.getIntrinsicHeight();
        return new int[]{height, width};
    }

    /**
     * Precedence is placeholder, then an explicit bitmap, then the width value. A placeholder is
     * rasterized even when a bitmap is also set.
     */
    private static ek.a_2 toBitmapDescriptor(Context mContext,
                                             BitmapDescriptor descriptor) {
        if (descriptor.isPlaceholder()) {
            return drawableToBitmapDescriptor(mContext,
                    descriptor.getWidth(), descriptor.getHeight());
        } else if (descriptor.getBitmap() != null) {
            return ek.b_2.a(descriptor.getBitmap());
        } else {
            return ek.b_2.b(descriptor.getWidth());
        }
    }

    /**
     * Each app update subtype maps to one counterpart. Any other subtype throws
     * IllegalStateException naming the class. A null update matches no branch and throws
     * NullPointerException at getClass().
     */
    static ck.a_2 toCameraUpdate(CameraUpdate cameraUpdate) {
        if (cameraUpdate instanceof CameraBoundsUpdate) {
            CameraBoundsUpdate boundsUpdate = (CameraBoundsUpdate) cameraUpdate;
            return ck.b_2.a(toGmsLatLngBounds(boundsUpdate.getBounds()), boundsUpdate.getPadding());
        } else if (cameraUpdate instanceof CameraUpdateLatLng) {
            CameraUpdateLatLng latLngUpdate = (CameraUpdateLatLng) cameraUpdate;
            return ck.b_2.b(toGmsLatLng(latLngUpdate.getLatLng()), latLngUpdate.getZoom());
        } else if ((cameraUpdate instanceof CameraUpdateZoom)) {
            return ck.b_2.c();
        } else if(cameraUpdate instanceof CameraUpdateZoomTo) {
            return ck.b_2.d(((CameraUpdateZoomTo) cameraUpdate).getZoom());
        } else {
            throw new IllegalStateException(String.format("Unrecognized camera update %s",
                    cameraUpdate.getClass().getSimpleName()));
        }
    }

    /**
     * Copies center, radius, fill color, stroke color and stroke width. Only the center needs type
     * conversion.
     */
    static ek.f_2 toMarkerOptions(CircleOptions circleOptions) {
        ek.f_2 options = new ek.f_2();
        options.y1(toGmsLatLng(circleOptions.getCenter()))
                .J1(circleOptions.getRadius())
                .z1(circleOptions.getFillColor())
                .K1(circleOptions.getStrokeColor())
                .L1(circleOptions.getStrokeWidth());
        return options;
    }

    static com.google.android.gms.maps.model.LatLng toGmsLatLng(LatLng latLng) {
        return new com.google.android.gms.maps.model.LatLng(latLng.getLatitude(),
                latLng.getLongitude());
    }

    static com.google.android.gms.maps.model.LatLngBounds toGmsLatLngBounds(LatLngBounds latLng) {
        return new com.google.android.gms.maps.model.LatLngBounds(toGmsLatLng(latLng.southwest()), toGmsLatLng(latLng.northeast()));
    }

    /**
     * Position, anchor, id and rotation are always set. The icon is set only when present;
     * otherwise the default is left in place.
     */
    static l_2 toCircleOptions(Context mContext, MarkerOptions markerOptions) {
        l_2 options = new l_2()
                .N1(toGmsLatLng(markerOptions.getPosition()))
                .y1(markerOptions.getAnchorU(), markerOptions.getAnchorV())
                .O1(markerOptions.getId())
                .P1(markerOptions.getRotation());

        if (markerOptions.getIcon() != null) {
            options.J1(toBitmapDescriptor(mContext, markerOptions.getIcon()));
        }
        return options;
    }

    static ek.o_2 toPolylineOptions(PolylineOptions polylineOptions) {
        ek.o_2 options = new ek.o_2();
        // Points are appended in list order, so the drawn path follows the input order.
        for (LatLng latLng : polylineOptions.getPoints()) {
            options.y1(toGmsLatLng(latLng));
        }
        options.A1(polylineOptions.getColor())
                .R1(polylineOptions.getZIndex())
                .z1(polylineOptions.isGeodesic())
                .C1(polylineOptions.isVisible());
        // Width is optional. When it is null, the default width stays.
        if(polylineOptions.getWidth() != null) {
            options.Q1(polylineOptions.getWidth());
        }
        // Clickable takes precedence over flat. A line that is both gets only the dot pattern and
        // none of the flat styling.
        if (polylineOptions.isClickable()) {
            options.O1(dotPattern);
        } else if (polylineOptions.isFlat()) {
            options.O1(dashPattern)
                    .B1(new ek.p())
                    .P1(new ek.p())
                    .Q1(options.J1() / 2.0f);
        }
        return options;
    }

    private static ek.a_2 drawableToBitmapDescriptor(Context mContext,
                                                     int drawableId, int theme) {
        Drawable drawable = h.a_2.b(new ContextThemeWrapper(mContext, theme), drawableId);
        // createBitmap requires a positive width and height. A drawable without an intrinsic size
        // reports -1 and makes this throw. A null drawable throws NullPointerException.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before drawing, because a drawable with empty bounds draws nothing.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return ek.b_2.a(bitmap);
    }
}
