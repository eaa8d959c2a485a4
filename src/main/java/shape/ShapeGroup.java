/*
 * Immutable model of a named group of child shape models with a hidden flag. createContent builds
 * a GroupContent from this group for the given drawable and layer.
 */
package shape;

import java.util.Arrays;
import java.util.List;

import com.airbnb.lottie.p;

import drawing.Content;
import drawing.GroupContent;
import layer.Layer;

/**
 * Data class implementation of a shape group
 */
public class ShapeGroup implements AnimationRes {

    private final String name;
    private final List<AnimationRes> shapes;
    private final boolean hidden;


    public ShapeGroup(String name, List<AnimationRes> shapes, boolean hidden) {
        this.name = name;
        // Keeps the caller's list without copying it, so later changes show through getShapes.
        this.shapes = shapes;
        this.hidden = hidden;
    }

    @Override
    public Content createContent(p drawable, Layer layer) {
        return new GroupContent(drawable, layer, this);
    }

    public List<AnimationRes> getShapes() {
        return shapes;
    }

    public String getName() {
        return name;
    }

    public boolean isHidden() {
        return hidden;
    }

    @Override
    public String toString() {
        return "ShapeGroup{" + "name='" + name + '\'' +
                " Shapes: " + Arrays.toString(shapes.toArray()) +
                '}';
    }
}
