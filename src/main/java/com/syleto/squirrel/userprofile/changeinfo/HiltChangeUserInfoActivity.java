package com.syleto.squirrel.userprofile.changeinfo;

import An.g_2;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.syleto.squirrel.userprofile.UserProfileActivity;

public abstract class HiltChangeUserInfoActivity extends UserProfileActivity implements 
    Dn.b_2 {
  private g_2 viewModelHolder;

  private volatile An.a_2 componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Registered in the constructor so injection runs inside super.onCreate, before injectIfNeeded
   * is reached.
   */
  HiltChangeUserInfoActivity() {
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
    if (!injected) {
      // The flag is set first, so the listener never injects twice.
      injected = true;
      ((ChangeUserInfoActivityInjector) l0()).injectChangeUserInfoActivity((ChangeUserInfoActivity) Dn.d_2.a(this));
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
}
