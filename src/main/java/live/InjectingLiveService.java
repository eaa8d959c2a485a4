package live;

import components.ComponentManager;
import components.internal.ActivityUnwrapper;
import components.internal.GeneratedComponentManagerHolder;

import android.app.Service;

import com.syleto.squirrel.common.live.LiveService;

public abstract class InjectingLiveService extends Service implements GeneratedComponentManagerHolder {
  private final Object lock = new Object();

  /**
   * Used without the lock. It is set before injecting, so a later call never injects again, even
   * if the first attempt throws.
   */
  private boolean injected = false;

  /**
   * Volatile so that a thread passing the unlocked check sees a fully built manager.
   */
  private volatile ComponentManager componentManager;

  public final ComponentManager getComponent() {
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

  protected ComponentManager createComponent() {
    return new ComponentManager(this);
  }

  protected void injectMembers() {
    if (!injected) {
      injected = true;
      ((LiveServiceInjector) componentGenerated()).injectLiveService((LiveService) ActivityUnwrapper.unwrap(this));
    }
  }

  @Override
  public final Object componentGenerated() {
    return getComponent().componentGenerated();
  }

  @Override
  public void onCreate() {
    // Members are injected before super.onCreate(), so they are already set when that runs.
    injectMembers();
    super.onCreate();
  }
}
