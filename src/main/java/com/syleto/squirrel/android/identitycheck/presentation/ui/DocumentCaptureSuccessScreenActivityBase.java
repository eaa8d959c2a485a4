package com.syleto.squirrel.android.identitycheck.presentation.ui;

import An.g_2;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base for DocumentCaptureSuccessScreenActivity. The constructor is package-private, so a subclass
 * must live in this package.
 */
public abstract class DocumentCaptureSuccessScreenActivityBase extends AppCompatActivity   implements Dn.b_2 {
  // Generated Component
  private volatile An.a_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private g_2 savedStateHandleHolder;

  DocumentCaptureSuccessScreenActivityBase() {
    super();
    // Registered in the constructor so that injection runs inside super.onCreate, when the context
    // becomes available. Fields are therefore set before any subclass code that follows
    // super.onCreate.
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
    // Skipped unless the application implements Dn.b_2. In that case savedStateHandleHolder stays
    // null.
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
      ((DocumentCaptureSuccessScreenComponent) l0()).inject((DocumentCaptureSuccessScreenActivity) Dn.d_2.a(this));
    }
  }

  protected void onCreate(Bundle savedInstance) {
    super.onCreate(savedInstance);
    initSavedStateHandle();
  }

  protected void onDestroy() {
    super.onDestroy();
    // Null when onCreate skipped the holder, or when onCreate never ran.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.a();
    }
  }

  public final An.a_2 componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Checked again under the lock. Together with the volatile field, this makes
        // createComponentManager run at most once per instance.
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
