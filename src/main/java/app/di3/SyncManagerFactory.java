/*
 * Asks the ServiceConfigModule for a ServiceConfigManager built from the app environment, shared
 * preferences, a ValueProvider of ServiceConfigPresenter and the ServiceConfigRepository. The
 * presenter arrives wrapped in a ValueProvider rather than as an instance. The result is then
 * passed to provision's Preconditions.checkNotNull before it is returned.
 */
package app.di3;

import android.content.SharedPreferences;

import app.lifecycle.AppEnvironment;
import app.serviceconfig.ServiceConfigPresenter;
import serviceconfig.provider.ServiceConfigManager;
import serviceconfig.provider.ServiceConfigRepository;
import providers.ValueProvider;

import provision.Preconditions;
import provision.Provider2;

public final class SyncManagerFactory implements Provider2<ServiceConfigManager> {

  public static ServiceConfigManager provide(ServiceConfigModule instance, AppEnvironment env,
      SharedPreferences preferences,
      ValueProvider<ServiceConfigPresenter> presenterProvider,
      ServiceConfigRepository repository) {
    return Preconditions.checkNotNull(instance.provideServiceConfigManager(env, preferences, presenterProvider, repository));
  }

}
