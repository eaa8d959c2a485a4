package resources;

public final class DrawableIds {
  public static int homeDriving = com.syleto.squirrel.R.drawable.ic_home_driving;
  public static int homePassenger = com.syleto.squirrel.R.drawable.ic_home_passenger;
}
