/*
 * Gets the ServiceConfigRepository from the given ServiceConfigModule; Dagger's checkNotNull
 * rejects a null result.
 */
package app.di3;

import serviceconfig.provider.ServiceConfigRepository;

import dagger.internal.Preconditions;

public final class SyncConfigFactory {

  public static ServiceConfigRepository provide(ServiceConfigModule instance) {
    return Preconditions.checkNotNull(instance.provideServiceConfigRepository());
  }

}
