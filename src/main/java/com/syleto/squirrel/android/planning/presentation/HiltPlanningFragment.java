/*
 * Base fragment that injects a LegacyPlanningFragment through its component when it is attached.
 * Both onAttach overloads build a wrapped context once through initializeContext and then call
 * inject(). The injected flag makes that injection happen once per instance. getContext and
 * onGetLayoutInflater return the wrapped context instead of the host's. The component manager is
 * created lazily under a lock, and view models come from a factory wrapping the superclass
 * default.
 */
package com.syleto.squirrel.android.planning.presentation;

import managers.FragmentComponentManager;

import internal.ActivityUnwrapper;
import internal.GeneratedComponentManagerHolder;
import internal.Preconditions;

import app.ui2.BonusSummaryDto;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import contexts.ContextUtils;

import viewmodels.ViewModelFactoryHelper;

public abstract class HiltPlanningFragment extends Fragment implements GeneratedComponentManagerHolder {
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  HiltPlanningFragment() {}

  @Override
  @Deprecated
  @CallSuper
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = baseContext;
    // Once baseContext exists it must resolve to this same activity, so a fragment attached again
    // to a different host fails this check.
    Preconditions.checkState(wrappedContext == null
        || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    initializeContext();
    inject();
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeContext();
    inject();
  }

  /**
   * Assigned once by initializeContext; nothing in this class resets it, so later attaches reuse
   * the first wrapper.
   */
  private ContextWrapper baseContext;

  private boolean disableGetContextFix;

  private void initializeContext() {
    if (baseContext == null) {
      baseContext = FragmentComponentManager.wrapContext(super.getContext(), this);
      // Read from the unwrapped context in the same step that builds the wrapper, so getContext
      // can consult the flag before any attach.
      disableGetContextFix = ContextUtils.isGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Without an attached context the wrapper is only built when the fix is disabled.
    if (super.getContext() == null && !disableGetContextFix) {
      // Example: before onAttach, with the fix left enabled, this returns null, just as a plain
      // Fragment does.
      return null;
    }
    initializeContext();
    return baseContext;
  }

  @NonNull
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactoryHelper
            .getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Get the generated component managed by this Fragment.
   *
   * @see #componentManager()
   */
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @NonNull
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // Setting the flag first matters because both onAttach overloads call inject(), and the
      // framework can invoke both for a single attach.
      injected = true;
      ((BonusSummaryDto) generatedComponent())
              .inject((LegacyPlanningFragment) ActivityUnwrapper.unwrap(this));
    }
  }

  @CallSuper
  @Override
  @NonNull
  public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated for this fragment get a context built by
    // FragmentComponentManager.wrapInflaterContext from the superclass inflater and this fragment.
    return inflater
            .cloneInContext(FragmentComponentManager.wrapInflaterContext(inflater, this));
  }
}
