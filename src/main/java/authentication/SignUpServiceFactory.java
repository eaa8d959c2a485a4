/*
 * Supplies the SignUpApi that SignUpApiFactory builds from a Retrofit instance, throwing if that
 * build returns null.
 */
package authentication;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

@SuppressWarnings("unused")
public final class SignUpServiceFactory {
  public static SignUpApi provideService(Retrofit retrofit) {
    return Preconditions.checkNotNull(
        SignUpApiFactory.INSTANCE.createSignUpApi(retrofit));
  }
}
