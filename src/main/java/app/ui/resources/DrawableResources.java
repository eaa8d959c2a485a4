/*
 * Holds int ids as public static fields set from literals; they are not final, so any code may
 * reassign them at run time.
 */
package app.ui.resources;

public final class DrawableResources {
  public static int ic_check_off = 2131165649;
  public static int ic_check_on = 2131165650;
  public static int ic_selectable_check = 2131165784;
  public static int ic_to_pickup = 2131165817;
  public static int ic_user_comments_indicator = 2131165828;
  public static int img_banner_identity_check = 2131165842;
  public static int img_banner_idfm = 2131165843;

}
