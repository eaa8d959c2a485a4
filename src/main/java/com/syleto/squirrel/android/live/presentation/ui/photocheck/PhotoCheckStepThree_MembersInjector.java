package com.syleto.squirrel.android.live.presentation.ui.photocheck;

import injection.MembersInjector;
import androidx.core.os.MessageDisplay;
import app.network3.MaintenanceCallbacks;
import pickup.DeclarePickupTracker;

/**
 * Sets three fields on PhotoCheckFragmentStepThree by direct assignment. Each setter touches only
 * its own field, so they can run in any order.
 */
public final class PhotoCheckStepThree_MembersInjector implements MembersInjector<PhotoCheckFragmentStepThree> {
  public static void injectFirstDependency(PhotoCheckFragmentStepThree instance,
      MessageDisplay firstDependency) {
    instance.alerterHandler = firstDependency;
  }

  public static void injectSecondDependency(PhotoCheckFragmentStepThree instance,
      DeclarePickupTracker secondDependency) {
    instance.tracker = secondDependency;
  }

  /**
   * Despite its name, commonNavigator receives a MaintenanceCallbacks instance.
   */
  public static void injectThirdDependency(PhotoCheckFragmentStepThree instance,
      MaintenanceCallbacks thirdDependency) {
    instance.commonNavigator = thirdDependency;
  }
}
