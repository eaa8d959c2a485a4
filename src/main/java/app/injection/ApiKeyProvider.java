/*
 * Supplies the API key string by asking DataDomeModule to read it from the given Secrets.
 */
package app.injection;

import En.Preconditions;
import En.Provider2;

import com.syleto.squirrel.android.appsecrets.Secrets;

public final class ApiKeyProvider implements Provider2<String> {

  public static String get(Secrets secrets) {
    return Preconditions.checkNotNull(DataDomeModule.INSTANCE.readDataDomeKey(secrets));
  }
}
