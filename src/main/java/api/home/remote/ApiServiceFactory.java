package api.home.remote;

import En.c_2;
import En.e_2;

import retrofit2.Retrofit;

public final class ApiServiceFactory implements c_2<CampaignApi> {
  /**
   * The campaign API is created from whatever Retrofit instance is passed in.
   */
  public static CampaignApi provideApiService(Retrofit retrofit) {
    return e_2.d(CampaignApiFactory.INSTANCE.createApi(retrofit));
  }
}
