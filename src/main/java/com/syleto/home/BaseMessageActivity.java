/*
 * Injects the activity through its Hilt activity component as soon as a context is available,
 * which happens during super.onCreate, so subclass code in onCreate already sees its injected
 * fields. The component manager is built lazily under a lock and is shared by injection, the
 * view-model factory and the saved-state holder. In onCreate the holder is fetched and, when
 * invalid, given the default view-model creation extras; onDestroy clears it.
 */
package com.syleto.home;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.syleto.squirrel.common.ui.BaseStatusActivity;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import app.lifecycle.MvpPresenter;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * The mandatory-update screen's injecting base (written: the first commit names it but holds no file for it), over the
 * status screen base whose state image, title, subtitle and button the screen fills.
 */
public abstract class BaseMessageActivity<P extends MvpPresenter> extends BaseStatusActivity<P> implements GeneratedComponentManager<Object> {
  private SavedStateHandleHolder lifecycleHelper;

  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Registering in the constructor is what makes the callback fire before any subclass onCreate
   * body runs.
   */
  BaseMessageActivity() {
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
    // The holder is only fetched when the application is itself a component manager; otherwise it
    // stays null, which is why onDestroy checks it.
    if (getApplication() instanceof GeneratedComponentManager) {
      lifecycleHelper = getComponentManager().getSavedStateHandleHolder();
      if (lifecycleHelper.isInvalid()) {
        lifecycleHelper.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  public final ActivityComponentManager getComponentManager() {
    // Double-checked locking: the volatile field lets other threads see a fully built manager, and
    // the lock keeps two threads from each creating one.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Overridable so a subclass can supply its own manager.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * The flag makes repeat calls no-ops. The component must implement RequireVersionUpdateInjector,
   * and the unwrapped activity must be a RequireVersionUpdateActivity, or the casts throw.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      RequireVersionUpdateInjector injector = (RequireVersionUpdateInjector) generatedComponent();
      injector.injectRequireVersionUpdateActivity((RequireVersionUpdateActivity) UnsafeCasts.unsafeCast(this));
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
    injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (lifecycleHelper != null) {
      lifecycleHelper.clear();
    }
  }

  /**
   * Field initialisers run before the constructor body, so the flag is false when the listener is
   * registered.
   */
  private boolean injected = false;
}
