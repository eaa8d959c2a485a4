package com.syleto.squirrel.android.live.presentation.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Package-private base for LiveCarpoolActivity. The constructor is also package-private.
 */
abstract class LiveCarpoolActivityBase extends AppCompatActivity   implements Dn.b_2 {
  // Generated Component
  private volatile An.a_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private An.g_2 savedStateHandleHolder;

  LiveCarpoolActivityBase() {
    super();
    // Listener registered before onCreate, so injection completes inside super.onCreate.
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
    // Only when the application implements Dn.b_2. Otherwise the holder stays null.
    if (getApplication() instanceof Dn.b_2) {
      savedStateHandleHolder = componentManager().b();
      if (savedStateHandleHolder.b()) {
        savedStateHandleHolder.c(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return zn.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object l0() {
    return componentManager().l0();
  }

  /** Used by the onContextAvailable listener to inject the implementation of this class. */
  protected void inject() {
    if (!injected) {
      // The flag is set before the call, so a repeated context callback does nothing.
      injected = true;
      ((LiveCarpoolComponent) l0()).inject((LiveCarpoolActivity) Dn.d_2.a(this));
    }
  }

  protected void onCreate(Bundle savedInstance) {
    super.onCreate(savedInstance);
    initSavedStateHandle();
  }

  protected void onDestroy() {
    super.onDestroy();
    // Null when onCreate did not set the holder.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.a();
    }
  }

  public final An.a_2 componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Checked again under the lock. The volatile write makes creation happen once per
        // instance.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected An.a_2 createComponentManager() {
    return new An.a_2(this);
  }
}
