package com.syleto.squirrel.chooseroute;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.lifecycle.MvpPresenter;
import com.syleto.squirrel.common.BaseActivity;

/**
 * Injects ChooseRouteForTripActivity from a context-available listener, so fields are set during
 * onCreate before subclass code runs.
 */
abstract class BaseChooseRouteForTripActivity<P extends MvpPresenter> extends BaseActivity<P>
    implements Dn.b_2 {
  private volatile An.a_2 componentManager;

  private final Object componentLock = new Object();

  private An.g_2 savedStateHandleHolder;

  private boolean injected = false;

  /**
   * Registering in the constructor puts the listener in place before the first context-available
   * callback.
   */
  BaseChooseRouteForTripActivity() {
    setupInjectionListener();
  }

  private void setupInjectionListener() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  private void initSavedStateHandle() {
    // If the application does not implement Dn.b_2, no holder is kept and onDestroy skips its
    // cleanup.
    if (!(getApplication() instanceof Dn.b_2)) {
      return;
    }
    An.g_2 holder = getComponentManager().b();
    if (holder.b()) {
      holder.c(getDefaultViewModelCreationExtras());
    }
    this.savedStateHandleHolder = holder;
  }

  /**
   * Provides the component manager which manages this Activity's component.
   */
  public final An.a_2 getComponentManager() {
    // Double-checked locking. The volatile field lets other threads see the manager once it has
    // been assigned.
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
   * Creates the component manager to be provided.
   */
  protected An.a_2 createComponentManager() {
    return new An.a_2(this);
  }

  /**
   * Injects the Activity, if it has not already been injected.
   */
  protected void inject() {
    // The flag is set before injecting, so a second or re-entrant call does nothing.
    if (!injected) {
      injected = true;
      ChooseRouteForTripActivityInjector injector =
          ((ChooseRouteForTripActivityInjector) l0());
      ChooseRouteForTripActivity unsafeActivity = (ChooseRouteForTripActivity) Dn.d_2.a(this);
      injector.inject(unsafeActivity);
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return zn.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Returns the generated component used to inject the Activity.
   */
  @Override
  public final Object l0() {
    return getComponentManager().l0();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when initSavedStateHandle returned early.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.a();
    }
  }
}
