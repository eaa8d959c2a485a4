/*
 * Holds resource ids as public, non-final static ints: two literal values, and two dimension ids
 * copied from the app's R class when this class initializes.
 */
package com.syleto.squirrel.userprofile;

public final class BoolResourceIds {
  public static int BOOL_A = 2131101155;

  public static int BOOL_B = 2131101156;
  // Asked for by the personal information menu entries.
  public static int menuEntryMinHeight = com.syleto.squirrel.R.dimen.user_personal_info_menu_entry_min_height;
  public static int menuEntryVerticalPadding = com.syleto.squirrel.R.dimen.user_personal_info_menu_entry_vertical_padding;
}
