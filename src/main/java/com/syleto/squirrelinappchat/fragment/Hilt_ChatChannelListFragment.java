/*
 * Base class for ChatChannelListFragment that builds a component scoped to the fragment, wraps the
 * fragment's context with it, and injects the fragment's members when it attaches. The component
 * manager is made lazily and only once, and getContext, onGetLayoutInflater and inject all reach
 * the component through it. Injection runs at most once per instance. A later attach must be to
 * the same activity as the first.
 */
package com.syleto.squirrelinappchat.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import core.app.base.ui.BaseFragment;
import core.app.base.ui.BaseViewModel;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import java.util.List;

public abstract class Hilt_ChatChannelListFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  /**
   * Built once by initializeComponentContext and then kept, so getContext still returns it after
   * super.getContext() has turned null.
   */
  private ContextWrapper componentContext;

  /**
   * Volatile because getComponentManager reads it outside the lock in its double-checked creation.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the injector call. Both onAttach overloads call inject, so the second call finds
   * the flag set and does nothing.
   */
  private boolean injected = false;

  Hilt_ChatChannelListFragment() {
    super();
  }

  Hilt_ChatChannelListFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * Returns the component manager for this fragment.
   */
  public GeneratedComponentManager componentManager() {
    return getComponentManager();
  }

  /**
   * Creates the component manager. This method can be overridden if a custom manager should
   * be returned. Note, this method is only called once.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Returns the generated component for this fragment.
   */
  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns null only if no host context has ever been seen. Otherwise the wrapper is built on
    // first need and reused.
    if (super.getContext() == null && componentContext == null) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Casts the component to this fragment's injector interface, so a component that does not
   * implement it fails with a ClassCastException.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ChatChannelListFragment_GeneratedInjector) this.generatedComponent()).injectChatChannelListFragment(UnsafeCasts.<ChatChannelListFragment>unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A fragment that was already attached must not be re-attached to a different activity
    ContextWrapper componentContext = this.componentContext;
    // Fails when an earlier attach wrapped a different activity, for example when a kept fragment
    // instance is attached to a new activity.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Wraps the base inflater's context with this fragment, so views inflated through it see the
    // component context.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  public final FragmentComponentManager getComponentManager() {
    // Checked again inside the lock, so two threads racing here still call createComponentManager
    // only once.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public abstract List<BaseViewModel> getViewModels();
}
