package com.syleto.squirrel.android.live.presentation.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

/**
 * Package-private base for LocationTrackingExplanationActivity. ComponentActivity dispatches the
 * context callback during onCreate, which triggers the injection below.
 */
abstract class LocationTrackingExplanationActivityBase extends ComponentActivity   implements Dn.b_2 {
  // Generated Component
  private volatile An.a_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private An.g_2 savedStateHandleHolder;

  LocationTrackingExplanationActivityBase() {
    super();
    // Registered in the constructor so the callback exists before onCreate fires it.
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
      // The flag is set before the call, so a repeated callback does nothing.
      injected = true;
      ((LocationTrackingExplanationComponent) l0()).inject((LocationTrackingExplanationActivity) Dn.d_2.a(this));
    }
  }

  protected void onCreate(Bundle savedInstance) {
    super.onCreate(savedInstance);
    // Runs after super.onCreate, once injection is complete.
    initSavedStateHandle();
  }

  protected void onDestroy() {
    super.onDestroy();
    // Skipped when the holder was never set in onCreate.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.a();
    }
  }

  public final An.a_2 componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Checked again under the lock. The volatile field makes createComponentManager run once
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
