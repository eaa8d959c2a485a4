/*
 * Fragment base that wraps its host context when attached, then injects its ContactsFragment
 * subclass once through the object returned by generatedComponent(). Both onAttach overloads build
 * the wrapper before calling inject, and getContext() reuses that same wrapper afterwards. The
 * component manager is built lazily under a lock and is shared by generatedComponent(). The
 * inflater and view-model factory overrides pass this fragment to Dagger Hilt's managers.
 */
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


public abstract class ContactFragmentBase extends Fragment implements GeneratedComponentManager {
  /**
   * Volatile so the unlocked first read in getComponentManager sees a fully constructed manager
   * published by another thread.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private ContextWrapper contextWrapper;

  /**
   * Set together with the wrapper and never changed afterwards; when true, getContext keeps
   * returning the wrapper even after the base context is gone.
   */
  private boolean contextFallback;

  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can subclass it.
   */
  ContactFragmentBase() {}

  @Override
  public void onAttach(final Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    inject();
  }

  @Override
  public void onAttach(final Activity activity) {
    super.onAttach(activity);
    final ContextWrapper contextWrapper = this.contextWrapper;
    // Passes when no wrapper exists yet or when FragmentComponentManager.d of the existing wrapper is this same
    // activity. Otherwise the check fails with the message below.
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
      // Built once from the base context and kept across later attaches, which is why
      // onAttach(Activity) rejects a different activity.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFallback = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Without a base context and without the fallback flag there is nothing to wrap.
    if (super.getContext() == null && !contextFallback) {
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
    // The first call creates the component manager, and later calls go through that same manager.
    return getComponentManager().generatedComponent();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Returns a clone whose context is the result of FragmentComponentManager.c; the inflater from super is left
    // unchanged.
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

  /**
   * Called at most once per instance, inside the lock in getComponentManager; a subclass may
   * override it to supply another manager.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before the call, so the second onAttach path or any later call skips
      // injection. The component must implement ContactDialogInjector and this object must be a
      // ContactsFragment, or a cast throws ClassCastException.
      injected = true;
      ((ContactDialogInjector) generatedComponent()).inject((ContactsFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
