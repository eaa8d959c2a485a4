/*
 * Supplies the activity lifecycle callbacks to dependency injection: get delegates to the static
 * provider, which asks BrazeClientFactory.INSTANCE for them and fails if it returns null.
 */
package analytics.braze;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.app.Application;

public final class ActivityLifecycleCallbacksFactory implements Factory<Application.ActivityLifecycleCallbacks> {
  @Override
  public Application.ActivityLifecycleCallbacks get() {
    return provideLifecycleCallbacks();
  }

  public static Application.ActivityLifecycleCallbacks provideLifecycleCallbacks() {
    return Preconditions.checkNotNullFromProvides(BrazeClientFactory.INSTANCE.createLifecycleCallbacks());
  }
}
