/*
 * Style-attribute-named int ids in mutable public static fields. Most are set from literals. The
 * fields after styleAttrZ instead copy platform attributes from android.R.attr, and colorPositive
 * copies an attribute from the app's R class, all when the class is initialized. Several of those
 * names therefore share a value, which matters for any code that maps an id back to one name.
 */
package app.resources.generated;

public final class StyleAttrIds {

  /**
   * Fields are ordered by name group, not by value: each single-letter name is followed by its
   * 0-suffixed pair, and every 0-suffixed id is larger than every single-letter one. For example,
   * styleAttrA is 2130903118 and styleAttrA0 is 2130904116.
   */
  public static int styleAttrA = 2130903118;
  public static int styleAttrA0 = 2130904116;
  public static int styleAttrB = 2130903143;
  public static int styleAttrB0 = 2130904117;
  public static int styleAttrC = 2130903153;
  public static int styleAttrC0 = 2130904118;
  /**
   * The styleAttrCap group falls between the other two in value: styleAttrCapA at 2130903625 is
   * just above styleAttrZ's 2130903622, and styleAttrCapZ at 2130904112 is just below
   * styleAttrA0's 2130904116.
   */
  public static int styleAttrCapA = 2130903625;
  public static int styleAttrCapB = 2130903674;
  public static int styleAttrCapC = 2130903708;
  public static int styleAttrCapD = 2130903731;
  public static int styleAttrCapE = 2130903836;
  public static int styleAttrCapF = 2130903837;
  public static int styleAttrCapG = 2130903971;
  public static int styleAttrCapH = 2130904022;
  public static int styleAttrCapI = 2130904027;
  public static int styleAttrCapJ = 2130904028;
  public static int styleAttrCapK = 2130904041;
  public static int styleAttrCapL = 2130904042;
  public static int styleAttrCapM = 2130904047;
  public static int styleAttrCapN = 2130904049;
  public static int styleAttrCapO = 2130904052;
  public static int styleAttrCapP = 2130904057;
  public static int styleAttrCapQ = 2130904059;
  public static int styleAttrCapR = 2130904063;
  public static int styleAttrCapS = 2130904102;
  public static int styleAttrCapT = 2130904105;
  public static int styleAttrCapU = 2130904106;
  public static int styleAttrCapV = 2130904108;
  public static int styleAttrCapW = 2130904109;
  public static int styleAttrCapX = 2130904110;
  public static int styleAttrCapY = 2130904111;
  public static int styleAttrCapZ = 2130904112;
  public static int styleAttrD = 2130903184;
  public static int styleAttrD0 = 2130904120;
  public static int styleAttrE = 2130903226;
  public static int styleAttrE0 = 2130904123;
  public static int styleAttrF = 2130903229;
  public static int styleAttrF0 = 2130904124;
  public static int styleAttrG = 2130903231;
  public static int styleAttrG0 = 2130904153;
  public static int styleAttrH = 2130903302;
  public static int styleAttrH0 = 2130904361;
  public static int styleAttrI = 2130903317;
  public static int styleAttrI0 = 2130904452;
  public static int styleAttrJ = 2130903332;
  public static int styleAttrJ0 = 2130904453;
  public static int styleAttrK = 2130903340;
  public static int styleAttrK0 = 2130904454;
  public static int styleAttrL = 2130903374;
  public static int styleAttrL0 = 2130904486;
  public static int styleAttrM = 2130903380;
  public static int styleAttrM0 = 2130904487;
  public static int styleAttrN = 2130903381;
  public static int styleAttrN0 = 2130904489;
  public static int styleAttrO = 2130903383;
  public static int styleAttrO0 = 2130904490;
  public static int styleAttrP = 2130903400;
  public static int styleAttrP0 = 2130904491;
  public static int styleAttrQ = 2130903402;
  public static int styleAttrQ0 = 2130904492;
  public static int styleAttrR = 2130903409;
  public static int styleAttrR0 = 2130904493;
  public static int styleAttrS = 2130903417;
  public static int styleAttrS0 = 2130904557;
  public static int styleAttrT = 2130903419;
  public static int styleAttrT0 = 2130904574;
  public static int styleAttrU = 2130903424;
  public static int styleAttrU0 = 2130904592;
  public static int styleAttrV = 2130903426;
  public static int styleAttrV0 = 2130904605;
  public static int styleAttrW = 2130903617;
  public static int styleAttrW0 = 2130904622;
  public static int styleAttrX = 2130903620;
  public static int styleAttrX0 = 2130904634;
  public static int styleAttrY = 2130903621;
  public static int styleAttrY0 = 2130904683;
  /**
   * styleAttrZ has no 0-suffixed pair, unlike every other single-letter name here.
   */
  public static int styleAttrZ = 2130903622;
  /**
   * This field has the same value as titleColorAttr, textPrimary, optionStyle and any_text, since
   * all of them read android.R.attr.textColorPrimary. An == test cannot tell these names apart.
   */
  public static int defaultTextColor = android.R.attr.textColorPrimary;
  /**
   * hyperLinkStyle, linkStyle, ctaColorAttr and linkColor all read android.R.attr.textColorLink,
   * so they hold one shared value.
   */
  public static int hyperLinkStyle = android.R.attr.textColorLink;
  public static int fontFamily = android.R.attr.fontFamily;
  public static int linkStyle = android.R.attr.textColorLink;
  public static int titleColorAttr = android.R.attr.textColorPrimary;
  public static int ctaColorAttr = android.R.attr.textColorLink;
  public static int linkColor = android.R.attr.textColorLink;
  public static int textPrimary = android.R.attr.textColorPrimary;
  /**
   * This is the only field here that reads the platform's colorControlNormal attribute.
   */
  public static int iconPrimary = android.R.attr.colorControlNormal;
  // Asked for by the sign-up transfer step: the theme's primary text colour.
  public static int any_text = android.R.attr.textColorPrimary;
  // Asked for by the identity document type step's privacy-policy link: the theme's primary colour.
  public static int ds_primary_500 = android.R.attr.colorPrimary;
  // Asked for by the payout balance: the colour of an amount that can be transferred.
  public static int colorPositive = com.syleto.squirrel.R.attr.colorSecondary;
  // Asked for by the carpool details: option text colour and the sheet's background.
  public static int optionStyle = android.R.attr.textColorPrimary;
}
