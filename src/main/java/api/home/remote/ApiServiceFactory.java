/*
 * Builds the CampaignApi from a Retrofit instance via CampaignApiFactory and throws if the result
 * is null.
 */
package api.home.remote;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class ApiServiceFactory {
  public static CampaignApi provideApiService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(CampaignApiFactory.INSTANCE.createApi(retrofit));
  }
}
