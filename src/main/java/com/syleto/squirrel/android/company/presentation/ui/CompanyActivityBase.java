/*
 * Injects CompanyActivity's fields through Hilt. A context-available listener set up in the
 * constructor triggers inject(), which casts the lazily created component to
 * CompanyActivityInjector and injects this activity a single time. getComponent() builds the
 * manager on demand for generatedComponent() and injectIfNeeded(). onCreate obtains the saved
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

public abstract class CompanyActivityBase extends AppCompatActivity implements GeneratedComponentManager {
  private volatile ActivityComponentManager component;

  /**
   * Guards lazy creation in getComponent(); it is private so nothing outside can hold this
   * monitor.
   */
  private final Object componentLock = new Object();

  private SavedStateHandleHolder componentManager;

  /**
   * Allows one injection per instance; a second inject() call returns at once.
   */
  private boolean injected = false;

  CompanyActivityBase() {
    this.registerInjectionListener();
  }

  private void registerInjectionListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        CompanyActivityBase.this.inject();
      }
    });
  }

  private void injectIfNeeded() {
    // The saved state holder is only set up when the application hosts generated components.
    if (getApplication() instanceof GeneratedComponentManager) {
      // The holder comes from the component manager, so this call also builds the manager if
      // nothing else has.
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
    // The holder is null whenever onCreate skipped it, so only a fetched holder is cleared.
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
      injected = true;
      CompanyActivityInjector injector = ((CompanyActivityInjector) generatedComponent());
      // Fails with ClassCastException unless this object is a CompanyActivity.
      CompanyActivity activity = (CompanyActivity) UnsafeCasts.unsafeCast(this);

      injector.inject(activity);
    }
  }
}
