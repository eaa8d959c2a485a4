package com.syleto.squirrel;

import generated.Casts;
import generated.GeneratedComponentManagerHolder;

import managers.ComponentSupplier;
import managers.SingletonComponentManager;

import modules.ApplicationModule;

/**
 * Builds the application component and injects MainApp before CommonApplication.onCreate runs.
 */
abstract class BaseApplication extends com.syleto.squirrel.common.CommonApplication
  implements GeneratedComponentManagerHolder {
  /**
   * The component is built from an ApplicationModule that holds this application instance.
   */
  private final SingletonComponentManager componentManager =
      new SingletonComponentManager(new ComponentSupplier() {
    @Override()
    public Object get() {
      return AppComponents.builder().applicationModule(new ApplicationModule(BaseApplication.this)).build();
    }
  });

  private boolean injected = false;

  public final SingletonComponentManager getComponentManager() {
    return componentManager;
  }

  @Override()
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * The flag is set before inject runs, so a second or re-entrant call does nothing.
   */
  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((ApplicationInjector) generatedComponent()).inject(((MainApp) Casts.unwrap(this)));
    }
  }

  @Override()
  public void onCreate() {
    // Injection must precede super.onCreate() so the parent setup and MainApp.onCreate see
    // populated fields.
    injectIfNeeded();
    super.onCreate();
  }
}
