package com.syleto.squirrel.android.identitycheck.presentation.ui;

import An.g_2;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

/**
 * Package-private base for PendingIdentityCheckActivity. The constructor is package-private too,
 * so the subclass must live in this package.
 */
abstract class PendingIdentityCheckActivityBase extends ComponentActivity   implements Dn.b_2 {
  // Generated Component
  private volatile An.a_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private g_2 savedStateHandleHolder;

  PendingIdentityCheckActivityBase() {
    super();
    // Registers injection before onCreate, which fires the context-available callback.
    setupInjection();
  }

  private void setupInjection() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
        @Override
        public void onContextAvailable(Context context) {
          inject();
        }
    });
  }

  private void initSavedStateHandle() {
    // Only when the application implements Dn.b_2. Otherwise savedStateHandleHolder stays null.
    if (getApplication() instanceof Dn.b_2) {
      savedStateHandleHolder = componentManager().b();
      if (savedStateHandleHolder.b()) {
        savedStateHandleHolder.c(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return zn.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object l0() {
    return componentManager().l0();
  }

  /** Used by the onContextAvailable listener to inject the implementation of this class. */
  protected void inject() {
    if (!injected) {
      // The flag is set before the call, so repeated callbacks inject only once.
      injected = true;
      ((PendingIdentityCheckComponent) l0()).inject((PendingIdentityCheckActivity) Dn.d_2.a(this));
    }
  }

  protected void onCreate(Bundle savedInstance) {
    super.onCreate(savedInstance);
    initSavedStateHandle();
  }

  protected void onDestroy() {
    super.onDestroy();
    // The holder is null when the application is not a Dn.b_2.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.a();
    }
  }

  public final An.a_2 componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Checked again under the lock. The volatile field keeps a single instance across threads.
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
}
