/*
 * Injects this fragment, passed as DepartureDatetimeFragment, through a FragmentComponentManager
 * and QuickStartFragmentInjector. On attach it builds a context wrapper tied to this fragment,
 * then injects once. getContext and the layout inflater hand out that wrapper instead of the host
 * context. The component manager is created lazily under componentLock, and ViewModels come from
 * Hilt's fragment factory.
 */
package com.syleto.squirrel.android.quickstart.presentation.ui;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class QuickStartFragmentBase extends Fragment implements GeneratedComponentManager {
  private ContextWrapper contextWrapper;

  /**
   * Holds isFragmentGetContextFixDisabled, captured once together with the wrapper.
   */
  private boolean contextChecked;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    // When an activity hosts the fragment, Fragment's onAttach(Context) calls onAttach(Activity),
    // so that overload usually injects first and the injected flag makes this call a no-op.
    injectOnce();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fails on re-attach to a different activity, because the wrapper is built only once and never
    // rebuilt for a new host.
    Preconditions.checkState(contextWrapper == null
        || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectOnce();
  }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Reports no context while detached, unless the get-context fix is disabled
    if (super.getContext() == null && !contextChecked) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this inflater get a context wrapping this fragment, so their
    // injection resolves against it.
    return baseLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
  }

  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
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

  protected void injectOnce() {
    if (!injected) {
      // Set first, so no later attach injects again.
      injected = true;
      ((QuickStartFragmentInjector) generatedComponent()).injectFragment(UnsafeCasts.unsafeCast(this));
    }
  }
}
