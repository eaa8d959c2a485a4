/*
 * Chained settings for drawing a circle. Centre and radius are fixed at construction; the colours
 * and stroke width are set through setters that return this.
 */
package app.map.overlay;

import com.syleto.location.model.LatLng;

public class CircleOptions {

    private final LatLng center;
    private final double radius;
    /**
     * Fill colour, stroke colour and stroke width stay 0 until their setters are called.
     */
    private int fillColor;
    private int strokeColor;
    private float strokeWidth;

    /**
     * The radius is stored as given, with no range check.
     */
    public CircleOptions(LatLng center, double radius) {
        this.center = center;
        this.radius = radius;
    }

    public CircleOptions setFillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public LatLng getCenter() {
        return center;
    }

    public int getFillColor() {
        return fillColor;
    }

    public double getRadius() {
        return radius;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public CircleOptions setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public CircleOptions setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

}
