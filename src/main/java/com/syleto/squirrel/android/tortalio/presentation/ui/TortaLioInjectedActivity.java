/*
 * Base for TortaLioActivity that attaches Hilt injection to the ComponentActivity lifecycle. A
 * context-available listener from the constructor triggers injectIfNeeded, which injects this
 * instance at most once via the lazily built component. onCreate obtains a SavedStateHandleHolder
 * and onDestroy clears it. generatedComponent and getComponentManager both use the one
 * double-checked componentManager.
 */
package com.syleto.squirrel.android.tortalio.presentation.ui;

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
 * Base activity that injects TortaLioActivity once a context exists. It lazily holds one
 * ActivityComponentManager per instance.
 */
public abstract class TortaLioInjectedActivity extends ComponentActivity implements
        GeneratedComponentManager<Object> {
  /**
   * Assigned in onCreate only when the Application is a GeneratedComponentManager, so it may stay
   * null.
   */
  private SavedStateHandleHolder retainedLifecycle;

  /**
   * volatile so reads outside the lock see a fully initialised manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  TortaLioInjectedActivity() {
      // Added in the constructor so it is already registered when ComponentActivity.onCreate
      // signals context availability, and injection is done before subclass onCreate code
      // continues.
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
    // Wraps the superclass factory, which is used as the fallback.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private void setupRetainedComponent() {
    if (getApplication() instanceof GeneratedComponentManager) {
        retainedLifecycle = getComponentManager().getSavedStateHandleHolder();
      // Default creation extras are set only when the holder is invalid.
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

    // Skips clearing when no holder was obtained in onCreate.
    if (retainedLifecycle != null) {
        retainedLifecycle.clear();
    }
  }

  public final ActivityComponentManager getComponentManager() {
    // The unlocked check is the fast path once the manager exists; the locked recheck stops two
    // threads from creating two managers.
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
      // The flag is set first, so later callbacks never re-inject, even if this inject threw. The
      // casts assume the component is a TortaLioActivityInjector and that this is a
      // TortaLioActivity.
      injected = true;
      ((TortaLioActivityInjector) generatedComponent()).inject(UnsafeCasts.<TortaLioActivity>unsafeCast(this));
    }
  }
}
