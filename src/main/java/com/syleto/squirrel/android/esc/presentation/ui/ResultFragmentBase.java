/*
 * Makes a plain fragment take part in Hilt injection. The first attach builds a context wrapper,
 * and the fragment's members are injected once through the component that generatedComponent()
 * returns. A component manager created lazily under componentLock backs both generatedComponent()
 * and inject(). The wrapper backs getContext(). inject() casts this to
 * EntryPointSummaryCompletedStepFragment, so attaching any other subclass throws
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

public abstract class ResultFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
  /**
   * Set before the component call, so the second inject() of one attach does nothing and a failed
   * injection is never retried.
   */
  private boolean injectionDone = false;
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private ContextWrapper componentContext;
  /**
   * Copy of FragmentGetContextFix's disabled flag. When true, getContext() returns the wrapper
   * after detach too.
   */
  private boolean injected;

  @Override
  public void onAttach(Context context) {
    // With a host activity, this super call runs the Activity overload below first, which does the
    // setup.
    super.onAttach(context);
    initContext();
    inject();
  }

  @Override
  public void onAttach(Activity attachedActivity) {
    super.onAttach(attachedActivity);
    // The check passes on a first attach, when this is null. A later attach to a different
    // activity throws IllegalStateException.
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
    // View models can then be built from this fragment's component, with the default factory as
    // fallback.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
    // The clone hands inflated views a context tied to this fragment.
    return original.cloneInContext(FragmentComponentManager.createContextWrapper(original, this));
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // Re-checked under the lock so only one manager is ever created.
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
      // The component must implement ResultFragmentComponent, or this cast throws
      // ClassCastException.
      ResultFragmentComponent fragmentComponent = ((ResultFragmentComponent) generatedComponent());
      EntryPointSummaryCompletedStepFragment entryPointSummaryCompletedStepFragment = (EntryPointSummaryCompletedStepFragment) UnsafeCasts
          .unsafeCast(this);
      fragmentComponent.injectEntryPointSummaryCompletedStepFragment(entryPointSummaryCompletedStepFragment);
    }
  }
}
