/*
 * Theme attribute ids for the new-trip and find-and-ride states; each must be resolved against a
 * theme to reach the resource it points to.
 */
package resources;

public final class AttrIds {
  public static int stateNewTripTitleAttrRes = com.syleto.squirrel.R.attr.stateNewTripTitle;
  public static int stateFindAndRideTitleAndIconAttrRes = com.syleto.squirrel.R.attr.stateFindAndRideTitleAndIcon;
  public static int stateNewTripEvenOutTitleAndIconAttrRes = com.syleto.squirrel.R.attr.stateNewTripEvenOutTitleAndIcon;
  public static int stateFindAndRideApplyMenuAttrRes = com.syleto.squirrel.R.attr.stateFindAndRideApplyMenu;
}
