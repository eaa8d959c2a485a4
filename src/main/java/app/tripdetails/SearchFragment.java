package app.tripdetails;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

/**
 * Injects itself as RoundedStyleConfig exactly once and keeps a single wrapped context for its
 * whole life.
 */
public abstract class SearchFragment extends TripRequestDetailsFragment implements
    Dn.b_2 {
  private volatile An.f_2 componentManager;

  private final Object componentLock = new Object();

  /**
   * Never reset, so detaching and reattaching the same instance does not inject again.
   */
  private boolean injected = false;

  private boolean contextReady;

  private ContextWrapper componentContext;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeContext();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Only a first attach or a reattach to the activity behind the stored wrapper satisfies this
    // condition.
    Dn.c_2.c(componentContext == null
        || An.f_2.d(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    injectIfNeeded();
  }

  private void initializeContext() {
    if (componentContext == null) {
      componentContext = An.f_2.b(super.getContext(), this);
      contextReady = wn.a_2.a(super.getContext());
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
    return zn.a_2.b(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object l0() {
    return getComponentManager().l0();
  }

  /**
   * Get the manager for the generated component. This creates the manager if it is not
   * created already.
   */
  public final An.f_2 getComponentManager() {
    // Double-checked so the lock is taken only while the manager is still null.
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
        An.f_2.c(inflater, this));
  }

  /**
   * Creates the component manager.
   */
  protected An.f_2 createComponentManager() {
    return new An.f_2(this);
  }

  /**
   * Called in onAttach to perform injection if it hasn't been done already.
   */
  protected void injectIfNeeded() {
    if (!injected) {
      // The casts fail unless l0() is a SearchFragmentInjector and Dn.d_2.a(this) a
      // RoundedStyleConfig.
      injected = true;
      ((SearchFragmentInjector) l0()).inject((RoundedStyleConfig) Dn.d_2.a(this));
    }
  }
}
