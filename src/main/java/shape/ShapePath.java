/*
 * Immutable model of one named path shape that holds its animated shape data, an index and a
 * hidden flag. createContent wraps the model in a MergePathsContent for the given drawable and
 * layer.
 */
package shape;

import com.airbnb.lottie.p;

import drawing.Content;
import drawing.shape.MergePathsContent;
import layer.Layer;
import value.ShapeDataValue;

/**
 * Data class implementation of shape path
 */
public class ShapePath implements AnimationRes {

    private final String name;
    private final int index;
    private final ShapeDataValue shapeData;
    private final boolean hidden;

    public ShapePath(String name, int index, ShapeDataValue shapeData, boolean hidden) {
        this.name = name;
        this.index = index;
        this.shapeData = shapeData;
        this.hidden = hidden;
    }

    @Override
    public Content createContent(p drawable, Layer layer) {
        return new MergePathsContent(drawable, layer, this);
    }

    public String getName() {
        return name;
    }

    public ShapeDataValue getShapeData() {
        return shapeData;
    }

    public boolean isHidden() {
        return hidden;
    }

    @Override
    public String toString() {
        // Identifies the path by name and index only; the shape data and hidden flag are left out.
        return "ShapePath{" + "name=" + name + ", index=" + index + '}';
    }
}
