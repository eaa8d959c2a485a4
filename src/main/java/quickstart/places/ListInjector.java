/*
 * Assigns the message display, navigator and event tracker into a PickupPlaceFragment's fields.
 * Each static method sets one field directly, so those fields must be accessible within this
 * package.
 */
package quickstart.places;

import androidx.core.os.MessageDisplay;

import app.network3.MaintenanceCallbacks;
import quickstart.tracking.QuickstartEventTracker;


/** Field injection for {@link PickupPlaceFragment}. */
public final class ListInjector {
  public static void injectAlerterHandler(PickupPlaceFragment injectInstance, MessageDisplay alerterHandler) {
    injectInstance.alerterHandler = alerterHandler;
  }

  public static void injectCommonNavigator(PickupPlaceFragment injectInstance, MaintenanceCallbacks commonNavigator) {
    injectInstance.commonNavigator = commonNavigator;
  }

  public static void injectTracker(PickupPlaceFragment injectInstance, QuickstartEventTracker tracker) {
    injectInstance.tracker = tracker;
  }
}
