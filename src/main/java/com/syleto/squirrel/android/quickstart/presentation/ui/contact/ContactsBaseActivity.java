package com.syleto.squirrel.android.quickstart.presentation.ui.contact;

import An.g_2;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base activity that injects its ContactsActivity subclass once, when a context first becomes
 * available. It owns retainedComponentManager until onDestroy.
 */
public abstract class ContactsBaseActivity extends AppCompatActivity implements Dn.b_2 {
  private volatile An.a_2 componentManager;

  private final Object componentManagerLock = new Object();

  private g_2 retainedComponentManager;

  private boolean injected = false;

  ContactsBaseActivity() {
    super();
    // Registered in the constructor so injection runs inside super.onCreate, before subclass code
    // in onCreate reads injected fields.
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
    // Runs only when the application implements Dn.b_2. Otherwise retainedComponentManager stays
    // null and onDestroy skips it.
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
    // Runs after super.onCreate, by which point the context listener has already called inject().
    injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null whenever the application is not a Dn.b_2, so this check is required.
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
   * Override point. Because of the locking in getComponentManager, it is called at most once per
   * instance.
   */
  protected An.a_2 createComponentManager() {
    return new An.a_2(this);
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so any later context callback leaves members untouched.
      injected = true;
      ((ContactsActivityInjector) l0()).inject((ContactsActivity) Dn.d_2.a(this));
    }
  }
}
