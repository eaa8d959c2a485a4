/*
 * Makes a plain fragment take part in Hilt injection. On attach it builds a context wrapper once
 * and injects the fragment's members through the component from generatedComponent(). The
 * component manager is created lazily under componentLock and shared by generatedComponent() and
 * inject(). The wrapper is shared with getContext(). inject() casts this to
 * EntryPointWelcomeStepFragment, so any other subclass fails with ClassCastException at attach.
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

public abstract class ProfileFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
  /**
   * Set before injecting, so the two onAttach overloads together inject only once, and a thrown
   * injection is not retried.
   */
  private boolean injectionDone = false;
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private ContextWrapper componentContext;
  /**
   * Holds FragmentGetContextFix's disabled flag. While true, getContext() keeps returning the
   * wrapper even after detach.
   */
  private boolean injected;

  @Override
  public void onAttach(Context context) {
    // This super call invokes the Activity overload below whenever an activity hosts the fragment,
    // so the lines after it usually find everything done.
    super.onAttach(context);
    initContext();
    inject();
  }

  @Override
  public void onAttach(Activity attachedActivity) {
    super.onAttach(attachedActivity);
    // On a first attach this is null and the check passes. Re-attaching to another activity throws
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
    // Gives null before the first attach, and after detach unless the flag is set.
    if (super.getContext() == null && !injected) {
      return null;
    }
    initContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Routes view model creation through this fragment's component, falling back to the default
    // factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
    return original.cloneInContext(FragmentComponentManager.createContextWrapper(original, this));
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // Checked again inside the lock, so two racing first callers still end with one manager.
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
      // Throws ClassCastException unless the component implements BottomSheetFragmentInjector.
      BottomSheetFragmentInjector fragmentComponent = ((BottomSheetFragmentInjector) generatedComponent());
      EntryPointWelcomeStepFragment entryPointWelcomeStepFragment = (EntryPointWelcomeStepFragment) UnsafeCasts
          .unsafeCast(this);
      fragmentComponent.injectBottomSheetFragment(entryPointWelcomeStepFragment);
    }
  }
}
