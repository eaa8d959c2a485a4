package com.syleto.squirrel.android.company.presentation.ui;

import app.network3.MaintenanceCallbacks;

/**
 * Only commonNavigator is set here, whatever the method name suggests.
 */
public final class AffiliateCompanyActivityMembersInjector {
  public static void injectViewModelFactory(AffiliateCompanyActivity instance,
      MaintenanceCallbacks commonNavigator) {
    instance.commonNavigator = commonNavigator;
  }
}
