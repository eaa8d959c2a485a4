package app.format;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.Gravity;

/**
 * Scrim backgrounds: a gradient of a colour that fades out from one edge with an eased (cubic) curve, drawn in a
 * number of stops.
 */
public final class ScrimDrawables {
  private ScrimDrawables() {
  }

  /**
   * The colour is fully drawn at the [gravity] edge (Gravity.BOTTOM or TOP) and transparent at the other one; with no
   * gravity the drawable is a plain fill of the colour. [height] is unused by the gradient, which follows the bounds.
   */
  public static Drawable create(int color, int numStops, int height, final int gravity) {
    final int stops = Math.max(numStops, 2);
    PaintDrawable drawable = new PaintDrawable();
    drawable.setShape(new RectShape());
    if (gravity != Gravity.BOTTOM && gravity != Gravity.TOP) {
      drawable.getPaint().setColor(color);
      return drawable;
    }
    final int[] colors = new int[stops];
    int alpha = Color.alpha(color);
    for (int i = 0; i < stops; i++) {
      double fade = Math.pow(i / (double) (stops - 1), 3);
      colors[i] = Color.argb((int) (alpha * fade), Color.red(color), Color.green(color), Color.blue(color));
    }
    drawable.setShaderFactory(new ShapeDrawable.ShaderFactory() {
      @Override
      public Shader resize(int width, int viewHeight) {
        // Transparent at the far edge, full at the gravity edge.
        float startY = gravity == Gravity.BOTTOM ? 0 : viewHeight;
        float endY = gravity == Gravity.BOTTOM ? viewHeight : 0;
        return new LinearGradient(0, startY, 0, endY, colors, null, Shader.TileMode.CLAMP);
      }
    });
    return drawable;
  }
}
