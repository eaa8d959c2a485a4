package app.di3;

import serviceconfig.provider.ServiceConfigRepository;

import provision.Preconditions;
import provision.Provider2;

public final class SyncConfigFactory implements Provider2<ServiceConfigRepository> {

  public static ServiceConfigRepository provide(ServiceConfigModule instance) {
    // Needs no inputs beyond the module instance; a null result is rejected.
    return Preconditions.checkNotNull(instance.provideServiceConfigRepository());
  }

}
