/*
 * Base fragment that sets up Dagger Hilt injection for LiveMapFragment. Each onAttach overload
 * first builds a context wrapper once through initContext, then calls inject(), which casts
 * generatedComponent() to LiveMapFragmentComponent and injects this fragment at most once.
 * getContext() returns that wrapper, and onGetLayoutInflater() clones the inflater around a new
 * Hilt wrapper. generatedComponent() and inject() share one lazily created
 * FragmentComponentManager.
 */
package com.syleto.squirrel.android.live.presentation.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class LiveMapFragmentBase extends Fragment   implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Built from the host context on the first initContext call; never cleared in this class, so a
   * detached fragment keeps it.
   */
  private ContextWrapper contextWrapper;

  /**
   * Taken from Hilt's FragmentGetContextFix flag for the host context; when true, getContext
   * returns the wrapper even after super.getContext() is null.
   */
  private boolean usesHiltContext;

  // Generated Component
  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  /**
   * Lock used only for the first creation of componentManager.
   */
  private final Object componentManagerLock = new Object();

  /**
   * Set before injection, so reattaching the fragment does not inject again.
   */
  private boolean injected = false;

  /**
   * Wrapper first, then injection; later attaches skip both because of their guards.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    inject();
  }

  /**
   * The androidx Fragment's onAttach(Context) calls this overload for an activity host, so on a
   * first attach this body runs first: the null wrapper passes the check, then the wrapper is
   * built and the fragment injected.
   */
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Example: a fragment first attached to activity A passes when attached to A again, but
    // attaching it to activity B fails the check, since the wrapper and injected fields still
    // belong to A.
    dagger.hilt.internal.Preconditions.checkState(contextWrapper == null
        || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called "
        + "multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }

  private void initContext() {
    // Guards the body so the wrapper and flag are computed once per fragment instance.
    if (contextWrapper == null) {
      contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      usesHiltContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Returns null only when detached and the flag is false; otherwise it builds the wrapper if
    // needed and returns it.
    if (super.getContext() == null && !usesHiltContext) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's fragment factory receives this fragment and super's default factory as the delegate.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    // Reads through componentManager(), which creates the manager on first use.
    return componentManager().generatedComponent();
  }

  /** Called from onAttach to inject the implementation of this class. */
  protected void inject() {
    if (!injected) {
      // Set before the cast, so a ClassCastException from a mismatched component is not repeated
      // on the next attach.
      injected = true;
      ((LiveMapFragmentComponent) generatedComponent()).inject(dagger.hilt.internal.UnsafeCasts.<LiveMapFragment>unsafeCast(this));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // A new wrapper is created on every call rather than reusing contextWrapper.
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned, so views get the context from createContextWrapper without altering super's
    // inflater.
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater,this));
  }

  /**
   * The unlocked read skips synchronization once the volatile field holds a manager.
   */
  public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Checked again under the lock. The volatile field ensures a single component manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
    // Override hook for the manager; componentManager() calls it at most once per instance.
    return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
  }
}
