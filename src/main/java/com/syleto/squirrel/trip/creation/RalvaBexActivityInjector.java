package com.syleto.squirrel.trip.creation;

/**
 * RalvaBexActivityBase.inject casts its component to this type; mismatches throw.
 */
public interface RalvaBexActivityInjector {
  void injectRalvaBexActivity(RalvaBexActivity activity);
}
