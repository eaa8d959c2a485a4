/*
 * Saves and restores DatePicker's localDate for the Android-State library. save wraps the parent
 * view state in a Bundle and adds the date; restore reads it back and returns the parent state for
 * the superclass.
 */
package com.syleto.squirrel.common.view;

import android.os.Bundle;
import android.os.Parcelable;

import com.syleto.android.localdatetime.LocalDate;
import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class DatePicker$$StateSaver<T extends DatePicker> extends Injector.View<T> {

  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private static final InjectionHelper HELPER =
      new InjectionHelper("com.syleto.squirrel.common.view.DatePicker$$StateSaver", BUNDLERS);

  @Override
  public Parcelable restore(T target, Parcelable state) {
    Bundle inState = (Bundle) state;
    // The key must match the one used in save.
    target.localDate = (LocalDate) HELPER.getParcelable(inState, "localDate");
    return HELPER.getParent(inState);
  }

  @Override
  public Parcelable save(T target, Parcelable state) {
    Bundle outState = HELPER.putParent(state);
    HELPER.putParcelable(outState, "localDate", target.localDate);
    return outState;
  }
}
