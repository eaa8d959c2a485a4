/*
 * Dimension ids from R, which callers convert to pixels through Resources; the first four belong
 * to the start/end line view, the rest to a header and a menu.
 */
package resources;

/**
 * Dimension resource ids of the start/end line view.
 */
public final class DimenIds {
  public static int circleMargin = com.syleto.squirrel.R.dimen.start_end_circle_margin;
  public static int defaultIconSize = com.syleto.squirrel.R.dimen.start_end_default_icon_size;
  public static int defaultLinePadding = com.syleto.squirrel.R.dimen.start_end_default_line_padding;
  public static int defaultLineWidth = com.syleto.squirrel.R.dimen.start_end_default_line_width;
  /**
   * Header text margin, icon size and vertical padding come first, then the menu's offset and
   * padding.
   */
  public static int headerTextMarginStart = com.syleto.squirrel.R.dimen.header_text_margin_start;
  public static int headerIconSize = com.syleto.squirrel.R.dimen.header_icon_size;
  public static int headerVerticalPadding = com.syleto.squirrel.R.dimen.header_vertical_padding;
  public static int menuVerticalOffset = com.syleto.squirrel.R.dimen.menu_vertical_offset;
  public static int menuPadding = com.syleto.squirrel.R.dimen.menu_padding;
}
