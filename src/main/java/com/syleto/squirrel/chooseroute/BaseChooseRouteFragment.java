package com.syleto.squirrel.chooseroute;

import An.f_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.lifecycle.MvpPresenter;
import com.syleto.squirrel.common.BaseFragment;

/**
 * Wraps the fragment's context and inflater, and injects ChooseRouteFragment on the first attach.
 */
public abstract class BaseChooseRouteFragment<P extends MvpPresenter<?>> extends BaseFragment<P> implements Dn.b_2 {
  private ContextWrapper componentContext;

  private volatile f_2 componentManager;

  private final Object componentLock = new Object();

  private boolean disableGetContextFix;

  private boolean injected = false;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeContext();
    // Both onAttach overloads may run. The guards in initializeContext and inject make the second
    // pass do nothing.
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // The fragment may attach again only to the activity its existing wrapped context came from.
    // Otherwise the condition fails with this message.
    Dn.c_2.c(
        wrappedContext == null
            || f_2.d(wrappedContext) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    initializeContext();
    inject();
  }

  private void initializeContext() {
    // The wrapper is built once. disableGetContextFix is read from the same context at that moment
    // and is never refreshed.
    if (componentContext == null) {
      componentContext = f_2.b(super.getContext(), this);
      disableGetContextFix = wn.a_2.a(super.getContext());
    }
  }

  public final f_2 getComponentManager() {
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
  protected f_2 createComponentManager() {
    return new f_2(this);
  }

  /**
   * Injects the Fragment, if it has not already been injected.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ChooseRouteFragmentInjector injector = ((ChooseRouteFragmentInjector) l0());
      ChooseRouteFragment unsafeFragment = (ChooseRouteFragment) Dn.d_2.a(this);
      injector.inject(unsafeFragment);
    }
  }

  /**
   * Returns the wrapped component context, or null while the fragment has no base context.
   */
  @Override
  public Context getContext() {
    // When disableGetContextFix is set, a detached fragment still returns its componentContext
    // instead of null.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return zn.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Returns the generated component used to inject the Fragment.
   */
  @Override
  public final Object l0() {
    return getComponentManager().l0();
  }

  /**
   * Clones the base inflater with the component context.
   */
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this fragment receive the wrapped context rather than the plain base
    // one.
    return baseInflater.cloneInContext(f_2.c(baseInflater, this));
  }
}
