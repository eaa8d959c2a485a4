/*
 * Connects a PublicProfileActivity to Hilt injection. A listener added in the constructor calls
 * injectOnce when the context becomes available. injectOnce lazily builds the
 * ActivityComponentManager, casts its component to PublicProfileActivityInjector and injects this
 * activity once. onCreate then takes the SavedStateHandleHolder from that manager and onDestroy
 * clears it, while ViewModels are built through Hilt's activity factory.
 */
package com.syleto.squirrel.android.publicprofile.presentation.ui;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

public abstract class PublicProfileActivityBase extends ComponentActivity implements GeneratedComponentManager<Object> {
  /**
   * Volatile, so a thread that sees it non-null also sees a fully built manager, as double-checked
   * locking needs.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Stays null when the application is not a GeneratedComponentManager, hence the null check in
   * onDestroy.
   */
  private SavedStateHandleHolder lifecycleHelper;

  PublicProfileActivityBase() {
    super();
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectOnce();
      }
    });
  }

  private void injectIfNeeded() {
    if (getApplication() instanceof GeneratedComponentManager) {
      lifecycleHelper = componentManager().getSavedStateHandleHolder();
      if (lifecycleHelper.isInvalid()) {
        lifecycleHelper.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // injectOnce has already run here, since ComponentActivity signals context availability inside
    // super.onCreate.
    injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (lifecycleHelper != null) {
      lifecycleHelper.clear();
    }
  }

  public final ActivityComponentManager componentManager() {
    // The re-check under the lock keeps two racing threads from each creating a manager; once the
    // field is set, the lock is skipped.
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

  protected void injectOnce() {
    if (!injected) {
      // The flag is set first, so a second callback never injects again. The explicit type
      // argument makes PublicProfileActivity the unchecked cast target.
      injected = true;
      ((PublicProfileActivityInjector) generatedComponent()).injectActivity(UnsafeCasts.<PublicProfileActivity>unsafeCast(this));
    }
  }
}
