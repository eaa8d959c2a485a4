/*
 * Assigns the message display, navigator and event tracker into a DropOffPlaceFragment's fields.
 * Each static method writes one field directly, so those fields must be visible from this package.
 */
package quickstart.places;

import androidx.core.os.MessageDisplay;

import app.network3.MaintenanceCallbacks;
import quickstart.tracking.QuickstartEventTracker;


/** Field injection for {@link DropOffPlaceFragment}. */
public final class DependencyInjector {

  public static void injectAlerterHandler(DropOffPlaceFragment injectInstance, MessageDisplay alerterHandler) {
    injectInstance.alerterHandler = alerterHandler;
  }

  public static void injectCommonNavigator(DropOffPlaceFragment injectInstance, MaintenanceCallbacks commonNavigator) {
    injectInstance.commonNavigator = commonNavigator;
  }

  public static void injectTracker(DropOffPlaceFragment injectInstance, QuickstartEventTracker tracker) {
    injectInstance.tracker = tracker;
  }
}
