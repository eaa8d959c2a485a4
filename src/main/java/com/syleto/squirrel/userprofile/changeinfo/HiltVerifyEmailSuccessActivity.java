package com.syleto.squirrel.userprofile.changeinfo;

import An.g_2;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class HiltVerifyEmailSuccessActivity extends AppCompatActivity implements
    Dn.b_2 {
  private g_2 viewModelHolder;

  private volatile An.a_2 componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Registered in the constructor so injection runs inside super.onCreate, before injectIfNeeded
   * is reached.
   */
  HiltVerifyEmailSuccessActivity() {
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  private void injectIfNeeded() {
    // Skipped when the application does not implement Dn.b_2; viewModelHolder then stays null.
    if (getApplication() instanceof Dn.b_2) {
      viewModelHolder = getComponentManager().b();
      if (viewModelHolder.b())
        {
          viewModelHolder.c(getDefaultViewModelCreationExtras());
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
    injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when onCreate skipped the holder setup, so nothing is released.
    if (viewModelHolder != null)
      {
        viewModelHolder.a();
      }
  }

  // Lazily creates the component manager with double-checked locking.
  public final An.a_2 getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // The second check under the lock stops two threads from each creating a manager.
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

  protected void injectActivity() {
    // The flag is set first, so the listener never injects twice.
    if (!injected) {
      injected = true;
      ((VerifyEmailSuccessActivityInjector) l0()).injectVerifyEmailSuccessActivity((VerifyEmailSuccessScreenActivity) Dn.d_2.a(this));
    }
  }
}
