/*
 * Collects points and drawing settings for a polyline through chained setters that return this.
 * Points from addPoint and addPoints go into one list in call order. getPoints returns that same
 * mutable list, not a copy.
 */
package app.map.overlay;

import com.syleto.location.model.LatLng;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PolylineOptions {

    private final List<LatLng> points = new ArrayList<>();
    /**
     * visible and the other boolean flags default to false until set.
     */
    private boolean visible;
    private float zIndex;
    /**
     * Width is a boxed Float, so getWidth returns null until setWidth is called; this differs from
     * a width of 0.
     */
    private Float width;
    private int color;
    private boolean geodesic;
    private boolean clickable;
    private boolean flat;

    public PolylineOptions addPoint(LatLng point) {
        points.add(point);
        return this;
    }

    public PolylineOptions addPoints(Collection<LatLng> points) {
        // addAll throws NullPointerException on a null collection; duplicate and null points are
        // kept as given.
        this.points.addAll(points);
        return this;
    }


    public PolylineOptions setGeodesic(boolean geodesic) {
        this.geodesic = geodesic;
        return this;
    }

    public PolylineOptions setColor(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions setFlat(boolean flat) {
        this.flat = flat;
        return this;
    }

    public boolean isFlat() {
        return flat;
    }

    public PolylineOptions setClickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public boolean isClickable() {
        return clickable;
    }

    public PolylineOptions setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public int getColor() {
        return color;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public Float getWidth() {
        return width;
    }

    public float getZIndex() {
        return zIndex;
    }

    public boolean isGeodesic() {
        return geodesic;
    }

    public boolean isVisible() {
        return visible;
    }

    public PolylineOptions setWidth(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions setZIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }
}
