package app.format;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;

/** Scrim backgrounds: a colour that fades out, eased over its stops, from the edge the gravity names. */
public final class ScrimDrawables {
  private ScrimDrawables() {}

  /**
   * The colour is full at the gravity's edge (bottom or top) and transparent at the other; with no vertical
   * gravity it is even. The height is the view's (the gradient spans the whole drawable whatever it is).
   */
  public static Drawable create(int baseColor, int numStops, int height, int gravity) {
    int stops = Math.max(numStops, 2);
    int[] colors = new int[stops];
    int alpha = Color.alpha(baseColor);
    for (int i = 0; i < stops; i++) {
      float x = i / (float) (stops - 1);
      float eased = x * x * x;
      colors[i] = Color.argb(Math.round(alpha * eased), Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor));
    }
    GradientDrawable.Orientation orientation;
    switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
      case Gravity.BOTTOM:
        orientation = GradientDrawable.Orientation.TOP_BOTTOM;
        break;
      case Gravity.TOP:
        orientation = GradientDrawable.Orientation.BOTTOM_TOP;
        break;
      default:
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {baseColor, baseColor});
    }
    return new GradientDrawable(orientation, colors);
  }
}
