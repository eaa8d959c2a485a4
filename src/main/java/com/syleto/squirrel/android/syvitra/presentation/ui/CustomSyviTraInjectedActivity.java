/*
 * Base for CustomSyviTraActivity that ties Hilt injection to the AppCompat activity lifecycle. The
 * constructor registers a context-available listener that calls injectIfNeeded, which has the
 * lazily built component inject this instance at most once. onCreate then attaches a
 * SavedStateHandleHolder, and onDestroy clears it. generatedComponent and getComponentManager both
 * go through the single double-checked componentManager.
 */
package com.syleto.squirrel.android.syvitra.presentation.ui;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * AppCompat-based base that injects CustomSyviTraActivity once a context is available. It
 * holds one lazily built ActivityComponentManager.
 */
public abstract class CustomSyviTraInjectedActivity extends AppCompatActivity implements
        GeneratedComponentManager<Object> {
  /**
   * Stays null unless onCreate finds the Application is a GeneratedComponentManager, which is why
   * onDestroy tests it.
   */
  private SavedStateHandleHolder retainedLifecycle;

  /**
   * volatile so the unlocked read in getComponentManager sees a fully constructed manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  CustomSyviTraInjectedActivity() {
      // The listener is added in the constructor, so it is in place when
      // ComponentActivity.onCreate dispatches context availability, and the fields are set before
      // subclass code runs after super.onCreate.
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
    // Hilt's activity factory wraps the superclass factory, which serves as its fallback.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private void setupRetainedComponent() {
    if (getApplication() instanceof GeneratedComponentManager) {
        retainedLifecycle = getComponentManager().getSavedStateHandleHolder();
      // Only an invalid holder receives the default creation extras; a valid one keeps what it
      // already has.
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

    // Null when setupRetainedComponent skipped the holder, so the guard prevents a
    // NullPointerException.
    if (retainedLifecycle != null) {
        retainedLifecycle.clear();
    }
  }

  public final ActivityComponentManager getComponentManager() {
    // The first check skips locking once the manager exists; the second, inside the lock, stops
    // two threads from each creating one.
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
    if (!injected) {
      // The flag is set before inject runs, so a repeated callback, or one after inject throws,
      // does not inject again. The cast assumes the component implements
      // CustomSyviTraActivityInjector and that this instance is a CustomSyviTraActivity.
      injected = true;
      ((CustomSyviTraActivityInjector) generatedComponent()).inject(UnsafeCasts.<CustomSyviTraActivity>unsafeCast(this));
    }
  }
}
