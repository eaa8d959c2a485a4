/*
 * Gives ChooseRouteFragment member injection through Hilt's fragment component. Attaching creates
 * a context wrapper once and then injects. getContext and onGetLayoutInflater hand out wrapped
 * contexts, so code and views created for the fragment resolve through the component. The
 * component manager is built lazily under a lock, and the injected flag limits injection to one
 * run per instance. The checkState in onAttach(Activity) backs this up by rejecting an attach to a
 * different activity.
 */
package com.syleto.squirrel.chooseroute;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.lifecycle.MvpPresenter;
import com.syleto.squirrel.common.BaseFragme;

public abstract class BaseChooseRouteFragment<P extends MvpPresenter<?>> extends BaseFragme<P> implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Built once by initializeContext and never replaced; this is why attaching to another activity
   * is rejected.
   */
  private ContextWrapper componentContext;

  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Read once, together with componentContext. True makes getContext return the old wrapper even
   * after the base context is gone.
   */
  private boolean disableGetContextFix;

  private boolean injected = false;

  @Override
  public void onAttach(Context context) {
    // AndroidX's Fragment.onAttach(Context) calls onAttach(Activity) when the host has an
    // activity. In that case the two calls below have already run and now do nothing.
    super.onAttach(context);
    initializeContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Passes on the first attach, when no wrapper exists yet. Afterwards the wrapper's activity
    // must be this same activity, or checkState fails with the message below.
    dagger.hilt.internal.Preconditions.checkState(
        wrappedContext == null
            || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    initializeContext();
    inject();
  }

  private void initializeContext() {
    if (componentContext == null) {
      // Calls super.getContext() to reach the fragment's own base context; the overridden
      // getContext() would call back into this method.
      componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final dagger.hilt.android.internal.managers.FragmentComponentManager getComponentManager() {
    // The volatile field plus a second check under the lock make createComponentManager run once
    // per fragment.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager to be provided.
   */
  protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
  }

  /**
   * Injects the Fragment, if it has not already been injected.
   */
  protected void inject() {
    if (!injected) {
      // Set before injecting, so a second onAttach does not inject again.
      injected = true;
      // Throws ClassCastException if the component does not implement ChooseRouteFragmentInjector.
      ChooseRouteFragmentInjector injector = ((ChooseRouteFragmentInjector) generatedComponent());
      // Throws ClassCastException unless this instance is a ChooseRouteFragment.
      ChooseRouteFragment unsafeFragment = (ChooseRouteFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
      injector.inject(unsafeFragment);
    }
  }

  /**
   * Returns the wrapped component context, or null while the fragment has no base context.
   */
  @Override
  public Context getContext() {
    // When the fix is disabled, a detached fragment whose wrapper was made earlier gets that
    // wrapper back instead of null.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes the inherited factory in as the delegate for Hilt's fragment factory.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Returns the generated component used to inject the Fragment.
   */
  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Clones the base inflater with the component context.
   */
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
    // The wrapper is built around the base inflater's context, so views inflated through the clone
    // see the fragment's component context.
    return baseInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(baseInflater, this));
  }
}
