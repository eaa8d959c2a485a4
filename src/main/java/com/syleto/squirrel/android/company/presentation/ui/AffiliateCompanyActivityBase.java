/*
 * Wires AffiliateCompanyActivity into Hilt injection. The constructor registers a
 * context-available listener whose inject() call casts the lazily built component to
 * AffiliateCompanyActivityInjector and hands it this activity once. getComponent() creates the
 * manager on first use for generatedComponent() and injectIfNeeded(). onCreate reads the saved
 * state handle holder after super.onCreate, and onDestroy clears it.
 */
package com.syleto.squirrel.android.company.presentation.ui;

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

public abstract class AffiliateCompanyActivityBase extends AppCompatActivity implements GeneratedComponentManager {
  /**
   * Volatile for the double-checked read in getComponent(); without it, another thread could see a
   * partly built manager.
   */
  private volatile ActivityComponentManager component;

  private final Object componentLock = new Object();

  private SavedStateHandleHolder componentManager;

  private boolean injected = false;

  /**
   * The listener is added during construction, before any context is attached, so it cannot miss
   * the first context-available callback.
   */
  AffiliateCompanyActivityBase() {
    this.registerInjectionListener();
  }

  private void registerInjectionListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        AffiliateCompanyActivityBase.this.inject();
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
    // ViewModels requested from this activity go through Hilt's activity factory, which is given
    // the AndroidX default factory as its second argument.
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
      // The flag is set ahead of the injector call, so if injection throws, later calls skip it
      // rather than retry.
      injected = true;
      AffiliateCompanyActivityInjector injector = ((AffiliateCompanyActivityInjector) generatedComponent());
      // Throws ClassCastException unless this object is really an AffiliateCompanyActivity.
      AffiliateCompanyActivity activity = (AffiliateCompanyActivity) UnsafeCasts.unsafeCast(this);

      injector.inject(activity);
    }
  }
}
