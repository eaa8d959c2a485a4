/*
 * Activity base that ties Dagger Hilt injection to the androidx lifecycle for
 * SignInPhoneNumberActivity. The constructor adds a context-available listener that runs
 * injectOnce. injectOnce gets the component from the lazily created manager, casts it to
 * SignInPhoneNumberActivityInjector and injects this instance. onCreate sets up the saved-state
 * holder when the application implements GeneratedComponentManager, and onDestroy clears it.
 */
package com.syleto.squirrel.android.authentication.presentation.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class SignInPhoneNumberActivityBase extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Read without the lock in getComponentManager, so it is volatile to make a manager built by one
   * thread fully visible to others.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
  private dagger.hilt.android.internal.managers.SavedStateHandleHolder activityRetainedComponentManager;

  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  SignInPhoneNumberActivityBase() {
    // Registered here, before any lifecycle callback runs, so the injection call is in place when
    // the context becomes available.
    this.registerInjectionListener();
  }

  private void registerInjectionListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        SignInPhoneNumberActivityBase.this.injectOnce();
      }
    });
  }

  // Prepares the saved-state holder when the application provides the components.
  private void inject() {
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      // getComponentManager creates the component manager here if no earlier call has done so.
      activityRetainedComponentManager = getComponentManager().getSavedStateHandleHolder();
      if (activityRetainedComponentManager.isInvalid()) {
        activityRetainedComponentManager.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Wraps the default factory as a delegate so that view models can be supplied through the
      // activity component.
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
    // Set first and never reset, so each activity instance is injected at most once.
    injected = true;
    ((SignInPhoneNumberActivityInjector) generatedComponent())
    .injectSignInPhoneNumberActivity((SignInPhoneNumberActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
  }
}
