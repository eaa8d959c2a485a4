/*
 * Obtains an ErrorPageFetcher by having the given NetworkModule wrap the OkHttpClient; Dagger's
 * checkNotNull turns a null result into a NullPointerException.
 */
package app.di3;

import app.network.error.ErrorPageFetcher;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class ApiClientFactory {

  public static ErrorPageFetcher provide(NetworkModule instance,
      OkHttpClient client) {
    return Preconditions.checkNotNull(instance.provideApiClientWrapper(client));
  }

}
