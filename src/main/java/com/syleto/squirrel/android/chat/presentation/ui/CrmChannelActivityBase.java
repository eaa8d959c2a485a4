/*
 * Hooks CRMChannelActivity into Hilt. A listener registered in the constructor calls inject() once
 * a context is available, and inject() casts the component to CrmChannelActivityInjector and
 * passes this activity in. getComponent() builds the component manager lazily and reuses it for
 * generatedComponent() and injectIfNeeded(). The saved state handle holder is taken in onCreate,
 * after super.onCreate, and cleared in onDestroy.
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

public abstract class CrmChannelActivityBase extends AppCompatActivity implements GeneratedComponentManager<Object> {
  private volatile ActivityComponentManager component;

  /**
   * A private lock object, so outside code cannot hold the monitor that getComponent() waits on.
   */
  private final Object componentLock = new Object();

  private SavedStateHandleHolder componentManager;

  /**
   * Keeps inject() to one run per instance, even if a subclass calls it again.
   */
  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can extend it. The listener is registered
   * before any context exists.
   */
  CrmChannelActivityBase() {
    this.registerInjectionListener();
  }

  private void registerInjectionListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        CrmChannelActivityBase.this.inject();
      }
    });
  }

  private void injectIfNeeded() {
    // The saved state holder is only set up when the application hosts generated components.
    if (getApplication() instanceof GeneratedComponentManager) {
      componentManager = getComponent().getSavedStateHandleHolder();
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
    // The holder is null when the application is not a GeneratedComponentManager, so there is
    // nothing to clear.
    if (componentManager != null) {
      componentManager.clear();
    }
  }

  public final ActivityComponentManager getComponent() {
    if (component == null) {
      synchronized (componentLock) {
        if (component == null) {
          component = createComponent();
        }
      }
    }
    return component;
  }

  protected ActivityComponentManager createComponent() {
    // Called at most once per instance, under componentLock; an override changes the manager that
    // every other method uses.
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      CrmChannelActivityInjector injector = ((CrmChannelActivityInjector) generatedComponent());
      CRMChannelActivity activity = (CRMChannelActivity) UnsafeCasts.unsafeCast(this);

      injector.inject(activity);
    }
  }
}
