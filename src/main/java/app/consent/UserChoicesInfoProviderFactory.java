/*
 * Supplies a ConsentState by calling the module's createDefaultInstance on every get(). Nothing is
 * cached here, and a null result makes checkNotNullFromProvides throw NullPointerException rather
 * than return it.
 */
package app.consent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserChoicesInfoProviderFactory implements Factory<ConsentState> {

  private final ComponentFactory module;

  public UserChoicesInfoProviderFactory(ComponentFactory module) {
    this.module = module;
  }

  public static UserChoicesInfoProviderFactory create(ComponentFactory module) {
    return new UserChoicesInfoProviderFactory(module);
  }

  public static ConsentState provideUserChoicesInfo(ComponentFactory module) {
    return Preconditions.checkNotNullFromProvides(module.createDefaultInstance());
  }

  @Override
  public ConsentState get() {
    return provideUserChoicesInfo(module);
  }
}
