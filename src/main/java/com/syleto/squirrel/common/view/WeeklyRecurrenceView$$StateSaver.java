/*
 * Saves and restores WeeklyRecurrenceView's dayOfWeekSet and recurrenceOptions through a Bundle,
 * using the state library's InjectionHelper. save wraps the parent state in a bundle and stores
 * both fields under their names; restore reads them back into the target and returns the parent
 * state. The key strings in save and restore must match.
 */
package com.syleto.squirrel.common.view;

import android.os.Bundle;
import android.os.Parcelable;

import app.dialogs.DayOfWeekRecurrenceOptions;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.EnumSet;
import java.util.HashMap;

public class WeeklyRecurrenceView$$StateSaver<T extends com.syleto.squirrel.common.view.WeeklyRecurrenceView> extends Injector.View<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS;
  private static final InjectionHelper HELPER;

  public Parcelable restore(T target, Parcelable state) {
    // Expects the Bundle built by save; any other Parcelable fails this cast.
    Bundle savedState = (Bundle) state;
    target.dayOfWeekSet = (EnumSet<com.syleto.android.localdatetime.DayOfWeek>) HELPER.getSerializable(savedState, "dayOfWeekSet");
    target.recurrenceOptions = (DayOfWeekRecurrenceOptions) HELPER.getParcelable(savedState, "recurrenceOptions");
    return HELPER.getParent(savedState);
  }

  public Parcelable save(T target, Parcelable state) {
    Bundle bundle = HELPER.putParent(state);
    HELPER.putSerializable(bundle, "dayOfWeekSet", target.dayOfWeekSet);
    HELPER.putParcelable(bundle, "recurrenceOptions", target.recurrenceOptions);
    return bundle;
  }

  static {
    // No custom bundlers are registered, so both fields go through the helper's serializable and
    // parcelable methods.
    BUNDLERS = new HashMap<>();

    HELPER = new InjectionHelper("com.syleto.squirrel.common.view.WeeklyRecurrenceView$$StateSaver", BUNDLERS);
  }
}
