/*
 * Supplies the SignInApi that SignInApiFactory builds from a Retrofit instance, throwing if that
 * build returns null.
 */
package authentication;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

@SuppressWarnings("unused")
public final class SignInServiceFactory {
  public static SignInApi provideService(Retrofit retrofit) {
    return Preconditions.checkNotNull(SignInApiFactory.INSTANCE.createSignInApi(retrofit));
  }
}
