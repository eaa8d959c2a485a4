/*
 * Adds Hilt injection to a HistoryListFragment that is injected as a DriverHistoryFragment. Either
 * onAttach overload builds a component context wrapping the host context the first time, then
 * injects through HistoryFragmentInjector on the first attach only. getContext and
 * onGetLayoutInflater hand out wrappers, so lookups and inflated views resolve through the
 * fragment's component. The component manager is created lazily under a lock, and the view-model
 * factory is wrapped to serve Hilt view models.
 */
package com.syleto.squirrel.userprofile.history;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;


public abstract class HistoryFragmentBase<P extends TripHistoryPresenter> extends HistoryListFragment<P> implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  private ContextWrapper componentContext;

  /**
   * Holds whether FragmentGetContextFix is disabled; in that case getContext keeps returning the
   * wrapper after super.getContext becomes null.
   */
  private boolean hasParentContext;

  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Activity context) {
    super.onAttach(context);
    // Rejects attaching to a different activity: once a wrapper exists, its activity must be the
    // one being attached, or checkState throws with this message.
    dagger.hilt.internal.Preconditions.checkState(componentContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContext) == context, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    injectIfNeeded();
  }

  private void ensureComponentContext() {
    // Only the first call builds the wrapper, so later attaches reuse the context captured at the
    // first attach.
    if (componentContext == null) {
      componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasParentContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final dagger.hilt.android.internal.managers.FragmentComponentManager getComponentManager() {
    // The lock is taken only while the manager is null; the inner check keeps two threads from
    // both creating one.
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
   * Creates the component manager; subclasses may override it.
   */
  protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
  }

  protected void injectIfNeeded() {
    if (!injected) {
      // Set before inject, so repeated attaches inject only once.
      injected = true;
      ((HistoryFragmentInjector) generatedComponent()).inject((DriverHistoryFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Example: after detach, super.getContext is null; with the fix enabled hasParentContext is
    // false and null is returned, with it disabled the old wrapper is returned.
    if (super.getContext() == null && !hasParentContext) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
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
    LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned with a wrapper around the base inflater, so views inflated by this
    // fragment see the fragment's component.
    return baseLayoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
  }
}
