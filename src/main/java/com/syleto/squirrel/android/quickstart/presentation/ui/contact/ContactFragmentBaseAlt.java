package com.syleto.squirrel.android.quickstart.presentation.ui.contact;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;


import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;


/**
 * Base that injects its PhoneNumberFragment subclass once, on attach, and serves a
 * wrapped context from getContext().
 */
public abstract class ContactFragmentBaseAlt extends Fragment implements GeneratedComponentManager {
  private volatile FragmentComponentManager componentManager;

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
    // A re-attach is accepted only if FragmentComponentManager.d of the stored wrapper is the same activity. A first
    // attach always passes because the wrapper is still null.
    Preconditions.checkState(
            contextWrapper == null
                    || FragmentComponentManager.findActivity(contextWrapper) == activity,
            """
                    onAttach called multiple times with different Context! Hilt Fragments \
                    should not be retained.""");
    ensureContextWrapper();
    inject();
  }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      // Built on first use and never replaced afterwards.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Saved alongside the wrapper so getContext() can decide what to return after the base
      // context is gone.
      contextFallback = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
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
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater so it uses the context from FragmentComponentManager.c, leaving the one from super untouched.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  // Created lazily; the second null check runs under the lock.
  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // The flag flips before injecting, making repeated calls no-ops.
      injected = true;
      ((ContactSheetInjector) generatedComponent()).inject((PhoneNumberFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
