/*
 * Static setters that each write one of six PlanningFragment fields, with no null check, so a
 * repeated call leaves the last value in place. Each method is independent, and none depends on
 * another having run first.
 */
package planning.ui;

import referral.navigation.TripRequestNavigator;

import app.ui2.DialogLauncher;

import androidx.core.os.MessageDisplay;

import app.analytics2.PlanningAnalyticsTracker;

import triplist.TripRequestListNavigation;

public final class FragmentMembersInjector implements sn.b_2<PlanningFragment> {
  public static void injectBralaNexNavigator(PlanningFragment instance,
      TripRequestListNavigation bralaNexNavigator) {
    instance.bralaNexNavigator = bralaNexNavigator;
  }

  /**
   * The field must be reachable from planning.ui for this assignment to compile.
   */
  public static void injectAlerterHandler(PlanningFragment instance, MessageDisplay alerterHandler) {
    instance.alerterHandler = alerterHandler;
  }

  public static void injectCommonNavigator(PlanningFragment instance,
      TripRequestNavigator commonNavigator) {
    instance.commonNavigator = commonNavigator;
  }

  public static void injectPlanningInternalNavigator(PlanningFragment instance,
      DialogLauncher planningInternalNavigator) {
    instance.planningInternalNavigator = planningInternalNavigator;
  }

  /**
   * The parameter type is fully qualified because telbelor is not imported in this file.
   */
  public static void injectTalmeRioNavigator(PlanningFragment instance,
      telbelor.TelbeLorNavigator talmeRioNavigator) {
    instance.talmeRioNavigator = talmeRioNavigator;
  }

  public static void injectPlanningTracker(PlanningFragment instance,
      PlanningAnalyticsTracker planningTracker) {
    // The field named planningTracker receives a PlanningAnalyticsTracker.
    instance.planningTracker = planningTracker;
  }
}
