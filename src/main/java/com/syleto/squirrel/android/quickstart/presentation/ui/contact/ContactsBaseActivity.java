/*
 * Activity base that injects its ContactsActivity subclass once its context becomes available. In
 * onCreate it fetches a SavedStateHandleHolder from the component manager, and it clears that
 * holder in onDestroy. The constructor registers the injection listener. generatedComponent() and
 * the holder lookup share one lazily built ActivityComponentManager, and the injected flag limits
 * injection to a single run.
 */
package com.syleto.squirrel.android.quickstart.presentation.ui.contact;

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

public abstract class ContactsBaseActivity extends AppCompatActivity implements GeneratedComponentManager {
  /**
   * Volatile so the unlocked read in getComponentManager sees a fully built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set in onCreate only for GeneratedComponentManager applications, and released in onDestroy.
   */
  private SavedStateHandleHolder retainedComponentManager;

  private boolean injected = false;

  /**
   * Package-private, so only same-package classes can subclass it; registering in the constructor
   * puts the listener in place before onCreate runs.
   */
  ContactsBaseActivity() {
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
    // Runs only when the application implements GeneratedComponentManager. Otherwise retainedComponentManager stays
    // null and onDestroy skips it.
    if(getApplication() instanceof GeneratedComponentManager) {
      // When the holder reports itself invalid, it receives this activity's default view-model
      // creation extras; otherwise it is left unchanged.
      retainedComponentManager = getComponentManager().getSavedStateHandleHolder();
      if (retainedComponentManager.isInvalid()) {
        retainedComponentManager.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes this activity and the superclass factory to DefaultViewModelFactories and returns the
    // factory it builds.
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
    // Null whenever the application is not a GeneratedComponentManager, so this check is required.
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
      // The flag is set first, so repeated calls do nothing. The component must implement
      // ContactsActivityInjector, or the cast throws ClassCastException.
      injected = true;
      ((ContactsActivityInjector) generatedComponent()).inject((ContactsActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
