package app.navigation7;

import En.e_2;

import retrofit2.Retrofit;

public final class ServiceProvider implements En.c_2<SettingsApi> {
    /**
     * Builds SettingsApi from this Retrofit via SettingsApiFactory.INSTANCE, then passes it
     * through e_2.d.
     */
    public static SettingsApi provideService(Retrofit retrofit) {
        return e_2.d(SettingsApiFactory.INSTANCE.createSettingsApi(retrofit));
    }
}
