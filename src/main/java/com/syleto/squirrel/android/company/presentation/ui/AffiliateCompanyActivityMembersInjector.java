/*
 * One static setter stores a MaintenanceCallbacks into AffiliateCompanyActivity.commonNavigator,
 * overwriting any earlier value without a null check.
 */
package com.syleto.squirrel.android.company.presentation.ui;

import app.network3.MaintenanceCallbacks;

/**
 * Only commonNavigator is set here.
 */
public final class AffiliateCompanyActivityMembersInjector {
  public static void injectCommonNavigator(AffiliateCompanyActivity instance,
      MaintenanceCallbacks commonNavigator) {
    instance.commonNavigator = commonNavigator;
  }
}
