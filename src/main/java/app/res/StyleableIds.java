package app.res;

/** Styleable ids of the common views (asked for by ScrimView). */
/**
 * Styleable attribute ids of the views that read them.
 */
public final class StyleableIds {
  public static int[] scrimView = com.syleto.squirrel.R.styleable.ScrimView;
  public static int scrimGravity = com.syleto.squirrel.R.styleable.ScrimView_scrimGravity;
}
