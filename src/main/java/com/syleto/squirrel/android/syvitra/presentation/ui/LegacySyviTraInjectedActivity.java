/*
 * Base for LegacySyviTraActivity that hooks Hilt injection into the AppCompat lifecycle. A
 * listener added in the constructor calls injectIfNeeded as soon as a context exists, which
 * injects this instance through the lazily created component at most once. onCreate links a
 * SavedStateHandleHolder and onDestroy releases it. Both generatedComponent and
 * getComponentManager rely on the single componentManager built under a lock.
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
 * AppCompat-based base that injects LegacySyviTraActivity once a context exists. It holds a
 * single lazily created ActivityComponentManager.
 */
public abstract class LegacySyviTraInjectedActivity extends AppCompatActivity implements
        GeneratedComponentManager<Object> {
  /**
   * Set in onCreate only when the Application is a GeneratedComponentManager; otherwise it remains
   * null.
   */
  private SavedStateHandleHolder retainedLifecycle;

  /**
   * Marked volatile so a thread skipping the lock still reads a completely built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  LegacySyviTraInjectedActivity() {
      // The listener is registered before any lifecycle callback, so it fires inside
      // ComponentActivity.onCreate and fields are ready once super.onCreate returns.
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
    // The superclass factory is passed in as the fallback for ViewModels Hilt does not build.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private void setupRetainedComponent() {
    if (getApplication() instanceof GeneratedComponentManager) {
        retainedLifecycle = getComponentManager().getSavedStateHandleHolder();
      // Default creation extras are given only to a holder that reports itself invalid.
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

    // The guard covers the case where onCreate left the holder null.
    if (retainedLifecycle != null) {
        retainedLifecycle.clear();
    }
  }

  public final ActivityComponentManager getComponentManager() {
    // Double-checked locking: the outer test avoids the lock after creation, and the inner test
    // keeps a second thread from building another manager.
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
      // The flag flips before inject, so any later callback is ignored even if inject failed. The
      // casts assume the component is a LegacySyviTraActivityInjector and that this instance is a
      // LegacySyviTraActivity.
      injected = true;
      ((LegacySyviTraActivityInjector) generatedComponent()).inject(UnsafeCasts.<LegacySyviTraActivity>unsafeCast(this));
    }
  }
}
