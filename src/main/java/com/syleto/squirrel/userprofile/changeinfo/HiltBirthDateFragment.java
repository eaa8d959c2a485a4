/*
 * Hilt wiring for ChangeUserBirthDateFragment. On attach it wraps the host context, builds a
 * FragmentComponentManager when first needed, and injects the fragment once through
 * BirthDateFragmentInjector. getContext and layout inflation both use the wrapper, and the default
 * ViewModel factory is replaced by Hilt's.
 */
package com.syleto.squirrel.userprofile.changeinfo;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.syleto.squirrel.common.BasePresenter;

public abstract class HiltBirthDateFragment<P extends BasePresenter<?, ?>> extends BaseChangeUserInfoFragment<P> implements
             dagger.hilt.internal.GeneratedComponentManager<Object> {
  private ContextWrapper componentContext;

  /**
   * Holds the result of the context-fix flag check; when it is true, getContext keeps returning
   * the wrapper after the fragment's own context is gone.
   */
  private boolean hasComponentContext;

  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Set before injection starts, so both attach overloads together, or an injection that throws,
   * lead to at most one attempt.
   */
  private boolean injected = false;

  @Override
  public void onAttach(Context context) {
    // AndroidX's onAttach(Context) calls onAttach(Activity) when the host is an activity, so this
    // super call already runs the override below; the two calls after it then find the wrapper
    // built and injected set, and do nothing.
    super.onAttach(context);
    ensureContextWrapper();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // Fails when a wrapper built for one activity meets a later attach to a different activity,
    // because the cached wrapper and the injected members would still belong to the old host.
    dagger.hilt.internal.Preconditions.checkState(wrapper == null
        || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a wrapper tied to this fragment instead of the plain inflater context.
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  private void ensureContextWrapper() {
    if (componentContext == null) {
      componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasComponentContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  // Lazily creates the component manager with double-checked locking.
  public final dagger.hilt.android.internal.managers.FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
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

  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((BirthDateFragmentInjector) generatedComponent()).injectBirthDateFragment((ChangeUserBirthDateFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !hasComponentContext) {
      return null;
    }
    ensureContextWrapper();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
}
