/*
 * Owns the application's Hilt component and injects MainApp once, at the start of onCreate.
 */
package com.syleto.squirrel;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

abstract class BaseApplication extends com.syleto.squirrel.common.BaseApplication
  implements GeneratedComponentManagerHolder {
  /**
   * The supplier builds the component with an ApplicationContextModule that wraps this
   * application; the manager invokes it when the component is first requested.
   */
  private final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(new ComponentSupplier() {
    @Override()
    public Object get() {
      return AppComponents.builder().applicationModule(new ApplicationContextModule(BaseApplication.this)).build();
    }
  });

  private boolean injected = false;

  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override()
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected void injectIfNeeded() {
    if (!injected) {
      // Set before inject, so a failed injection is not retried.
      injected = true;
      ((ApplicationInjector) generatedComponent()).inject(UnsafeCasts.<MainApp>unsafeCast(this));
    }
  }

  @Override()
  public void onCreate() {
    // Injection comes before super.onCreate so that the fields are ready before the parent
    // application's setup runs.
    injectIfNeeded();
    super.onCreate();
  }
}
