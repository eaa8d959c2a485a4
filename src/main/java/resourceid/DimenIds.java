package resourceid;

public final class DimenIds {
  /**
   * The three values are consecutive integers. None of these fields is final.
   */
  public static int dimenId1 = 2131165850;

  public static int dimenId2 = 2131165851;

  public static int dimenId3 = 2131165852;
}
