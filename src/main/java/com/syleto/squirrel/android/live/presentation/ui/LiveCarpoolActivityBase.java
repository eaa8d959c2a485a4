/*
 * Base activity providing Dagger Hilt member injection for LiveCarpoolActivity. The constructor
 * registers a context-available listener that calls inject(). That method casts
 * generatedComponent() to LiveCarpoolComponent and injects this activity, guarded so it runs once.
 * onCreate takes a SavedStateHandleHolder from the shared, lazily built ActivityComponentManager,
 * and onDestroy clears it.
 */
package com.syleto.squirrel.android.live.presentation.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class LiveCarpoolActivityBase extends AppCompatActivity   implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  // Generated Component
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  /**
   * Final lock object, so every thread synchronizes on the same instance when creating the
   * manager.
   */
  private final Object componentManagerLock = new Object();

  /**
   * Set at the start of injection, so a second context callback or a thrown injection is not
   * repeated.
   */
  private boolean injected = false;

  /**
   * Assigned in onCreate only; null whenever the application check fails.
   */
  private dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Adding the listener here makes injection depend only on the context arriving, not on subclass
   * code.
   */
  LiveCarpoolActivityBase() {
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
    // Only when the application is a generated component manager. Otherwise the holder stays null.
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      // componentManager() creates the manager here if injection has not already done so.
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // An invalid holder is filled with this activity's default creation extras; a valid one is
      // left unchanged.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's activity factory wraps super's default factory, which is passed in as the delegate.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /** Used by the onContextAvailable listener to inject the implementation of this class. */
  protected void inject() {
    if (!injected) {
      // The cast fails with ClassCastException if the component is not a LiveCarpoolComponent; the
      // flag is already true by then.
      injected = true;
      ((LiveCarpoolComponent) generatedComponent()).inject(dagger.hilt.internal.UnsafeCasts.<LiveCarpoolActivity>unsafeCast(this));
    }
  }

  protected void onCreate(Bundle savedInstance) {
    super.onCreate(savedInstance);
    // Follows super.onCreate, where ComponentActivity dispatches the context callback, so
    // injection precedes the holder lookup.
    initSavedStateHandle();
  }

  protected void onDestroy() {
    super.onDestroy();
    // Guards against a holder that was never assigned.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    // Double-checked locking over a volatile field keeps the fast path lock-free after creation.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          // Only the thread that still sees null under the lock builds the manager.
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    // Overridable factory for the manager, called once from componentManager().
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }
}
