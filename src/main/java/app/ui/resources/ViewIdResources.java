/*
 * Collects view ids as public static, non-final int fields in three groups: literals under
 * viewIdLower names, literals under viewIdA to viewIdZ, and values copied from the generated R.id
 * class. The literal groups are fixed numbers with no link to R.id, while the copied group takes
 * whatever R.id holds when this class initializes. Since no field is final, code anywhere can
 * reassign one and every later reader sees the new value.
 */
package app.ui.resources;

public final class ViewIdResources {

  /**
   * Lower-letter literals rise strictly from viewIdLowerA (2131296424) to viewIdLowerX0
   * (2131299026), so no two of them share a value.
   */
  public static int viewIdLowerA = 2131296424;
  public static int viewIdLowerB = 2131296569;
  public static int viewIdLowerC = 2131296571;
  public static int viewIdLowerD = 2131296575;
  public static int viewIdLowerE = 2131296576;
  public static int viewIdLowerF = 2131296581;
  public static int viewIdLowerG = 2131296602;
  /**
   * The step from viewIdLowerG (2131296602) to viewIdLowerH (2131297160) is 558, the widest
   * between neighbours from A to Z.
   */
  public static int viewIdLowerH = 2131297160;
  public static int viewIdLowerI = 2131297163;
  public static int viewIdLowerJ = 2131297268;
  public static int viewIdLowerK = 2131297269;
  /**
   * viewIdLowerL through viewIdLowerP are five consecutive values, 2131297275 to 2131297279.
   */
  public static int viewIdLowerL = 2131297275;
  public static int viewIdLowerM = 2131297276;
  public static int viewIdLowerN = 2131297277;
  public static int viewIdLowerO = 2131297278;
  public static int viewIdLowerP = 2131297279;
  public static int viewIdLowerQ = 2131297400;
  public static int viewIdLowerR = 2131297418;
  public static int viewIdLowerS = 2131297606;
  public static int viewIdLowerT = 2131297607;
  public static int viewIdLowerU = 2131297608;
  public static int viewIdLowerV = 2131297619;
  public static int viewIdLowerW = 2131297637;
  public static int viewIdLowerX = 2131297642;
  public static int viewIdLowerY = 2131297643;
  public static int viewIdLowerZ = 2131297674;
  /**
   * After viewIdLowerZ the names restart at A with a 0 suffix and run through X0; viewIdLowerA0
   * (2131298407) is one more than viewIdZ (2131298406) in the upper-letter group.
   */
  public static int viewIdLowerA0 = 2131298407;
  public static int viewIdLowerB0 = 2131298410;
  public static int viewIdLowerC0 = 2131298411;
  public static int viewIdLowerD0 = 2131298412;
  public static int viewIdLowerE0 = 2131298413;
  public static int viewIdLowerF0 = 2131298414;
  public static int viewIdLowerG0 = 2131298456;
  public static int viewIdLowerH0 = 2131298457;
  public static int viewIdLowerI0 = 2131298458;
  public static int viewIdLowerJ0 = 2131298968;
  public static int viewIdLowerK0 = 2131298969;
  public static int viewIdLowerL0 = 2131298970;
  /**
   * viewIdLowerJ0 through viewIdLowerP0 are seven consecutive values, 2131298968 to 2131298974.
   */
  public static int viewIdLowerM0 = 2131298971;
  public static int viewIdLowerN0 = 2131298972;
  public static int viewIdLowerO0 = 2131298973;
  public static int viewIdLowerP0 = 2131298974;
  public static int viewIdLowerQ0 = 2131298985;
  public static int viewIdLowerR0 = 2131298998;
  public static int viewIdLowerS0 = 2131298999;
  public static int viewIdLowerT0 = 2131299000;
  public static int viewIdLowerU0 = 2131299002;
  public static int viewIdLowerV0 = 2131299015;
  public static int viewIdLowerW0 = 2131299025;
  public static int viewIdLowerX0 = 2131299026;



  /**
   * Upper-letter literals also rise strictly, from 2131297704 to 2131298406, and all lie between
   * viewIdLowerZ (2131297674) and viewIdLowerA0 (2131298407), so the two literal groups never
   * share a value.
   */
  public static int viewIdA = 2131297704;
  public static int viewIdB = 2131297762;
  public static int viewIdC = 2131297763;
  public static int viewIdD = 2131297764;
  /**
   * viewIdE to viewIdJ are six consecutive values, 2131297961 through 2131297966, just as viewIdB
   * to viewIdD run 2131297762 to 2131297764.
   */
  public static int viewIdE = 2131297961;
  public static int viewIdF = 2131297962;
  public static int viewIdG = 2131297963;
  public static int viewIdH = 2131297964;
  public static int viewIdI = 2131297965;
  public static int viewIdJ = 2131297966;
  public static int viewIdK = 2131298240;
  public static int viewIdL = 2131298275;
  public static int viewIdM = 2131298382;
  /**
   * viewIdN through viewIdZ run consecutively from 2131298394 to 2131298406, thirteen values with
   * no gap.
   */
  public static int viewIdN = 2131298394;
  public static int viewIdO = 2131298395;
  public static int viewIdP = 2131298396;
  public static int viewIdQ = 2131298397;
  public static int viewIdR = 2131298398;
  public static int viewIdS = 2131298399;
  public static int viewIdT = 2131298400;
  public static int viewIdU = 2131298401;
  public static int viewIdV = 2131298402;
  public static int viewIdW = 2131298403;
  public static int viewIdX = 2131298404;
  public static int viewIdY = 2131298405;
  public static int viewIdZ = 2131298406;

