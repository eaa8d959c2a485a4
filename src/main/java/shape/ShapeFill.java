/*
 * Immutable model of a shape fill: its name, an enabled flag, the path fill rule, animated color
 * and opacity values, and whether filling applies. createContent turns the model into a
 * FillContent for the given drawable and layer and passes this object along, so the content reads
 * its settings through the getters.
 */
package shape;

import android.graphics.Path;

import com.airbnb.lottie.p;

import drawing.Content;
import drawing.FillContent;
import layer.Layer;
import value.ColorValue;
import value.OpacityValue;

/**
 * Data class implementation of fill shape
 */
public class ShapeFill implements AnimationRes {

    private final String name;
    private final boolean  enabled;
    private final Path.FillType fillType;
    private final ColorValue color;
    private final OpacityValue opacity;
    private final boolean fillEnabled;

    public ShapeFill(String name, boolean  enabled, Path.FillType fillType,
                          ColorValue color, OpacityValue opacity, boolean fillEnabled) {
        this.name = name;
        this.enabled = enabled;
        this.fillType = fillType;
        this.color = color;
        this.opacity = opacity;
        this.fillEnabled = fillEnabled;
    }

    @Override
    public Content createContent(p drawable, Layer layer) {
        return new FillContent(drawable, layer, this);
    }

    public ColorValue getColor() {
        return color;
    }

    public Path.FillType getFillType() {
        return fillType;
    }

    public String getName() {
        return name;
    }

    public OpacityValue getOpacity() {
        return opacity;
    }

    public boolean isFillEnabled() {
        return fillEnabled;
    }

    @Override
    public String toString() {
        // Prints only color and fillEnabled; the name, fill type and opacity are left out.
        return "ShapeFill{" + "color=" + color +
                ", fillEnabled=" + fillEnabled +
                '}';
    }
}
