package com.syleto.squirrel.userprofile;

/**
 * The fields are not final, so reads are not inlined into other classes and always see the current
 * value.
 */
public final class DrawableResourceIds {
  public static int DRAWABLE_A = 2131165617;

  public static int DRAWABLE_B = 2131165619;

  public static int DRAWABLE_C = 2131165651;
  // Asked for by the delete account screen's reason buttons.
  public static int reasonButtonDrawable = com.syleto.squirrel.R.drawable.abc_btn_radio_material;
  // Asked for by the carpool account info's binding.
  public static int secondaryStatIcon = com.syleto.squirrel.R.drawable.ic_profile_stat;
  public static int tertiaryStatIcon = com.syleto.squirrel.R.drawable.ic_profile_stat;
}
