package app.navigation7;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class ServiceProvider {
    /**
     * Builds SettingsApi from this Retrofit via SettingsApiFactory.INSTANCE, then passes it
     * through Preconditions.checkNotNullFromProvides.
     */
    public static SettingsApi provideService(Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(SettingsApiFactory.INSTANCE.createSettingsApi(retrofit));
    }
}
