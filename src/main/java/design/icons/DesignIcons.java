package design.icons;

/**
 * Drawable ids of the design kit's icons that the public profile's details name.
 */
public final class DesignIcons {
  public static int companyIcon = com.syleto.squirrel.R.drawable.ic_company;
  public static int vehicleIcon = com.syleto.squirrel.R.drawable.ic_vehicle;
}
