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
 * Package-private base that injects its MultiplePhoneNumbersFragment subclass on the first attach
 * and exposes a wrapped context.
 */
abstract class ContactFragmentBaseInternal extends Fragment implements Dn.b_2 {
  private volatile f_2 componentManager;

  private final Object componentManagerLock = new Object();

  private ContextWrapper contextWrapper;

  private boolean contextFallback;

  private boolean injected = false;

  @Override
  public void onAttach(final Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    // Both onAttach overloads end here, and the framework may call both for a single attach. The
    // injected flag keeps member injection to one pass.
    inject();
  }

  @Override
  public void onAttach(final Activity activity) {
    super.onAttach(activity);
    final ContextWrapper contextWrapper = this.contextWrapper;
    // Accepts a first attach, or a re-attach whose existing wrapper maps through f_2.d to this
    // same activity. Any other host fails the check.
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
      // Created once per instance; later calls keep this wrapper and this fallback flag.
      contextWrapper = f_2.b(super.getContext(), this);
      // getContext() consults this flag when the base context is null.
      contextFallback = a_2.a(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Without a base context and without the fallback flag there is nothing to wrap.
    if (super.getContext() == null && !contextFallback) {
      return null;
    }
    // Reached with a null base context only when contextFallback is true; an already built wrapper
    // is returned unchanged.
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
    // cloneInContext leaves the original inflater alone; views are inflated against the result of
    // f_2.c.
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
      // One-shot: the flag is set first, so repeated attaches skip injection.
      injected = true;
      ((ContactFragmentInjector) l0()).inject((MultiplePhoneNumbersFragment) d_2.a(this));
    }
  }
}
