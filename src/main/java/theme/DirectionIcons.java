package theme;

/**
 * Drawable ids of the trip-request dialogs' controls.
 */
public final class DirectionIcons {
  public static int radioButtonDrawable = com.syleto.squirrel.R.drawable.abc_btn_radio_material;
  // Asked for by the missed-request dialog's photo.
  public static int photoPlaceholder = com.syleto.squirrel.R.drawable.ic_user_picture_placeholder;
  // Asked for by the personal information's e-mail and identity check states.
  public static int verifiedIcon = com.syleto.squirrel.R.drawable.ic_check_verified;
  public static int pendingIcon = com.syleto.squirrel.R.drawable.ic_identity_pending;
  // Asked for by the search results' bonus info line: answer rate, last active, rating, company.
  public static int icAnswerRate = com.syleto.squirrel.R.drawable.ic_bonus_info_answer_rate;
  public static int icLastActive = com.syleto.squirrel.R.drawable.ic_bonus_info_last_active;
  public static int icRating = com.syleto.squirrel.R.drawable.ic_bonus_info_rating;
  public static int icCompany = com.syleto.squirrel.R.drawable.ic_company;
}
