/*
 * Base Android service that lazily creates one Hilt ServiceComponentManager and uses its generated
 * component to inject a LiveService's members during onCreate. getComponent builds the manager on
 * first use. injectMembers casts that component to LiveServiceInjector and runs the injection at
 * most once per instance.
 */
package live;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

import android.app.Service;

import com.syleto.squirrel.common.live.LiveService;

public abstract class InjectingLiveService extends Service implements GeneratedComponentManager<Object> {
  private final Object lock = new Object();

  /**
   * Guards against a second injection if injectMembers is called again.
   */
  private boolean injected = false;

  private volatile ServiceComponentManager componentManager;

  public final ServiceComponentManager getComponent() {
    // Double-checked locking so the component is created only once.
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = createComponent();
        }
      }
    }
    return componentManager;
  }

  protected ServiceComponentManager createComponent() {
    return new ServiceComponentManager(this);
  }

  protected void injectMembers() {
    if (!injected) {
      // Set before the injection call, so a failing injection is not retried; the cast assumes the
      // concrete service is a LiveService.
      injected = true;
      ((LiveServiceInjector) generatedComponent()).injectLiveService(UnsafeCasts.<LiveService>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponent().generatedComponent();
  }

  @Override
  public void onCreate() {
    // Members are injected before super.onCreate runs, so they are already set when it executes.
    injectMembers();
    super.onCreate();
  }
}
