/*
 * Holds one public, reassignable static int written as a literal, not read from R.
 */
package resourceid;

public final class DrawableIds {
  public static int drawableId = 2131623939;
}
