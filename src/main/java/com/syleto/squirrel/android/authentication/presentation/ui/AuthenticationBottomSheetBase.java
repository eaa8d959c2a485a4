/*
 * Bottom-sheet dialog base that wires Dagger Hilt injection into fragment attachment. Either
 * onAttach overload builds a context wrapper once from the host context and then calls injectOnce.
 * injectOnce casts the lazily created component to PhoneNumberScreenInjector and passes this
 * fragment in as a LegalNoticeDialog. getContext and onGetLayoutInflater hand out that wrapper
 * instead of the raw host context, and view models come from a factory tied to the component.
 */
package com.syleto.squirrel.android.authentication.presentation.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public abstract class AuthenticationBottomSheetBase extends BottomSheetDialogFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  private ContextWrapper componentContextWrapper;

  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();
  /**
   * Never reset, so when both onAttach overloads run, or the fragment is attached again, members
   * are injected only once.
   */
  private boolean injected = false;
  private boolean componentContextIsAvailable;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    injectOnce();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A second attach passes only when the wrapper's activity is the one passed in; re-attaching
    // to a different activity fails with the message below.
    dagger.hilt.internal.Preconditions.checkState(componentContextWrapper == null
        || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContextWrapper) == activity,
      "onAttach called multiple times with different Context! Hilt Fragments should not be"
          + " retained.");
    initializeComponentContext();
    injectOnce();
  }

  private void initializeComponentContext() {
    if (componentContextWrapper == null) {
      // Uses super.getContext() because the overridden getContext calls this method, so calling it
      // while the wrapper is null would recurse without end.
      componentContextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Captured once, together with the wrapper; when it is true, getContext keeps returning the
      // wrapper even after the host context goes null.
      componentContextIsAvailable = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !componentContextIsAvailable) {
      return null;
    }
    initializeComponentContext();
    return componentContextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final dagger.hilt.android.internal.managers.FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
  }

  protected void injectOnce() {
    if (injected) {
      return;
    }
    injected = true;
    ((PhoneNumberScreenInjector) generatedComponent())
    .injectPhoneNumberScreen((LegalNoticeDialog) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
  }
}
