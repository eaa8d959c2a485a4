package com.syleto.squirrel;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import generated.Casts;
import generated.GeneratedComponentManagerHolder;

import managers.ComponentManager;
import managers.SavedStateHandleHolder;

import app.lifecycle.MvpActivity;
import app.lifecycle.MvpPresenter;

import viewmodels.ViewModelFactoryHelper;

/**
 * Injection casts this to StartActivity, so any subclass of another type throws ClassCastException
 * when its context becomes available.
 */
public abstract class BaseActivity<P extends MvpPresenter> extends MvpActivity<P> implements GeneratedComponentManagerHolder {
  /**
   * Volatile, so the unlocked null check in getComponentManager never sees a partly built manager.
   */
  private volatile ComponentManager generatedComponentManager;

  private final Object componentLock = new Object();

  private SavedStateHandleHolder viewModelComponent;

  private boolean injected = false;

  BaseActivity() {
    // Registered in the constructor so injection runs when the context becomes available, before
    // subclass onCreate code after super.onCreate.
    registerContextListener();
  }

  public final ComponentManager getComponentManager() {
    // Double-checked locking: at most one ComponentManager is created, even if several threads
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
    // The holder is fetched only when the application provides generated components. Otherwise
    // viewModelComponent stays null.
    if (getApplication() instanceof GeneratedComponentManagerHolder) {
      viewModelComponent = getComponentManager().savedStateHandleHolder();
      // Creation extras are applied only to an already initialised holder.
      if (viewModelComponent.isInitialized()) {
        viewModelComponent.setCreationExtras(getDefaultViewModelCreationExtras());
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

  protected ComponentManager createComponentManager() {
    return new ComponentManager(this);
  }

  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((StartActivityInjector) generatedComponent()).inject(((StartActivity) Casts.unwrap(this)));
    }
  }

  @Override()
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactoryHelper.create(this, super.getDefaultViewModelProviderFactory());
  }

  @Override()
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override()
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, so default creation extras are available by then.
    setupViewModelComponent();
  }

  @Override()
  protected void onDestroy() {
    super.onDestroy();
    // Null when the application is not a GeneratedComponentManagerHolder; clear is then skipped.
    if (viewModelComponent != null) {
      viewModelComponent.clear();
    }
  }
}
