/*
 * Style ids from R for request, receiver, cancellation, summary and completion states, plus the
 * header container's title and subtitle text appearances.
 */
package resources;

public final class IconRes {
  /**
   * Seven request state styles; waiting has two, plain and custom, and only this group has a live
   * style.
   */
  public static int waitingRequestTheme = com.syleto.squirrel.R.style.RequestState_Waiting;
  public static int customWaitingRequestTheme = com.syleto.squirrel.R.style.RequestState_CustomWaiting;
  public static int pendingRequestTheme = com.syleto.squirrel.R.style.RequestState_Pending;
  public static int acceptedRequestTheme = com.syleto.squirrel.R.style.RequestState_Accepted;
  public static int liveRequestTheme = com.syleto.squirrel.R.style.RequestState_Live;
  public static int cancelledRequestTheme = com.syleto.squirrel.R.style.RequestState_Cancelled;
  public static int completedRequestTheme = com.syleto.squirrel.R.style.RequestState_Completed;
  /**
   * Receiver status styles: not sent, not seen and seen.
   */
  public static int notSentTheme = com.syleto.squirrel.R.style.ReceiverStatus_NotSent;
  public static int notSeenTheme = com.syleto.squirrel.R.style.ReceiverStatus_NotSeen;
  public static int seenTheme = com.syleto.squirrel.R.style.ReceiverStatus_Seen;
  /**
   * Cancellation reason styles: cancelled by the driver, cancelled by the passenger, or rejected.
   */
  public static int driverCancelledTheme = com.syleto.squirrel.R.style.CancelledReason_Driver;
  public static int passengerCancelledTheme = com.syleto.squirrel.R.style.CancelledReason_Passenger;
  public static int rejectedTheme = com.syleto.squirrel.R.style.CancelledReason_Rejected;
  /**
   * Summary styles have a timeout state, which the request state styles lack, and no waiting or
   * live state.
   */
  public static int pendingSummaryTheme = com.syleto.squirrel.R.style.SummaryState_Pending;
  public static int acceptedSummaryTheme = com.syleto.squirrel.R.style.SummaryState_Accepted;
  public static int completedSummaryTheme = com.syleto.squirrel.R.style.SummaryState_Completed;
  public static int cancelledSummaryTheme = com.syleto.squirrel.R.style.SummaryState_Cancelled;
  public static int timeoutSummaryTheme = com.syleto.squirrel.R.style.SummaryState_Timeout;

  /**
   * Completion styles: pending validation, valid and invalid.
   */
  public static int pendingValidationTheme = com.syleto.squirrel.R.style.CompletedStatus_PendingValidation;
  public static int validCompletedTheme = com.syleto.squirrel.R.style.CompletedStatus_Valid;
  public static int invalidCompletedTheme = com.syleto.squirrel.R.style.CompletedStatus_Invalid;
  /**
   * Text appearance styles for a header container's title and subtitle, not state themes.
   */
  public static int titleTextAppearanceStyle = com.syleto.squirrel.R.style.HeaderContainerTitle;
  public static int subtitleTextAppearanceStyle = com.syleto.squirrel.R.style.HeaderContainerSubtitle;
}
