package app.tripdetails;

import androidx.core.os.MessageDisplay;

import analytics.CategoryTrackerPort;
import analytics.LogScreenName;

import com.syleto.squirrel.feature.triprequest.ui.TripRequestListMapper;

import app.analytics2.LeaveNowTracker;

/**
 * Static setters for TripRequestDetailsFragment fields. Each assigns directly with no null check,
 * so repeated calls keep the last value.
 */
public final class TripRequestDetailsFragmentMembersInjector
    implements sn.b_2<TripRequestDetailsFragment> {
  /**
   * These fields must stay non-private for the same-package assignments to compile.
   */
  public static void injectLogScreenName(TripRequestDetailsFragment instance,
      LogScreenName logScreenName) {
    instance.logScreenName = logScreenName;
  }

  public static void injectLogEvent(TripRequestDetailsFragment instance,
      CategoryTrackerPort logEvent) {
    instance.logEvent = logEvent;
  }

  public static void injectMapper(TripRequestDetailsFragment instance, TripRequestListMapper mapper) {
    instance.mapper = mapper;
  }

  public static void injectLeaveNowTracker(TripRequestDetailsFragment instance,
      LeaveNowTracker leaveNowTracker) {
    instance.leaveNowTracker = leaveNowTracker;
  }

  public static void injectAdapter(TripRequestDetailsFragment instance,
      GenericItemController adapter) {
    instance.adapter = adapter;
  }

  public static void injectAlerterHandler(TripRequestDetailsFragment instance,
      MessageDisplay alerterHandler) {
    instance.alerterHandler = alerterHandler;
  }
}
