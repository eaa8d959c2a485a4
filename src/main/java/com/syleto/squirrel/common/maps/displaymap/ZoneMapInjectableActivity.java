package com.syleto.squirrel.common.maps.displaymap;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

abstract class ZoneMapInjectableActivity<P extends DisplayMapNavigation>
    extends BaseMapActivity<P> implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Guards the single creation of componentManager.
   */
  private final Object componentLock = new Object();

  /**
   * Volatile, because getComponentManager() reads it before taking the lock.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  /**
   * Set before the injection call, so a later callback never injects twice.
   */
  private boolean injected = false;

  /**
   * Null unless the application is a generated component manager; onDestroy guards against that.
   */
  private dagger.hilt.android.internal.managers.SavedStateHandleHolder viewModelHandle;

  /**
   * Constructor which sets up a context listener for this {ZoneMapInjectableActivity}.
   */
  ZoneMapInjectableActivity() {
    // Hooks injection to context availability, so the DisplayZoneMapActivity fields are set early.
    setupContextListener();
  }

  /**
   * Sets up a context listener for this {ZoneMapInjectableActivity}.
   */
  private void setupContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectIfNeeded();
      }
    });
  }

  /**
   * Initializes the view model component for this {ZoneMapInjectableActivity}.
   */
  private void initViewModelComponent() {
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      viewModelHandle = getComponentManager().getSavedStateHandleHolder();
      if (viewModelHandle.isInvalid()) {
        viewModelHandle.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * Initializes component manager for this {ZoneMapInjectableActivity}.
   *
   * @return the component manager
   */
  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    // Double-checked locking: the lock is taken only while the field is still null.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          // Built at most once; override createComponentManager() to change what is built.
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager for this {ZoneMapInjectableActivity}.
   *
   * @return the component manager
   */
  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  /** Injects the activity if not already injected */
  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((DisplayZoneMapInjector) generatedComponent()).injectDisplayZoneMap(
          dagger.hilt.internal.UnsafeCasts.<DisplayZoneMapActivity>unsafeCast(this));
    }
  }

  /**
   * Wraps the default view model factory of this activity.
   *
   * @return Injectable {ViewModelProvider.Factory}
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Keeps the superclass factory by handing it to DefaultViewModelFactories.getActivityFactory.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
  
  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Follows super.onCreate, so injection through the context callback has already happened.
    initViewModelComponent();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null if setup was skipped in initViewModelComponent.
    if (viewModelHandle != null) {
      viewModelHandle.clear();
    }
  }
}
