/*
 * Supplies a String from AppModule.provideRandomUuid, calling it again on each get(), because
 * nothing here caches the value.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StringProvider implements Factory<String> {
  @Override
  public String get() {
    return provideString();
  }

  public static String provideString() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideRandomUuid());
  }
}
