package com.syleto.squirrel.android.authentication.presentation.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base for PhoneNumberVerificationCodeFragment. injectOnce casts to that type, so any other
 * subclass fails there.
 */
abstract class AuthenticationDialogFragmentBase extends Fragment implements Dn.b_2 {
  private ContextWrapper componentContextWrapper;

  private volatile An.f_2 componentManager;

  private final Object componentManagerLock = new Object();
  private boolean injected = false;
  private boolean componentContextIsAvailable;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // When super.onAttach(context) has routed through onAttach(Activity) below, this
    // initialization and injection are no-ops.
    initializeComponentContext();
    injectOnce();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fails on a reattach to another activity. The cached wrapper keeps its first context for the
    // fragment's life.
    Dn.c_2.c(componentContextWrapper == null
        || An.f_2.d(componentContextWrapper) == activity,
      "onAttach called multiple times with different Context! Hilt Fragments should not be"
          + " retained.");
    initializeComponentContext();
    injectOnce();
  }

  private void initializeComponentContext() {
    // Only the first call builds the wrapper and computes the flag. Later contexts are ignored.
    if (componentContextWrapper == null) {
      componentContextWrapper = An.f_2.b(super.getContext(), this);
      componentContextIsAvailable = wn.a_2.a(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Returns null only with no host context and a false flag. After detach the cached wrapper may
    // still be returned.
    if (super.getContext() == null && !componentContextIsAvailable) {
      return null;
    }
    initializeComponentContext();
    return componentContextWrapper;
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
    // Views inflated through this clone get the context from An.f_2.c, and the original inflater
    // is unchanged.
    return inflater.cloneInContext(An.f_2.c(inflater, this));
  }

  protected An.f_2 createComponentManager() {
    return new An.f_2(this);
  }

  public final An.f_2 getComponentManager() {
    // Double-checked locking. volatile is required for unlocked readers to see a fully built
    // instance.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void injectOnce() {
    if (injected) {
      return;
    }
    // Flag set first, so injection runs at most once even if it throws.
    injected = true;
    ((FormScreenInjector) l0())
    .injectFormScreen((PhoneNumberVerificationCodeFragment) Dn.d_2.a(this));
  }
}
