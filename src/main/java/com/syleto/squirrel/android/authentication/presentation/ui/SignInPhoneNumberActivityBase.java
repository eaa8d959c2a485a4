package com.syleto.squirrel.android.authentication.presentation.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base for SignInPhoneNumberActivity. injectOnce casts to that type, so any other subclass fails
 * on first injection.
 */
abstract class SignInPhoneNumberActivityBase extends AppCompatActivity implements Dn.b_2 {
  private volatile An.a_2 componentManager;
  private An.g_2 activityRetainedComponentManager;

  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  SignInPhoneNumberActivityBase() {
    // The listener must exist before the context is available. It fires inside super.onCreate,
    // ahead of subclass onCreate code.
    this.registerInjectionListener();
  }

  private void registerInjectionListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        SignInPhoneNumberActivityBase.this.injectOnce();
      }
    });
  }

  // Prepares the saved-state holder when the application provides the components.
  private void inject() {
    if (getApplication() instanceof Dn.b_2) {
      activityRetainedComponentManager = getComponentManager().b();
      if (activityRetainedComponentManager.b()) {
        activityRetainedComponentManager.c(getDefaultViewModelCreationExtras());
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
    // Injection has already happened by this point. Only activityRetainedComponentManager is set
    // up here.
    inject();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when inject was never reached or the application is not a Dn.b_2.
    if (activityRetainedComponentManager != null) {
      activityRetainedComponentManager.a();
    }
  }

  public final An.a_2 getComponentManager() {
    // Double-checked locking. The volatile field makes the published instance fully visible
    // without the lock.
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

  protected void injectOnce() {
    if (injected) {
      return;
    }
    // Set before injecting, so an exception from injection is not retried.
    injected = true;
    ((SignInPhoneNumberActivityInjector) l0())
    .injectSignInPhoneNumberActivity((SignInPhoneNumberActivity) Dn.d_2.a(this));
  }
}
