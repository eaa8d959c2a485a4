/*
 * Makes a bottom-sheet dialog fragment take part in Hilt injection. On attach it builds a context
 * wrapper once and injects the fragment's members through the component that generatedComponent()
 * returns. A component manager is created lazily under componentLock and backs both
 * generatedComponent() and inject(). The wrapper backs getContext(). inject() casts this to
 * DrivingLicenceDocumentFormatSelectionDialogFragment, so attaching any other subclass fails with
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

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BottomSheetFragmentBase extends BottomSheetDialogFragment implements
    GeneratedComponentManager<Object> {
  /**
   * Set before the component call, so injection runs once even though both onAttach overloads call
   * inject(). A failure inside the call is not retried on a later attach.
   */
  private boolean injectionDone = false;
  /**
   * Volatile so a thread reading it outside the lock sees a fully built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Null until the first attach; after that, getContext() hands out this same wrapper.
   */
  private ContextWrapper componentContext;
  /**
   * Holds FragmentGetContextFix's fix-disabled flag, read once in initContext(). While it is true,
   * getContext() keeps returning the wrapper after detach.
   */
  private boolean injected;

  @Override
  public void onAttach(Context context) {
    // When an activity hosts the fragment, this super call runs the Activity overload below, which
    // does the setup. The two calls after it then change nothing.
    super.onAttach(context);
    initContext();
    inject();
  }

  @Override
  public void onAttach(Activity attachedActivity) {
    super.onAttach(attachedActivity);
    ContextWrapper attachedContext = componentContext;
    // A first attach passes because the wrapper is still null. A later attach whose activity
    // differs from the wrapper's throws IllegalStateException.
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
    // Returns null before the first attach, and also after detach unless the flag is set.
    if (super.getContext() == null && !injected) {
      return null;
    }
    initContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Lets view models be built from this fragment's component, with the default factory as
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
    // Views inflated through the clone get a context tied to this fragment rather than the bare
    // host context.
    return original.cloneInContext(FragmentComponentManager.createContextWrapper(original, this));
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // Checked again under the lock, so a thread that waited does not replace a manager another
        // thread built.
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
      // The component must implement ProfileFragmentComponent, or this cast throws
      // ClassCastException.
      ProfileFragmentComponent fragmentComponent = ((ProfileFragmentComponent) generatedComponent());
      DrivingLicenceDocumentFormatSelectionDialogFragment drivingLicenceDocumentFormatSelectionDialogFragment = (DrivingLicenceDocumentFormatSelectionDialogFragment) UnsafeCasts
          .unsafeCast(this);
      fragmentComponent.injectDrivingLicenceDocumentFormatSelectionDialogFragment(drivingLicenceDocumentFormatSelectionDialogFragment);
    }
  }
}
