/*
 * Wires this base activity into Hilt's activity component so a ChooseRouteForTripActivity gets its
 * members injected. The constructor registers a context listener that calls inject(). inject()
 * fetches the component lazily through getComponentManager() and hands this instance to
 * ChooseRouteForTripActivityInjector. onCreate then binds the saved-state holder from the same
 * component manager, and onDestroy clears it. The injected flag limits injection to one run, and
 * the locked check limits manager creation to one.
 */
package com.syleto.squirrel.chooseroute;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.lifecycle.MvpPresenter;
import com.syleto.squirrel.common.BaseActivity;

public abstract class BaseChooseRouteForTripActivity<P extends MvpPresenter> extends BaseActivity<P>
    implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Created lazily on first use. It is volatile so that a reference written under componentLock is
   * seen by threads that skip the lock.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Guards inject() and is never reset, so each instance is injected at most once.
   */
  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can extend it. AndroidX activities fire
   * context listeners inside onCreate, so injected fields are set by the time super.onCreate
   * returns.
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
    // If the application does not implement GeneratedComponentManager, no holder is kept and onDestroy skips its
    // cleanup.
    if (!(getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager)) {
      return;
    }
    dagger.hilt.android.internal.managers.SavedStateHandleHolder holder = getComponentManager().getSavedStateHandleHolder();
    // Only an invalid holder receives extras; a holder already set up keeps the extras it has.
    if (holder.isInvalid()) {
      holder.setExtras(getDefaultViewModelCreationExtras());
    }
    // Kept so that onDestroy clears this same holder.
    this.savedStateHandleHolder = holder;
  }

  /**
   * Provides the component manager which manages this Activity's component.
   */
  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    // The unlocked read skips the lock once the field is set. The second read under the lock stops
    // two threads that both saw null from creating two managers.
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
  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  /**
   * Injects the Activity, if it has not already been injected.
   */
  protected void inject() {
    if (!injected) {
      // Set before injecting, so a re-entrant or repeated call does nothing.
      injected = true;
      // Throws ClassCastException if the component does not implement
      // ChooseRouteForTripActivityInjector.
      ChooseRouteForTripActivityInjector injector =
          ((ChooseRouteForTripActivityInjector) generatedComponent());
      // The checked cast throws ClassCastException unless this instance is really a
      // ChooseRouteForTripActivity.
      ChooseRouteForTripActivity unsafeActivity = (ChooseRouteForTripActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
      injector.inject(unsafeActivity);
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes the inherited factory in as the delegate for Hilt's activity factory.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Returns the generated component used to inject the Activity.
   */
  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, by which point the context listener has already injected the
    // activity.
    initSavedStateHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when initSavedStateHandle returned early on the application check.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
