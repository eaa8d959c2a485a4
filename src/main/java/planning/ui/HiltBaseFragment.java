/*
 * Fragment base that, on first attach, wraps its base context, records contextReady and injects
 * itself as PlanningFragment by casting l0() to FragmentInjector. Both onAttach overloads call
 * initializeContext before injectIfNeeded. The f_2 manager is created lazily under componentLock
 * and is shared by l0() and every later caller.
 */
package planning.ui;

import An.f_2;

import Dn.d_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import wn.a_2;

public abstract class HiltBaseFragment extends Fragment
    implements Dn.b_2 {
  /**
   * Volatile so that the unlocked null check in getComponentManager sees a fully assigned manager.
   */
  private volatile f_2 componentManager;

  private final Object componentLock = new Object();

  private boolean contextReady;

  private boolean injected = false;

  private ContextWrapper componentContext;

  /**
   * The constructor is package-private, so only classes in planning.ui can extend this class.
   */
  HiltBaseFragment() {}

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeContext();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The check passes when no wrapper exists yet, or when f_2.d of the stored wrapper is this
    // same activity. Otherwise Dn.c_2.c receives false along with this message.
    Dn.c_2.c(componentContext == null
        || f_2.d(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    injectIfNeeded();
  }

  private void initializeContext() {
    if (componentContext == null) {
      // Runs only on the first call, and both reads use the base fragment context rather than the
      // wrapper.
      componentContext = f_2.b(super.getContext(), this);
      contextReady = a_2.a(super.getContext());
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
    // Goes through getComponentManager, so the first call here also creates the manager.
    return getComponentManager().l0();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(
        f_2.c(inflater, this));
  }

  /**
   * Get the manager for the generated component. This creates the manager if it is not
   * created already.
   */
  public final f_2 getComponentManager() {
    // The outer check skips the lock once the manager exists, and the inner check stops a second
    // creation.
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
  protected f_2 createComponentManager() {
    return new f_2(this);
  }

  /**
   * Called in onAttach to perform injection if it hasn't been done already.
   */
  protected void injectIfNeeded() {
    if (!injected) {
      // Set before the cast and the inject call, so a throw there still leaves the fragment marked
      // as injected, and the injection is not retried on a later attach.
      injected = true;
      ((FragmentInjector) l0()).inject((PlanningFragment) d_2.a(this));
    }
  }
}
