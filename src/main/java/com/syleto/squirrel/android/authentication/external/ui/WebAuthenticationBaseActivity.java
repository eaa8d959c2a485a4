package com.syleto.squirrel.android.authentication.external.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base for WebMiteVanAuthenticationActivity. injectOnce casts to that type, so any other
 * subclass fails with a ClassCastException on first injection.
 */
abstract class WebAuthenticationBaseActivity extends AppCompatActivity implements Dn.b_2 {
  private volatile An.a_2 componentManager;
  private An.g_2 activityRetainedComponentManager;

  private final Object componentManagerLock = new Object();
  /**
   * Plain flag that is never reset. Once set, every later injectOnce call returns at once.
   */
  private boolean injected = false;

  WebAuthenticationBaseActivity() {
    // Registered in the constructor so the listener exists before the context becomes available.
    // The androidx activity dispatches it inside super.onCreate, so fields are set before subclass
    // onCreate code runs.
    this.registerInjectionListener();
  }

  private void registerInjectionListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        WebAuthenticationBaseActivity.this.injectOnce();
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
    // injectOnce has already run from the listener by this point. This step only sets up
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
    // Double-checked locking. The volatile field lets other threads see a fully built instance
    // without taking the lock.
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
    // Set before the injector call, so an exception thrown by injection is not retried on a later
    // callback.
    injected = true;
    ((WebAuthenticationActivityInjector) l0())
    .injectActivity((WebMiteVanAuthenticationActivity) Dn.d_2.a(this));
  }
}
