package analytics.braze;

import En.Factory;
import En.Preconditions;

import android.app.Application;

public final class ActivityLifecycleCallbacksFactory implements Factory<Application.ActivityLifecycleCallbacks> {
  public static Application.ActivityLifecycleCallbacks provideLifecycleCallbacks() {
    // Nothing is cached here; every call goes back to BrazeClientFactory.INSTANCE.
    return Preconditions.d(BrazeClientFactory.INSTANCE.createLifecycleCallbacks());
  }
}
