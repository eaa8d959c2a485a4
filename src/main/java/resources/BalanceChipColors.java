/*
 * Colour ids from R, kept as static fields for many screens despite the class name: balance chip,
 * request states, notifications, dialog buttons, server endpoint choice, days of week, recurrence,
 * payouts, history and the map zone.
 */
package resources;

/**
 * Color resource ids of the classes that read them.
 */
public final class BalanceChipColors {
    public static int labelTint = com.syleto.squirrel.R.color.balance_chip_label_tint;
  /**
   * Request state colours for waiting, pending, accepted, cancelled and completed, one each.
   */
  public static int waitingStateColor = com.syleto.squirrel.R.color.request_state_waiting;
  public static int pendingStateColor = com.syleto.squirrel.R.color.request_state_pending;
  public static int acceptedStateColor = com.syleto.squirrel.R.color.request_state_accepted;
  public static int cancelledStateColor = com.syleto.squirrel.R.color.request_state_cancelled;
  public static int completedStateColor = com.syleto.squirrel.R.color.request_state_completed;
  public static int notificationAccent = com.syleto.squirrel.R.color.notification_accent;
  /**
   * Dialog buttons take their background and text colours from two separate ids.
   */
  public static int buttonBackground = com.syleto.squirrel.R.color.dialog_button_background;
  public static int buttonText = com.syleto.squirrel.R.color.dialog_button_text;
  public static int unselectedText = com.syleto.squirrel.R.color.server_endpoint_unselected_text;
  /**
   * Days of week use one text colour when selected and another when not.
   */
  public static int selectedDayText = com.syleto.squirrel.R.color.day_of_week_selected_text;
  public static int unselectedDayText = com.syleto.squirrel.R.color.day_of_week_unselected_text;
  public static int recurrenceBackground = com.syleto.squirrel.R.color.recurrence_background;
  public static int processingBackground = com.syleto.squirrel.R.color.payout_transfer_processing;
  /**
   * History text and history status have separate default colours.
   */
  public static int defaultColor = com.syleto.squirrel.R.color.history_default_text;
  public static int defaultStatusColor = com.syleto.squirrel.R.color.history_default_status;
  public static int zoneColor = com.syleto.squirrel.R.color.map_zone;
}
