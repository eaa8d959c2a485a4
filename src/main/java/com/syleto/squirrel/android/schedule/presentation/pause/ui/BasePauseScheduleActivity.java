package com.syleto.squirrel.android.schedule.presentation.pause.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base activity that injects its members from a context-available listener and owns a saved-state
 * holder used by view models.
 */
public abstract class BasePauseScheduleActivity extends ComponentActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;

  private boolean injected = false;

  BasePauseScheduleActivity() {
    super();
    // Registered in the constructor so the listener exists before onCreate, which dispatches
    // context-available before super.onCreate returns.
    registerInjectListener();
  }

  private void registerInjectListener() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void injectOnCreate() {
    // Only set up the saved-state holder when the application holds the generated components.
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      // Reached only when the application is a GeneratedComponentManager; otherwise the
      // holder stays null.
      savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
      // Initialized with creation extras only when there is saved state.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder
                .setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, by which point the listener has already injected.
    injectOnCreate();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when the application check failed, so there is nothing to clear.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  /**
   * Get the manager that manages components scoped to this activity.
   */
  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    // Double-checked locking on a volatile field; the manager is created at most once per
    // instance.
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
   * Creates the component manager. This method can be overridden to change the behavior of
   *  {@link #getComponentManager()}, but this should be done with great care. Normally, {@link
   *  #getComponentManager()} should be called instead of this method.
   */
  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  protected void inject() {
    // The flag is set first so a repeated or nested call does nothing.
    if (!injected) {
      injected = true;
      ((PauseScheduleActivityInjector) generatedComponent()).inject((PauseScheduleActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }
}
