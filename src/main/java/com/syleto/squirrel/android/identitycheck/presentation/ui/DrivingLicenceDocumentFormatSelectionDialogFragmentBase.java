package com.syleto.squirrel.android.identitycheck.presentation.ui;

import An.f_2;

import Dn.d_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Injection happens in onAttach. getContext and the layout inflater hand out the wrapped context
 * instead of the host's.
 */
abstract class DrivingLicenceDocumentFormatSelectionDialogFragmentBase extends BottomSheetDialogFragment   implements Dn.b_2 {
  private ContextWrapper contextWrapper;

  private boolean usesHiltContext;

  // Generated Component
  private volatile f_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // With an activity host, Fragment.onAttach(Context) already calls onAttach(Activity), so these
    // calls may have run. Both are no-ops the second time.
    initContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Passes on first attach (wrapper still null) or when f_2.d of the stored wrapper is this same
    // activity. Otherwise it reports the retained-fragment message.
    Dn.c_2.c(contextWrapper == null
        || f_2.d(contextWrapper) == activity, "onAttach called "
        + "multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }

  private void initContext() {
    // Created once and never cleared, so a later attach reuses the first wrapper.
    if (contextWrapper == null) {
      contextWrapper = f_2.b(super.getContext(), this);
      usesHiltContext = wn.a_2.a(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Returns null while detached, as Fragment does, unless usesHiltContext was recorded true. In
    // that case the stored wrapper is returned even after detach.
    if (super.getContext() == null && !usesHiltContext) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return zn.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object l0() {
    return componentManager().l0();
  }

  /** Called from onAttach to inject the implementation of this class. */
  protected void inject() {
    if (!injected) {
      // The flag is set first, so the second onAttach path injects nothing.
      injected = true;
      ((DrivingLicenceFormatComponent) l0()).inject((DrivingLicenceDocumentFormatSelectionDialogFragment) d_2.a(this));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned, so views inflated here get the context from f_2.c. The inflater from
    // super is not modified.
    return inflater.cloneInContext(f_2.c(inflater,this));
  }

  public final f_2 componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Checked again under the lock. The volatile field ensures only one f_2 is built.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected f_2 createComponentManager() {
    return new f_2(this);
  }
}
