package com.syleto.squirrel.android.quickstart.presentation.ui.contact;

import An.f_2;

import Dn.c_2;
import Dn.d_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import wn.a_2;

/**
 * Package-private base that injects its PhoneNumberFragment subclass once, on attach, and serves a
 * wrapped context from getContext().
 */
abstract class ContactFragmentBaseAlt extends Fragment implements Dn.b_2 {
  private volatile f_2 componentManager;

  private final Object componentManagerLock = new Object();

  private ContextWrapper contextWrapper;

  private boolean contextFallback;

  private boolean injected = false;

  @Override
  public void onAttach(final Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    // Called from both onAttach overloads, which may both run for one attach. The injected flag
    // prevents a second injection.
    inject();
  }

  @Override
  public void onAttach(final Activity activity) {
    super.onAttach(activity);
    final ContextWrapper contextWrapper = this.contextWrapper;
    // A re-attach is accepted only if f_2.d of the stored wrapper is the same activity. A first
    // attach always passes because the wrapper is still null.
    c_2.c(
            contextWrapper == null
                    || f_2.d(contextWrapper) == activity,
            """
                    onAttach called multiple times with different Context! Hilt Fragments \
                    should not be retained.""");
    ensureContextWrapper();
    inject();
  }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      // Built on first use and never replaced afterwards.
      contextWrapper = f_2.b(super.getContext(), this);
      // Saved alongside the wrapper so getContext() can decide what to return after the base
      // context is gone.
      contextFallback = a_2.a(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Without a base context and without the fallback flag there is nothing to wrap.
    if (super.getContext() == null && !contextFallback) {
      return null;
    }
    // With contextFallback set, this returns the wrapper built earlier even though
    // super.getContext() is null.
    ensureContextWrapper();
    return contextWrapper;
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
    // Clones the inflater so it uses the context from f_2.c, leaving the one from super untouched.
    return inflater.cloneInContext(f_2.c(inflater, this));
  }

  // Created lazily; the second null check runs under the lock.
  public final f_2 getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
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

  protected void inject() {
    if (!injected) {
      // The flag flips before injecting, making repeated calls no-ops.
      injected = true;
      ((ContactSheetInjector) l0()).inject((PhoneNumberFragment) d_2.a(this));
    }
  }
}
