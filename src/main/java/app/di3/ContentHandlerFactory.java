/*
 * Turns a ServiceConfigManager into a FeatureFlagSource through
 * ServiceConfigFlowModule.provideServiceConfigFlow, and passes the result to provision's
 * Preconditions.checkNotNull before returning it.
 */
package app.di3;

import app.paymentmethod.authstate.FeatureFlagSource;
import serviceconfig.provider.ServiceConfigManager;

import provision.Preconditions;
import provision.Provider2;

public final class ContentHandlerFactory implements Provider2<FeatureFlagSource> {

  public static FeatureFlagSource provide(ServiceConfigManager manager) {
    return Preconditions.checkNotNull(ServiceConfigFlowModule.INSTANCE.provideServiceConfigFlow(manager));
  }

}
