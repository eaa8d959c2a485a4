/*
 * Writes six fields of BaseTripDetailsFragment, one static method per field. Because the parameter
 * is the base type, an instance of any subclass, such as SearchFragment or DetailFragment, can be
 * passed.
 */
package app.tripdetails;

import androidx.core.os.MessageDisplay;

import app.tracking.CategoryTrackerPort;
import app.tracking.LogScreenName;

import com.syleto.squirrel.feature.triprequest.ui.TripRequestListMapper;

import app.analytics2.LeaveNowTracker;

/**
 * Static setters for BaseTripDetailsFragment fields. Each assigns directly with no null check,
 * so repeated calls keep the last value.
 */
public final class TripRequestDetailsFragmentMembersInjector {
  public static void injectLogScreenName(BaseTripDetailsFragment instance,
      LogScreenName logScreenName) {
    instance.logScreenName = logScreenName;
  }

  /**
   * The CategoryTrackerPort goes into the field named logEvent.
   */
  public static void injectLogEvent(BaseTripDetailsFragment instance,
      CategoryTrackerPort logEvent) {
    instance.logEvent = logEvent;
  }

  public static void injectMapper(BaseTripDetailsFragment instance, TripRequestListMapper mapper) {
    instance.mapper = mapper;
  }

  public static void injectLeaveNowTracker(BaseTripDetailsFragment instance,
      LeaveNowTracker leaveNowTracker) {
    instance.leaveNowTracker = leaveNowTracker;
  }

  /**
   * GenericItemController has no import here, so it is resolved from app.tripdetails itself.
   */
  public static void injectAdapter(BaseTripDetailsFragment instance,
      GenericItemController adapter) {
    instance.adapter = adapter;
  }

  /**
   * The target is the base class, so this one setter serves every BaseTripDetailsFragment
   * subclass.
   */
  public static void injectAlerterHandler(BaseTripDetailsFragment instance,
      MessageDisplay alerterHandler) {
    instance.alerterHandler = alerterHandler;
  }
}
