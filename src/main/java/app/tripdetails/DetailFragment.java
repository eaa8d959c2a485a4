package app.tripdetails;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

/**
 * Injects as FlatStyleConfig on first attach and reuses one component manager and one wrapped
 * context afterwards.
 */
public abstract class DetailFragment extends TripRequestDetailsFragment implements Dn.b_2 {
  private volatile An.f_2 componentManager;

  private final Object componentLock = new Object();

  private boolean contextReady;

  private boolean injected = false;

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
    // Passes when no wrapper exists yet, or when f_2.d of the existing wrapper equals this
    // activity.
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
    // The second null check inside the lock keeps a concurrent caller from replacing an already
    // created manager.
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
    // Clones rather than modifies the inflater, so the one returned by super is left unchanged.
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
      // Set first; l0() must be a DetailFragmentInjector and Dn.d_2.a(this) a FlatStyleConfig, or
      // a cast throws ClassCastException.
      injected = true;
      ((DetailFragmentInjector) l0()).inject((FlatStyleConfig) Dn.d_2.a(this));
    }
  }
}
