package resourceid;

public final class DimenIds {
  /**
   * The three values are consecutive integers. None of these fields is final.
   */
  public static int dimenId1 = 2131165850;

  public static int dimenId2 = 2131165851;

  public static int dimenId3 = 2131165852;

  // Asked for by the chat channels list: the CRM channels' icons.
  public static int b2bChannelIcon = com.syleto.squirrel.R.drawable.ic_chat_channel_b2b;

  public static int b2gChannelIcon = com.syleto.squirrel.R.drawable.ic_chat_channel_b2g;

  public static int dailyChannelIcon = com.syleto.squirrel.R.drawable.ic_chat_channel_daily;

  // Asked for by the CRM channel: the channels' header images.
  public static int b2bHeader = com.syleto.squirrel.R.drawable.chat_crm_header_b2b;

  public static int b2gHeader = com.syleto.squirrel.R.drawable.chat_crm_header_b2g;

  public static int marketingHeader = com.syleto.squirrel.R.drawable.chat_crm_header_marketing;
}
