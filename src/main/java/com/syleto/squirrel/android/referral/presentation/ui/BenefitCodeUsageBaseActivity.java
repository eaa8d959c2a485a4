/*
 * Activity base that injects its BenefitCodeUsageActivity subclass through the object from
 * generatedComponent() as soon as a context is available. On create it fetches a
 * SavedStateHandleHolder from the shared, lazily built ActivityComponentManager and seeds it with
 * default view-model extras when it is invalid. On destroy it clears that holder. The injected
 * flag limits injection to one run per instance.
 */
package com.syleto.squirrel.android.referral.presentation.ui;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class BenefitCodeUsageBaseActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
  /**
   * Volatile so the unlocked first read in getComponentManager sees a completely constructed
   * manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private SavedStateHandleHolder retainedComponentManager;

  private boolean injected = false;

  /**
   * Package-private; the constructor registers the listener, so injection is already wired up
   * before any lifecycle callback runs.
   */
  BenefitCodeUsageBaseActivity() {
    super();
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
    // Skipped when the application is not a GeneratedComponentManager; retainedComponentManager then remains null.
    if(getApplication() instanceof GeneratedComponentManager) {
      // Replaced on every onCreate; the holder comes from the same component manager that
      // generatedComponent uses.
      retainedComponentManager = getComponentManager().getSavedStateHandleHolder();
      if (retainedComponentManager.isInvalid()) {
        retainedComponentManager.setExtras(getDefaultViewModelCreationExtras());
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
    injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when the application is not a GeneratedComponentManager, so this guard prevents a
    // NullPointerException.
    if(retainedComponentManager != null) {
      retainedComponentManager.clear();
    }
  }

  // Created lazily; the second null check runs under the lock.
  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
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

  protected void inject() {
    if (!injected) {
      // The flag is set before the call, so a second listener run or a direct call skips
      // injection. The cast requires the component to implement BenefitCodeUsageInjector.
      injected = true;
      ((BenefitCodeUsageInjector) generatedComponent()).inject(UnsafeCasts.<BenefitCodeUsageActivity>unsafeCast(this));
    }
  }
}
