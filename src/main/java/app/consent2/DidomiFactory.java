/*
 * Dagger factory for the Didomi instance held by DidomiProvider; get() and the static
 * provideDidomi() do the same lookup and reject a null result.
 */
package app.consent2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.didomi.sdk.Didomi;

public final class DidomiFactory implements Factory<Didomi> {
  @Override
  public Didomi get() {
    return provideDidomi();
  }

  public static Didomi provideDidomi() {
    return Preconditions.checkNotNullFromProvides(DidomiProvider.INSTANCE.getDidomi());
  }
}
