/*
 * Static helpers that write injected dependencies straight into RalvaBexActivity fields, one
 * method per field; the fields must be non-private for these assignments.
 */
package com.syleto.squirrel.trip.creation;

import androidx.core.os.MessageDisplay;

import navigation.RalvaBexInternalNavigator;

public final class RalvaBexActivityMembersInjector {
  public static void injectAlerterHandler(RalvaBexActivity instance,
      MessageDisplay alerterHandler) {
    instance.alerterHandler = alerterHandler;
  }

  public static void injectInternalNavigator(RalvaBexActivity instance,
      RalvaBexInternalNavigator internalNavigator) {
    instance.internalNavigator = internalNavigator;
  }
}
