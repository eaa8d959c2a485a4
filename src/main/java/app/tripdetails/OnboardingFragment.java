package app.tripdetails;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

/**
 * Lazily builds one An.f_2 and injects as OutlinedStyleConfig on first attach; the context wrapper
 * is also created only once.
 */
public abstract class OnboardingFragment extends TripRequestDetailsFragment implements Dn.b_2 {
  private volatile An.f_2 componentManager;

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

    // Builds the wrapper if getContext is reached after the parent attach but before
    // initializeContext has run.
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
      // The casts throw ClassCastException unless l0() returns an OnboardingFragmentInjector and
      // Dn.d_2.a(this) returns an OutlinedStyleConfig.
      injected = true;
      ((OnboardingFragmentInjector) l0()).inject((OutlinedStyleConfig) Dn.d_2.a(this));
    }
  }
}
