/*
 * Assigns the given MessageDisplay directly to the activity's model field, with no check.
 */
package com.syleto.squirrel.trip;

import androidx.core.os.MessageDisplay;

public final class EditTripScheduleActivityMembersInjector {
  public static void injectModel(EditTripScheduleActivity instance, MessageDisplay model) {
    instance.model = model;
  }
}
