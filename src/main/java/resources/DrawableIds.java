/*
 * Drawable ids from R, kept as static fields for bindings and loaders: label, home and
 * notification icons, payment card brand icons, and placeholder, map marker and identity check
 * pictures.
 */
package resources;

/**
 * Drawable resource ids of the binding classes that read them.
 */
public final class DrawableIds {
    public static int labelIcon = com.syleto.squirrel.R.drawable.ic_label;
    /**
     * homeDriving and homePassenger are separate drawables, one for each home mode.
     */
    public static int homeDriving = com.syleto.squirrel.R.drawable.ic_home_driving;
    public static int homePassenger = com.syleto.squirrel.R.drawable.ic_home_passenger;
    public static int notificationIcon = com.syleto.squirrel.R.drawable.ic_notification;

  /**
   * Card brand icons, five in all; a brand with no field here gets no icon from this class.
   */
  public static int cardAmericanExpress = com.syleto.squirrel.R.drawable.ic_card_american_express;
  public static int cardCarteBancaire = com.syleto.squirrel.R.drawable.ic_card_carte_bancaire;
  public static int cardMastercard = com.syleto.squirrel.R.drawable.ic_card_mastercard;
  public static int cardMaestro = com.syleto.squirrel.R.drawable.ic_card_maestro;
  public static int cardVisa = com.syleto.squirrel.R.drawable.ic_card_visa;

  /**
   * Same drawable id as ovalPhotoPlaceholder further down.
   */
  public static int photoPlaceholder = com.syleto.squirrel.R.drawable.ic_user_picture_placeholder;
  public static int markerBackground = com.syleto.squirrel.R.drawable.marker_background;
  /**
   * Not the same drawable as markerBackground above.
   */
  public static int markerFallback = com.syleto.squirrel.R.drawable.marker;
  public static int kycAddressIcon = com.syleto.squirrel.R.drawable.kyc_address_icon;
  public static int bankStatementIllustration = com.syleto.squirrel.R.drawable.kyc_bank_statement_illustration;
  public static int identityIllustration = com.syleto.squirrel.R.drawable.identity_check_illustration;
  // Asked for by the carpool account info's binding.
  public static int primaryStatIcon = com.syleto.squirrel.R.drawable.ic_profile_stat;
  // Asked for by item.image.OvalPhotoLoader.
  public static int ovalPhotoPlaceholder = com.syleto.squirrel.R.drawable.ic_user_picture_placeholder;
}
