package com.syleto.squirrel.android.referral.presentation.ui;

import An.g_2;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base activity that injects its ReferralActivity subclass once and releases
 * retainedComponentManager when destroyed.
 */
public abstract class ReferralBaseActivity extends AppCompatActivity implements Dn.b_2 {
  private volatile An.a_2 componentManager;

  private final Object componentManagerLock = new Object();

  private g_2 retainedComponentManager;

  private boolean injected = false;

  ReferralBaseActivity() {
    super();
    // Registered in the constructor so injection completes inside super.onCreate, ahead of
    // subclass onCreate logic.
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
    // Requires the application to implement Dn.b_2; otherwise nothing is retained and onDestroy
    // has nothing to release.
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
    // Runs after super.onCreate, when inject() has already been triggered by the context listener.
    injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The field stays null when injectIfNeeded skipped its branch.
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
   * Override point; with the double-checked lock it runs at most once per instance.
   */
  protected An.a_2 createComponentManager() {
    return new An.a_2(this);
  }

  protected void inject() {
    if (!injected) {
      // The flag flips before injecting, so later context callbacks change nothing.
      injected = true;
      ((ReferralActivityInjector) l0()).inject((ReferralActivity) Dn.d_2.a(this));
    }
  }
}
