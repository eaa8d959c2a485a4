/*
 * Dagger factory for an API key string. Each get() takes a Secrets instance from the injected
 * provider and passes it to DidomiProvider.getApiKey. Dagger's null check throws if no key comes
 * back, so consumers never receive null.
 */
package app.consent2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.syleto.squirrel.android.appsecrets.Secrets;

public final class SecretKeyFactory implements Factory<String> {
  private final Provider<Secrets> secretsProvider;

  public SecretKeyFactory(Provider<Secrets> secretsProvider) {
    this.secretsProvider = secretsProvider;
  }

  @Override
  public String get() {
    // A Secrets instance is requested from the provider on every call, so whatever scoping that
    // provider has decides whether it is shared.
    return provideApiKey(secretsProvider.get());
  }

  public static String provideApiKey(Secrets secrets) {
    return Preconditions.checkNotNullFromProvides(DidomiProvider.INSTANCE.getApiKey(secrets));
  }
}
