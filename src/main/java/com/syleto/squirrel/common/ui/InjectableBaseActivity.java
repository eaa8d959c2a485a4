/*
 * Adds Hilt dependency injection to the status-screen base class. A context-available listener
 * added in the constructor calls inject. That fetches the activity component from a lazily created
 * component manager and injects this activity once. onCreate attaches the saved-state holder only
 * when the application is itself a component manager, and onDestroy clears it. The default
 * ViewModel factory is wrapped so view models resolve through the same component.
 */
package com.syleto.squirrel.common.ui;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import app.lifecycle.MvpPresenter;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

abstract class InjectableBaseActivity<P extends MvpPresenter> extends BaseStatusActivity<P>
    implements GeneratedComponentManager<Object> {

  private SavedStateHandleHolder lifecycleHelper;
  /**
   * Volatile, together with componentLock, so the double-checked creation in getComponentManager
   * publishes one fully built manager to every thread.
   */
  private volatile ActivityComponentManager componentManager;
  private final Object componentLock = new Object();
  /**
   * Set before injecting, so inject runs its body at most once per instance.
   */
  private boolean injected = false;

  /** Create a new instance of the {@link InjectableBaseActivity} class. */
  InjectableBaseActivity() {
    super();
    // Injection then runs during super.onCreate, before initLifecycleHelper.
    setupContextListener();
  }

  private void setupContextListener() {
    this.addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  private void initLifecycleHelper() {
    if (getApplication() instanceof GeneratedComponentManager) {
      lifecycleHelper = getComponentManager().getSavedStateHandleHolder();
      // An invalid holder gets this activity's default view model creation extras.
      if (lifecycleHelper.isInvalid()) {
        lifecycleHelper.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /** Injects the dependencies of this activity once. */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ActivityComponent) generatedComponent()).inject(UnsafeCasts.<ServerUnreachableActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initLifecycleHelper();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when the application is not a component manager, since initLifecycleHelper then skips
    // the assignment.
    if (lifecycleHelper != null) {
      lifecycleHelper.clear();
    }
  }
}
