/*
 * Holds more integer identifiers as public static fields with no logic: a run of bare literals
 * under letter names, plus references into a generated R class for strings, plurals and one
 * drawable. Several targets match fields in ExtraResourceIds, so the two classes keep separate
 * copies of the same references, and repointing one does not move the other.
 */
package app.quickstart.common;

public final class ResourceIds {
  /**
   * resourceIdA through resourceIdR are literals that rise one at a time from 2131755008 to
   * 2131755027, except for two gaps. No field in this class holds 2131755012, between resourceIdD
   * and resourceIdE, or 2131755020, between resourceIdK and resourceIdL.
   */
  public static int resourceIdA = 2131755008;
  /**
   * Sits between resourceIdA and resourceIdB in the source, but it is an R plurals reference, not
   * part of the literal run, and it is read with a quantity.
   */
  public static int acceptedRequests = com.syleto.squirrel.R.plurals.accepted_requests;
  public static int resourceIdB = 2131755009;
  public static int resourceIdC = 2131755010;
  public static int resourceIdD = 2131755011;

  public static int resourceIdE = 2131755013;

  public static int resourceIdF = 2131755014;
  public static int resourceIdG = 2131755015;
  public static int resourceIdH = 2131755016;
  public static int resourceIdI = 2131755017;
  public static int resourceIdJ = 2131755018;
  public static int resourceIdK = 2131755019;

  public static int resourceIdL = 2131755021;
  public static int resourceIdM = 2131755022;
  public static int resourceIdN = 2131755023;
  public static int resourceIdO = 2131755024;
  public static int resourceIdP = 2131755025;
  public static int resourceIdQ = 2131755026;
  public static int resourceIdR = 2131755027;

  // Asked for by the ui kit.
  public static int errorIcon = com.syleto.squirrel.R.drawable.ic_error;
  // Asked for by the referral screens.
  public static int referrerTabTitle = com.syleto.squirrel.R.string.referral_referrer_tab_title;
  public static int refereeTabTitle = com.syleto.squirrel.R.string.referral_referee_tab_title;
  // Asked for by the planning.
  public static int driverOptionLabel = com.syleto.squirrel.R.string.planning_option_driver;
  public static int passengerOptionLabel = com.syleto.squirrel.R.string.planning_option_passenger;
  public static int editTripOptionLabel = com.syleto.squirrel.R.string.planning_option_edit_itinerary;
  public static int departureTimeOptionLabel = com.syleto.squirrel.R.string.planning_option_departure_time;
  public static int disableTripOptionLabel = com.syleto.squirrel.R.string.planning_option_disable_trip;
  public static int seeItineraryOptionLabel = com.syleto.squirrel.R.string.planning_option_see_itinerary;
  public static int removeTripOptionLabel = com.syleto.squirrel.R.string.planning_option_remove_trip;
  public static int enableTripOptionLabel = com.syleto.squirrel.R.string.planning_option_enable_trip;
  public static int disabledTripTitle = com.syleto.squirrel.R.string.planning_trip_disabled;
  public static int waitingForDriversTitle = com.syleto.squirrel.R.string.planning_waiting_for_drivers;
  public static int waitingForPassengersTitle = com.syleto.squirrel.R.string.planning_waiting_for_passengers;
  public static int noDriversAvailableTitle = com.syleto.squirrel.R.string.planning_no_drivers_available;
  public static int noPassengersAvailableTitle = com.syleto.squirrel.R.string.planning_no_passengers_available;
  public static int liveLabel = com.syleto.squirrel.R.string.planning_live;
  public static int suggestTripAsPassengerLabel = com.syleto.squirrel.R.string.planning_suggest_trip_as_passenger;
  public static int leaveNowLabel = com.syleto.squirrel.R.string.planning_leave_now;
  /**
   * A plural entry, so it is read with a count through getQuantityString.
   */
  public static int sendRequestButton = com.syleto.squirrel.R.plurals.availabilities_send_requests;
  /**
   * Despite the KEY suffix, these fields hold R integer references of the same kind as the others
   * here, not string keys.
   */
  public static int DRIVER_DESCRIPTION_RESOURCE_KEY = com.syleto.squirrel.R.string.pending_carpools_driver_description;
  public static int PASSENGER_DESCRIPTION_RESOURCE_KEY = com.syleto.squirrel.R.string.pending_carpools_passenger_description;
  public static int DRIVER_CAN_CANCEL_WARNING_DRIVER_RESOURCE_KEY = com.syleto.squirrel.R.string.pending_carpools_driver_cancel_warning;
  public static int DRIVER_CAN_CANCEL_WARNING_PASSENGER_RESOURCE_KEY = com.syleto.squirrel.R.string.pending_carpools_passenger_cancel_warning;
  public static int ACCEPTED_PASSENGER_DECLINED_REQUEST_RESOURCE_KEY = com.syleto.squirrel.R.string.pending_carpools_request_declined;
  public static int ACCEPTED_PASSENGER_OPENED_REQUEST_RESOURCE_KEY = com.syleto.squirrel.R.string.pending_carpools_request_seen;
  public static int ACTION_RETRY_ERROR_RESOURCE_KEY = com.syleto.squirrel.R.string.pending_carpools_retry_error;
  public static int BACK_BUTTON_RESOURCE_KEY = com.syleto.squirrel.R.string.pending_carpools_back;
  public static int CANCEL_BUTTON_RESOURCE_KEY = com.syleto.squirrel.R.string.pending_carpools_cancel;
  // Asked for by the missed-request dialog.
  public static int missedRequestsDriving = com.syleto.squirrel.R.plurals.missed_requests_driving;
  /**
   * These are plurals, while ExtraResourceIds.missedRequestDriving and missedRequestRiding are
   * plain strings, so the two pairs are read in different ways.
   */
  public static int missedRequestsRiding = com.syleto.squirrel.R.plurals.missed_requests_riding;
  public static int CANCEL_CARPOOL_TITLE_RESOURCE_KEY = com.syleto.squirrel.R.string.pending_carpools_cancel_title;
  public static int CANCEL_CARPOOL_MESSAGE_DRIVER_RESOURCE_KEY = com.syleto.squirrel.R.string.pending_carpools_cancel_message_driver;
  public static int CANCEL_CARPOOL_MESSAGE_PASSENGER_RESOURCE_KEY = com.syleto.squirrel.R.string.pending_carpools_cancel_message_passenger;
  public static int CANCEL_CARPOOL_CONFIRM_BUTTON_RESOURCE_KEY = com.syleto.squirrel.R.string.pending_carpools_cancel_confirm;
  // Asked for by the pending-requests items.
  public static int pendingRequests = com.syleto.squirrel.R.plurals.planning_pending_requests_header;
}
