/*
 * Adds Hilt injection to HistoryActivity. A context-available listener registered in the
 * constructor calls injectIfNeeded, which fetches the activity component from a lazily built
 * ActivityComponentManager and injects through HistoryActivityInjector on the first call only.
 * onCreate then binds the manager's SavedStateHandleHolder, giving it the default view-model
 * creation extras when it reports itself invalid, and onDestroy clears it. The view-model factory
 * is wrapped so Hilt view models can be resolved.
 */
package com.syleto.squirrel.userprofile.history;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.lifecycle.MvpPresenter;
import com.syleto.squirrel.common.BaseActivity;

public abstract class HistoryActivityBase<P extends MvpPresenter> extends BaseActivity<P> implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  private dagger.hilt.android.internal.managers.SavedStateHandleHolder retainedLifecycle;

  /**
   * Volatile so that the unlocked null check in getComponentManager sees a manager published by
   * another thread.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before inject runs, so a second call from the context listener or a subclass does nothing.
   */
  private boolean injected = false;

  HistoryActivityBase() {
    // The listener fires once a context is attached, so injection happens before onCreate's body
    // runs.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectIfNeeded();
      }
    });
  }

  private void initRetainedComponent() {
    // The holder is bound only when the application is itself a Hilt component manager; otherwise
    // retainedLifecycle stays null and onDestroy skips the clear.
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      retainedLifecycle = getComponentManager().getSavedStateHandleHolder();
      // Extras are supplied only while the holder reports itself invalid, so a holder that is
      // already set up is left as it is.
      if (retainedLifecycle.isInvalid()) {
        retainedLifecycle.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    // Double-checked locking: the lock is taken only while the manager is still null, and the
    // second check inside stops two threads from each creating one.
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
   * Creates the component manager; subclasses may override it.
   */
  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  protected void injectIfNeeded() {
    if (!injected) {
      // Because the flag is set before the call, an inject that throws is not retried.
      injected = true;
      ((HistoryActivityInjector) generatedComponent()).inject((HistoryActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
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
    initRetainedComponent();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (retainedLifecycle != null) {
      retainedLifecycle.clear();
    }
  }
}
