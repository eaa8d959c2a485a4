/*
 * ComponentActivity base that injects its ReferralSuccessActivity subclass once a context is
 * available, using a listener registered in the constructor. onCreate fetches a
 * SavedStateHandleHolder from the shared, lazily built ActivityComponentManager, gives it default
 * view-model extras when it is invalid, and onDestroy clears it. The injected flag allows only one
 * injection per instance.
 */
package com.syleto.squirrel.android.referral.presentation.ui;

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

public abstract class ReferralSuccessBaseActivity extends ComponentActivity implements GeneratedComponentManager<Object> {
  /**
   * Volatile so the unlocked read in getComponentManager sees a fully constructed manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private SavedStateHandleHolder retainedComponentManager;

  /**
   * Guards inject so the component is asked to inject only the first time.
   */
  private boolean injected = false;

  /**
   * Package-private constructor; it registers the listener before any lifecycle callback can run.
   */
  ReferralSuccessBaseActivity() {
    super();
    registerInjectionListener();
  }

  private void registerInjectionListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void injectIfNeeded() {
    // Only when the application implements GeneratedComponentManager; otherwise retainedComponentManager stays null.
    if(getApplication() instanceof GeneratedComponentManager) {
      retainedComponentManager = getComponentManager().getSavedStateHandleHolder();
      if (retainedComponentManager.isInvalid()) {
        retainedComponentManager.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes this activity and the superclass factory to DefaultViewModelFactories and returns the
    // result.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if(retainedComponentManager != null) {
      // Null unless onCreate ran for a GeneratedComponentManager application, so this guard is
      // needed.
      retainedComponentManager.clear();
    }
  }

  // Created lazily; the second null check runs under the lock.
  public final ActivityComponentManager getComponentManager() {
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

  protected void inject() {
    if (!injected) {
      // The flag is set first, so a repeated call does nothing. The component must implement
      // ReferralSuccessInjector, or the cast throws ClassCastException.
      injected = true;
      ((ReferralSuccessInjector) generatedComponent()).inject(UnsafeCasts.<ReferralSuccessActivity>unsafeCast(this));
    }
  }
}
