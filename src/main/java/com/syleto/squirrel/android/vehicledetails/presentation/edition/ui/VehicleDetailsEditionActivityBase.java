/*
 * Supplies Hilt injection for VehicleDetailsEditionActivity on a plain ComponentActivity, with no
 * AppCompat base. A context listener added in the constructor injects the activity once, when
 * ComponentActivity's onCreate hands out the first context. Afterwards onCreate fetches the
 * SavedStateHandleHolder, priming it with creation extras if it is invalid, and onDestroy clears
 * it. A single ActivityComponentManager, created lazily under a lock, serves all component and
 * holder requests.
 */
package com.syleto.squirrel.android.vehicledetails.presentation.edition.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

public abstract class VehicleDetailsEditionActivityBase extends ComponentActivity
    implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Volatile, so the unlocked read in getComponentManager sees either null or a fully built
   * manager.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  VehicleDetailsEditionActivityBase() {
    // Registration here ensures the listener is in place before ComponentActivity's onCreate
    // dispatches the context.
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
    // Routes default view model creation through Hilt's activity factory, with the superclass
    // factory as delegate.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  private dagger.hilt.android.internal.managers.SavedStateHandleHolder lifecycle;

  private void injectIfNecessary() {
    // Without a Hilt application the holder is never fetched, so lifecycle stays null and
    // onDestroy skips clearing it.
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      lifecycle = getComponentManager().getSavedStateHandleHolder();
      if (lifecycle.isInvalid()) {
        lifecycle.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstance) {
    super.onCreate(savedInstance);
    injectIfNecessary();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (lifecycle != null) lifecycle.clear();
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    // The second null check inside the lock stops two threads that both saw null from creating two
    // managers.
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
   * Hook for supplying the manager; runs at most once, under the lock.
   */
  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  protected void inject() {
    // Repeat calls do nothing. generatedComponent() must return a VehicleDetailsEditionComponent or the cast
    // throws.
    if (!injected) {
      injected = true;
      ((VehicleDetailsEditionComponent) generatedComponent())
         .inject((VehicleDetailsEditionActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }
}
