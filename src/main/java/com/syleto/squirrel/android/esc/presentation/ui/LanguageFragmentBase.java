/*
 * Makes a plain fragment take part in Hilt injection. The first attach builds a context wrapper,
 * then injects members once through the component returned by generatedComponent(). A lazily
 * created component manager, guarded by componentLock, serves both generatedComponent() and
 * inject(). The wrapper serves getContext(). inject() casts this to
 * DrivingLicenceCaptureStepFragment, so attaching any other subclass throws ClassCastException.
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

public abstract class LanguageFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
  /**
   * Flipped before the component call; the second inject() of one attach and any later attach then
   * do nothing.
   */
  private boolean injectionDone = false;
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Null until initContext() first runs, then reused for the fragment's lifetime.
   */
  private ContextWrapper componentContext;
  /**
   * FragmentGetContextFix's disabled flag. When it is true, getContext() still answers with the
   * wrapper after detach.
   */
  private boolean injected;

  @Override
  public void onAttach(Context context) {
    // When an activity hosts the fragment, this super call reaches the Activity overload below
    // first, which performs the setup.
    super.onAttach(context);
    initContext();
    inject();
  }

  @Override
  public void onAttach(Activity attachedActivity) {
    super.onAttach(attachedActivity);
    // Passes on a first attach, when this is null. A later attach to a different activity throws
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
    // Null before the first attach, and null after detach while the flag is false.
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
    // Inflated views get a context tied to this fragment through the cloned inflater.
    return original.cloneInContext(FragmentComponentManager.createContextWrapper(original, this));
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // Rechecked under the lock so only one manager is ever stored.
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
      // The component must implement BottomSheetFragmentComponent, or this cast throws
      // ClassCastException.
      BottomSheetFragmentComponent fragmentComponent = ((BottomSheetFragmentComponent) generatedComponent());
      DrivingLicenceCaptureStepFragment drivingLicenceCaptureStepFragment = (DrivingLicenceCaptureStepFragment) UnsafeCasts
          .unsafeCast(this);
      fragmentComponent.injectDrivingLicenceCaptureStepFragment(drivingLicenceCaptureStepFragment);
    }
  }
}
