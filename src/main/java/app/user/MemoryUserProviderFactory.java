/*
 * Dagger factory for the in-memory user provider. Both get() and the static method ask
 * UserModule.provideUserCache for the instance and throw if it is null.
 */
package app.user;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MemoryUserProviderFactory implements Factory<MemoryUserProvider> {
  @Override
  public MemoryUserProvider get() {
    return provideMemoryUserProvider();
  }


  public static MemoryUserProvider provideMemoryUserProvider() {
    return Preconditions.checkNotNullFromProvides(UserModule.INSTANCE.provideUserCache());
  }
}
