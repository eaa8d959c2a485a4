package app.tripdetails;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import ui.base.BaseFragment;

/**
 * Package-private, so only app.tripdetails can extend it. It injects as EnhancedSearchFragment
 * once, on first attach.
 */
abstract class HomeFragment extends BaseFragment implements Dn.b_2 {
  private volatile An.f_2 componentManager;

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
    Dn.c_2.c(componentContext == null
        || An.f_2.d(componentContext) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    initializeContext();
    injectIfNeeded();
  }

  private void initializeContext() {
    // The first call fixes both componentContext and contextReady; later calls change neither.
    if (componentContext == null) {
      componentContext = An.f_2.b(super.getContext(), this);
      contextReady = wn.a_2.a(super.getContext());
    }
  }

  /**
   * Called in onAttach to perform injection if it hasn't been done already.
   */
  protected void injectIfNeeded() {
    if (!injected) {
      // Marked before injecting; l0() must yield a HomeFragmentInjector and Dn.d_2.a(this) an
      // EnhancedSearchFragment, or the casts throw.
      injected = true;
      ((HomeFragmentInjector) l0()).inject((EnhancedSearchFragment) Dn.d_2.a(this));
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

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(
        An.f_2.c(inflater, this));
  }

  /**
   * Get the manager for the generated component. This creates the manager if it is not
   * created already.
   */
  public final An.f_2 getComponentManager() {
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
  protected An.f_2 createComponentManager() {
    return new An.f_2(this);
  }
}
