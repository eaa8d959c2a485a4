package com.syleto.squirrel.android.referral.presentation.ui;

import An.g_2;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

/**
 * ComponentActivity base for ReferralSuccessActivity that injects once and releases
 * retainedComponentManager on destroy.
 */
public abstract class ReferralSuccessBaseActivity extends ComponentActivity implements Dn.b_2 {
  private volatile An.a_2 componentManager;

  private final Object componentManagerLock = new Object();

  private g_2 retainedComponentManager;

  private boolean injected = false;

  ReferralSuccessBaseActivity() {
    super();
    // Added in the constructor so the context callback, and with it injection, runs within
    // super.onCreate.
    registerInjectionListener();
  }

  private void registerInjectionListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void injectIfNeeded() {
    // Only when the application implements Dn.b_2; otherwise retainedComponentManager stays null.
    if(getApplication() instanceof Dn.b_2) {
      retainedComponentManager = getComponentManager().b();
      if (retainedComponentManager.b()) {
        retainedComponentManager.c(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return zn.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object l0() {
    return getComponentManager().l0();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, once injection has already taken place.
    injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Release only what injectIfNeeded actually assigned; the field is null otherwise.
    if(retainedComponentManager != null) {
      retainedComponentManager.a();
    }
  }

  // Created lazily; the second null check runs under the lock.
  public final An.a_2 getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Override point; called no more than once per instance through getComponentManager.
   */
  protected An.a_2 createComponentManager() {
    return new An.a_2(this);
  }

  protected void inject() {
    if (!injected) {
      // Setting the flag first keeps injection to a single pass even if the callback fires again.
      injected = true;
      ((ReferralSuccessInjector) l0()).inject((ReferralSuccessActivity) Dn.d_2.a(this));
    }
  }
}
