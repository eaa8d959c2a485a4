/*
 * Holds view ids as public, non-final static ints. First comes a block of literal values named by
 * letter, then ids copied from the app's R class at class initialization, grouped by the bindings
 * that ask for them. Because none is final, none is a compile-time constant: they cannot serve as
 * switch case labels, and any code can reassign them.
 */
package com.syleto.squirrel.userprofile;

public final class ViewIds {
  /**
   * Many letter fields are followed by a 0-suffixed twin taken from a separate, higher run. VIEW_A
   * is 2131297092 and VIEW_A0 is 2131299112, a gap of 2020, but the gap is not fixed: VIEW_E is
   * 2131297333 and VIEW_E0 is 2131299116. Fields are ordered by name, not by value.
   */
  public static int VIEW_A = 2131297092;

  /**
   * VIEW_A0 through VIEW_F0 run one apart, from 2131299112 to 2131299117, but VIEW_G0 jumps to
   * 2131299188, so no twin's value can be worked out from its position.
   */
  public static int VIEW_A0 = 2131299112;

  public static int VIEW_B = 2131297093;

  public static int VIEW_B0 = 2131299113;

  public static int VIEW_C = 2131297094;

  public static int VIEW_C0 = 2131299114;

  public static int VIEW_D = 2131297095;

  public static int VIEW_D0 = 2131299115;

  public static int VIEW_E = 2131297333;

  public static int VIEW_E0 = 2131299116;

  public static int VIEW_F = 2131297625;

  public static int VIEW_F0 = 2131299117;

  public static int VIEW_G = 2131298275;

  public static int VIEW_G0 = 2131299188;

  /**
   * From VIEW_H on, no upper-case field has a 0-suffixed twin.
   */
  public static int VIEW_H = 2131298376;

  public static int VIEW_I = 2131298884;

  public static int VIEW_J = 2131298891;

  public static int VIEW_K = 2131298941;

  public static int VIEW_L = 2131298964;

  /**
   * VIEW_LOWER_A0 through VIEW_LOWER_Z0 run one apart, from 2131299086 to 2131299111, and VIEW_A0
   * continues the run at 2131299112. The plain lower-case values are scattered: VIEW_LOWER_A is
   * 2131296424, while VIEW_LOWER_B is 2131296576.
   */
  public static int VIEW_LOWER_A = 2131296424;

  public static int VIEW_LOWER_A0 = 2131299086;

  public static int VIEW_LOWER_B = 2131296576;

  public static int VIEW_LOWER_B0 = 2131299087;

  public static int VIEW_LOWER_C = 2131296580;

  public static int VIEW_LOWER_C0 = 2131299088;

  public static int VIEW_LOWER_D = 2131296582;

  public static int VIEW_LOWER_D0 = 2131299089;

  public static int VIEW_LOWER_E = 2131296590;

  public static int VIEW_LOWER_E0 = 2131299090;

  public static int VIEW_LOWER_F = 2131296936;

  public static int VIEW_LOWER_F0 = 2131299091;

  public static int VIEW_LOWER_G = 2131296943;

  public static int VIEW_LOWER_G0 = 2131299092;

  public static int VIEW_LOWER_H = 2131296944;

  public static int VIEW_LOWER_H0 = 2131299093;

  public static int VIEW_LOWER_I = 2131296945;

  public static int VIEW_LOWER_I0 = 2131299094;

  public static int VIEW_LOWER_J = 2131296953;

  public static int VIEW_LOWER_J0 = 2131299095;

  public static int VIEW_LOWER_K = 2131296955;

  public static int VIEW_LOWER_K0 = 2131299096;

  public static int VIEW_LOWER_L = 2131296956;

  public static int VIEW_LOWER_L0 = 2131299097;

  public static int VIEW_LOWER_M = 2131296957;

  public static int VIEW_LOWER_M0 = 2131299098;

  public static int VIEW_LOWER_N = 2131297049;

  public static int VIEW_LOWER_N0 = 2131299099;

  /**
   * VIEW_LOWER_O through VIEW_LOWER_Z take 2131297080 to 2131297091 in steps of one, and VIEW_A
   * through VIEW_D carry on from 2131297092 to 2131297095.
   */
  public static int VIEW_LOWER_O = 2131297080;

  public static int VIEW_LOWER_O0 = 2131299100;

  public static int VIEW_LOWER_P = 2131297081;

  public static int VIEW_LOWER_P0 = 2131299101;

  public static int VIEW_LOWER_Q = 2131297082;

  public static int VIEW_LOWER_Q0 = 2131299102;

  public static int VIEW_LOWER_R = 2131297083;

  public static int VIEW_LOWER_R0 = 2131299103;

  public static int VIEW_LOWER_S = 2131297084;

  public static int VIEW_LOWER_S0 = 2131299104;

  public static int VIEW_LOWER_T = 2131297085;

  public static int VIEW_LOWER_T0 = 2131299105;

  public static int VIEW_LOWER_U = 2131297086;

  public static int VIEW_LOWER_U0 = 2131299106;

  public static int VIEW_LOWER_V = 2131297087;

  public static int VIEW_LOWER_V0 = 2131299107;

  public static int VIEW_LOWER_W = 2131297088;

  public static int VIEW_LOWER_W0 = 2131299108;

  public static int VIEW_LOWER_X = 2131297089;

  public static int VIEW_LOWER_X0 = 2131299109;

  public static int VIEW_LOWER_Y = 2131297090;

  public static int VIEW_LOWER_Y0 = 2131299110;

  public static int VIEW_LOWER_Z = 2131297091;

