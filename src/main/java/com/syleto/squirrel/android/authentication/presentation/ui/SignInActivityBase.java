/*
 * Activity base that hooks Dagger Hilt injection into the androidx lifecycle for SignInActivity. A
 * context-available listener registered in the constructor calls injectOnce. injectOnce casts the
 * lazily built activity component to SignInActivityInjector and injects this instance as a
 * SignInActivity. onCreate then binds the saved-state holder and onDestroy clears it, while
 * getDefaultViewModelProviderFactory lets view models come from the component.
 */
package com.syleto.squirrel.android.authentication.presentation.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class SignInActivityBase extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Volatile so that the unlocked null check in getComponentManager never sees a partly built
   * manager.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
  private dagger.hilt.android.internal.managers.SavedStateHandleHolder activityRetainedComponentManager;

  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  /**
   * Package-private: only classes in this package can extend it.
   */
  SignInActivityBase() {
    this.registerInjectionListener();
  }

  private void registerInjectionListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        SignInActivityBase.this.injectOnce();
      }
    });
  }

  // Prepares the saved-state holder when the application provides the components.
  private void inject() {
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      activityRetainedComponentManager = getComponentManager().getSavedStateHandleHolder();
      // Extras are set only when the holder reports itself invalid, so a valid holder keeps the
      // extras it already has.
      if (activityRetainedComponentManager.isInvalid()) {
        activityRetainedComponentManager.setExtras(getDefaultViewModelCreationExtras());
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
    inject();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when inject was never reached or the application is not a GeneratedComponentManager.
    if (activityRetainedComponentManager != null) {
      activityRetainedComponentManager.clear();
    }
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    // Double-checked locking, so createComponentManager runs at most once per activity.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  protected void injectOnce() {
    if (injected) {
      return;
    }
    // Flipped before injecting, so neither the listener firing again nor an injection that throws
    // ever runs it twice.
    injected = true;
    ((SignInActivityInjector) generatedComponent())
    .injectSignInActivity((SignInActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
  }
}
