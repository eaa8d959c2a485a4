/*
 * Connects AffiliationSchemeActivity to Hilt. Its constructor registers a listener that calls
 * inject() when a context becomes available, and inject() casts the component to
 * AffiliationSchemeActivityInjector and injects this activity once. getComponent() lazily builds
 * the one manager used by generatedComponent() and injectIfNeeded(). The saved state handle holder
 * is set up after super.onCreate and cleared in onDestroy.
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

public abstract class AffiliationSchemeActivityBase extends AppCompatActivity implements GeneratedComponentManager {
  private volatile ActivityComponentManager component;

  private final Object componentLock = new Object();

  /**
   * Stays null when the application is not a GeneratedComponentManager; onDestroy checks for that.
   */
  private SavedStateHandleHolder componentManager;

  private boolean injected = false;

  AffiliationSchemeActivityBase() {
    this.registerInjectionListener();
  }

  private void registerInjectionListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        AffiliationSchemeActivityBase.this.inject();
      }
    });
  }

  private void injectIfNeeded() {
    // The saved state holder is only set up when the application hosts generated components.
    if (getApplication() instanceof GeneratedComponentManager) {
      componentManager = getComponent().getSavedStateHandleHolder();
      if (componentManager.isInvalid()) {
        // Only an invalid holder gets the default creation extras; a valid one is left as it is.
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
      // The field is read again inside the lock, so two threads racing past the first test still
      // build just one manager.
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
      // Set before injecting, so a throw during injection is not retried by a later call.
      injected = true;
      AffiliationSchemeActivityInjector injector = ((AffiliationSchemeActivityInjector) generatedComponent());
      // The cast succeeds only if this object is an AffiliationSchemeActivity.
      AffiliationSchemeActivity activity = (AffiliationSchemeActivity) UnsafeCasts.unsafeCast(this);

      injector.inject(activity);
    }
  }
}
