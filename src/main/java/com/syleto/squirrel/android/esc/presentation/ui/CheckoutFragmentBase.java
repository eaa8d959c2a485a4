/*
 * Makes a plain fragment take part in Hilt injection. The first attach builds a context wrapper,
 * and the fragment's members are injected once through the component that generatedComponent()
 * returns. A component manager is created lazily under componentLock and serves both
 * generatedComponent() and inject(). The wrapper serves getContext(). inject() casts this to
 * NameStepFragment, so any other subclass fails with ClassCastException at attach.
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

public abstract class CheckoutFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
  /**
   * Set before calling the component, so the second inject() call of the same attach is a no-op
   * and a failed injection is not retried.
   */
  private boolean injectionDone = false;
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private ContextWrapper componentContext;
  /**
   * Copy of FragmentGetContextFix's disabled flag. When it is true, getContext() still returns the
   * wrapper after detach.
   */
  private boolean injected;

  @Override
  public void onAttach(Context context) {
    // With a host activity, this super call already runs the Activity overload below, so
    // initContext() and inject() here find their work done.
    super.onAttach(context);
    initContext();
    inject();
  }

  @Override
  public void onAttach(Activity attachedActivity) {
    super.onAttach(attachedActivity);
    // Null on the first attach, so the check passes. A re-attach to a different activity throws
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
    // The clone gives inflated views a context linked to this fragment.
    return original.cloneInContext(FragmentComponentManager.createContextWrapper(original, this));
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // Re-checked under the lock so two first callers cannot each build a manager.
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
      // Throws ClassCastException unless the component implements LanguageFragmentComponent.
      LanguageFragmentComponent fragmentComponent = ((LanguageFragmentComponent) generatedComponent());
      NameStepFragment checkoutFragment = (NameStepFragment) UnsafeCasts
          .unsafeCast(this);
      fragmentComponent.injectNameStepFragment(checkoutFragment);
    }
  }
}
