package resourceid;

public final class LayoutIds {
  public static int layoutId1 = 2131492917;

  public static int layoutId2 = 2131492924;

  public static int layoutId3 = 2131493184;

  public static int layoutId4 = 2131493263;

  /**
   * layoutId4 to layoutId9 hold six consecutive values. The fields are not final.
   */
  public static int layoutId5 = 2131493264;

  public static int layoutId6 = 2131493265;

  public static int layoutId7 = 2131493266;

  public static int layoutId8 = 2131493267;

  public static int layoutId9 = 2131493268;

  public static int layoutId10 = 2131493286;

  public static int layoutId11 = 2131493300;

  public static int layoutId12 = 2131493319;
}
