/*
 * Sets up Dagger Hilt injection for PendingIdentityCheckActivity. A context-available listener
 * added in the constructor calls inject(). That method casts generatedComponent() to
 * PendingIdentityCheckComponent and injects the activity, once per instance. The
 * ActivityComponentManager is built lazily and shared by injection, generatedComponent() and the
 * SavedStateHandleHolder, which is fetched after super.onCreate and cleared in onDestroy.
 */
package com.syleto.squirrel.android.identitycheck.presentation.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base for PendingIdentityCheckActivity. The constructor is package-private,
 * so the subclass must live in this package.
 */
public abstract class PendingIdentityCheckActivityBase extends ComponentActivity   implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  // Generated Component
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  /**
   * Object locked while the component manager is first created; final, so all threads see the same
   * monitor.
   */
  private final Object componentManagerLock = new Object();

  /**
   * Flipped to true before injection, so each instance injects at most once.
   */
  private boolean injected = false;

  /**
   * Stays null until onCreate, and for good when the application check fails.
   */
  private dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Registers the injection listener before anything else can happen to the activity.
   */
  PendingIdentityCheckActivityBase() {
    super();
    setupInjection();
  }

  /**
   * The anonymous listener holds a reference to this activity and calls inject() with whatever
   * context arrives, ignoring the argument.
   */
  private void setupInjection() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
        @Override
        public void onContextAvailable(Context context) {
          inject();
        }
    });
  }

  private void initSavedStateHandle() {
    // Only when the application implements dagger.hilt.internal.GeneratedComponentManager<Object>. Otherwise savedStateHandleHolder stays null.
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      // May be the call that first creates the manager, through componentManager().
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // Extras are copied into the holder only when it is invalid; a valid holder keeps its
      // current extras.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's activity factory is given this activity and super's default factory as the delegate.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    // Reads through componentManager(), so it works even if no manager exists yet.
    return componentManager().generatedComponent();
  }

  /** Used by the onContextAvailable listener to inject the implementation of this class. */
  protected void inject() {
    if (!injected) {
      // The flag is set before the cast, so a ClassCastException from a wrong component type is
      // not repeated on a later call.
      injected = true;
      ((PendingIdentityCheckComponent) generatedComponent()).inject(dagger.hilt.internal.UnsafeCasts.<PendingIdentityCheckActivity>unsafeCast(this));
    }
  }

  protected void onCreate(Bundle savedInstance) {
    super.onCreate(savedInstance);
    // Runs after super.onCreate so that injection through the context callback is already
    // complete.
    initSavedStateHandle();
  }

  protected void onDestroy() {
    super.onDestroy();
    // The holder is null when the application is not a generated component manager.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    // The unlocked read lets most calls return without taking the lock; volatile makes the
    // published manager visible.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          // Reached by only one thread per instance, because the null check is repeated inside the
          // lock.
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Hook for supplying a different manager; componentManager() invokes it once.
   */
  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }
}
