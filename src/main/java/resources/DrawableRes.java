/*
 * Holds the stateIcon attribute id, not a drawable; a theme must resolve it.
 */
package resources;

public final class DrawableRes {
  public static int defaultRes = com.syleto.squirrel.R.attr.stateIcon;
}
