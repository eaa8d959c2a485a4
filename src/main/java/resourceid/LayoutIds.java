/*
 * Publishes layout resource ids as public static ints. The twelve numbered fields are literals
 * fixed in the source, while the named fields read the generated R.layout class, so only the named
 * ones follow the ids a build produces. No field is final, so any code can reassign one.
 */
package resourceid;

public final class LayoutIds {
  public static int layoutId1 = 2131492917;

  public static int layoutId2 = 2131492924;

  public static int layoutId3 = 2131493184;

  public static int layoutId4 = 2131493263;

  public static int layoutId5 = 2131493264;

  public static int layoutId6 = 2131493265;

  public static int layoutId7 = 2131493266;

  public static int layoutId8 = 2131493267;

  public static int layoutId9 = 2131493268;

  public static int layoutId10 = 2131493286;

  public static int layoutId11 = 2131493300;

  public static int layoutId12 = 2131493319;

  /**
   * Resource names with underscores, such as binding4_card_item, appear here in camelCase. Search
   * for the underscore form when tracing a field back to its layout.
   */
  public static int cardItem = com.syleto.squirrel.R.layout.binding4_card_item;
  public static int compactCard = com.syleto.squirrel.R.layout.compact_card;
  public static int extendedCard = com.syleto.squirrel.R.layout.extended_card;
  public static int header = com.syleto.squirrel.R.layout.header;
  public static int listEmpty = com.syleto.squirrel.R.layout.list_empty;
  public static int profile = com.syleto.squirrel.R.layout.profile;
  public static int searchScreen = com.syleto.squirrel.R.layout.search_screen;
  public static int titledCard = com.syleto.squirrel.R.layout.titled_card;
  public static int expandableItem = com.syleto.squirrel.R.layout.expandable_item;
  public static int dateHeaderItem = com.syleto.squirrel.R.layout.date_header_item;
  public static int reviewItem = com.syleto.squirrel.R.layout.review_item;
  public static int communicationCard = com.syleto.squirrel.R.layout.communication_card;
}
