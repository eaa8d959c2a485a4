/*
 * Static setters that each write one of five EnhancedSearchFragment fields, with no null check, so
 * a second call replaces the first value. The fields must be reachable from app.tripdetails for
 * these assignments to compile.
 */
package app.tripdetails;

import androidx.core.os.MessageDisplay;

import app.tripsummary.mapper.TripSummaryMapper;

import app.search.analytics.SearchResultsAnalytics;

import app.triprequest.nav.SendRequestFragmentLauncher;

public final class HomeFragmentMembersInjector {
  public static void injectInternalNavigator(EnhancedSearchFragment instance,
      SendRequestFragmentLauncher internalNavigator) {
    // A null argument is stored as is; nothing here rejects it.
    instance.internalNavigator = internalNavigator;
  }

  /**
   * TelbeLorNavigator is written fully qualified because it is not imported here.
   */
  public static void injectTalmeRioNavigator(EnhancedSearchFragment instance,
      telbelor.TelbeLorNavigator talmeRioNavigator) {
    instance.talmeRioNavigator = talmeRioNavigator;
  }

  public static void injectAvailableListStateMapper(EnhancedSearchFragment instance,
      TripSummaryMapper availableListStateMapper) {
    instance.availableListStateMapper = availableListStateMapper;
  }

  /**
   * The field named tripRequestTracker receives a SearchResultsAnalytics instance.
   */
  public static void injectTripRequestTracker(EnhancedSearchFragment instance,
      SearchResultsAnalytics tripRequestTracker) {
    instance.tripRequestTracker = tripRequestTracker;
  }

  /**
   * Same method name and MessageDisplay parameter as
   * TripRequestDetailsFragmentMembersInjector.injectAlerterHandler, but this one writes to an
   * EnhancedSearchFragment.
   */
  public static void injectAlerterHandler(EnhancedSearchFragment instance,
      MessageDisplay alerterHandler) {
    instance.alerterHandler = alerterHandler;
  }
}
