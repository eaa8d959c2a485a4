/*
 * Adds Hilt injection to KYCActivity on top of AppCompatActivity. The constructor registers a
 * context-available listener that calls injectIfNeeded, which takes the activity component from a
 * lazily created ActivityComponentManager and injects through KycActivityInjector on the first
 * call only. After super.onCreate the manager's SavedStateHandleHolder is bound and given the
 * default view-model creation extras if it reports itself invalid; onDestroy clears it. The
 * default view-model factory is wrapped to resolve Hilt view models.
 */
package com.syleto.squirrelpayment.kyc;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class KycActivityBase extends AppCompatActivity implements GeneratedComponentManager<Object> {
  private SavedStateHandleHolder retainedLifecycle;

  /**
   * Volatile so that the unlocked read in getComponentManager sees a manager fully built by
   * another thread.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  KycActivityBase() {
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
    // Binding happens only when the application is a Hilt component manager; otherwise
    // retainedLifecycle stays null and onDestroy does nothing to it.
    if (getApplication() instanceof GeneratedComponentManager) {
      retainedLifecycle = getComponentManager().getSavedStateHandleHolder();
      // Extras go in only while the holder reports itself invalid; a holder already set up is left
      // alone.
      if (retainedLifecycle.isInvalid()) {
        retainedLifecycle.setExtras(getDefaultViewModelCreationExtras());
      }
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
  protected void onCreate(Bundle savedInstanceState) {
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

  public final ActivityComponentManager getComponentManager() {
    // The lock is taken only while the manager is null, and the re-check inside prevents a second
    // manager being created.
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
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectIfNeeded() {
    if (!injected) {
      // The flag is set first, so later calls, and retries after a throwing inject, are skipped.
      injected = true;
      ((KycActivityInjector) generatedComponent()).inject((KYCActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
