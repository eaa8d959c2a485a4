/*
 * Fragment base that hooks Dagger Hilt injection into onAttach. Both attach overloads build the
 * component context wrapper at most once, from super.getContext(), and then call injectOnce.
 * injectOnce gets the component from the lazily created FragmentComponentManager and injects
 * through SignUpScreenInjector. That wrapper is what getContext returns and what the cloned layout
 * inflater uses, while view models are resolved by a factory built on the component.
 */
package com.syleto.squirrel.android.authentication.presentation.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base for SignInStateMiteVanFragment. injectOnce casts to that type, so any other subclass fails
 * there.
 */
public abstract class AuthenticationDialogFragmentBaseTwo extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  private ContextWrapper componentContextWrapper;

  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();
  private boolean injected = false;
  private boolean componentContextIsAvailable;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    injectOnce();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Passes on the first attach, when no wrapper exists yet; later attaches must resolve to the
    // same activity or fail with the message below.
    dagger.hilt.internal.Preconditions.checkState(componentContextWrapper == null
        || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContextWrapper) == activity,
      "onAttach called multiple times with different Context! Hilt Fragments should not be"
          + " retained.");
    initializeComponentContext();
    injectOnce();
  }

  private void initializeComponentContext() {
    if (componentContextWrapper == null) {
      // Built from super.getContext(), not getContext(), since the override calls back into this
      // method and would recurse while the wrapper is null.
      componentContextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      componentContextIsAvailable = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Null is returned only when the host context is gone and the flag captured at the first
    // attach is false.
    if (super.getContext() == null && !componentContextIsAvailable) {
      return null;
    }
    initializeComponentContext();
    return componentContextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this clone get the context from dagger.hilt.android.internal.managers.FragmentComponentManager.c, and the original inflater
    // is unchanged.
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
  }

  public final dagger.hilt.android.internal.managers.FragmentComponentManager getComponentManager() {
    // One manager per fragment: the volatile read skips the lock once the field is set, and the
    // locked recheck stops a racing thread from creating a second one.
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
    // The flag is set first, so a re-entrant or repeated call returns at the check above even if
    // this injection throws.
    injected = true;
    ((SignUpScreenInjector) generatedComponent())
    .injectSignUpScreen((SignInStateMiteVanFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
  }
}
