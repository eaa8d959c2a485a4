/*
 * Injects CarpoolerChannelActivity's fields through Hilt. A listener registered in the constructor
 * calls inject() once a context is available, and inject() casts the component to
 * CarpoolerChannelActivityInjector and passes this activity in, one time only. getComponent()
 * builds the component manager on first use and shares it with generatedComponent() and
 * injectIfNeeded(). onCreate fetches the saved state handle holder after super.onCreate, and
 * onDestroy clears it.
 */
package com.syleto.squirrel.android.chat.presentation.ui;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class CarpoolerChannelActivityBase extends AppCompatActivity implements GeneratedComponentManager<Object> {
  /**
   * Volatile, so a thread that skips the lock in getComponent() still sees a fully built manager.
   */
  private volatile ActivityComponentManager component;

  private final Object componentLock = new Object();

  /**
   * Stays null when the application is not a GeneratedComponentManager, hence the null check in
   * onDestroy.
   */
  private SavedStateHandleHolder componentManager;

  private boolean injected = false;

  CarpoolerChannelActivityBase() {
    this.registerInjectionListener();
  }

  private void registerInjectionListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        CarpoolerChannelActivityBase.this.inject();
      }
    });
  }

  private void injectIfNeeded() {
    // The saved state holder is only set up when the application hosts generated components.
    if (getApplication() instanceof GeneratedComponentManager) {
      componentManager = getComponent().getSavedStateHandleHolder();
      // Extras are supplied only when the holder reports invalid; a valid holder keeps what it
      // has.
      if (componentManager.isInvalid()) {
        componentManager.setExtras(this.getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponent().generatedComponent();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (componentManager != null) {
      componentManager.clear();
    }
  }

  public final ActivityComponentManager getComponent() {
    if (component == null) {
      // The second null test inside the lock stops two threads from each building a manager.
      synchronized (componentLock) {
        if (component == null) {
          component = createComponent();
        }
      }
    }
    return component;
  }

  protected ActivityComponentManager createComponent() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // Set before injecting, so if injection throws, later calls skip it instead of retrying.
      injected = true;
      CarpoolerChannelActivityInjector injector = ((CarpoolerChannelActivityInjector) generatedComponent());
      // This object must really be a CarpoolerChannelActivity, or the cast throws
      // ClassCastException.
      CarpoolerChannelActivity activity = (CarpoolerChannelActivity) UnsafeCasts.unsafeCast(this);

      injector.inject(activity);
    }
  }
}
