package com.syleto.squirrel.android.esc.presentation.ui;

import Dn.b_2;
import Dn.c_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import wn.a_2;

/**
 * Every attach runs initContext then inject; the flags below make repeated attaches leave the
 * wrapper and injected members as they were.
 */
public abstract class VoucherBaseFragment extends Fragment implements b_2 {
  private ContextWrapper componentContext;

  private boolean contextValid;

  /**
   * Volatile so the double-checked read in getComponentManager sees a fully built instance.
   */
  private volatile An.f_2 componentManager;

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
    c_2.c(componentContext == null
        || An.f_2.d(applicationContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }

  private void initContext() {
    // Only the first call builds the wrapper and records contextValid; later attaches reuse both.
    if (componentContext == null) {
      componentContext = An.f_2.b(super.getContext(), this);
      contextValid = a_2.a(super.getContext());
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
    return inflater.cloneInContext(An.f_2.c(inflater, this));
  }

  // Created lazily, at most once, under the lock.
  public final An.f_2 getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected An.f_2 createComponentManager() {
    return new An.f_2(this);
  }

  // Member injection runs only on the first call.
  protected void inject() {
    if (!injectionDone) {
      // Set before the injection call, so a failed injection is never retried.
      injectionDone = true;
      ((LanguageFragmentInjector) l0()).injectLanguageFragment((LanguageFragment) Dn.d_2.a(this));
    }
  }
}
