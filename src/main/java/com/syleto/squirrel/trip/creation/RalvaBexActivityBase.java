package com.syleto.squirrel.trip.creation;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.syleto.squirrel.common.BaseActivity;

import components.ActivityUnwrapper;
import components.GeneratedComponentManagerHolder;
import managers.ComponentManager;
import managers.SavedStateHandleHolder;
import app.lifecycle.MvpPresenter;
import viewmodels.ViewModelFactoryHelper;

public abstract class RalvaBexActivityBase<P extends MvpPresenter> extends BaseActivity<P> implements GeneratedComponentManagerHolder {
  private SavedStateHandleHolder lifecycleHelper;

  private volatile ComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * The constructor is package-private, so subclasses must live in this package. The listener is
   * registered here so inject runs once the context is available, before subclass onCreate code.
   */
  RalvaBexActivityBase() {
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

  /**
   * This runs only when the application is a GeneratedComponentManagerHolder. Otherwise
   * lifecycleHelper stays null and onDestroy skips clear.
   */
  private void injectIfNeeded() {
    if (getApplication() instanceof GeneratedComponentManagerHolder) {
      lifecycleHelper = getComponentManager().getSavedStateHandleHolder();
      if (lifecycleHelper.isInvalid()) {
        lifecycleHelper.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * Double-checked locking. The field is volatile so other threads never see a half-built manager.
   * createComponentManager runs at most once per instance.
   */
  public final ComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ComponentManager createComponentManager() {
    return new ComponentManager(this);
  }

  /**
   * The flag makes repeat calls no-ops. The component must implement RalvaBexActivityInjector,
   * and the unwrapped activity must be a RalvaBexActivity, or the casts throw.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      RalvaBexActivityInjector injector = (RalvaBexActivityInjector) generatedComponent();
      injector.injectRalvaBexActivity((RalvaBexActivity) ActivityUnwrapper.unwrap(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactoryHelper.createFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (lifecycleHelper != null) {
      lifecycleHelper.clear();
    }
  }

  private boolean injected = false;
}
