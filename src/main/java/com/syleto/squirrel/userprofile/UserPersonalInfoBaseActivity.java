package com.syleto.squirrel.userprofile;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

/**
 * Holds the per-activity component manager and performs injection once per instance.
 */
public abstract class UserPersonalInfoBaseActivity extends UserProfileActivity implements Dn.b_2 {
  private An.g_2 savedStateHandleHolder;
  private volatile An.a_2 componentManager;
  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  UserPersonalInfoBaseActivity() {
    super();
    setupInjection();
  }

  /**
   * Registered in the constructor so the listener is in place before any context is attached.
   */
  private void setupInjection() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  private void initSavedStateHandle() {
    // The holder is set only when the application implements Dn.b_2. Otherwise it stays null, and
    // onDestroy skips it.
    if (getApplication() instanceof Dn.b_2) {
      savedStateHandleHolder = getComponentManager().b();
      if (savedStateHandleHolder.b()) {
        savedStateHandleHolder.c(this.getDefaultViewModelCreationExtras());
      }
    }
  }

  public final An.a_2 getComponentManager() {
    // Double-checked locking on a volatile field, so createComponentManager runs at most once per
    // instance.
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

  protected void inject() {
    // The flag is set before the call, so repeated calls inject only once.
    if (!injected) {
      injected = true;
      ((UserPersonalInfoInjector) l0()).inject(((UserPersonalInfoActivity) Dn.d_2.a(this)));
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
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when the application is not Dn.b_2 or onCreate never ran.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.a();
    }
  }
}
