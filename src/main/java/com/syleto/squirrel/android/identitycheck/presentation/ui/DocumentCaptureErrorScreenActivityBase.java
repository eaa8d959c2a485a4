package com.syleto.squirrel.android.identitycheck.presentation.ui;

import An.g_2;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class DocumentCaptureErrorScreenActivityBase extends AppCompatActivity implements Dn.b_2 {
  private g_2 savedStateHandleHolder;

  /**
   * Volatile so the double-checked read in getComponentManager sees a fully built instance.
   */
  private volatile An.a_2 componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  DocumentCaptureErrorScreenActivityBase() {
    // Registered in the constructor so the listener exists before onCreate dispatches context
    // availability.
    initContext();
  }

  // Injection is deferred until a context is available.
  private void initContext() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void injectIfNeeded() {
    // Without a Dn.b_2 application the holder stays null, and onDestroy skips it.
    if (getApplication() instanceof Dn.b_2) {
      savedStateHandleHolder = getComponentManager().b();
      // Only when b() is true does the holder receive this activity's default creation extras.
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
    return getComponentManager().l0();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when injectIfNeeded skipped the holder.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.a();
    }
  }

  // Created lazily, at most once, under the lock.
  public final An.a_2 getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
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

  // Member injection runs only on the first call.
  protected void inject() {
    if (!injected) {
      // Set before the injection call, so a failed injection is never retried.
      injected = true;
      ((DocumentCaptureErrorScreenActivityComponent) l0()).injectDocumentCaptureErrorScreenActivity((DocumentCaptureErrorScreenActivity) Dn.d_2.a(this));
    }
  }
}
