package com.syleto.squirrel.android.authentication.presentation.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base for SignInActivity. injectOnce casts to that type, so any other subclass fails on first
 * injection.
 */
public abstract class SignInActivityBase extends AppCompatActivity implements Dn.b_2 {
  private volatile An.a_2 componentManager;
  private An.g_2 activityRetainedComponentManager;

  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  SignInActivityBase() {
    // Registered in the constructor so the listener fires inside super.onCreate, before subclass
    // onCreate code reads injected fields.
    this.registerInjectionListener();
  }

  private void registerInjectionListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        SignInActivityBase.this.injectOnce();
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
    // injectOnce has already run from the listener. This step only sets up
    // activityRetainedComponentManager.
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
    // Double-checked locking. The volatile field publishes a fully built instance to unlocked
    // readers.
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
    // Set before the injector call, so a throwing injection is not retried.
    injected = true;
    ((SignInActivityInjector) l0())
    .injectSignInActivity((SignInActivity) Dn.d_2.a(this));
  }
}
