/*
 * Makes a plain fragment take part in Hilt injection. On first attach it builds a context wrapper
 * and injects the fragment's members once through the component from generatedComponent(). A
 * component manager created lazily under componentLock serves generatedComponent() and inject().
 * The wrapper serves getContext(). inject() casts this to AddressStepFragment, so any other
 * subclass fails with ClassCastException.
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

public abstract class ScoreFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
  /**
   * Set before calling the component; later inject() calls from either onAttach overload are
   * no-ops.
   */
  private boolean injectionDone = false;
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private ContextWrapper componentContext;
  /**
   * FragmentGetContextFix's disabled flag. When true, getContext() keeps returning the wrapper
   * after detach.
   */
  private boolean injected;

  @Override
  public void onAttach(Context context) {
    // This super call runs the Activity overload below when an activity hosts the fragment, so the
    // setup happens there first.
    super.onAttach(context);
    initContext();
    inject();
  }

  @Override
  public void onAttach(Activity attachedActivity) {
    super.onAttach(attachedActivity);
    // Null on a first attach, so the check passes. A re-attach to a different activity throws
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
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
    // Inflating through the clone gives views a context linked to this fragment.
    return original.cloneInContext(FragmentComponentManager.createContextWrapper(original, this));
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // Second check under the lock, so concurrent first callers share one manager.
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
      // Throws ClassCastException unless the component implements EscFragmentComponent.
      EscFragmentComponent fragmentComponent = ((EscFragmentComponent) generatedComponent());
      AddressStepFragment addressStepFragment = (AddressStepFragment) UnsafeCasts
          .unsafeCast(this);
      fragmentComponent.injectFragmentBuilder(addressStepFragment);
    }
  }
}
