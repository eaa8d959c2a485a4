package app.tripdetails;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import ui.base.BaseFragment;

/**
 * Base of EnhancedSearchFragment (public, as its public subclass exposes it). It injects as
 * EnhancedSearchFragment once, on first attach.
 */
public abstract class HomeFragment extends BaseFragment implements GeneratedComponentManager<Object> {
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean contextReady;

  private boolean injected = false;

  private ContextWrapper componentContext;

  /**
   * The Context overload also runs initializeContext and injectIfNeeded; both are idempotent, so a
   * repeat call is harmless.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeContext();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    Preconditions.checkState(componentContext == null
        || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    initializeContext();
    injectIfNeeded();
  }

  private void initializeContext() {
    // The first call fixes both componentContext and contextReady; later calls change neither.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Called in onAttach to perform injection if it hasn't been done already.
   */
  protected void injectIfNeeded() {
    if (!injected) {
      // Marked before injecting; generatedComponent() must yield a HomeFragmentInjector and UnsafeCasts.unsafeCast(this) an
      // EnhancedSearchFragment, or the casts throw.
      injected = true;
      ((HomeFragmentInjector) generatedComponent()).inject((EnhancedSearchFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {

    // Returns null while detached unless contextReady is set.
    if (super.getContext() == null && !contextReady) {
      return null;
    }

    initializeContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * Get the manager for the generated component. This creates the manager if it is not
   * created already.
   */
  public final FragmentComponentManager getComponentManager() {
    // Once assigned, the manager is returned without locking; creation happens inside
    // componentLock only.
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
   * Creates the component manager.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }
}
