/*
 * Exposes four of this module's layout resource ids as mutable static fields; DataBinderMapperImpl
 * keys its layout lookups on them.
 */
package com.syleto.squirrel.trip;

public final class TripLayouts {
  public static int activityTripLayout = R.layout.activity_trip;

  public static int activityRalvaBexLayout = R.layout.activity_trip_creation;

  public static int fragmentRalvaBexStepIntroLayout = R.layout.fragment_trip_creation_step_intro;

  public static int fragmentRalvaBexStepRoleLayout = R.layout.fragment_trip_creation_step_role;
}
