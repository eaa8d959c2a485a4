/*
 * Makes an AppCompat activity take part in Hilt injection. A context-available listener registered
 * in the constructor injects the activity once. onCreate then fetches a saved-state holder from
 * the component manager, and onDestroy clears it. The manager is built lazily under componentLock
 * and backs generatedComponent(), injection and the holder. inject() casts this to EscActivity, so
 * any other subclass fails with ClassCastException.
 */
package com.syleto.squirrel.android.esc.presentation.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class EscActivityBase extends AppCompatActivity implements GeneratedComponentManager<Object> {
  /**
   * Volatile so the unlocked read in getComponentManager() sees a fully built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Guards inject(), so a repeated context-available event does not inject twice.
   */
  private boolean injected = false;

  /**
   * Package-private, so subclasses must live in this package. Registering here means the listener
   * fires inside super.onCreate(), before the subclass's onCreate body.
   */
  EscActivityBase() {
    registerContextListener();
  }

  /**
   * Stays null when the application does not implement GeneratedComponentManager; onDestroy checks
   * for that.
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
    // Without a component-managing application, no holder is fetched and the field stays null.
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
    // super.onCreate dispatches the context-available listener, so injection is finished before
    // injectIfNeeded() asks for the holder.
    super.onCreate(savedInstanceState);
    injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when injectIfNeeded() skipped the holder.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // Second check under the lock, so concurrent first callers share one manager.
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
      // Throws ClassCastException unless the component implements EscActivityInjector.
      EscActivityInjector activityComponent = ((EscActivityInjector) generatedComponent());
      EscActivity escActivity = (EscActivity) UnsafeCasts
          .unsafeCast(this);
      activityComponent.injectEscActivity(escActivity);
    }
  }
}
