/*
 * Base for a fragment that has its members injected from a fragment-scoped component the first
 * time it is attached. Both onAttach variants build a context wrapper once through ensureContext
 * and then call injectIfNeeded. The injected flag limits injection to one run even when both
 * variants fire. getContext and onGetLayoutInflater hand out wrapped contexts, and
 * getComponentManager lazily creates the manager that generatedComponent reads from.
 */
package com.syleto.squirrel.android.referral.presentation.ui;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

abstract class ReferralHiltFragment extends Fragment implements GeneratedComponentManager<Object> {
  /**
   * Wrapper around the host context, built on first attach and kept afterwards; onAttach(Activity)
   * also uses it to detect reattachment to a different activity.
   */
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  /**
   * True when FragmentGetContextFix reports the fix disabled; getContext then keeps returning the
   * wrapper even after super.getContext() becomes null.
   */
  private boolean fallbackContextEnabled;

  private final Object componentManagerLock = new Object();

  /**
   * Checked and set by injectIfNeeded so that repeated onAttach calls, including both overloads
   * firing for one attach, inject only once.
   */
  private boolean injected = false;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContext();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Throws IllegalStateException when a wrapper already exists for another activity. On the
    // first attach componentContext is null, so the check passes.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContext();
    injectIfNeeded();
  }

  private void ensureContext() {
    // Only the first call builds the wrapper; later calls keep the original even if
    // super.getContext() has changed since.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      fallbackContextEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // A null host context with the fallback off yields null here rather than a wrapper; with the
    // fallback on, the stored wrapper is returned instead.
    if (super.getContext() == null && !this.fallbackContextEnabled) {
      return null;
    }
    ensureContext();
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
    // Clones the inflater with a context wrapped around this fragment, so views inflated for it
    // get that context rather than the plain one.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * Get the manager that manages components and provides generated instances of components created
   *  from this fragment.
   */
  public final FragmentComponentManager getComponentManager() {
    // Double-checked locking: the volatile field makes the unlocked read see a fully built
    // manager, and the lock makes createComponentManager run at most once under concurrent calls.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager. This method can be overridden to change the behavior of
   *  {@link #getComponentManager()}, but this should be done with great care. Normally, {@link
   *  #getComponentManager()} should be called instead of this method.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void injectIfNeeded() {
    if (!injected) {
      // The flag is set before the injector call, so if injection throws, a later attach does not
      // retry it.
      injected = true;
      ((ReferralComponentInjector) generatedComponent()).inject(UnsafeCasts.<ReferrerFragment>unsafeCast(this));
    }
  }
}
