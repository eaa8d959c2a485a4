/*
 * Reads the device id string from SharedPreferences through UserModule.getDeviceId, throwing if it
 * yields null.
 */
package app.user;

import android.content.SharedPreferences;

import dagger.internal.Preconditions;

public final class PreferencesStringFactory {
  public static String providePreferencesString(SharedPreferences preferences) {
    return Preconditions.checkNotNullFromProvides(UserModule.INSTANCE.getDeviceId(preferences));
  }
}
