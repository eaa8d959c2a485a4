/*
 * Hooks a context-available listener in the constructor so that inject() runs once the activity
 * has a context. inject() then casts the component to LocationPermissionActivityInjector and
 * injects the LocationPermissionActivity subclass. The component manager is built lazily under a
 * lock and shared by generatedComponent() and onCreate. onCreate keeps the manager's
 * SavedStateHandleHolder so onDestroy can clear it. The ViewModel factory wraps the superclass
 * default.
 */
package com.syleto.squirrel.android.permission.presentation.ui;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;


import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base for LocationPermissionActivity, built on ComponentActivity; it injects
 * members once, through componentManager().
 */
public abstract class HiltLocationPermissionActivity extends ComponentActivity implements GeneratedComponentManager<Object> {
  /**
   * Read without the lock in componentManager(); volatile makes that unlocked read see a complete
   * object.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private SavedStateHandleHolder activityComponentManager;

  /**
   * Guards inject(); because it is set before the component call, an exception thrown during
   * injection still leaves it true.
   */
  private boolean injected = false;

  HiltLocationPermissionActivity() {
    super();
    // The listener is added while constructing, which is before ComponentActivity signals that a
    // context is available.
    registerInjectListener();

  }

  // Members are injected as soon as a context becomes available.
  private void registerInjectListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @CallSuper
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, so injection from the context listener has already happened by
    // this point.
    injectIfNeeded();
  }

  @CallSuper
  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stays null when the application is not a GeneratedComponentManager, so there is
    // nothing to clear.
    if (activityComponentManager != null){
      activityComponentManager.clear();
    }
  }

  private void injectIfNeeded() {
    if (getApplication() instanceof GeneratedComponentManager) {
      activityComponentManager = componentManager().getSavedStateHandleHolder();
      // New extras are set only on an invalid holder; a valid one is left untouched.
      if(activityComponentManager.isInvalid()) {
        activityComponentManager.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @NonNull
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is passed in as the fallback that the wrapping factory builds on.
    return DefaultViewModelFactories
            .getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Get the generated component managed by this activity.
   *
   * @see #componentManager()
   */
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the unlocked test skips synchronization once the manager exists.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @NonNull
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // The cast to LocationPermissionActivity relies on the runtime object being that subclass;
      // any other subclass fails here with a ClassCastException.
      injected = true;
      ((LocationPermissionActivityInjector) generatedComponent())
              .inject((LocationPermissionActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
