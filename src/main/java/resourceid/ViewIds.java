/*
 * Publishes view ids as public static ints in two groups. Sixty-five numbered fields hold literals
 * written into the source, and the named fields that follow are read from the generated R.id
 * class, so only the named ones track the ids a build generates. Every field is a plain, non-final
 * int, so any code can reassign one. The compiler also cannot tell a view id from any other int,
 * so passing one of these where a layout or string id is expected still compiles.
 */
package resourceid;

public final class ViewIds {
  /**
   * The suffix numbers only record declaration order. They do not follow numeric order, and
   * viewId40 onward starts below viewId1, so finding a view by its value means searching the whole
   * list.
   */
  public static int viewId1 = 2131296799;

  public static int viewId2 = 2131296927;

  public static int viewId3 = 2131296928;

  public static int viewId4 = 2131296929;

  public static int viewId5 = 2131296930;

  public static int viewId6 = 2131297008;

  public static int viewId7 = 2131297009;

  public static int viewId8 = 2131297010;

  public static int viewId9 = 2131297023;

  public static int viewId10 = 2131297024;

  public static int viewId11 = 2131297025;

  public static int viewId12 = 2131297026;

  public static int viewId13 = 2131297027;

  public static int viewId14 = 2131297028;

  public static int viewId15 = 2131297029;

  public static int viewId16 = 2131297242;

  public static int viewId17 = 2131297243;

  public static int viewId18 = 2131297345;

  public static int viewId19 = 2131297784;

  public static int viewId20 = 2131297808;

  public static int viewId21 = 2131297809;

  public static int viewId22 = 2131297810;

  public static int viewId23 = 2131297811;

  public static int viewId24 = 2131297826;

  public static int viewId25 = 2131297827;

  public static int viewId26 = 2131297828;

  public static int viewId27 = 2131297829;

  public static int viewId28 = 2131297830;

  public static int viewId29 = 2131297831;

  public static int viewId30 = 2131297916;

  public static int viewId31 = 2131298004;

  public static int viewId32 = 2131298114;

  public static int viewId33 = 2131298139;

  public static int viewId34 = 2131298309;

  public static int viewId35 = 2131298310;

  public static int viewId36 = 2131298311;

  public static int viewId37 = 2131298312;

  public static int viewId38 = 2131298455;

  public static int viewId39 = 2131298909;

  /**
   * From here to viewId65 the values mostly rise by one. viewId59 to viewId60 skips a value, so a
   * suffix cannot be turned into a value by simple addition.
   */
  public static int viewId40 = 2131296428;

  public static int viewId41 = 2131296508;

  public static int viewId42 = 2131296524;

  public static int viewId43 = 2131296775;

  public static int viewId44 = 2131296776;

  public static int viewId45 = 2131296777;

  public static int viewId46 = 2131296778;

  public static int viewId47 = 2131296779;

  public static int viewId48 = 2131296780;

  public static int viewId49 = 2131296781;

  public static int viewId50 = 2131296782;

  public static int viewId51 = 2131296783;

  public static int viewId52 = 2131296784;

  public static int viewId53 = 2131296785;

  public static int viewId54 = 2131296786;

  public static int viewId55 = 2131296787;

  public static int viewId56 = 2131296788;

  public static int viewId57 = 2131296789;

  public static int viewId58 = 2131296790;

  public static int viewId59 = 2131296791;

  public static int viewId60 = 2131296793;

  public static int viewId61 = 2131296794;

  public static int viewId62 = 2131296795;

  public static int viewId63 = 2131296796;

  public static int viewId64 = 2131296797;

  public static int viewId65 = 2131296798;

