package resources;

/**
 * Dimension resource ids of the start/end line view.
 */
public final class DimenIds {
  public static int circleMargin = com.syleto.squirrel.R.dimen.start_end_circle_margin;
  public static int defaultIconSize = com.syleto.squirrel.R.dimen.start_end_default_icon_size;
  public static int defaultLinePadding = com.syleto.squirrel.R.dimen.start_end_default_line_padding;
  public static int defaultLineWidth = com.syleto.squirrel.R.dimen.start_end_default_line_width;
}
