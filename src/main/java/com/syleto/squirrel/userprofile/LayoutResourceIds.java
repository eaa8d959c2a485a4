/*
 * Holds layout ids as public, non-final static ints: twelve literal values, and seven values
 * copied from the app's R class when this class initializes.
 */
package com.syleto.squirrel.userprofile;

public final class LayoutResourceIds {
  /**
   * Five of the upper-case fields are the keys of DataBinderMapperImpl's tables. Those tables copy
   * them once, during their own static initialization, so reassigning a field afterwards does not
   * reach the mapper.
   */
  public static int ACTIVITY_HISTORY = 2131492931;

  public static int ACTIVITY_USER_PERSONAL_INFO = 2131492962;

  public static int LAYOUT_C = 2131492963;

  public static int LAYOUT_D = 2131493188;

  public static int FRAGMENT_HISTORY_LIST = 2131493198;

  public static int FRAGMENT_PROFILE_ENTER_BIRTH_DATE = 2131493216;

  public static int LAYOUT_G = 2131493269;

  public static int VIEW_GROUP_BLABLACAR_INFO = 2131493580;

  public static int LAYOUT_I = 2131493587;

  public static int LAYOUT_J = 2131493588;

  public static int LAYOUT_K = 2131493589;

  public static int LAYOUT_L = 2131493590;
  // Asked for by the personal information screen's connect section.
  public static int blablaSection = com.syleto.squirrel.R.layout.blabla_section;
  public static int deleteUserAccount = com.syleto.squirrel.R.layout.delete_user_account;
  /**
   * fragmentProfileEnterBirthDate and activityHistory are read from R and are separate fields from
   * the upper-case ones of similar name; nothing shown keeps the two in step.
   */
  public static int fragmentProfileEnterBirthDate = com.syleto.squirrel.R.layout.fragment_profile_enter_birth_date;

  public static int activityHistory = com.syleto.squirrel.R.layout.activity_history;

  public static int fragmentHistoryList = com.syleto.squirrel.R.layout.fragment_history_list;

  // Asked for by userprofile.databinding.CheckboxItemBinding and ProfileHeaderBinding.
  public static int checkboxItem = com.syleto.squirrel.R.layout.checkbox_item;

  public static int profileHeader = com.syleto.squirrel.R.layout.profile_header;
}
