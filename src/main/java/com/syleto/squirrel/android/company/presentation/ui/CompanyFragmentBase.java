/*
 * Injects SelectCompanyFragment's fields through Hilt on attach. Both onAttach overloads build a
 * context wrapper once and call inject(), whose flag keeps injection to a single run. getContext()
 * and onGetLayoutInflater() return FragmentComponentManager wrappers in place of the host context.
 * getComponent() builds the component manager lazily under componentLock for generatedComponent().
 */
package com.syleto.squirrel.android.company.presentation.ui;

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

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class CompanyFragmentBase extends Fragment implements GeneratedComponentManager {
  private ContextWrapper contextWrapper;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Set from FragmentGetContextFix when the wrapper is built; when true, getContext() keeps
   * returning the wrapper after the host context is gone.
   */
  private boolean contextAvailable;

  private boolean injected = false;

  @Override
  public void onAttach(Context context) {
    // AndroidX can route one attach through both overloads, and on the second pass
    // initContextWrapper() and inject() do nothing.
    super.onAttach(context);
    initContextWrapper();
    inject();
  }

  @Override
  public void onAttach(Activity context) {
    super.onAttach(context);
    ContextWrapper contextWrapper = this.contextWrapper;
    // Re-attaching is accepted only to the activity the existing wrapper leads to; any other
    // activity fails with the shown message.
    Preconditions.checkState(contextWrapper == null
              || FragmentComponentManager.findActivity(contextWrapper) == context,
          "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }

  private void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Example: after detach, super.getContext() is null. With contextAvailable false the caller
    // gets null; with it true, the old wrapper.
    if (super.getContext() == null && !contextAvailable) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponent().generatedComponent();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this inflater get a context wrapper bound to this fragment instead of
    // the plain host context.
    return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
  }

  public final FragmentComponentManager getComponent() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponent();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponent() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((CompanyFragmentInjector) generatedComponent()).inject((SelectCompanyFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
