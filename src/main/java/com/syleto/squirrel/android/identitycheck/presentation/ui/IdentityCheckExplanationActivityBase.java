package com.syleto.squirrel.android.identitycheck.presentation.ui;

import An.g_2;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base for IdentityCheckExplanationActivity. ComponentActivity dispatches the context callback
 * during its onCreate, which triggers the injection below.
 */
public abstract class IdentityCheckExplanationActivityBase extends ComponentActivity   implements Dn.b_2 {
  // Generated Component
  private volatile An.a_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private g_2 savedStateHandleHolder;

  IdentityCheckExplanationActivityBase() {
    super();
    // Runs in the constructor so the listener is in place before onCreate dispatches context
    // availability.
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
      // The flag is set before the call, so a second context callback does nothing.
      injected = true;
      ((IdentityCheckExplanationComponent) l0()).inject((IdentityCheckExplanationActivity) Dn.d_2.a(this));
    }
  }

  protected void onCreate(Bundle savedInstance) {
    super.onCreate(savedInstance);
    // Placed after super.onCreate, by which point injection has already run.
    initSavedStateHandle();
  }

  protected void onDestroy() {
    super.onDestroy();
    // Guards the case where initSavedStateHandle left the holder unset.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.a();
    }
  }

  public final An.a_2 componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Checked again under the lock. The volatile write makes createComponentManager run once
        // per instance.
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
