/*
 * Base activity that performs Dagger Hilt member injection for IdentityCheckExplanationActivity.
 * The constructor adds a context-available listener whose callback runs inject(). That method
 * casts the object from generatedComponent() to IdentityCheckExplanationComponent and injects this
 * instance at most once. After super.onCreate, a SavedStateHandleHolder is taken from the same
 * lazily built ActivityComponentManager, and onDestroy clears it.
 */
package com.syleto.squirrel.android.identitycheck.presentation.ui;



import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

public abstract class IdentityCheckExplanationActivityBase extends ComponentActivity   implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  // Generated Component
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  /**
   * Lock object guarding only the first creation of componentManager.
   */
  private final Object componentManagerLock = new Object();

  /**
   * Guards inject(); it is set before injecting, so later context callbacks do nothing.
   */
  private boolean injected = false;

  /**
   * Assigned only in initSavedStateHandle; onDestroy calls clear() on it but leaves the field set.
   */
  private dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Package-private; the listener is added before the activity receives a context, so it is in
   * place when the context first arrives.
   */
  IdentityCheckExplanationActivityBase() {
    super();
    setupInjection();
  }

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
      // The first use of componentManager() here creates the manager if inject() has not yet done
      // so.
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // Extras are set only when the holder reports itself invalid.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Returns Hilt's activity factory, with super's default factory passed in as the delegate.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /** Used by the onContextAvailable listener to inject the implementation of this class. */
  protected void inject() {
    if (!injected) {
      // Because the flag is set first, a failed cast or injection is not retried on a later call.
      injected = true;
      ((IdentityCheckExplanationComponent) generatedComponent()).inject(dagger.hilt.internal.UnsafeCasts.<IdentityCheckExplanationActivity>unsafeCast(this));
    }
  }

  protected void onCreate(Bundle savedInstance) {
    super.onCreate(savedInstance);
    // Placed after super.onCreate, which dispatches the context callback, so injection has
    // happened before the holder is fetched.
    initSavedStateHandle();
  }

  protected void onDestroy() {
    super.onDestroy();
    // The null check is needed because the holder is never assigned when the application is not a
    // GeneratedComponentManager.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  /**
   * Lazily creates one manager per activity, using double-checked locking on a volatile field.
   */
  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // The second check under the lock stops a racing thread from creating a second manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Override point for another manager; it is called only from componentManager(), under the lock.
   */
  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }
}
