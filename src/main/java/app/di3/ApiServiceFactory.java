package app.di3;

import history.HistoryService;
import retrofit2.Retrofit;

import provision.Preconditions;
import provision.Provider2;

public final class ApiServiceFactory implements Provider2<HistoryService> {

  public static HistoryService provide(Retrofit retrofit) {
    // Delegates to ApiModule.createApi; a null result is rejected.
    return Preconditions.checkNotNull(ApiModule.createApi(retrofit));
  }

}
