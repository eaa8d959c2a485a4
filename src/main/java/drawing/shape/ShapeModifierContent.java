package drawing.shape;

import shape.ShapeData;

/**
 * Content that rewrites a shape's ShapeData, taking one and returning the modified result.
 */
public interface ShapeModifierContent extends Content {
  ShapeData modifyShapeData(ShapeData shapeData);
}
