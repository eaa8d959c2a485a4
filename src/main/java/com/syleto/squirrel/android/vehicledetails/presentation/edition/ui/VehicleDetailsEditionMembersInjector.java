/*
 * Static setter that stores a CommonNavigator directly in VehicleDetailsEditionActivity's
 * non-private commonNavigator field.
 */
package com.syleto.squirrel.android.vehicledetails.presentation.edition.ui;

import navigation.CommonNavigator;

public final class VehicleDetailsEditionMembersInjector {
  public static void injectCommonNavigator(VehicleDetailsEditionActivity target,
      CommonNavigator param1) {
    target.commonNavigator = param1;
  }
}
