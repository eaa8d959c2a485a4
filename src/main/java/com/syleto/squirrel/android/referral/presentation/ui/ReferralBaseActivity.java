/*
 * AppCompatActivity base that injects its ReferralActivity subclass once, from a listener that
 * fires when a context becomes available. onCreate fetches a SavedStateHandleHolder from the
 * lazily built ActivityComponentManager, and generatedComponent() uses that same manager. The
 * holder gets default view-model extras when it is invalid and is cleared again in onDestroy.
 */
package com.syleto.squirrel.android.referral.presentation.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class ReferralBaseActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Volatile so the first, unlocked read in getComponentManager never sees a partly built manager.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private dagger.hilt.android.internal.managers.SavedStateHandleHolder retainedComponentManager;

  private boolean injected = false;

  /**
   * Package-private; the constructor registers the injection listener, so it is in place before
   * onCreate.
   */
  ReferralBaseActivity() {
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
    // Requires the application to implement GeneratedComponentManager; otherwise nothing is retained and onDestroy
    // has nothing to release.
    if(getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      // Reassigned on each onCreate; when the holder reports itself invalid, this activity's
      // default creation extras are handed to it.
      retainedComponentManager = getComponentManager().getSavedStateHandleHolder();
      if (retainedComponentManager.isInvalid()) {
        retainedComponentManager.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    // The first call creates the component manager through getComponentManager, and every later
    // call reuses it.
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
    // Null when the application is not a GeneratedComponentManager, so the holder is cleared only
    // if one was taken.
    if(retainedComponentManager != null) {
      retainedComponentManager.clear();
    }
  }

  // Created lazily; the second null check runs under the lock.
  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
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
    if (!injected) {
      // The flag is set before the call, so injection never repeats. The component must implement
      // ReferralActivityInjector, or the cast throws ClassCastException.
      injected = true;
      ((ReferralActivityInjector) generatedComponent()).inject(dagger.hilt.internal.UnsafeCasts.<ReferralActivity>unsafeCast(this));
    }
  }
}
