package com.syleto.squirrel.android.triproute.presentation.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base of TripRouteActivity that injects its fields once, when a context first becomes available.
 */
public abstract class TripRouteActivityBase extends AppCompatActivity
    implements Dn.b_2 {
  private volatile An.a_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * Registering here ensures the listener is present before onCreate dispatches context
   * availability.
   */
  TripRouteActivityBase() {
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
    return zn.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object l0() {
    return getComponentManager().l0();
  }

  private An.g_2 lifecycle;

  private void injectIfNecessary() {
    // Otherwise lifecycle stays null and onDestroy skips it.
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
    // Double-checked locking: volatile publishes the instance and the lock allows only one
    // createComponentManager call.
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
    // The flag makes repeat calls do nothing. l0() must return a TripRouteActivityComponent or the
    // cast throws.
    if (!injected) {
      injected = true;
      ((TripRouteActivityComponent) l0())
         .inject((TripRouteActivity) Dn.d_2.a(this));
    }
  }
}
