/*
 * Static setters that put a MessageDisplay into KYCActivity's alerterHandler and a
 * MaintenanceCallbacks into its commonNavigator, one field per method, with no other work.
 */
package com.syleto.squirrelpayment.kyc;

import androidx.core.os.MessageDisplay;
import app.network3.MaintenanceCallbacks;

public final class KycActivityMembersInjector {
  public static void injectAlerterHandler(KYCActivity instance, MessageDisplay primaryDependency) {
    instance.alerterHandler = primaryDependency;
  }

  public static void injectCommonNavigator(KYCActivity instance, MaintenanceCallbacks secondaryDependency) {
    instance.commonNavigator = secondaryDependency;
  }
}