  /**
   * The named fields read R.id during class initialization, and each reuses the R field's name.
   * Renaming a view id in its layout breaks compilation here until the reference is renamed too.
   */
  public static int avatar = com.syleto.squirrel.R.id.avatar;
  public static int card = com.syleto.squirrel.R.id.card;
  public static int cardContent = com.syleto.squirrel.R.id.cardContent;
  public static int cardProgress = com.syleto.squirrel.R.id.cardProgress;
  public static int cardSubtitleText = com.syleto.squirrel.R.id.cardSubtitleText;
  public static int cardTitleText = com.syleto.squirrel.R.id.cardTitleText;
  public static int compactPrimaryText = com.syleto.squirrel.R.id.compactPrimaryText;
  public static int contentGroup = com.syleto.squirrel.R.id.contentGroup;
  public static int dateText = com.syleto.squirrel.R.id.dateText;
  public static int detailText = com.syleto.squirrel.R.id.detailText;
  public static int emailText = com.syleto.squirrel.R.id.emailText;
  public static int emptyAppBar = com.syleto.squirrel.R.id.emptyAppBar;
  public static int emptyImage = com.syleto.squirrel.R.id.emptyImage;
  public static int emptyList = com.syleto.squirrel.R.id.emptyList;
  public static int emptyProgress = com.syleto.squirrel.R.id.emptyProgress;
  public static int emptyText = com.syleto.squirrel.R.id.emptyText;
  public static int emptyToolbar = com.syleto.squirrel.R.id.emptyToolbar;
  public static int extendedContent = com.syleto.squirrel.R.id.extendedContent;
  public static int extendedProgress = com.syleto.squirrel.R.id.extendedProgress;
  public static int footerText = com.syleto.squirrel.R.id.footerText;
  public static int headerBackgroundImage = com.syleto.squirrel.R.id.headerBackgroundImage;
  public static int headerDescriptionText = com.syleto.squirrel.R.id.headerDescriptionText;
  public static int headerIconImage = com.syleto.squirrel.R.id.headerIconImage;
  public static int headerPhoto = com.syleto.squirrel.R.id.headerPhoto;
  public static int headerSubtitleText = com.syleto.squirrel.R.id.headerSubtitleText;
  public static int headerTitleText = com.syleto.squirrel.R.id.headerTitleText;
  public static int image = com.syleto.squirrel.R.id.image;
  public static int noteText = com.syleto.squirrel.R.id.noteText;
  public static int phoneText = com.syleto.squirrel.R.id.phoneText;
  public static int profileAppBar = com.syleto.squirrel.R.id.profileAppBar;
  public static int profileAvatar = com.syleto.squirrel.R.id.profileAvatar;
  public static int profileList = com.syleto.squirrel.R.id.profileList;
  public static int profileLogo = com.syleto.squirrel.R.id.profileLogo;
  public static int profileProgress = com.syleto.squirrel.R.id.profileProgress;
  public static int profileTitleText = com.syleto.squirrel.R.id.profileTitleText;
  public static int profileToolbar = com.syleto.squirrel.R.id.profileToolbar;
  public static int searchActionButton = com.syleto.squirrel.R.id.searchActionButton;
  public static int searchAppBar = com.syleto.squirrel.R.id.searchAppBar;
  /**
   * searchAvatar, avatar and profileAvatar are separate R entries, so each screen's avatar view is
   * reached only through its own field.
   */
  public static int searchAvatar = com.syleto.squirrel.R.id.searchAvatar;
  public static int searchCard = com.syleto.squirrel.R.id.searchCard;
  public static int searchClearButton = com.syleto.squirrel.R.id.searchClearButton;
  public static int searchInputField = com.syleto.squirrel.R.id.searchInputField;
  public static int searchInputLayout = com.syleto.squirrel.R.id.searchInputLayout;
  public static int searchList = com.syleto.squirrel.R.id.searchList;
  public static int searchProgress = com.syleto.squirrel.R.id.searchProgress;
  public static int searchToolbar = com.syleto.squirrel.R.id.searchToolbar;
  public static int secondaryText = com.syleto.squirrel.R.id.secondaryText;
  public static int titledPrimaryText = com.syleto.squirrel.R.id.titledPrimaryText;
  /**
   * From here on the R names use underscores while the Java fields use camelCase. For example,
   * expandable_arrow_icon becomes expandableArrowIcon, so search for the underscore form when
   * tracing a field back to its layout.
   */
  public static int expandableArrowIcon = com.syleto.squirrel.R.id.expandable_arrow_icon;
  public static int expandableDepartureDateText = com.syleto.squirrel.R.id.expandable_departure_date_text;
  public static int expandablePassengerCountText = com.syleto.squirrel.R.id.expandable_passenger_count_text;
  public static int expandableExpandGroup = com.syleto.squirrel.R.id.expandable_expand_group;
  public static int expandablePickupText = com.syleto.squirrel.R.id.expandable_pickup_text;
  public static int expandablePickupDateText = com.syleto.squirrel.R.id.expandable_pickup_date_text;
  public static int expandableDropOffText = com.syleto.squirrel.R.id.expandable_drop_off_text;
  public static int expandableDropOffDateText = com.syleto.squirrel.R.id.expandable_drop_off_date_text;
  public static int dateHeaderText = com.syleto.squirrel.R.id.date_header_text;
  public static int reviewParticipantText = com.syleto.squirrel.R.id.review_participant_text;
  public static int reviewDepartureDateTimeText = com.syleto.squirrel.R.id.review_departure_date_time_text;
  public static int reviewRejectReasonText = com.syleto.squirrel.R.id.review_reject_reason_text;
  public static int communicationCardImage = com.syleto.squirrel.R.id.communication_card_image;
  public static int communicationCardTitle = com.syleto.squirrel.R.id.communication_card_title;
  public static int communicationCardDescription = com.syleto.squirrel.R.id.communication_card_description;
  public static int communicationCardButton = com.syleto.squirrel.R.id.communication_card_button;
}
