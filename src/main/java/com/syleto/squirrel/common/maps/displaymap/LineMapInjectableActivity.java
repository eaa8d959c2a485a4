package com.syleto.squirrel.common.maps.displaymap;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

abstract class LineMapInjectableActivity<P extends DisplayMapNavigation>
    extends BaseMapActivity<P> implements Dn.b_2 {
  /**
   * Guards the single creation of componentManager.
   */
  private final Object componentLock = new Object();

  /**
   * Volatile, because getComponentManager() reads it before taking the lock.
   */
  private volatile An.a_2 componentManager;

  /**
   * Set before the injection call, so a later callback never injects twice.
   */
  private boolean injected = false;

  /**
   * Null unless the application is a Dn.b_2; onDestroy guards against that.
   */
  private An.g_2 viewModelHandle;

  /**
   * Constructor which sets up a context listener for this {LineMapInjectableActivity}.
   */
  LineMapInjectableActivity() {
    // Hooks injection to context availability, so the DisplayLineMapActivity fields are set early.
    setupContextListener();
  }

  /**
   * Sets up a context listener for this {LineMapInjectableActivity}.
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
   * Initializes the view model component for this {LineMapInjectableActivity}.
   */
  private void initViewModelComponent() {
    if (getApplication() instanceof Dn.b_2) {
      viewModelHandle = getComponentManager().b();
      if (viewModelHandle.b()) {
        viewModelHandle.c(getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * Initializes component manager for this {LineMapInjectableActivity}.
   *
   * @return the component manager
   */
  public final An.a_2 getComponentManager() {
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
   * Creates the component manager for this {LineMapInjectableActivity}.
   *
   * @return the component manager
   */
  protected An.a_2 createComponentManager() {
    return new An.a_2(this);
  }

  /** Injects the activity if not already injected */
  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((DisplayLineMapInjector) l0()).injectDisplayLineMap(
          (DisplayLineMapActivity) Dn.d_2.a(this));
    }
  }

  /**
   * Wraps the default view model factory of this activity.
   *
   * @return Injectable {ViewModelProvider.Factory}
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Keeps the superclass factory by handing it to zn.a_2.a.
    return zn.a_2.a(
        this, super.getDefaultViewModelProviderFactory());
  }
  
  @Override
  public final Object l0() {
    return getComponentManager().l0();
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
      viewModelHandle.a();
    }
  }
}
