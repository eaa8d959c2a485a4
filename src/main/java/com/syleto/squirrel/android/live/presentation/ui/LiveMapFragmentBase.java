package com.syleto.squirrel.android.live.presentation.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * Injection happens in onAttach. getContext and onGetLayoutInflater use the wrapped context
 * instead of the host's.
 */
abstract class LiveMapFragmentBase extends Fragment   implements Dn.b_2 {
  private ContextWrapper contextWrapper;

  private boolean usesHiltContext;

  // Generated Component
  private volatile An.f_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // With an activity host, super.onAttach(context) has already called onAttach(Activity). These
    // calls then do nothing.
    initContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    Dn.c_2.c(contextWrapper == null
        || An.f_2.d(contextWrapper) == activity, "onAttach called "
        + "multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }

  private void initContext() {
    // The wrapper and usesHiltContext are set together once and never cleared.
    if (contextWrapper == null) {
      contextWrapper = An.f_2.b(super.getContext(), this);
      usesHiltContext = wn.a_2.a(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Returns null while detached unless usesHiltContext is true. In that case the stored wrapper
    // survives detach.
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
      // The flag is set first, so the second onAttach path skips injection.
      injected = true;
      ((LiveMapFragmentComponent) l0()).inject((LiveMapFragment) Dn.d_2.a(this));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned, so views get the context from An.f_2.c without altering super's
    // inflater.
    return inflater.cloneInContext(An.f_2.c(inflater,this));
  }

  public final An.f_2 componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Checked again under the lock. The volatile field ensures a single An.f_2.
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
}
