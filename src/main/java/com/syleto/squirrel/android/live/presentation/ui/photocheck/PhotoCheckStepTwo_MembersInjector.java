/*
 * Writes two fields of PhotoCheckCameraFragment by plain assignment: alerterHandler gets the
 * MessageDisplay and tracker gets the DeclarePickupTracker. Neither setter checks for null, and
 * each leaves the other field alone.
 */
package com.syleto.squirrel.android.live.presentation.ui.photocheck;

import androidx.core.os.MessageDisplay;
import pickup.DeclarePickupTracker;

public final class PhotoCheckStepTwo_MembersInjector {
  public static void injectAlerterHandler(PhotoCheckCameraFragment instance,
      MessageDisplay firstDependency) {
    instance.alerterHandler = firstDependency;
  }

  public static void injectTracker(PhotoCheckCameraFragment instance,
      DeclarePickupTracker secondDependency) {
    instance.tracker = secondDependency;
  }
}
