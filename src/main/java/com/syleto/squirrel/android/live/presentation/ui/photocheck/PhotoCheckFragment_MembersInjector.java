/*
 * Writes two fields of PhotoCheckIntroFragment by plain assignment: alerterHandler gets the
 * MessageDisplay and tracker gets the DeclarePickupTracker. Each setter touches only its own
 * field, so they can run in any order.
 */
package com.syleto.squirrel.android.live.presentation.ui.photocheck;

import androidx.core.os.MessageDisplay;
import pickup.DeclarePickupTracker;

public final class PhotoCheckFragment_MembersInjector {
  public static void injectAlerterHandler(PhotoCheckIntroFragment instance,
      MessageDisplay firstDependency) {
    instance.alerterHandler = firstDependency;
  }

  public static void injectTracker(PhotoCheckIntroFragment instance,
      DeclarePickupTracker secondDependency) {
    instance.tracker = secondDependency;
  }
}
