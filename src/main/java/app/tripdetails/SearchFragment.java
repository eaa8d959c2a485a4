/*
 * Fragment base that wraps its context and injects itself as RoundedStyleConfig through the Hilt
 * generated component on first attach. Both onAttach overloads run initializeContext before
 * injectIfNeeded, so the wrapper exists before injection starts. getComponentManager creates a
 * single FragmentComponentManager lazily under componentLock. getContext, onGetLayoutInflater and
 * getDefaultViewModelProviderFactory then hand out the wrapped or component-backed versions.
 */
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

public abstract class SearchFragment extends BaseTripDetailsFragment implements GeneratedComponentManager<Object> {
  /**
   * Volatile so that the unlocked null check in getComponentManager sees a fully assigned manager
   * written by another thread.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Keeps injectIfNeeded from injecting a second time when onAttach runs again.
   */
  private boolean injected = false;

  /**
   * Set only inside initializeContext; when true, getContext keeps returning the wrapper after
   * super.getContext() becomes null.
   */
  private boolean contextReady;

  /**
   * Built once and kept; a non-null value also tells onAttach(Activity) that an earlier attach
   * happened.
   */
  private ContextWrapper componentContext;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Runs before injectIfNeeded, so componentContext is already set if getContext is called
    // during injection.
    initializeContext();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Example: on the first attach componentContext is null and the check passes. On a later
    // attach to a different activity, findActivity of the stored wrapper no longer matches, and
    // checkState fails with this message.
    Preconditions.checkState(componentContext == null
        || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    injectIfNeeded();
  }

  private void initializeContext() {
    // The null check keeps the first wrapper, so a later attach reuses it instead of wrapping the
    // new context.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Read from the same base context right after wrapping; it stays fixed afterwards because
      // this block runs only once.
      contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {

    // Returns null while detached unless contextReady is set.
    if (super.getContext() == null && !contextReady) {
      return null;
    }

    // Reached while attached, or while detached with contextReady true; in both cases the wrapper
    // already exists and initializeContext does nothing.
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
    // Double-checked locking: the outer check avoids the lock once the manager exists, and the
    // inner check stops two threads from each creating one.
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
    // Views inflated through the clone receive the wrapper built around the original inflater as
    // their context.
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
    // The flag is set before the inject call, so if a cast throws, later onAttach calls still skip
    // injection.
    if (!injected) {
      // The casts fail unless generatedComponent() is a SearchFragmentInjector and UnsafeCasts.unsafeCast(this) a
      // RoundedStyleConfig.
      injected = true;
      ((SearchFragmentInjector) generatedComponent()).inject((RoundedStyleConfig) UnsafeCasts.unsafeCast(this));
    }
  }
}
