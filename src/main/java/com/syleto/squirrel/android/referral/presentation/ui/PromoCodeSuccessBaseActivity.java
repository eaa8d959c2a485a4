package com.syleto.squirrel.android.referral.presentation.ui;

import An.g_2;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base for PromoCodeSuccessActivity, built on ComponentActivity rather than AppCompatActivity. It
 * injects once and releases retainedComponentManager on destroy.
 */
abstract class PromoCodeSuccessBaseActivity extends ComponentActivity implements Dn.b_2 {
  private volatile An.a_2 componentManager;

  private final Object componentManagerLock = new Object();

  private g_2 retainedComponentManager;

  private boolean injected = false;

  PromoCodeSuccessBaseActivity() {
    super();
    // A listener added in the constructor fires inside super.onCreate, so fields are injected
    // before subclass onCreate code runs.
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
    // Only for applications implementing Dn.b_2; for others retainedComponentManager is never set.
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
    // Placed after super.onCreate; injection has already happened by this point.
    injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null if the application check in injectIfNeeded failed, so release is skipped.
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
   * Override point; getComponentManager calls it at most once per instance.
   */
  protected An.a_2 createComponentManager() {
    return new An.a_2(this);
  }

  protected void inject() {
    if (!injected) {
      // One-shot flag, set first so a repeat call does not inject again.
      injected = true;
      ((PromoCodeSuccessActivityInjector) l0()).inject((PromoCodeSuccessActivity) Dn.d_2.a(this));
    }
  }
}
