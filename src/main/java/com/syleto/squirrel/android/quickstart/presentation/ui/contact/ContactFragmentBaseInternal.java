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
 * Base that injects its MultiplePhoneNumbersFragment subclass on the first attach
 * and exposes a wrapped context.
 */
public abstract class ContactFragmentBaseInternal extends Fragment implements GeneratedComponentManager {
  private volatile FragmentComponentManager componentManager;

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
    // Accepts a first attach, or a re-attach whose existing wrapper maps through FragmentComponentManager.d to this
    // same activity. Any other host fails the check.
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
      // Created once per instance; later calls keep this wrapper and this fallback flag.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // getContext() consults this flag when the base context is null.
      contextFallback = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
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
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // cloneInContext leaves the original inflater alone; views are inflated against the result of
    // FragmentComponentManager.c.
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
      // One-shot: the flag is set first, so repeated attaches skip injection.
      injected = true;
      ((ContactFragmentInjector) generatedComponent()).inject((MultiplePhoneNumbersFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
