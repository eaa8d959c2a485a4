/*
 * Creates the Retrofit HistoryService via ApiModule.createApi; Dagger's checkNotNull rejects a
 * null result.
 */
package app.di3;

import history.HistoryService;
import retrofit2.Retrofit;

import dagger.internal.Preconditions;

public final class ApiServiceFactory {

  public static HistoryService provide(Retrofit retrofit) {
    return Preconditions.checkNotNull(ApiModule.createApi(retrofit));
  }

}
