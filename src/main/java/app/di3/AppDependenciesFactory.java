/*
 * Passes the Context, the sn.a_2 wrapper around UserProviderManager and four ready dependencies to
 * AppModule.provideAppDependencies, then returns whatever En.e_2.d gives back for that result.
 */
package app.di3;

import android.content.Context;

import analytics.braze.BrazeClientConfigurator;
import analytics.tracktor.TracktorInitializer;
import app.lifecycle.AppDependencies;
import app.user.UserProviderManager;
import com.syleto.squirrel.android.push.presentation.workers.PushWorkScheduler;
import trip.bralanex.repository.UserStateRepository;

public final class AppDependenciesFactory implements En.c_2<AppDependencies> {
  public static AppDependencies provideAppDependencies(Context context, sn.a_2<UserProviderManager> userProviderManagerProvider, TracktorInitializer tracktorInitializer, BrazeClientConfigurator brazeClientConfigurator, UserStateRepository userStateRepository, PushWorkScheduler pushWorkScheduler) {
    // The UserProviderManager argument is handed on still inside its sn.a_2 wrapper, so AppModule
    // receives the wrapper itself and not a resolved manager.
    return En.e_2.d(AppModule.INSTANCE.provideAppDependencies(context, userProviderManagerProvider, tracktorInitializer, brazeClientConfigurator, userStateRepository, pushWorkScheduler));
  }
}
