package com.syleto.squirrel.android.live.presentation.ui.photocheck;

import androidx.core.os.MessageDisplay;
import app.network3.MaintenanceCallbacks;
import pickup.DeclarePickupTracker;

/**
 * Sets three fields on PhotoCheckConfirmationFragment by direct assignment. Each setter touches only
 * its own field, so they can run in any order.
 */
public final class PhotoCheckStepThree_MembersInjector {
  public static void injectAlerterHandler(PhotoCheckConfirmationFragment instance,
      MessageDisplay firstDependency) {
    instance.alerterHandler = firstDependency;
  }

  public static void injectTracker(PhotoCheckConfirmationFragment instance,
      DeclarePickupTracker secondDependency) {
    instance.tracker = secondDependency;
  }

  /**
   * Despite its name, commonNavigator receives a MaintenanceCallbacks instance.
   */
  public static void injectCommonNavigator(PhotoCheckConfirmationFragment instance,
      MaintenanceCallbacks thirdDependency) {
    instance.commonNavigator = thirdDependency;
  }
}
