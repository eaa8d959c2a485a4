package com.syleto.squirrel.android.triprequest.presentation.ui;

import An.g_2;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base of RequestSentActivity that injects its fields once, as soon as a context is available.
 */
abstract class RequestSentActivityBase extends AppCompatActivity
    implements Dn.b_2 {
  private volatile An.a_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * The listener is registered here so it is in place before onCreate dispatches context
   * availability.
   */
  RequestSentActivityBase() {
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

  private g_2 lifecycle;

  private void injectIfNecessary() {
    // If the application does not implement Dn.b_2, lifecycle stays null and onDestroy skips it.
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
    // Double-checked locking: volatile publishes the instance and the lock keeps
    // createComponentManager to one call.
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
    // The flag is set before injecting, so later calls do nothing. l0() must return a
    // RequestSentActivityComponent or the cast throws.
    if (!injected) {
      injected = true;
      ((RequestSentActivityComponent) l0())
         .inject((RequestSentActivity) Dn.d_2.a(this));
    }
  }
}
