/*
 * Base for a Hilt fragment: each attach wraps the host context through FragmentComponentManager
 * and performs member injection once, using the component returned by generatedComponent().
 * getContext() and onGetLayoutInflater() hand out wrapped contexts, so both this code and inflated
 * views get a context tied to this fragment. The component manager is built lazily and then
 * cached. inject() casts the component to LanguageFragmentInjector and this to
 * VoucherSelectionStepFragment, so the instance must be a VoucherSelectionStepFragment.
 */
package com.syleto.squirrel.android.esc.presentation.ui;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class VoucherBaseFragment extends Fragment implements GeneratedComponentManager<Object> {
  /**
   * Created on the first initContext and kept across detach, which lets onAttach(Activity) compare
   * the stored activity with a new one.
   */
  private ContextWrapper componentContext;

  private boolean contextValid;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injectionDone = false;

  @Override
  public void onAttach(Context context) {
    // super.onAttach(context) can call the Activity overload below, so initContext and inject may
    // run twice in one attach; each returns early the second time.
    super.onAttach(context);
    initContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A retained fragment must not be re-attached to a different activity.
    ContextWrapper applicationContext = componentContext;
    Preconditions.checkState(componentContext == null
        || FragmentComponentManager.findActivity(applicationContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }

  private void initContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextValid = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Example: before any attach, contextValid is still false and super.getContext() is null, so
    // this returns null instead of building a wrapper.
    if (super.getContext() == null && !contextValid) {
      return null;
    }
    initContext();
    return componentContext;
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
    // Inflates with a clone whose context comes from FragmentComponentManager.createContextWrapper,
    // leaving the original inflater untouched.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  // Created lazily, at most once, under the lock.
  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // The second null check inside the lock stops two threads that both saw null from each
        // building a manager.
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

  // Member injection runs only on the first call.
  protected void inject() {
    if (!injectionDone) {
      injectionDone = true;
      ((LanguageFragmentInjector) generatedComponent()).injectLanguageFragment((VoucherSelectionStepFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
