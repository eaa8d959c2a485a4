/*
 * Wires Hilt injection into VehicleSummaryActivity, which extends this plain ComponentActivity
 * base. The constructor adds a context listener, so inject() runs once when ComponentActivity's
 * onCreate dispatches the first context. That happens before the subclass's own onCreate body. The
 * SavedStateHandleHolder is then fetched and primed, and onDestroy clears it. A lazily built
 * ActivityComponentManager, shared by every lookup, provides the component and the holder.
 */
package com.syleto.squirrel.android.vehicledetails.presentation.summary.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

public abstract class VehicleSummaryActivityBase extends ComponentActivity
    implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Volatile, so a manager assigned inside the lock is safely visible to the unlocked fast-path
   * read.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  VehicleSummaryActivityBase() {
    // No context exists at construction time, so injection waits for the listener instead of
    // running here.
    setupContextListener();
  }

  private void setupContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context p0) {
        inject();
      }
    });
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's activity factory wraps the superclass factory and becomes this activity's default.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  private dagger.hilt.android.internal.managers.SavedStateHandleHolder lifecycle;

  private void injectIfNecessary() {
    // If the application does not implement GeneratedComponentManager, lifecycle stays null and onDestroy skips it.
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      lifecycle = getComponentManager().getSavedStateHandleHolder();
      // A holder that is already valid keeps its extras; only an invalid one takes this activity's
      // default creation extras.
      if (lifecycle.isInvalid()) {
        lifecycle.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstance) {
    super.onCreate(savedInstance);
    // By now super.onCreate has dispatched the context, so the fields are already injected.
    injectIfNecessary();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (lifecycle != null) lifecycle.clear();
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    // Double-checked locking: the lock is only taken while the manager is still null, and the
    // inner check keeps it to one instance.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Overridable hook, invoked once from getComponentManager while the lock is held.
   */
  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  protected void inject() {
    // The flag is set before injecting, so later calls do nothing. generatedComponent() must return a
    // VehicleSummaryComponent or the cast throws.
    if (!injected) {
      injected = true;
      ((VehicleSummaryComponent) generatedComponent())
         .inject((VehicleSummaryActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }
}
