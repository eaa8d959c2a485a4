package app.di3;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The preferences come from ContextModule's global-preferences method for the given context.
 */
public final class PreferencesProvider implements En.c_2<SharedPreferences> {
  public static SharedPreferences providePreferences(Context context) {
    return En.e_2.d(ContextModule.INSTANCE.provideGlobalPreferences(context));
  }
}
