/*
 * Fragment base that attaches Dagger Hilt injection to onAttach. Whichever onAttach overload runs
 * builds the component context wrapper once and calls injectOnce. injectOnce casts the component
 * from the lazily created manager to AuthenticationScreenInjector and injects this fragment as a
 * PhoneNumberFragment. The wrapper then backs getContext and the cloned layout inflater, and view
 * models go through a component-aware factory.
 */
package com.syleto.squirrel.android.authentication.presentation.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class AuthenticationFragmentBase extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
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
    // Rejects an attach whose wrapper resolves to a different activity than the one given; the
    // first attach passes because the wrapper is still null.
    dagger.hilt.internal.Preconditions.checkState(componentContextWrapper == null
        || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContextWrapper) == activity,
      "onAttach called multiple times with different Context! Hilt Fragments should not be"
          + " retained.");
    initializeComponentContext();
    injectOnce();
  }

  private void initializeComponentContext() {
    if (componentContextWrapper == null) {
      // super.getContext() bypasses the override, which would loop back into this method.
      componentContextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      componentContextIsAvailable = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !componentContextIsAvailable) {
      // Once the flag is true, the wrapper outlives the host context; otherwise a detached
      // fragment reports no context.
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
    // The clone carries a wrapper built around this inflater, so only views inflated through it
    // for this fragment see the wrapper.
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final dagger.hilt.android.internal.managers.FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
  }

  protected void injectOnce() {
    if (injected) {
      return;
    }
    // Set ahead of injection, so a later call, such as the other onAttach overload, returns early.
    injected = true;
    ((AuthenticationScreenInjector) generatedComponent())
    .injectScreen((PhoneNumberFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
  }
}
