/*
 * Hooks Hilt injection into a Compose activity: a listener added in the constructor calls
 * injectIfNeeded, which casts the activity component to SyviTraSuccessActivityInjector and injects
 * once. That component comes from one lazily built ActivityComponentManager, which
 * setupRetainedComponent also uses. onCreate links the saved-state holder and onDestroy clears it.
 */
package com.syleto.squirrel.android.syvitra.presentation.ui;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base activity that injects SyviTraSuccessActivity when a context becomes available. It keeps one
 * lazily built ActivityComponentManager.
 */
public abstract class SyviTraSuccessInjectedActivity extends ComponentActivity implements
        GeneratedComponentManager<Object> {
  private SavedStateHandleHolder retainedLifecycle;

  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  SyviTraSuccessInjectedActivity() {
      // Registering here makes injection run inside ComponentActivity.onCreate, before the
      // subclass calls setContent.
      addInjectionListener();
  }

  private void addInjectionListener() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
          injectIfNeeded();
      }
    });
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Lets Hilt supply view models, falling back to ComponentActivity's own factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private void setupRetainedComponent() {
    // Without an application component manager, retainedLifecycle stays null and onDestroy skips
    // clearing it; an invalid holder is given this activity's creation extras.
    if (getApplication() instanceof GeneratedComponentManager) {
        retainedLifecycle = getComponentManager().getSavedStateHandleHolder();
      if (retainedLifecycle.isInvalid()) {
        retainedLifecycle.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupRetainedComponent();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    if (retainedLifecycle != null) {
        retainedLifecycle.clear();
    }
  }

  public final ActivityComponentManager getComponentManager() {
    // The volatile field lets the common path skip the lock; the second check under the lock keeps
    // two threads from each building a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
            componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectIfNeeded() {
    // Setting the flag before inject keeps a repeated context-available dispatch from injecting
    // twice.
    if (!injected) {
      injected = true;
      ((SyviTraSuccessActivityInjector) generatedComponent()).inject(UnsafeCasts.<SyviTraSuccessActivity>unsafeCast(this));
    }
  }
}
