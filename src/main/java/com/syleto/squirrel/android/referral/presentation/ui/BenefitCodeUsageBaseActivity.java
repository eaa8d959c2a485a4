package com.syleto.squirrel.android.referral.presentation.ui;

import An.g_2;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Package-private base activity that injects its BenefitCodeUsageActivity subclass once and
 * releases retainedComponentManager in onDestroy.
 */
abstract class BenefitCodeUsageBaseActivity extends AppCompatActivity implements Dn.b_2 {
  private volatile An.a_2 componentManager;

  private final Object componentManagerLock = new Object();

  private g_2 retainedComponentManager;

  private boolean injected = false;

  BenefitCodeUsageBaseActivity() {
    super();
    // Registering here means injection happens during super.onCreate, before subclass onCreate
    // code uses injected fields.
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
    // Skipped when the application is not a Dn.b_2; retainedComponentManager then remains null.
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
    // Must follow super.onCreate, which has already dispatched the context callback that injects.
    injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Guards against the case where injectIfNeeded skipped assignment.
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
   * Override point, invoked at most once per instance thanks to the locked second null check.
   */
  protected An.a_2 createComponentManager() {
    return new An.a_2(this);
  }

  protected void inject() {
    if (!injected) {
      // Set before injecting, so a second context callback is ignored.
      injected = true;
      ((BenefitCodeUsageInjector) l0()).inject((BenefitCodeUsageActivity) Dn.d_2.a(this));
    }
  }
}
