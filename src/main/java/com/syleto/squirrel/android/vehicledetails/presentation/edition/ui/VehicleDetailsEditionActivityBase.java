package com.syleto.squirrel.android.vehicledetails.presentation.edition.ui;

import An.g_2;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base of VehicleDetailsEditionActivity that injects its fields once, when a context first becomes
 * available.
 */
abstract class VehicleDetailsEditionActivityBase extends ComponentActivity
    implements Dn.b_2 {
  private volatile An.a_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * The listener is registered in the constructor so it exists before onCreate dispatches context
   * availability.
   */
  VehicleDetailsEditionActivityBase() {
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
    // Wraps the factory from super instead of replacing it.
    return zn.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object l0() {
    return getComponentManager().l0();
  }

  private g_2 lifecycle;

  private void injectIfNecessary() {
    // For any other application type, lifecycle stays null and onDestroy skips it.
    if (getApplication() instanceof Dn.b_2) {
      lifecycle = getComponentManager().b();
      if (lifecycle.b()) {
        lifecycle.c(getDefaultViewModelCreationExtras());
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
    if (lifecycle != null) lifecycle.a();
  }

  public final An.a_2 getComponentManager() {
    // Volatile plus the lock make createComponentManager run at most once across threads.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected An.a_2 createComponentManager() {
    return new An.a_2(this);
  }

  protected void inject() {
    // Repeat calls do nothing. l0() must return a VehicleDetailsEditionComponent or the cast
    // throws.
    if (!injected) {
      injected = true;
      ((VehicleDetailsEditionComponent) l0())
         .inject((VehicleDetailsEditionActivity) Dn.d_2.a(this));
    }
  }
}
