package com.syleto.squirrel.userprofile.changeinfo;

import An.f_2;

import Dn.b_2;
import Dn.c_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.syleto.squirrel.common.BasePresenter;

import wn.a_2;

/**
 * Wraps the fragment context and injects ChangeUserBirthDateFragment members once, on the first
 * onAttach.
 */
abstract class HiltBirthDateFragment<P extends BasePresenter<?, ?>> extends BaseChangeUserInfoFragment<P> implements
        b_2 {
  private ContextWrapper componentContext;

  private boolean hasComponentContext;

  private volatile f_2 componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // Fails when the fragment is reattached to a different activity while still holding a wrapper
    // from an earlier attach.
    c_2.c(wrapper == null || f_2.d(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(f_2.c(inflater, this));
  }

  private void ensureContextWrapper() {
    // The wrapper is built once and kept for the fragment's life, even across later attaches.
    if (componentContext == null) {
      componentContext = f_2.b(super.getContext(), this);
      hasComponentContext = a_2.a(super.getContext());
    }
  }

  // Lazily creates the component manager with double-checked locking.
  public final f_2 getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // The second check under the lock stops two threads from each creating a manager.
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

  protected void injectIfNeeded() {
    if (!injected) {
      // The flag is set before the call, so a second onAttach never injects again.
      injected = true;
      ((BirthDateFragmentInjector) l0()).injectBirthDateFragment((ChangeUserBirthDateFragment) Dn.d_2.a(this));
    }
  }

  @Override
  public Context getContext() {
    // Before attach and with no wrapper, returns null just as the base fragment would.
    if (super.getContext() == null && !hasComponentContext) {
      return null;
    }
    ensureContextWrapper();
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
}
