/*
 * Activity base that wires Dagger Hilt injection into the androidx lifecycle. The constructor
 * registers a context-available listener that calls injectOnce. injectOnce fetches the component
 * from the manager that getComponentManager creates lazily, and hands this activity to
 * WebAuthenticationActivityInjector. onCreate then attaches the saved-state holder, and onDestroy
 * clears it. The component manager is shared state guarded by double-checked locking, and the
 * injected flag limits injection to a single pass.
 */
package com.syleto.squirrel.android.authentication.external.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base for WebMiteVanAuthenticationActivity. injectOnce casts to that type, so any other
 * subclass fails with a ClassCastException on first injection.
 */
public abstract class WebAuthenticationBaseActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Volatile so that a thread reading a non-null manager outside the lock in getComponentManager
   * sees it fully built.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
  private dagger.hilt.android.internal.managers.SavedStateHandleHolder activityRetainedComponentManager;

  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  /**
   * Package-private, so subclasses must sit in this package; the listener is registered before any
   * lifecycle callback can fire.
   */
  WebAuthenticationBaseActivity() {
    this.registerInjectionListener();
  }

  private void registerInjectionListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        WebAuthenticationBaseActivity.this.injectOnce();
      }
    });
  }

  // Prepares the saved-state holder when the application provides the components.
  private void inject() {
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      activityRetainedComponentManager = getComponentManager().getSavedStateHandleHolder();
      if (activityRetainedComponentManager.isInvalid()) {
        activityRetainedComponentManager.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    inject();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when inject was never reached or the application is not a GeneratedComponentManager.
    if (activityRetainedComponentManager != null) {
      activityRetainedComponentManager.clear();
    }
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    // Double-checked locking: the first check skips the lock once the field is set, and the second
    // stops two racing threads from each building a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  protected void injectOnce() {
    if (injected) {
      return;
    }
    // Set before the cast and the call, so an injection that throws is not retried on a later
    // call.
    injected = true;
    ((WebAuthenticationActivityInjector) generatedComponent())
    .injectActivity((WebMiteVanAuthenticationActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
  }
}