  /**
   * These fields copy R.id entries once, at class initialization, and keep the R.id name unchanged
   * except for the last three.
   */
  public static int actionButton = com.syleto.squirrel.R.id.actionButton;
  public static int appBar = com.syleto.squirrel.R.id.appBar;
  public static int avatarFrame = com.syleto.squirrel.R.id.avatarFrame;
  public static int avatarView = com.syleto.squirrel.R.id.avatarView;
  public static int bannerStack = com.syleto.squirrel.R.id.bannerStack;
  public static int button = com.syleto.squirrel.R.id.button;
  public static int card = com.syleto.squirrel.R.id.card;
  public static int companyAffiliationBanner = com.syleto.squirrel.R.id.companyAffiliationBanner;
  public static int composeView = com.syleto.squirrel.R.id.composeView;
  public static int contentGroup = com.syleto.squirrel.R.id.contentGroup;
  public static int dateText = com.syleto.squirrel.R.id.dateText;
  public static int detailsGroup = com.syleto.squirrel.R.id.detailsGroup;
  public static int emptyGroup = com.syleto.squirrel.R.id.emptyGroup;
  public static int endGuideline = com.syleto.squirrel.R.id.endGuideline;
  public static int energySavingBanner = com.syleto.squirrel.R.id.energySavingBanner;
  public static int fab = com.syleto.squirrel.R.id.fab;
  public static int firstConfirmButton = com.syleto.squirrel.R.id.firstConfirmButton;
  public static int footerText = com.syleto.squirrel.R.id.footerText;
  public static int frame = com.syleto.squirrel.R.id.frame;
  public static int headerBottomGuideline = com.syleto.squirrel.R.id.headerBottomGuideline;
  public static int headerEndGuideline = com.syleto.squirrel.R.id.headerEndGuideline;
  public static int headerFirstGroup = com.syleto.squirrel.R.id.headerFirstGroup;
  public static int headerFirstText = com.syleto.squirrel.R.id.headerFirstText;
  public static int headerImage = com.syleto.squirrel.R.id.headerImage;
  public static int headerMiddleGuideline = com.syleto.squirrel.R.id.headerMiddleGuideline;
  public static int headerSecondGroup = com.syleto.squirrel.R.id.headerSecondGroup;
  public static int headerSecondImage = com.syleto.squirrel.R.id.headerSecondImage;
  public static int headerSecondText = com.syleto.squirrel.R.id.headerSecondText;
  public static int headerTopGuideline = com.syleto.squirrel.R.id.headerTopGuideline;
  public static int incentivizationBanner = com.syleto.squirrel.R.id.incentivizationBanner;
  public static int loadableLayout = com.syleto.squirrel.R.id.loadableLayout;
  public static int logoImage = com.syleto.squirrel.R.id.logoImage;
  public static int middleGuideline = com.syleto.squirrel.R.id.middleGuideline;
  public static int nameText = com.syleto.squirrel.R.id.nameText;
  public static int passengerContent = com.syleto.squirrel.R.id.passengerContent;
  public static int priceText = com.syleto.squirrel.R.id.priceText;
  public static int progress = com.syleto.squirrel.R.id.progress;
  public static int ratingText = com.syleto.squirrel.R.id.ratingText;
  public static int recycler = com.syleto.squirrel.R.id.recycler;
  public static int requestImage = com.syleto.squirrel.R.id.requestImage;
  public static int requestRecycler = com.syleto.squirrel.R.id.requestRecycler;
  public static int requestTitleText = com.syleto.squirrel.R.id.requestTitleText;
  public static int scrollView = com.syleto.squirrel.R.id.scrollView;
  public static int secondConfirmButton = com.syleto.squirrel.R.id.secondConfirmButton;
  public static int selectCheckBox = com.syleto.squirrel.R.id.selectCheckBox;
  public static int singleText = com.syleto.squirrel.R.id.singleText;
  public static int startGuideline = com.syleto.squirrel.R.id.startGuideline;
  public static int subtitleText = com.syleto.squirrel.R.id.subtitleText;
  public static int telbeLorBanner = com.syleto.squirrel.R.id.telbeLorBanner;
  public static int thirdConfirmButton = com.syleto.squirrel.R.id.thirdConfirmButton;
  public static int titleText = com.syleto.squirrel.R.id.titleText;
  public static int toolbar = com.syleto.squirrel.R.id.toolbar;
  public static int tripText = com.syleto.squirrel.R.id.tripText;
  public static int userBadgeImage = com.syleto.squirrel.R.id.userBadgeImage;
  public static int userFirstImage = com.syleto.squirrel.R.id.userFirstImage;
  public static int userFirstText = com.syleto.squirrel.R.id.userFirstText;
  public static int userSecondImage = com.syleto.squirrel.R.id.userSecondImage;
  public static int userSecondText = com.syleto.squirrel.R.id.userSecondText;
  public static int userThirdText = com.syleto.squirrel.R.id.userThirdText;
  /**
   * The last three turn snake_case R.id names into camelCase field names, so buttonChangeDate
   * reads R.id.button_change_date.
   */
  public static int buttonChangeDate = com.syleto.squirrel.R.id.button_change_date;
  public static int buttonChangeTime = com.syleto.squirrel.R.id.button_change_time;
  public static int buttonConfirm = com.syleto.squirrel.R.id.button_confirm;
}
