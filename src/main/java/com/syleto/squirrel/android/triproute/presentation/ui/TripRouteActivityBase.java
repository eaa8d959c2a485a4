/*
 * Base for TripRouteActivity that wires Hilt injection into its lifecycle. The
 * constructor-registered context listener runs inject() once, as the first context arrives at the
 * start of ComponentActivity's onCreate. onCreate then obtains the SavedStateHandleHolder and
 * fills in missing creation extras, and onDestroy clears it. Component, injection and holder all
 * come from one ActivityComponentManager, built lazily the first time it is asked for.
 */
package com.syleto.squirrel.android.triproute.presentation.ui;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class TripRouteActivityBase extends AppCompatActivity
    implements GeneratedComponentManager {
  /**
   * Volatile, pairing with the lock below so the lazy double-checked creation publishes a fully
   * built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  TripRouteActivityBase() {
    // Listener registration must happen before onCreate, because ComponentActivity dispatches the
    // context at the start of its onCreate.
    setupContextListener();
  }

  private void setupContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context p0) {
        inject();
      }
    });
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Returns Hilt's activity factory layered over the superclass factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  private SavedStateHandleHolder lifecycle;

  private void injectIfNecessary() {
    // With a non-Hilt application, lifecycle is left null and onDestroy skips it.
    if (getApplication() instanceof GeneratedComponentManager) {
      lifecycle = getComponentManager().getSavedStateHandleHolder();
      if (lifecycle.isInvalid()) {
        lifecycle.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstance) {
    super.onCreate(savedInstance);
    injectIfNecessary();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null check covers activities whose application failed the Hilt check in onCreate.
    if (lifecycle != null) lifecycle.clear();
  }

  public final ActivityComponentManager getComponentManager() {
    // Double-checked locking keeps creation to one manager even if several threads call at once.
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
   * Overridable factory for the manager, called at most once, from getComponentManager.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    // The flag makes repeat calls do nothing. generatedComponent() must return a
    // TripRouteActivityComponent or the cast throws.
    if (!injected) {
      injected = true;
      ((TripRouteActivityComponent) generatedComponent())
         .inject((TripRouteActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
