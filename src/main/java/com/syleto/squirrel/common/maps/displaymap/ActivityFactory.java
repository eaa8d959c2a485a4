/*
 * Supplies the map activity as a BaseActivity by asking the helper module to convert the plain
 * Activity; a null result fails checkNotNullFromProvides.
 */
package com.syleto.squirrel.common.maps.displaymap;

import dagger.internal.Preconditions;

import android.app.Activity;

import com.syleto.squirrel.common.BaseActivity;

public final class ActivityFactory {
  public static BaseActivity<?> provideActivity(DisplayMapHelper module, Activity activity) {
    return Preconditions.checkNotNullFromProvides(module.asMapActivity(activity));
  }
}
