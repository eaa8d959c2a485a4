package com.syleto.squirrel.android.authentication.presentation.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Base for LegalNoticeDialog. injectOnce casts to that type, so any other subclass fails there.
 */
abstract class AuthenticationBottomSheetBase extends BottomSheetDialogFragment implements Dn.b_2 {
  private ContextWrapper componentContextWrapper;

  private volatile An.f_2 componentManager;

  private final Object componentManagerLock = new Object();
  private boolean injected = false;
  private boolean componentContextIsAvailable;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Both onAttach overloads reach this pair of calls. The wrapper null-check and the injected
    // flag keep the second pass a no-op.
    initializeComponentContext();
    injectOnce();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fails when reattached to a different activity. The wrapper is cached and never rebuilt.
    Dn.c_2.c(componentContextWrapper == null
        || An.f_2.d(componentContextWrapper) == activity,
      "onAttach called multiple times with different Context! Hilt Fragments should not be"
          + " retained.");
    initializeComponentContext();
    injectOnce();
  }

  private void initializeComponentContext() {
    // Built once. Later attaches keep the first context.
    if (componentContextWrapper == null) {
      componentContextWrapper = An.f_2.b(super.getContext(), this);
      componentContextIsAvailable = wn.a_2.a(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Returns null only with no host context and a false flag. Otherwise the cached wrapper is
    // returned, even after detach.
    if (super.getContext() == null && !componentContextIsAvailable) {
      return null;
    }
    initializeComponentContext();
    return componentContextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return zn.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object l0() {
    return getComponentManager().l0();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // cloneInContext leaves the original inflater unchanged. Only inflation through the clone uses
    // the new context.
    return inflater.cloneInContext(An.f_2.c(inflater, this));
  }

  public final An.f_2 getComponentManager() {
    // Double-checked locking. volatile lets unlocked readers see a fully built instance.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected An.f_2 createComponentManager() {
    return new An.f_2(this);
  }

  protected void injectOnce() {
    if (injected) {
      return;
    }
    // Flag set before injecting, so injection runs at most once per instance even when it throws.
    injected = true;
    ((PhoneNumberScreenInjector) l0())
    .injectPhoneNumberScreen((LegalNoticeDialog) Dn.d_2.a(this));
  }
}
