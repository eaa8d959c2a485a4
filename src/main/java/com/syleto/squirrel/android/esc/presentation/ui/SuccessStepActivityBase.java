/*
 * Makes a ComponentActivity take part in Hilt injection. A context-available listener registered
 * in the constructor injects the activity once. onCreate then fetches a saved-state holder from
 * the component manager, and onDestroy clears it. The manager is built lazily under componentLock
 * and backs generatedComponent(), injection and the holder. inject() casts this to
 * SuccessStepActivity, so any other subclass throws ClassCastException.
 */
package com.syleto.squirrel.android.esc.presentation.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class SuccessStepActivityBase extends ComponentActivity implements
    GeneratedComponentManager<Object> {
  /**
   * Volatile so the unlocked read in getComponentManager() sees a fully built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Guards inject() so a repeated context-available event does not inject again.
   */
  private boolean injected = false;

  /**
   * Package-private, so subclasses must be in this package. The listener registered here fires
   * inside super.onCreate(), before the subclass's own onCreate body.
   */
  SuccessStepActivityBase() {
    registerContextListener();
  }

  /**
   * Null unless the application implements GeneratedComponentManager; onDestroy checks for that.
   */
  private SavedStateHandleHolder savedStateHandleHolder;

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void injectIfNeeded() {
    // When the application does not implement GeneratedComponentManager, no holder is fetched at
    // all.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = getComponentManager()
          .getSavedStateHandleHolder();
      // An invalid holder is given the activity's default creation extras.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // ComponentActivity.onCreate dispatches the context-available listener, so injection is done
    // before injectIfNeeded() fetches the holder.
    super.onCreate(savedInstanceState);
    injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when injectIfNeeded() skipped fetching a holder.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // Re-checked under the lock so racing first callers end with one manager.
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

  protected void inject() {
    if (!injected) {
      injected = true;
      // The component must implement SuccessStepComponent, or this cast throws ClassCastException.
      SuccessStepComponent activityComponent = ((SuccessStepComponent) generatedComponent());
      SuccessStepActivity successStepActivity = (SuccessStepActivity) UnsafeCasts
          .unsafeCast(this);
      activityComponent.injectSuccessStepActivity(successStepActivity);
    }
  }
}
