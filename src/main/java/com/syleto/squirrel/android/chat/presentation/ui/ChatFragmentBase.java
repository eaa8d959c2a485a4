/*
 * Injects ChatChannelsFragment's fields through Hilt when the fragment attaches. Both onAttach
 * overloads set up a context wrapper and call inject(), which runs once. getContext() and
 * onGetLayoutInflater() hand out wrappers built by FragmentComponentManager in place of the raw
 * host context. The component manager is built lazily under componentLock and backs
 * generatedComponent().
 */
package com.syleto.squirrel.android.chat.presentation.ui;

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

public abstract class ChatFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
  private ContextWrapper contextWrapper;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Recorded from FragmentGetContextFix when the wrapper is built. It decides whether getContext()
   * keeps returning the wrapper after the host context is gone.
   */
  private boolean contextAvailable;

  private boolean injected = false;

  /**
   * Package-private and empty, because injection waits for onAttach rather than construction.
   */
  ChatFragmentBase() {
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    inject();
  }

  @Override
  public void onAttach(Activity context) {
    super.onAttach(context);
    ContextWrapper contextWrapper = this.contextWrapper;
    // A second attach is allowed only to the same activity the existing wrapper leads to; a
    // different activity fails this check.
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
    // Example: after detach, super.getContext() is null. With contextAvailable false this returns
    // null; with it true, the old wrapper comes back.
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
    // The cloned inflater carries a wrapper tied to this fragment, so views inflated here see that
    // context.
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
      // Marked before the injector call, so a second onAttach overload or a failed injection does
      // not inject again.
      injected = true;
      ((ChatFragmentInjector) generatedComponent()).inject((ChatChannelsFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
