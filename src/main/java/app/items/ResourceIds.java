package app.items;

/** View ids of the list item layouts that the item bindings look up. */
public final class ResourceIds {
  public static int badge = com.syleto.squirrel.R.id.badge;
  public static int secondaryText = com.syleto.squirrel.R.id.secondaryText;
  public static int primaryText = com.syleto.squirrel.R.id.primaryText;
  public static int actionButton = com.syleto.squirrel.R.id.actionButton;
  public static int iconView = com.syleto.squirrel.R.id.iconView;
  public static int icon = com.syleto.squirrel.R.id.icon;
  public static int label = com.syleto.squirrel.R.id.label;
}
