/*
 * Static setter that assigns a CommonNavigator straight to VehicleSummaryActivity's non-private
 * field, unchecked.
 */
package com.syleto.squirrel.android.vehicledetails.presentation.summary.ui;

import navigation.CommonNavigator;

public final class VehicleSummaryMembersInjector {
  public static void injectCommonNavigator(VehicleSummaryActivity target, CommonNavigator param1) {
    target.commonNavigator = param1;
  }
}
