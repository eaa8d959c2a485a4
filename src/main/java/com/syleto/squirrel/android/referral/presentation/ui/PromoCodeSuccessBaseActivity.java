/*
 * ComponentActivity base that injects its PromoCodeSuccessActivity subclass once, from a
 * context-available listener registered in the constructor. onCreate then takes a
 * SavedStateHandleHolder from the lazily built ActivityComponentManager, which
 * generatedComponent() shares, and supplies default view-model extras when the holder is invalid.
 * onDestroy clears that holder if one was taken.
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

public abstract class PromoCodeSuccessBaseActivity extends ComponentActivity implements GeneratedComponentManager<Object> {
  /**
   * Volatile so that a thread skipping the lock still reads a completely built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private SavedStateHandleHolder retainedComponentManager;

  /**
   * Guards inject so the component is asked to inject only on the first call.
   */
  private boolean injected = false;

  /**
   * Package-private constructor; it registers the listener before any lifecycle callback can fire.
   */
  PromoCodeSuccessBaseActivity() {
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
    // Only for applications implementing GeneratedComponentManager; for others retainedComponentManager is never set.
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
    // factory it builds.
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
    // Skipped when onCreate never assigned a holder, which happens for applications that are not a
    // GeneratedComponentManager.
    if(retainedComponentManager != null) {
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
      // The flag is set first, so later calls return at once. The component must implement
      // PromoCodeSuccessActivityInjector, or the cast throws ClassCastException.
      injected = true;
      ((PromoCodeSuccessActivityInjector) generatedComponent()).inject(UnsafeCasts.<PromoCodeSuccessActivity>unsafeCast(this));
    }
  }
}
