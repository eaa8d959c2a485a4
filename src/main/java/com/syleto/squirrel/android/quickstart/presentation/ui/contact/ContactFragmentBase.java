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
 * Base fragment that injects its ContactsFragment subclass on first attach and returns a wrapped
 * context instead of the host's.
 */
public abstract class ContactFragmentBase extends Fragment implements Dn.b_2 {
  private volatile f_2 componentManager;

  private final Object componentManagerLock = new Object();

  private ContextWrapper contextWrapper;

  private boolean contextFallback;

  private boolean injected = false;

  ContactFragmentBase() {}

  @Override
  public void onAttach(final Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    // onAttach(Context) also reaches onAttach(Activity) when there is a host activity, so inject()
    // can run twice. Its flag limits this to one injection.
    inject();
  }

  @Override
  public void onAttach(final Activity activity) {
    super.onAttach(activity);
    final ContextWrapper contextWrapper = this.contextWrapper;
    // Passes when no wrapper exists yet or when f_2.d of the existing wrapper is this same
    // activity. Otherwise the check fails with the message below.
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
      // Built only once, and later attaches reuse it. That reuse is why onAttach(Activity)
      // compares the wrapper against the new activity.
      contextWrapper = f_2.b(super.getContext(), this);
      // Recorded together with the wrapper; getContext() reads it after the base context becomes
      // null.
      contextFallback = a_2.a(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Without a base context and without the fallback flag there is nothing to wrap.
    if (super.getContext() == null && !contextFallback) {
      return null;
    }
    // If the flag is set, the existing wrapper is returned even when the base context is already
    // gone.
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
    // Returns a clone whose context is the result of f_2.c; the inflater from super is left
    // unchanged.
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
      // Setting the flag before the call means a repeated attach never injects twice.
      injected = true;
      ((ContactDialogInjector) l0()).inject((ContactsFragment) d_2.a(this));
    }
  }
}
