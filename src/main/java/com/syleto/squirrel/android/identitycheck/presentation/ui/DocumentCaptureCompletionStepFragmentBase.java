package com.syleto.squirrel.android.identitycheck.presentation.ui;

import An.f_2;

import Dn.d_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * Every attach runs initContext then inject; the flags below make repeated attaches leave the
 * wrapper and injected members as they were.
 */
abstract class DocumentCaptureCompletionStepFragmentBase extends Fragment implements Dn.b_2 {
  private ContextWrapper componentContext;

  private boolean contextValid;

  /**
   * Volatile so the double-checked read in getComponentManager sees a fully built instance.
   */
  private volatile f_2 componentManager;

  private final Object componentLock = new Object();

  private boolean injectionDone = false;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A retained fragment must not be re-attached to a different activity.
    ContextWrapper applicationContext = componentContext;
    // A null componentContext means the first attach, so any activity passes.
    Dn.c_2.c(componentContext == null
        || f_2.d(applicationContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }

  private void initContext() {
    // Only the first call builds the wrapper and records contextValid; later attaches reuse both.
    if (componentContext == null) {
      componentContext = f_2.b(super.getContext(), this);
      contextValid = wn.a_2.a(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Returns null only when the fragment has no context and contextValid was false; otherwise the
    // stored wrapper.
    if (super.getContext() == null && !contextValid) {
      return null;
    }
    initContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return zn.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object l0() {
    return getComponentManager().l0();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflates with a clone whose context comes from f_2.c, leaving the original inflater
    // untouched.
    return inflater.cloneInContext(f_2.c(inflater, this));
  }

  // Created lazily, at most once, under the lock.
  public final f_2 getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected f_2 createComponentManager() {
    return new f_2(this);
  }

  // Member injection runs only on the first call.
  protected void inject() {
    if (!injectionDone) {
      // Set before the injection call, so a failed injection is never retried.
      injectionDone = true;
      ((DocumentCaptureCompletionStepFragmentComponent) l0()).injectDocumentCaptureCompletionStepFragment((DocumentCaptureCompletionStepFragment) d_2.a(this));
    }
  }
}
