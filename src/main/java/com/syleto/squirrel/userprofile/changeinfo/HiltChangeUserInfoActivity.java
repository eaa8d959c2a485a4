/*
 * Hilt wiring for ChangeUserInfoActivity on top of UserProfileActivity. The constructor registers
 * a listener, so injection through ChangeUserInfoActivityInjector happens once the context is
 * available, inside super.onCreate. After that, onCreate fetches the component manager's
 * SavedStateHandleHolder for Hilt ViewModels, and onDestroy clears it.
 */
package com.syleto.squirrel.userprofile.changeinfo;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.syleto.squirrel.userprofile.UserProfileActivity;

public abstract class HiltChangeUserInfoActivity extends UserProfileActivity implements
    dagger.hilt.internal.GeneratedComponentManager<Object> {
  private dagger.hilt.android.internal.managers.SavedStateHandleHolder viewModelHolder;

  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Guards injectActivity so repeated context callbacks inject only once; it is set before the
   * injector runs.
   */
  private boolean injected = false;

  /**
   * Package-private, so any subclass must be in this package.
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
    // Skipped when the application does not implement GeneratedComponentManager; viewModelHolder then stays null.
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      viewModelHolder = getComponentManager().getSavedStateHandleHolder();
      // An invalid holder has no creation extras yet, so it receives the activity's default
      // creation extras here.
      if (viewModelHolder.isInvalid())
        {
          viewModelHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }
  }

  // Lazily creates the component manager with double-checked locking.
  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  protected void injectActivity() {
    if (!injected) {
      injected = true;
      ((ChangeUserInfoActivityInjector) generatedComponent()).injectChangeUserInfoActivity((ChangeUserInfoActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, and by that point the context listener has already injected the
    // activity.
    injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when the application is not a component manager, or when onCreate never reached the
    // holder setup.
    if (viewModelHolder != null)
      {
        viewModelHolder.clear();
      }
  }
}
