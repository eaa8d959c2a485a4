/*
 * Base activity that wires Dagger Hilt member injection into DocumentCaptureSuccessScreenActivity.
 * The constructor registers a context-available listener whose callback runs inject(). That method
 * casts the object from componentManager() to DocumentCaptureSuccessScreenActivityComponent and
 * injects this instance at most once. After super.onCreate, a SavedStateHandleHolder is taken from
 * the same lazily built ActivityComponentManager, and onDestroy clears it.
 */
package com.syleto.squirrel.android.identitycheck.presentation.ui;


import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class DocumentCaptureSuccessScreenActivityBase extends AppCompatActivity   implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  // Generated Component
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  /**
   * Monitor used only by componentManager(); because it is final, every thread synchronizes on the
   * same object.
   */
  private final Object componentManagerLock = new Object();

  /**
   * Not volatile; inject() sets it before calling the component, so a repeated or reentrant call
   * does nothing even if the first injection threw.
   */
  private boolean injected = false;

  /**
   * Filled in onCreate and cleared in onDestroy; it stays null if the application check in
   * initSavedStateHandle fails.
   */
  private dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;

  /**
   * The listener is registered here, before any lifecycle callback, so it is in place when the
   * context first becomes available.
   */
  DocumentCaptureSuccessScreenActivityBase() {
    super();
    setupInjection();
  }

  private void setupInjection() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
        @Override
        public void onContextAvailable(Context context) {
          inject();
        }
    });
  }

  private void initSavedStateHandle() {
    // Skipped unless the application implements dagger.hilt.internal.GeneratedComponentManager<Object>. In that case savedStateHandleHolder stays
    // null.
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      // Calling componentManager() here builds the manager if the context listener has not already
      // done so.
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // Only an invalid holder receives this activity's default creation extras; a valid one is
      // left as is.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's activity factory receives this activity and super's factory as its delegate.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /** Used by the onContextAvailable listener to inject the implementation of this class. */
  protected void inject() {
    if (!injected) {
      // The cast requires the component to implement
      // DocumentCaptureSuccessScreenActivityComponent; otherwise a ClassCastException is thrown
      // here, after the flag is already set.
      injected = true;
      ((DocumentCaptureSuccessScreenActivityComponent) generatedComponent()).injectDocumentCaptureSuccessScreenActivity((DocumentCaptureSuccessScreenActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  protected void onCreate(Bundle savedInstance) {
    super.onCreate(savedInstance);
    // Runs after super.onCreate, by which time ComponentActivity has dispatched the context
    // callback and inject() has run.
    initSavedStateHandle();
  }

  protected void onDestroy() {
    super.onDestroy();
    // Skips clearing when initSavedStateHandle never assigned the holder, which would otherwise
    // throw a NullPointerException.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  /**
   * Double-checked locking: the unlocked read avoids the lock once the manager exists, and the
   * volatile field publishes the fully built manager to other threads.
   */
  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Tested again inside the lock, so two threads that both saw null build only one manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Subclasses may override this hook; componentManager() calls it at most once per instance.
   */
  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }
}
