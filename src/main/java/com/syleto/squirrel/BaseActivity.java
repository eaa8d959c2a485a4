/*
 * Injects an MVP activity through Hilt. The constructor registers a context listener that injects
 * once, using an ActivityComponentManager that is created lazily under double-checked locking.
 * After super.onCreate the activity takes the saved-state holder used for view models, and it
 * clears that holder in onDestroy.
 */
package com.syleto.squirrel;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import app.lifecycle.MvpActivity;
import app.lifecycle.MvpPresenter;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BaseActivity<P extends MvpPresenter> extends MvpActivity<P> implements GeneratedComponentManagerHolder {
  /**
   * Volatile so that the unlocked null check in componentManager never sees a partly built
   * manager.
   */
  private volatile ActivityComponentManager generatedComponentManager;

  private final Object componentLock = new Object();

  private SavedStateHandleHolder viewModelComponent;

  private boolean injected = false;

  /**
   * The listener fires inside ComponentActivity's onCreate, so injection is done before
   * setupViewModelComponent runs and before any subclass code that follows super.onCreate.
   */
  BaseActivity() {
    registerContextListener();
  }

  public final ActivityComponentManager componentManager() {
    // Double-checked locking: at most one ActivityComponentManager is created, even if several threads
    // race here.
    if (generatedComponentManager == null) {
      synchronized (componentLock) {
        if (generatedComponentManager == null) {
          generatedComponentManager = createComponentManager();
        }
      }
    }
    return generatedComponentManager;
  }

  private void setupViewModelComponent() {
    // Skipped unless the Application holds a component manager; viewModelComponent then stays
    // null, which is why onDestroy checks it.
    if (getApplication() instanceof GeneratedComponentManagerHolder) {
      viewModelComponent = componentManager().getSavedStateHandleHolder();
      // Creation extras are applied when the holder has none that are valid yet.
      if (viewModelComponent.isInvalid()) {
        viewModelComponent.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override()
      public void onContextAvailable(Context context) {
        injectIfNeeded();
      }
    });
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectIfNeeded() {
    if (!injected) {
      // Set before inject, so an exception thrown there is not retried on a later callback.
      // generatedComponent() must implement StartActivityInjector and this object must be a
      // StartActivity, or the casts throw ClassCastException.
      injected = true;
      ((StartActivityInjector) generatedComponent()).inject(UnsafeCasts.<StartActivity>unsafeCast(this));
    }
  }

  @Override()
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Lets Hilt create the view models it knows about and falls back to the platform factory for
    // the rest.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override()
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override()
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupViewModelComponent();
  }

  @Override()
  protected void onDestroy() {
    super.onDestroy();
    if (viewModelComponent != null) {
      viewModelComponent.clear();
    }
  }
}
