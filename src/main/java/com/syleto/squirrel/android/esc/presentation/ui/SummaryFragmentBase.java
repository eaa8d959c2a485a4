/*
 * Makes a plain fragment take part in Hilt injection. The first attach builds a context wrapper
 * and injects members once through the component that generatedComponent() returns. A component
 * manager, created lazily under componentLock, is shared by generatedComponent() and inject(). The
 * wrapper is shared with getContext(). inject() casts this to
 * EntryPointSummaryInProgressStepFragment, so attaching any other subclass fails with
 * ClassCastException.
 */
package com.syleto.squirrel.android.esc.presentation.ui;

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

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class SummaryFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
  /**
   * Set before the component call, so injection happens once per instance, even though both
   * onAttach overloads call inject().
   */
  private boolean injectionDone = false;
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private ContextWrapper componentContext;
  /**
   * Copy of FragmentGetContextFix's disabled flag. While true, getContext() still returns the
   * wrapper after detach.
   */
  private boolean injected;

  @Override
  public void onAttach(Context context) {
    // When an activity hosts the fragment, this super call first runs the Activity overload below,
    // which performs the setup.
    super.onAttach(context);
    initContext();
    inject();
  }

  @Override
  public void onAttach(Activity attachedActivity) {
    super.onAttach(attachedActivity);
    // A first attach passes because this is null. A later attach with a different activity throws
    // IllegalStateException.
    ContextWrapper attachedContext = componentContext;
    Preconditions.checkState(
        attachedContext == null || FragmentComponentManager.findActivity(attachedContext) == attachedActivity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    initContext();
    inject();
  }

  private void initContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Null before the first attach, and null after detach unless the flag is set.
    if (super.getContext() == null && !injected) {
      return null;
    }
    initContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // View models are built from this fragment's component, with the default factory as fallback.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
    // The clone gives inflated views a context tied to this fragment.
    return original.cloneInContext(FragmentComponentManager.createContextWrapper(original, this));
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // Checked again under the lock so two first callers cannot each build a manager.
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
    if (!injectionDone) {
      injectionDone = true;
      // Throws ClassCastException unless the component implements EscFragmentInjector.
      EscFragmentInjector fragmentComponent = ((EscFragmentInjector) generatedComponent());
      EntryPointSummaryInProgressStepFragment entryPointSummaryInProgressStepFragment = (EntryPointSummaryInProgressStepFragment) UnsafeCasts
          .unsafeCast(this);
      fragmentComponent.injectEscFragment(entryPointSummaryInProgressStepFragment);
    }
  }
}
