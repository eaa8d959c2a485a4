/*
 * Hooks Hilt dependency injection into the lifecycle of RequestSentActivity, which subclasses this
 * class. The constructor registers a context listener. ComponentActivity fires that listener at
 * the start of its onCreate, so inject() fills the subclass's fields before the rest of onCreate
 * runs. onCreate then fetches the SavedStateHandleHolder, and onDestroy clears it. One lazily
 * built ActivityComponentManager serves generatedComponent(), injection and the holder lookup.
 */
package com.syleto.squirrel.android.triprequest.presentation.ui;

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

abstract class RequestSentActivityBase extends AppCompatActivity
    implements GeneratedComponentManager {
  /**
   * Volatile, so a manager published inside the lock is seen fully built by threads that read it
   * without taking the lock.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  RequestSentActivityBase() {
    // Runs in the constructor, before any context exists, so the listener waits for the first
    // context instead of firing at once.
    setupContextListener();
  }

  private void setupContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context p0) {
        inject();
      }
    });
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's activity factory is put in front of the superclass factory, which is passed in as the
    // delegate.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  private SavedStateHandleHolder lifecycle;

  private void injectIfNecessary() {
    // If the application does not implement GeneratedComponentManager, lifecycle stays null and onDestroy skips it.
    if (getApplication() instanceof GeneratedComponentManager) {
      lifecycle = getComponentManager().getSavedStateHandleHolder();
      // An invalid holder has no creation extras yet; it takes them from this activity before any
      // view model needs them.
      if (lifecycle.isInvalid()) {
        lifecycle.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstance) {
    super.onCreate(savedInstance);
    injectIfNecessary();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (lifecycle != null) lifecycle.clear();
  }

  public final ActivityComponentManager getComponentManager() {
    // Double-checked locking: the unlocked read covers the usual case, and the check inside the
    // lock stops two threads from each building a manager.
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
   * Overridable hook, reached at most once, from getComponentManager while the lock is held.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    // The flag is set before injecting, so later calls do nothing. generatedComponent() must return a
    // RequestSentActivityComponent or the cast throws.
    if (!injected) {
      injected = true;
      ((RequestSentActivityComponent) generatedComponent())
         .inject((RequestSentActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
