package resourceid;

public final class StringIds {
  /**
   * The two values are not consecutive. Neither field is final.
   */
  public static int stringId1 = 2131886247;

  public static int stringId2 = 2131886269;

  // Asked for by the chat conversation.
  public static int messageTime = com.syleto.squirrel.R.string.chat_message_time;

  public static int relativeTimeFormat = com.syleto.squirrel.R.string.chat_relative_time;

  // Asked for by the chat channels list.
  public static int lastMessagePreview = com.syleto.squirrel.R.string.chat_last_message_preview;
}
