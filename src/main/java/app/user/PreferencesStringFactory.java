package app.user;

import android.content.SharedPreferences;

import En.c_2;
import En.e_2;

public final class PreferencesStringFactory implements c_2<String> {
  /**
   * The string supplied here is the device id read from these preferences.
   */
  public static String providePreferencesString(SharedPreferences preferences) {
    return e_2.d(UserModule.INSTANCE.getDeviceId(preferences));
  }
}
