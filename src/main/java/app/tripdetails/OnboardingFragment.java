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

/**
 * Lazily builds one FragmentComponentManager and injects as OutlinedStyleConfig on first attach; the context wrapper
 * is also created only once.
 */
public abstract class OnboardingFragment extends BaseTripDetailsFragment implements GeneratedComponentManager<Object> {
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean contextReady;

  private boolean injected = false;

  private ContextWrapper componentContext;

  /**
   * If both onAttach overloads run for one attach, the null check and injected flag make the
   * second pass do nothing.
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
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    injectIfNeeded();
  }

  private void initializeContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {

    // Returns null while detached unless contextReady is set.
    if (super.getContext() == null && !contextReady) {
      return null;
    }

    // Builds the wrapper if getContext is reached after the parent attach but before
    // initializeContext has run.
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

  /**
   * Get the manager for the generated component. This creates the manager if it is not
   * created already.
   */
  public final FragmentComponentManager getComponentManager() {
    // The outer check avoids locking once created; the inner check stops two racing threads from
    // both creating a manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * Creates the component manager.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Called in onAttach to perform injection if it hasn't been done already.
   */
  protected void injectIfNeeded() {
    if (!injected) {
      // The casts throw ClassCastException unless generatedComponent() returns an OnboardingFragmentInjector and
      // UnsafeCasts.unsafeCast(this) returns an OutlinedStyleConfig.
      injected = true;
      ((OnboardingFragmentInjector) generatedComponent()).inject((OutlinedStyleConfig) UnsafeCasts.unsafeCast(this));
    }
  }
}
