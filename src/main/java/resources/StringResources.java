/*
 * String ids from R for trip cancellation reasons, logout, a generic error and the meeting point
 * switch buttons, which callers read as static fields.
 */
package resources;

public final class StringResources {
  /**
   * Driver cancellation reasons, four in all, with Other last.
   */
  public static int driverCancelReasonNotDriving = com.syleto.squirrel.R.string.driver_cancel_reason_not_driving;
  public static int driverCancelReasonCannotReachPassenger = com.syleto.squirrel.R.string.driver_cancel_reason_cannot_reach_passenger;
  public static int driverCancelReasonPassengerNotComing = com.syleto.squirrel.R.string.driver_cancel_reason_passenger_not_coming;
  public static int driverCancelReasonOther = com.syleto.squirrel.R.string.driver_cancel_reason_other;
  /**
   * Passenger cancellation reasons, five in all, also with Other last; none of these string ids is
   * shared with the driver list.
   */
  public static int passengerCancelReasonCannotReachDriver = com.syleto.squirrel.R.string.passenger_cancel_reason_cannot_reach_driver;
  public static int passengerCancelReasonDriverNotComing = com.syleto.squirrel.R.string.passenger_cancel_reason_driver_not_coming;
  public static int passengerCancelReasonNoNeed = com.syleto.squirrel.R.string.passenger_cancel_reason_no_need;
  public static int passengerCancelReasonMeetingPointNotOk = com.syleto.squirrel.R.string.passenger_cancel_reason_meeting_point_not_ok;
  public static int passengerCancelReasonOther = com.syleto.squirrel.R.string.passenger_cancel_reason_other;
  /**
   * Field names here don't follow the R names: __logout holds auth_logout_title and
   * _PP_logout_error_message holds auth_logout_error_message, so search by R name when tracing a
   * string.
   */
  public static int __logout = com.syleto.squirrel.R.string.auth_logout_title;
  public static int _PP_logout_error_message = com.syleto.squirrel.R.string.auth_logout_error_message;
  // Asked for by the document capture error screen: the generic error text.
  public static int genericErrorMessage = com.syleto.squirrel.R.string.generic_error;
  // Asked for by the meeting point change screens: their confirm buttons.
  public static int _GL_btn_switch_pickup_meeting_point = com.syleto.squirrel.R.string.meeting_point_switch_pickup;
  /**
   * Dropoff counterpart of the pickup field above, named the same way.
   */
  public static int _GL_btn_switch_dropoff_meeting_point = com.syleto.squirrel.R.string.meeting_point_switch_dropoff;
}
