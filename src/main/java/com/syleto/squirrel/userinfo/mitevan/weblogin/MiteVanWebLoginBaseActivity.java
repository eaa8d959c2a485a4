/*
 * Abstract base that injects dependencies into the concrete MiteVanWebLoginActivity through a
 * lazily built activity component. The constructor registers a context listener whose callback
 * runs inject. inject asks getComponentManager for the generated component, casts it to
 * MiteVanWebLoginInjector and passes this activity. After super.onCreate, the saved-state holder
 * from the same component manager is prepared, and onDestroy clears it.
 */
package com.syleto.squirrel.userinfo.mitevan.weblogin;

import app.lifecycle.MvpPresenter;
import com.syleto.squirrel.common.BaseActivity;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

public abstract class MiteVanWebLoginBaseActivity<P extends MvpPresenter> extends BaseActivity<P> implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  private dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  /**
   * Package-private, so only subclasses in this package can extend it; injection waits for the
   * context listener instead of running in the constructor.
   */
  MiteVanWebLoginBaseActivity() {
    super();
    setupInjection();
  }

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
    // The holder is set only when the application implements GeneratedComponentManager. Otherwise it stays null, and
    // onDestroy skips it.
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
      }
    }
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    // Double-checked locking: the volatile field lets later calls skip the lock, and the second
    // null check under the lock stops two threads from each creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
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

  protected void inject() {
    // The flag turns repeated calls into no-ops, so a second callback or a subclass call injects
    // only once. The cast of this to MiteVanWebLoginActivity holds only when the runtime object is
    // that class or a subclass of it.
    if (!injected) {
      injected = true;
      ((MiteVanWebLoginInjector) generatedComponent()).inject(((MiteVanWebLoginActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's activity factory wraps the superclass factory, which is passed in as the delegate.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // ComponentActivity dispatches context-available callbacks inside its onCreate, so inject has
    // already run when initSavedStateHandle reads the component manager.
    super.onCreate(savedInstanceState);
    initSavedStateHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when the application is not a component holder or onCreate never ran.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
