package resourceid;

public final class StringIds {
  /**
   * The two values are not consecutive. Neither field is final.
   */
  public static int stringId1 = 2131886247;

  public static int stringId2 = 2131886269;
}