  public static int VIEW_LOWER_Z0 = 2131299111;

  /**
   * VIEW_L and VIEW_M are neighbours, at 2131298964 and 2131298965, while VIEW_N stands apart at
   * 2131299022.
   */
  public static int VIEW_M = 2131298965;

  public static int VIEW_N = 2131299022;

  /**
   * VIEW_O through VIEW_Z run one apart, from 2131299074 to 2131299085, ending just below
   * VIEW_LOWER_A0 at 2131299086.
   */
  public static int VIEW_O = 2131299074;

  public static int VIEW_P = 2131299075;

  public static int VIEW_Q = 2131299076;

  public static int VIEW_R = 2131299077;

  public static int VIEW_S = 2131299078;

  public static int VIEW_T = 2131299079;

  public static int VIEW_U = 2131299080;

  public static int VIEW_V = 2131299081;

  public static int VIEW_W = 2131299082;

  public static int VIEW_X = 2131299083;

  public static int VIEW_Y = 2131299084;

  public static int VIEW_Z = 2131299085;
  // Asked for by the personal information screen's bindings.
  public static int miteVanButton = com.syleto.squirrel.R.id.mite_van_button;
  public static int blablaCarInfo = com.syleto.squirrel.R.id.blabla_car_info;
  public static int blablaSectionTitleText = com.syleto.squirrel.R.id.blabla_section_title_text;
  // Asked for by the delete account screen's binding.
  public static int deleteAccountSubmitButton = com.syleto.squirrel.R.id.delete_account_submit_button;
  /**
   * With the submit button above, the delete account group holds sixteen ids. The six reason
   * buttons are numbered 1 to 6 and are separate ids from deleteAccountReasonGroup.
   */
  public static int deleteAccountLoadableLayout = com.syleto.squirrel.R.id.delete_account_loadable_layout;
  public static int deleteAccountReasonEditText = com.syleto.squirrel.R.id.delete_account_reason_edit_text;
  public static int deleteAccountReasonLayout = com.syleto.squirrel.R.id.delete_account_reason_layout;
  public static int deleteAccountStartGuideline = com.syleto.squirrel.R.id.delete_account_start_guideline;
  public static int deleteAccountEndGuideline = com.syleto.squirrel.R.id.delete_account_end_guideline;
  public static int deleteAccountTitleText = com.syleto.squirrel.R.id.delete_account_title_text;
  public static int deleteAccountDivider = com.syleto.squirrel.R.id.delete_account_divider;
  public static int deleteAccountReasonButton1 = com.syleto.squirrel.R.id.delete_account_reason_button1;
  public static int deleteAccountReasonButton2 = com.syleto.squirrel.R.id.delete_account_reason_button2;
  public static int deleteAccountReasonButton3 = com.syleto.squirrel.R.id.delete_account_reason_button3;
  public static int deleteAccountReasonButton4 = com.syleto.squirrel.R.id.delete_account_reason_button4;
  public static int deleteAccountReasonButton5 = com.syleto.squirrel.R.id.delete_account_reason_button5;
  public static int deleteAccountReasonButton6 = com.syleto.squirrel.R.id.delete_account_reason_button6;
  public static int deleteAccountFooterText = com.syleto.squirrel.R.id.delete_account_footer_text;
  public static int deleteAccountReasonGroup = com.syleto.squirrel.R.id.delete_account_reason_group;
  // Asked for by the birth date form's binding.
  public static int birthdateSubtitleText = com.syleto.squirrel.R.id.birthdate_subtitle_text;
  /**
   * The birth date group holds six ids, each read from R.id once, when ViewIds initializes.
   */
  public static int birthdateTextInput = com.syleto.squirrel.R.id.birthdate_text_input;
  public static int birthdateTitleText = com.syleto.squirrel.R.id.birthdate_title_text;
  public static int birthdateScrim = com.syleto.squirrel.R.id.birthdate_scrim;
  public static int birthdateDatePicker = com.syleto.squirrel.R.id.birthdate_date_picker;
  public static int birthdateConfirmButton = com.syleto.squirrel.R.id.birthdate_confirm_button;
  // Asked for by the history list's binding (the module's mapper names it).
  public static int recyclerView = com.syleto.squirrel.R.id.recycler;
  // Asked for by userprofile.databinding.CheckboxItemBinding and ProfileHeaderBinding.
  public static int checkboxItemCheckBox = com.syleto.squirrel.R.id.checkbox_item_check_box;
  public static int checkboxItemLabelText = com.syleto.squirrel.R.id.checkbox_item_label_text;
  /**
   * The profile header group holds eight ids and the checkbox item two; all ten are read from
   * R.id, like the groups above.
   */
  public static int profileHeaderLeadingIcon = com.syleto.squirrel.R.id.profile_header_leading_icon;
  public static int profileHeaderTitleText = com.syleto.squirrel.R.id.profile_header_title_text;
  public static int profileHeaderTrailingIcon = com.syleto.squirrel.R.id.profile_header_trailing_icon;
  public static int profileHeaderSubtitleText = com.syleto.squirrel.R.id.profile_header_subtitle_text;
  public static int profileHeaderContentBarrier = com.syleto.squirrel.R.id.profile_header_content_barrier;
  public static int profileHeaderAvatarImage = com.syleto.squirrel.R.id.profile_header_avatar_image;
  public static int profileHeaderBadgeImage = com.syleto.squirrel.R.id.profile_header_badge_image;
  public static int profileHeaderActionButton = com.syleto.squirrel.R.id.profile_header_action_button;
}
